/*
 * Binds the progress bar of an ApplyUserListAdapter.ProgressViewHolder: inject finds the view with
 * id progressBar under source, requiring it to be present, and casts it into the holder's
 * progressBar field, while reset sets that field back to null.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class ApplyUserListAdapter$ProgressViewHolder$$ViewInjector<T extends ApplyUserListAdapter.ProgressViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.progressBar = null;
  }
}
