/*
 * Finds the six child views of an activity row by id and casts each one to the type of the holder
 * field that receives it. reset nulls the same six fields. The holder's constructor runs inject
 * once, so every field is set before any bind reads it.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class MyActivityListAdapter$ViewHolder$$ViewInjector<T extends MyActivityListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the field name, so a layout without this id fails at once with a message
    // naming the field instead of leaving a null that would break later.
    view = finder.findRequiredView(source, R.id.activity_image, "field 'activityImageRi'");
    target.activityImageRi = finder.castView(view, R.id.activity_image, "field 'activityImageRi'");
    view = finder.findRequiredView(source, R.id.activity_publisher_image, "field 'publishImgBiv'");
    target.publishImgBiv = finder.castView(view, R.id.activity_publisher_image, "field 'publishImgBiv'");
    view = finder.findRequiredView(source, R.id.activity_theme, "field 'activityThemeTv'");
    target.activityThemeTv = finder.castView(view, R.id.activity_theme, "field 'activityThemeTv'");
    view = finder.findRequiredView(source, R.id.activity_time, "field 'activityTimeTv'");
    target.activityTimeTv = finder.castView(view, R.id.activity_time, "field 'activityTimeTv'");
    view = finder.findRequiredView(source, R.id.activity_location, "field 'activityLocationTv'");
    target.activityLocationTv = finder.castView(view, R.id.activity_location, "field 'activityLocationTv'");
    view = finder.findRequiredView(source, R.id.list_edit, "field 'listEditIb'");
    target.listEditIb = finder.castView(view, R.id.list_edit, "field 'listEditIb'");
  }

  /**
   * Must clear exactly the fields that inject sets, so that a reset holder keeps no view from the
   * old layout.
   */
  @Override public void reset(T target) {
    target.activityImageRi = null;
    target.publishImgBiv = null;
    target.activityThemeTv = null;
    target.activityTimeTv = null;
    target.activityLocationTv = null;
    target.listEditIb = null;
  }
}
