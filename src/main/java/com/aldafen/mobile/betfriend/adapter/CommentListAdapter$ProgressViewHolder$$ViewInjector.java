/*
 * Binds the comment list's progress row: inject finds the required progressBar view, casts it to
 * ProgressBar and stores it, and reset clears the field.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class CommentListAdapter$ProgressViewHolder$$ViewInjector<T extends CommentListAdapter.ProgressViewHolder>
		implements ButterKnife.Injector<T> {

@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.progressBar = null;
  }
}
