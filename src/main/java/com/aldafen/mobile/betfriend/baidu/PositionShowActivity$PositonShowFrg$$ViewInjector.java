/*
 * Binds the required toolbar_label view into PositonShowFrg's toolbarLabelTv field during
 * ButterKnife.inject, failing if the layout lacks that view, and sets the field back to null on
 * reset.
 */
package com.aldafen.mobile.betfriend.baidu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PositionShowActivity$PositonShowFrg$$ViewInjector<T extends PositionShowActivity.PositonShowFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
  }
}
