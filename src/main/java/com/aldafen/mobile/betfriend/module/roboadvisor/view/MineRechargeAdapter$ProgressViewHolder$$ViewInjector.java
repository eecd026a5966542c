/*
 * Binds and unbinds the progressBar field of a ProgressViewHolder. inject finds the view with id
 * progressBar in the source, failing with the field description if it is absent, and casts it.
 * reset clears the field.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class MineRechargeAdapter$ProgressViewHolder$$ViewInjector<T extends MineRechargeAdapter.ProgressViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.progressBar = null;
  }
}
