/*
 * Looks up the six views of an OrderGridAdapter.ViewHolder by id in the inflated grid item and
 * stores each one, cast to its widget type, in the matching holder field. reset sets all six back
 * to null. The adapter's bind code reads these fields, so inject has to finish first.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.FixedRatioImageView;

public class OrderGridAdapter$ViewHolder$$ViewInjector<T extends OrderGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a layout without this id stops injection with an error naming the
    // quoted field, so the fields after it are never set.
    view = finder.findRequiredView(source, R.id.order_image, "field 'orderImageRi'");
    target.orderImageRi = (FixedRatioImageView) finder.castView(view, R.id.order_image, "field 'orderImageRi'");
    view = finder.findRequiredView(source, R.id.order_pay_desc, "field 'orderPayDescTv'");
    target.orderPayDescTv = (TextView) finder.castView(view, R.id.order_pay_desc, "field 'orderPayDescTv'");
    view = finder.findRequiredView(source, R.id.order_publisher_image, "field 'publishImgBiv'");
    target.publishImgBiv = (BezelImageView) finder.castView(view, R.id.order_publisher_image, "field 'publishImgBiv'");
    view = finder.findRequiredView(source, R.id.order_theme, "field 'orderThemeTv'");
    target.orderThemeTv = (TextView) finder.castView(view, R.id.order_theme, "field 'orderThemeTv'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTimeTv'");
    target.orderTimeTv = (TextView) finder.castView(view, R.id.order_time, "field 'orderTimeTv'");
    view = finder.findRequiredView(source, R.id.order_location, "field 'orderLocationTv'");
    target.orderLocationTv = (TextView) finder.castView(view, R.id.order_location, "field 'orderLocationTv'");
  }

  @Override public void reset(T target) {
    // Drops the view references so the holder no longer points at the item layout.
    target.orderImageRi = null;
    target.orderPayDescTv = null;
    target.publishImgBiv = null;
    target.orderThemeTv = null;
    target.orderTimeTv = null;
    target.orderLocationTv = null;
  }
}
