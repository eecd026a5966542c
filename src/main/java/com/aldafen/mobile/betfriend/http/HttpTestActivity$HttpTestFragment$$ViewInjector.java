/*
 * Binds the view with id toolbar_label in the given source to the fragment's toolbarLabelTv field
 * when ButterKnife.inject runs, failing if that view is missing, and clears the field again in
 * reset.
 */
package com.aldafen.mobile.betfriend.http;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class HttpTestActivity$HttpTestFragment$$ViewInjector<T extends HttpTestActivity.HttpTestFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
  }
}
