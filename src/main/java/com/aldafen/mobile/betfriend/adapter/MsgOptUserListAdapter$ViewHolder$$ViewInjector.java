/*
 * Binds the nine view fields of a MsgOptUserListAdapter.ViewHolder to their row views by resource
 * id, one find-and-cast pair per field, and sets every field back to null in reset. The holder's
 * constructor calls ButterKnife.inject, so these fields are set before onBindViewHolder reads
 * them.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class MsgOptUserListAdapter$ViewHolder$$ViewInjector<T extends MsgOptUserListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required: a layout missing any of these ids fails here with the field name in
    // the message, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImgBiv'");
    target.userImgBiv = finder.castView(view, R.id.user_img, "field 'userImgBiv'");
    // The id is spelled user_nickename while the field is userNicknameTv; the quoted string only
    // feeds error messages.
    view = finder.findRequiredView(source, R.id.user_nickename, "field 'userNicknameTv'");
    target.userNicknameTv = finder.castView(view, R.id.user_nickename, "field 'userNicknameTv'");
    view = finder.findRequiredView(source, R.id.user_location, "field 'userLocationTv'");
    target.userLocationTv = finder.castView(view, R.id.user_location, "field 'userLocationTv'");
    view = finder.findRequiredView(source, R.id.user_roles, "field 'userRolesTv'");
    target.userRolesTv = finder.castView(view, R.id.user_roles, "field 'userRolesTv'");
    view = finder.findRequiredView(source, R.id.user_order_num, "field 'userOrderNumTv'");
    target.userOrderNumTv = finder.castView(view, R.id.user_order_num, "field 'userOrderNumTv'");
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'userMobileTv'");
    target.userMobileTv = finder.castView(view, R.id.user_mobile, "field 'userMobileTv'");
    view = finder.findRequiredView(source, R.id.user_like_num, "field 'userLikeNumTv'");
    target.userLikeNumTv = finder.castView(view, R.id.user_like_num, "field 'userLikeNumTv'");
    view = finder.findRequiredView(source, R.id.msg_type, "field 'msgTypeIv'");
    target.msgTypeIv = finder.castView(view, R.id.msg_type, "field 'msgTypeIv'");
    view = finder.findRequiredView(source, R.id.product_list, "field 'productListRv'");
    // castView casts to the field's declared type, so the product_list view in the layout must be
    // a RecyclerView.
    target.productListRv = finder.castView(view, R.id.product_list, "field 'productListRv'");
  }

  @Override
  public void reset(T target) {
    target.userImgBiv = null;
    target.userNicknameTv = null;
    target.userLocationTv = null;
    target.userRolesTv = null;
    target.userOrderNumTv = null;
    target.userMobileTv = null;
    target.userLikeNumTv = null;
    target.msgTypeIv = null;
    target.productListRv = null;
  }
}
