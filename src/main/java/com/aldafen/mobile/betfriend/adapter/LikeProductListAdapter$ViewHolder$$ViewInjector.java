/*
 * Binds the four views of a liked-product row into a LikeProductListAdapter.ViewHolder. inject
 * looks up each id in source in turn, casts the cover to FixedRatioImageView and the title,
 * publish time and count to TextView, and stores each one in its field.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.FixedRatioImageView;

public class LikeProductListAdapter$ViewHolder$$ViewInjector<T extends com.aldafen.mobile.betfriend.adapter.LikeProductListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.product_cover, "field 'productCoverFiv'");
    target.productCoverFiv = (FixedRatioImageView) finder.castView(view, R.id.product_cover, "field 'productCoverFiv'");
    view = (View) finder.findRequiredView(source, R.id.product_title, "field 'productTitleTv'");
    target.productTitleTv = (TextView) finder.castView(view, R.id.product_title, "field 'productTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.product_pubish_time, "field 'pPublishTimeTv'");
    target.pPublishTimeTv = (TextView) finder.castView(view, R.id.product_pubish_time, "field 'pPublishTimeTv'");
    view = (View) finder.findRequiredView(source, R.id.product_pulish_number, "field 'pPublishNumTv'");
    target.pPublishNumTv = (TextView) finder.castView(view, R.id.product_pulish_number, "field 'pPublishNumTv'");
  }

  /**
   * reset nulls all four fields, so the holder no longer keeps the views found by inject.
   */
  @Override public void reset(T target) {
    target.productCoverFiv = null;
    target.productTitleTv = null;
    target.pPublishTimeTv = null;
    target.pPublishNumTv = null;
  }
}
