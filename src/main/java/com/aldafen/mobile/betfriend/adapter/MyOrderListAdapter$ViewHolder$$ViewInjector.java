/*
 * Finds the six views of an order row by id and casts each one to the type of its holder field.
 * reset sets all six back to null. The holder's constructor calls inject once, before any bind
 * reads these fields.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class MyOrderListAdapter$ViewHolder$$ViewInjector<T extends MyOrderListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name passed here goes into the failure message if the inflated layout lacks this
    // id, so the error points at the field at once.
    view = finder.findRequiredView(source, R.id.order_image, "field 'orderImageRi'");
    target.orderImageRi = finder.castView(view, R.id.order_image, "field 'orderImageRi'");
    view = finder.findRequiredView(source, R.id.order_publisher_image, "field 'publishImgBiv'");
    target.publishImgBiv = finder.castView(view, R.id.order_publisher_image, "field 'publishImgBiv'");
    view = finder.findRequiredView(source, R.id.order_theme, "field 'orderThemeTv'");
    target.orderThemeTv = finder.castView(view, R.id.order_theme, "field 'orderThemeTv'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTimeTv'");
    target.orderTimeTv = finder.castView(view, R.id.order_time, "field 'orderTimeTv'");
    view = finder.findRequiredView(source, R.id.order_location, "field 'orderLocationTv'");
    target.orderLocationTv = finder.castView(view, R.id.order_location, "field 'orderLocationTv'");
    view = finder.findRequiredView(source, R.id.list_edit, "field 'listEditIb'");
    target.listEditIb = finder.castView(view, R.id.list_edit, "field 'listEditIb'");
  }

  /**
   * Clears the same six fields that inject assigns, so the holder keeps no views from the old
   * layout.
   */
  @Override public void reset(T target) {
    target.orderImageRi = null;
    target.publishImgBiv = null;
    target.orderThemeTv = null;
    target.orderTimeTv = null;
    target.orderLocationTv = null;
    target.listEditIb = null;
  }
}
