/*
 * Binds the progress bar of OrderGridAdapter.ProgressViewHolder from its inflated view by id and
 * clears it again on reset, so inject must run before the holder touches progressBar.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class OrderGridAdapter$ProgressViewHolder$$ViewInjector<T extends OrderGridAdapter.ProgressViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required: a layout without R.id.progressBar stops injection with an error
    // naming the quoted field.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.progressBar = null;
  }
}
