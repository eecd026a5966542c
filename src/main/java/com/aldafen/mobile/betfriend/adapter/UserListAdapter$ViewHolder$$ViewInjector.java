/*
 * Binds the views of one user row into a UserListAdapter.ViewHolder. inject looks up each view in
 * source by its resource id through the ButterKnife finder and casts it into the matching holder
 * field, with one find-and-cast pair per field. reset sets the same seven fields back to null.
 * Every lookup is a required one, so the layout must contain all seven ids.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class UserListAdapter$ViewHolder$$ViewInjector<T extends UserListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImgBiv'");
    target.userImgBiv = finder.castView(view, R.id.user_img, "field 'userImgBiv'");
    view = finder.findRequiredView(source, R.id.user_nickename, "field 'userNicknameTv'");
    target.userNicknameTv = finder.castView(view, R.id.user_nickename, "field 'userNicknameTv'");
    view = finder.findRequiredView(source, R.id.user_location, "field 'userLocationTv'");
    target.userLocationTv = finder.castView(view, R.id.user_location, "field 'userLocationTv'");
    view = finder.findRequiredView(source, R.id.user_roles, "field 'userRolesTv'");
    target.userRolesTv = finder.castView(view, R.id.user_roles, "field 'userRolesTv'");
    view = finder.findRequiredView(source, R.id.user_like_num, "field 'userLikeNumTv'");
    target.userLikeNumTv = finder.castView(view, R.id.user_like_num, "field 'userLikeNumTv'");
    view = finder.findRequiredView(source, R.id.user_list_attention, "field 'userAttentionBtn'");
    target.userAttentionBtn = finder.castView(view, R.id.user_list_attention, "field 'userAttentionBtn'");
    // ViewHolder's constructor configures productListRv right after its inject call returns, so
    // this field has to be filled here before that happens.
    view = finder.findRequiredView(source, R.id.product_list, "field 'productListRv'");
    target.productListRv = finder.castView(view, R.id.product_list, "field 'productListRv'");
  }

  @Override public void reset(T target) {
    target.userImgBiv = null;
    target.userNicknameTv = null;
    target.userLocationTv = null;
    target.userRolesTv = null;
    target.userLikeNumTv = null;
    target.userAttentionBtn = null;
    target.productListRv = null;
  }
}
