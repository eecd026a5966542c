/*
 * Fills the five view fields of an activity row holder from its layout (two images and three text
 * views), each found by id and cast to the field's type. reset nulls the same five fields, so
 * inject and reset mirror each other, and a field added to one needs adding to the other.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.FixedRatioImageView;

public class PublishOrderOtherListAdapter$ViewHolder$$ViewInjector<T extends PublishOrderOtherListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from source, so
    // a layout missing any of these ids stops binding at that field.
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
  }

  @Override public void reset(T target) {
    target.activityImageRi = null;
    target.publishImgBiv = null;
    target.activityThemeTv = null;
    target.activityTimeTv = null;
    target.activityLocationTv = null;
  }
}
