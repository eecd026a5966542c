/*
 * Binds each view field of MsgOperationListAdapter.ViewHolder to the matching view in an inflated
 * list item, and clears those fields again. inject looks up each id under the item root, then
 * casts the found view to the field's declared type; the quoted label names the field so a lookup
 * failure says which one is missing. reset nulls the same eleven fields, so the holder stops
 * referencing the item's views.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;

/**
 * The bound on T lets the same injector fill the holder or any subclass of it, since only the
 * inherited fields are touched.
 */
public class MsgOperationListAdapter$ViewHolder$$ViewInjector<T extends MsgOperationListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the item root that ViewHolder passes to ButterKnife.inject; every lookup here is
   * required, so a layout lacking any of these ids fails during injection rather than leaving a
   * null field behind.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup-then-cast pair; each cast must match the field's
    // type.
    view = finder.findRequiredView(source, R.id.msg_container, "field 'msgContainerLl'");
    target.msgContainerLl = finder.castView(view, R.id.msg_container, "field 'msgContainerLl'");
    view = finder.findRequiredView(source, R.id.order_msg, "field 'orderMsgRl'");
    target.orderMsgRl = finder.castView(view, R.id.order_msg, "field 'orderMsgRl'");
    view = finder.findRequiredView(source, R.id.msg_image, "field 'imageBiv'");
    target.imageBiv = finder.castView(view, R.id.msg_image, "field 'imageBiv'");
    view = finder.findRequiredView(source, R.id.msg_read_status, "field 'readStatusIv'");
    target.readStatusIv = finder.castView(view, R.id.msg_read_status, "field 'readStatusIv'");
    view = finder.findRequiredView(source, R.id.msg_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.msg_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.msg_desc, "field 'descTv'");
    target.descTv = finder.castView(view, R.id.msg_desc, "field 'descTv'");
    view = finder.findRequiredView(source, R.id.msg_time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.msg_time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.msg_operation, "field 'msgOperationLl'");
    target.msgOperationLl = finder.castView(view, R.id.msg_operation, "field 'msgOperationLl'");
    view = finder.findRequiredView(source, R.id.view_profile, "field 'chatViewProfile'");
    target.chatViewProfile = finder.castView(view, R.id.view_profile, "field 'chatViewProfile'");
    view = finder.findRequiredView(source, R.id.agree, "field 'chatAgree'");
    target.chatAgree = finder.castView(view, R.id.agree, "field 'chatAgree'");
    view = finder.findRequiredView(source, R.id.negative, "field 'chatNegative'");
    target.chatNegative = finder.castView(view, R.id.negative, "field 'chatNegative'");
  }

  /**
   * Clears exactly the fields that inject sets, in the same order.
   */
  @Override public void reset(T target) {
    target.msgContainerLl = null;
    target.orderMsgRl = null;
    target.imageBiv = null;
    target.readStatusIv = null;
    target.titleTv = null;
    target.descTv = null;
    target.timeTv = null;
    target.msgOperationLl = null;
    target.chatViewProfile = null;
    target.chatAgree = null;
    target.chatNegative = null;
  }
}
