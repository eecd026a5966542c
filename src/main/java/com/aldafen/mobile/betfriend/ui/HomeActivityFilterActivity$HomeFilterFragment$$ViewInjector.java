/*
 * Binds HomeFilterFragment's two labels and two radio groups from an inflated view by resource id.
 * Each lookup is required: a missing view fails with the quoted field description before the cast
 * to the field's type. reset sets all four fields back to null.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class HomeActivityFilterActivity$HomeFilterFragment$$ViewInjector<T extends HomeActivityFilterActivity.HomeFilterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbarLabelTv = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'"), R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.scopeLabelTv = finder.castView((View) finder.findRequiredView(source, R.id.scope_label, "field 'scopeLabelTv'"), R.id.scope_label, "field 'scopeLabelTv'");
    target.scopeGroup = finder.castView((View) finder.findRequiredView(source, R.id.scope, "field 'scopeGroup'"), R.id.scope, "field 'scopeGroup'");
    target.sortGroup = finder.castView((View) finder.findRequiredView(source, R.id.sort, "field 'sortGroup'"), R.id.sort, "field 'sortGroup'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.scopeLabelTv = null;
    target.scopeGroup = null;
    target.sortGroup = null;
  }
}
