/*
 * Copies the two views HomeUserFilterFragment needs, the toolbar label and the type radio group,
 * out of an inflated view tree into its fields, and clears them again on reset. Each lookup is
 * required, so a layout missing either id makes binding fail.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class HomeUserFilterActivity$HomeUserFilterFragment$$ViewInjector<T extends HomeUserFilterActivity.HomeUserFilterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbarLabelTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'"), R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.typeGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.type, "field 'typeGroup'"), R.id.type, "field 'typeGroup'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.typeGroup = null;
  }
}
