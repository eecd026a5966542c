/*
 * Binds the production_desc_image ImageView of a product cell to
 * ProductGridAdapter.ViewHolder.descImageIv, throwing if the id is absent, and clears it on reset.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class ProductGridAdapter$ViewHolder$$ViewInjector<T extends com.aldafen.mobile.betfriend.adapter.ProductGridAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.production_desc_image, "field 'descImageIv'");
    // castView casts to the field's ImageView type, so a different view type at this id fails
    // here.
    target.descImageIv = finder.castView(view, R.id.production_desc_image, "field 'descImageIv'");
  }

  @Override public void reset(T target) {
    target.descImageIv = null;
  }
}
