/*
 * Binds the view with id toolbar_label in the inflated layout to the fragment's toolbarLabelTv
 * when ButterKnife.inject runs, failing if that view is absent, and sets the field back to null on
 * reset.
 */
package com.aldafen.mobile.betfriend.citylist;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

// Generated code from Butter Knife. Do not modify!
public class CitylistActivity$CitylistFrg$$ViewInjector<T extends CitylistActivity.CitylistFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
  }
}
