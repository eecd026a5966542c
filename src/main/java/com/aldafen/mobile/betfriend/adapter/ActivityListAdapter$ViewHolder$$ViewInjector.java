/*
 * Binds the five view fields of an ActivityListAdapter.ViewHolder to the views of its item layout.
 * inject handles the fields one at a time, first requiring a view with the matching id under
 * source and then casting it to the field's declared type, and reset nulls the same five fields so
 * the holder drops its view references.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.FixedRatioImageView;

public class ActivityListAdapter$ViewHolder$$ViewInjector<T extends ActivityListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field being bound, so a missing id or a view of the wrong type
    // reports which field failed.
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
