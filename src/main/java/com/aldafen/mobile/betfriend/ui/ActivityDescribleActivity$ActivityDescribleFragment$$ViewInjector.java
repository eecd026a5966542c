/*
 * Binds the description fragment's toolbar label, progress bar and WebView by id: inject finds
 * each required view, casts it to the field's type and assigns it, and reset clears all three
 * fields. The quoted field names appear in the error ButterKnife raises when a view is missing or
 * has the wrong type.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class ActivityDescribleActivity$ActivityDescribleFragment$$ViewInjector<T extends com.aldafen.mobile.betfriend.ui.ActivityDescribleActivity.ActivityDescribleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.desc_progress, "field 'descPb'");
    target.descPb = finder.castView(view, R.id.desc_progress, "field 'descPb'");
    view = finder.findRequiredView(source, R.id.desc_content, "field 'descWebView'");
    target.descWebView = finder.castView(view, R.id.desc_content, "field 'descWebView'");
  }

  /**
   * Nulls every bound view so the fragment keeps no references to a destroyed view hierarchy.
   */
  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.descPb = null;
    target.descWebView = null;
  }
}
