/*
 * Binds the progressBar view of a loading row to
 * ProductGridAdapter.ProgressViewHolder.progressBar, throwing if the id is missing, and clears the
 * field on reset.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class ProductGridAdapter$ProgressViewHolder$$ViewInjector<T extends com.aldafen.mobile.betfriend.adapter.ProductGridAdapter.ProgressViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted name is used only in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.progressBar = null;
  }
}
