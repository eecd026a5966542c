/*
 * Binds the two views of MyActivityListFragment by id: inject looks up the list and the empty-text
 * view in source and stores them in the target's fields, and reset sets both fields back to null.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class MyActivityListFragment$$ViewInjector<T extends com.aldafen.mobile.betfriend.ui.MyActivityListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup fails when the id is absent, and the quoted field name identifies the
    // binding in that failure.
    view = finder.findRequiredView(source, R.id.activity_list, "field 'mActivityList'");
    target.mActivityList = finder.castView(view, R.id.activity_list, "field 'mActivityList'");
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, android.R.id.empty, "field 'mEmptyTv'");
  }

  @Override public void reset(T target) {
    target.mActivityList = null;
    target.mEmptyTv = null;
  }
}
