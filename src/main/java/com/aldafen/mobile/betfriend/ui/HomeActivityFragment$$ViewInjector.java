/*
 * Binds HomeActivityFragment's RecyclerView from activity_list and its empty-state TextView from
 * the platform android.R.id.empty id. Both lookups are required and cast to the field types. reset
 * sets both fields back to null.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class HomeActivityFragment$$ViewInjector<T extends HomeActivityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mActivityList = finder.castView((View) finder.findRequiredView(source, R.id.activity_list, "field 'mActivityList'"), R.id.activity_list, "field 'mActivityList'");
    target.mEmptyTv = finder.castView((View) finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyTv'"), android.R.id.empty, "field 'mEmptyTv'");
  }

  @Override public void reset(T target) {
    target.mActivityList = null;
    target.mEmptyTv = null;
  }
}
