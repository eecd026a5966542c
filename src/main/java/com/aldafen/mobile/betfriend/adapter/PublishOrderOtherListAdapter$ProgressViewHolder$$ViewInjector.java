/*
 * Binds the progress row's ProgressBar from its layout into the holder's progressBar field on
 * inject, and clears that field on reset so the holder stops referencing the view.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PublishOrderOtherListAdapter$ProgressViewHolder$$ViewInjector<T extends PublishOrderOtherListAdapter.ProgressViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.progressBar = null;
  }
}
