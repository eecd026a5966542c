/*
 * Binds the apply-list fragment's toolbar label and RecyclerView by id: inject looks up each
 * required view in the source, casts it to the field's type and assigns it, and reset sets both
 * fields back to null. The quoted field names appear in the error ButterKnife raises when a view
 * is missing or has the wrong type.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class ActivityApplyListActivity$ActivityApplyFragment$$ViewInjector<T extends com.aldafen.mobile.betfriend.ui.ActivityApplyListActivity.ActivityApplyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.apply_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.apply_list, "field 'mList'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.mList = null;
  }
}
