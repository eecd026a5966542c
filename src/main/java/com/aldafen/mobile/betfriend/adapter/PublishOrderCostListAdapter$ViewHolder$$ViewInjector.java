/*
 * Binds the activity_location TextView of an order cost row to
 * PublishOrderCostListAdapter.ViewHolder.activityLocationTv, throwing if the id is missing, and
 * clears the field on reset.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PublishOrderCostListAdapter$ViewHolder$$ViewInjector<T extends com.aldafen.mobile.betfriend.adapter.PublishOrderCostListAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_location, "field 'activityLocationTv'");
    // castView casts to the field's TextView type, so a different view type at this id fails here.
    target.activityLocationTv = finder.castView(view, R.id.activity_location, "field 'activityLocationTv'");
  }

  @Override public void reset(T target) {
    target.activityLocationTv = null;
  }
}
