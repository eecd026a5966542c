/*
 * Binds the five views that the user-info fragment needs, looking each one up by id in `source`
 * and casting it before storing it in the matching fragment field. `inject` fills the fields and
 * `reset` clears them. The fragment's `onCreateView` calls `ButterKnife.inject`, which runs this
 * binding before any of those fields are read.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class UserManUserInfoActivity$UserManUserInfoFrg$$ViewInjector<T extends UserManUserInfoActivity.UserManUserInfoFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required one, so a layout without this id fails during injection, and the
    // quoted field name is used to describe the failure.
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = (TextView) finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.info_img, "field 'infoImgIv'");
    target.infoImgIv = (ImageView) finder.castView(view, R.id.info_img, "field 'infoImgIv'");
    view = finder.findRequiredView(source, R.id.info_roles, "field 'rolesRg'");
    target.rolesRg = (RadioGroup) finder.castView(view, R.id.info_roles, "field 'rolesRg'");
    view = finder.findRequiredView(source, R.id.info_nickname, "field 'infoNicknameEt'");
    target.infoNicknameEt = (EditText) finder.castView(view, R.id.info_nickname, "field 'infoNicknameEt'");
    view = finder.findRequiredView(source, R.id.finish, "field 'finishBtn'");
    target.finishBtn = (Button) finder.castView(view, R.id.finish, "field 'finishBtn'");
  }

  /**
   * Clearing every field drops the fragment's references to the old view tree, so these fields
   * must not be read again until the next `inject`.
   */
  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.infoImgIv = null;
    target.rolesRg = null;
    target.infoNicknameEt = null;
    target.finishBtn = null;
  }
}
