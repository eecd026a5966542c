/*
 * Binds the five view fields of an ApplyUserListAdapter.ViewHolder, namely the avatar, nickname,
 * location, roles text and attention button, to the views of its list item layout. inject requires
 * each id to exist under source and casts the view to the field's type, and reset clears all five
 * fields to null.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;

public class ApplyUserListAdapter$ViewHolder$$ViewInjector<T extends ApplyUserListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every id is required, so the layout must contain the location, roles and attention views even
   * though the adapter only fills the avatar and nickname and hides the button.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImgBiv'");
    target.userImgBiv = finder.castView(view, R.id.user_img, "field 'userImgBiv'");
    view = finder.findRequiredView(source, R.id.user_nickename, "field 'userNicknameTv'");
    target.userNicknameTv = finder.castView(view, R.id.user_nickename, "field 'userNicknameTv'");
    view = finder.findRequiredView(source, R.id.user_location, "field 'userLocationTv'");
    target.userLocationTv = finder.castView(view, R.id.user_location, "field 'userLocationTv'");
    view = finder.findRequiredView(source, R.id.user_roles, "field 'userRolesTv'");
    target.userRolesTv = finder.castView(view, R.id.user_roles, "field 'userRolesTv'");
    view = finder.findRequiredView(source, R.id.user_list_attention, "field 'userAttenBtn'");
    target.userAttenBtn = finder.castView(view, R.id.user_list_attention, "field 'userAttenBtn'");
  }

  @Override public void reset(T target) {
    target.userImgBiv = null;
    target.userNicknameTv = null;
    target.userLocationTv = null;
    target.userRolesTv = null;
    target.userAttenBtn = null;
  }
}
