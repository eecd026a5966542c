/*
 * Binds the user detail fragment's view fields to views in an inflated layout, and clears them
 * again. inject looks up each id in source through ButterKnife's Finder, which fails with an error
 * when a view is absent, then casts it to the field's type and stores it on the target. reset
 * nulls the same thirteen fields so the fragment stops holding those views.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class UserDetailActivity$UserDetailFragment$$ViewInjector<T extends com.aldafen.mobile.betfriend.ui.UserDetailActivity.UserDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * source is whatever the Finder searches, here the fragment's root view; the quoted third
   * argument only names the field in the error raised for a missing or mistyped view.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = (TextView) finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.user_product_list, "field 'productListRv'");
    target.productListRv = (RecyclerView) finder.castView(view, R.id.user_product_list, "field 'productListRv'");
    view = finder.findRequiredView(source, R.id.user_order, "field 'doOrderBtn'");
    target.doOrderBtn = (Button) finder.castView(view, R.id.user_order, "field 'doOrderBtn'");
    view = finder.findRequiredView(source, R.id.user_attention, "field 'doAttentionBtn'");
    target.doAttentionBtn = (Button) finder.castView(view, R.id.user_attention, "field 'doAttentionBtn'");
    // optDivideView and lineMarkView are declared as plain View, so the found view is stored
    // without a castView call.
    view = finder.findRequiredView(source, R.id.opt_divide, "field 'optDivideView'");
    target.optDivideView = view;
    view = finder.findRequiredView(source, R.id.user_opt, "field 'userOptLl'");
    target.userOptLl = (LinearLayout) finder.castView(view, R.id.user_opt, "field 'userOptLl'");
    view = finder.findRequiredView(source, R.id.user_line_mark, "field 'lineMarkView'");
    target.lineMarkView = view;
    view = finder.findRequiredView(source, R.id.call_phone, "field 'callPhoneIb'");
    target.callPhoneIb = (ImageButton) finder.castView(view, R.id.call_phone, "field 'callPhoneIb'");
    view = finder.findRequiredView(source, R.id.msg_opt, "field 'msgOptLl'");
    target.msgOptLl = (LinearLayout) finder.castView(view, R.id.msg_opt, "field 'msgOptLl'");
    view = finder.findRequiredView(source, R.id.do_agree, "field 'doMsgAgreeTv'");
    target.doMsgAgreeTv = (TextView) finder.castView(view, R.id.do_agree, "field 'doMsgAgreeTv'");
    view = finder.findRequiredView(source, R.id.do_negative, "field 'doMsgNegTv'");
    target.doMsgNegTv = (TextView) finder.castView(view, R.id.do_negative, "field 'doMsgNegTv'");
    view = finder.findRequiredView(source, R.id.msg_result, "field 'msgResultLl'");
    target.msgResultLl = (LinearLayout) finder.castView(view, R.id.msg_result, "field 'msgResultLl'");
    view = finder.findRequiredView(source, R.id.result, "field 'resutTv'");
    target.resutTv = (TextView) finder.castView(view, R.id.result, "field 'resutTv'");
  }

  /**
   * Lists exactly the fields that inject sets; a field added to inject but not here keeps its view
   * after reset.
   */
  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.productListRv = null;
    target.doOrderBtn = null;
    target.doAttentionBtn = null;
    target.optDivideView = null;
    target.userOptLl = null;
    target.lineMarkView = null;
    target.callPhoneIb = null;
    target.msgOptLl = null;
    target.doMsgAgreeTv = null;
    target.doMsgNegTv = null;
    target.msgResultLl = null;
    target.resutTv = null;
  }
}
