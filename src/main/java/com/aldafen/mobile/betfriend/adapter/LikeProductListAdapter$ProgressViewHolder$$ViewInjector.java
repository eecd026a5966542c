/*
 * Binds the loading row's ProgressBar into a LikeProductListAdapter.ProgressViewHolder. inject
 * looks up id progressBar in source and casts it, and reset clears the field.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class LikeProductListAdapter$ProgressViewHolder$$ViewInjector<T extends com.aldafen.mobile.betfriend.adapter.LikeProductListAdapter.ProgressViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.progressBar = null;
  }
}
