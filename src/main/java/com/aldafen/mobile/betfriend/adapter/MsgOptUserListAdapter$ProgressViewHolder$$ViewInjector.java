/*
 * Binds the progressBar field of a MsgOptUserListAdapter.ProgressViewHolder to the view with id
 * R.id.progressBar, and sets it back to null in reset.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class MsgOptUserListAdapter$ProgressViewHolder$$ViewInjector<T extends MsgOptUserListAdapter.ProgressViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void reset(T target) {
    target.progressBar = null;
  }
}
