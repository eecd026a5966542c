/*
 * Binds and unbinds the product list for MeFragmentV2: inject finds the required view with id
 * me_product_list in source, casts it to RecyclerView and stores it in productListRv, and reset
 * sets that field back to null.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class MeFragmentV2$$ViewInjector<T extends com.aldafen.mobile.betfriend.ui.MeFragmentV2> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_product_list, "field 'productListRv'");
    target.productListRv = (RecyclerView) finder.castView(view, R.id.me_product_list, "field 'productListRv'");
  }

  @Override
  public void reset(T target) {
    target.productListRv = null;
  }
}
