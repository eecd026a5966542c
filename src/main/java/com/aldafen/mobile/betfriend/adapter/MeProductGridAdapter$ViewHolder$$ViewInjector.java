/*
 * Binds the three views of a product card into a MeProductGridAdapter.ViewHolder. inject looks up
 * each id in source in turn, then casts them to CardView, RoundImageView and TextView for the
 * card, cover and count fields.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.RoundImageView;

public class MeProductGridAdapter$ViewHolder$$ViewInjector<T extends com.aldafen.mobile.betfriend.adapter.MeProductGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.product_item, "field 'productItemCv'");
    target.productItemCv = (CardView) finder.castView(view, R.id.product_item, "field 'productItemCv'");
    view = (View) finder.findRequiredView(source, R.id.product_cover, "field 'productCoverFri'");
    target.productCoverFri = (RoundImageView) finder.castView(view, R.id.product_cover, "field 'productCoverFri'");
    view = (View) finder.findRequiredView(source, R.id.product_num, "field 'productNumTv'");
    target.productNumTv = (TextView) finder.castView(view, R.id.product_num, "field 'productNumTv'");
  }

  /**
   * reset nulls all three fields, so the holder no longer keeps the views found in inject.
   */
  @Override public void reset(T target) {
    target.productItemCv = null;
    target.productCoverFri = null;
    target.productNumTv = null;
  }
}
