/*
 * Connects a user row holder to its layout. inject looks up seven required views by resource id,
 * casts each to the type of its holder field and assigns it. reset sets the same seven fields back
 * to null, so the holder no longer refers to its views. A missing id fails in findRequiredView,
 * and a view of another type fails in castView.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;

public class AttrUserListAdapter$ViewHolder$$ViewInjector<T extends AttrUserListAdapter.ViewHolder>
		implements ButterKnife.Injector<T> {

@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the field name, so a failure message says which field could not be bound.
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImgBiv'");
    target.userImgBiv = (BezelImageView) finder.castView(view, R.id.user_img, "field 'userImgBiv'");
    view = finder.findRequiredView(source, R.id.user_nickename, "field 'userNicknameTv'");
    target.userNicknameTv = (TextView) finder.castView(view, R.id.user_nickename, "field 'userNicknameTv'");
    view = finder.findRequiredView(source, R.id.user_location, "field 'userLocationTv'");
    target.userLocationTv = (TextView) finder.castView(view, R.id.user_location, "field 'userLocationTv'");
    view = finder.findRequiredView(source, R.id.user_roles, "field 'userRolesTv'");
    target.userRolesTv = (TextView) finder.castView(view, R.id.user_roles, "field 'userRolesTv'");
    view = finder.findRequiredView(source, R.id.user_list_attention, "field 'userAttrIv'");
    target.userAttrIv = (TextView) finder.castView(view, R.id.user_list_attention, "field 'userAttrIv'");
    view = finder.findRequiredView(source, R.id.user_like_num, "field 'userLikeNumTv'");
    target.userLikeNumTv = (TextView) finder.castView(view, R.id.user_like_num, "field 'userLikeNumTv'");
    view = finder.findRequiredView(source, R.id.product_list, "field 'productListRv'");
    target.productListRv = (RecyclerView) finder.castView(view, R.id.product_list, "field 'productListRv'");
  }

  /**
   * Clears exactly the fields inject set, in the same order.
   */
  @Override public void reset(T target) {
    target.userImgBiv = null;
    target.userNicknameTv = null;
    target.userLocationTv = null;
    target.userRolesTv = null;
    target.userAttrIv = null;
    target.userLikeNumTv = null;
    target.productListRv = null;
  }
}
