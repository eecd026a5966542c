/*
 * Binds PiMyLikeFragment's three view fields to the views with the matching ids in the given
 * source, then clears them again. ButterKnife's findRequiredView throws when an id is absent,
 * naming the field in its message, and castView converts the view to the field's type. reset sets
 * each field back to null so the views are not held.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PiMyLikeFragment$$ViewInjector<T extends com.aldafen.mobile.betfriend.ui.PiMyLikeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, android.R.id.empty, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.like_list, "field 'mProductList'");
    target.mProductList = finder.castView(view, R.id.like_list, "field 'mProductList'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.mEmptyTv = null;
    target.mProductList = null;
  }
}
