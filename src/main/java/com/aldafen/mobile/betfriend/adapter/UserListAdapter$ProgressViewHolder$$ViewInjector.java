/*
 * Binds the loading row's ProgressBar into a UserListAdapter.ProgressViewHolder. inject looks up
 * the required progressBar view in the source through the ButterKnife finder and casts it into the
 * holder's field, and reset sets that field back to null.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class UserListAdapter$ProgressViewHolder$$ViewInjector<T extends UserListAdapter.ProgressViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.progressBar = null;
  }
}
