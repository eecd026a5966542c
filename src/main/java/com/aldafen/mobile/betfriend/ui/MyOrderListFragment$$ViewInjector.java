/*
 * Binds MyOrderListFragment's order list and empty-text view by id into its fields, and reset sets
 * both fields back to null.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class MyOrderListFragment$$ViewInjector<T extends com.aldafen.mobile.betfriend.ui.MyOrderListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required; the quoted field name is reported if the id is not found in source.
    view = finder.findRequiredView(source, R.id.order_list, "field 'mOrderList'");
    target.mOrderList = finder.castView(view, R.id.order_list, "field 'mOrderList'");
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, android.R.id.empty, "field 'mEmptyTv'");
  }

  @Override public void reset(T target) {
    target.mOrderList = null;
    target.mEmptyTv = null;
  }
}
