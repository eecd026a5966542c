package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.FixedRatioImageView;

/**
 * Binds cover, title and publisher views; each id is required and must match the field type, or
 * inject fails.
 */
public class UploadedProductListAdapter$ViewHolder$$ViewInjector<T extends UploadedProductListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_cover, "field 'productCoverFiv'");
    target.productCoverFiv = finder.castView(view, R.id.product_cover, "field 'productCoverFiv'");
    view = finder.findRequiredView(source, R.id.product_title, "field 'productTitleTv'");
    target.productTitleTv = finder.castView(view, R.id.product_title, "field 'productTitleTv'");
    view = finder.findRequiredView(source, R.id.product_publisher, "field 'pPublisherTv'");
    target.pPublisherTv = finder.castView(view, R.id.product_publisher, "field 'pPublisherTv'");
  }

  /**
   * Releases all three view references held by the holder.
   */
  @Override public void reset(T target) {
    target.productCoverFiv = null;
    target.productTitleTv = null;
    target.pPublisherTv = null;
  }
}
