/*
 * Binds the nine view fields of UserManUserInfoFrg to views looked up by id, and clears them
 * again. inject runs once the fragment's layout is inflated, with source being that root view.
 * reset drops every reference so the detached views can be released. Each id and field pair here
 * must match the @InjectView annotations on the fragment.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class UserManUserInfoV2Activity$UserManUserInfoFrg$$ViewInjector<T extends UserManUserInfoV2Activity.UserManUserInfoFrg> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails with the
   * quoted field description if it is absent. castView then converts the View to the field's
   * declared type, so an id bound to a different widget class fails here rather than later.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.info_img, "field 'infoImgIv'");
    target.infoImgIv = finder.castView(view, R.id.info_img, "field 'infoImgIv'");
    view = finder.findRequiredView(source, R.id.reg_nickename, "field 'infoNicknameEt'");
    target.infoNicknameEt = finder.castView(view, R.id.reg_nickename, "field 'infoNicknameEt'");
    view = finder.findRequiredView(source, R.id.reg_city_layout, "field 'infoCityLl'");
    target.infoCityLl = finder.castView(view, R.id.reg_city_layout, "field 'infoCityLl'");
    view = finder.findRequiredView(source, R.id.reg_city, "field 'infoCityTv'");
    target.infoCityTv = finder.castView(view, R.id.reg_city, "field 'infoCityTv'");
    view = finder.findRequiredView(source, R.id.up_img_label, "field 'uploadImgLabelTv'");
    target.uploadImgLabelTv = finder.castView(view, R.id.up_img_label, "field 'uploadImgLabelTv'");
    view = finder.findRequiredView(source, R.id.up_img, "field 'uploadImgIb'");
    target.uploadImgIb = finder.castView(view, R.id.up_img, "field 'uploadImgIb'");
    view = finder.findRequiredView(source, R.id.upload_image_hint, "field 'uploadImageHintTv'");
    target.uploadImageHintTv = finder.castView(view, R.id.upload_image_hint, "field 'uploadImageHintTv'");
    view = finder.findRequiredView(source, R.id.finish, "field 'finishBtn'");
    target.finishBtn = finder.castView(view, R.id.finish, "field 'finishBtn'");
  }

  /**
   * Sets every field injected above back to null. A field added to inject must also be cleared
   * here, or the fragment keeps the old view reachable after reset.
   */
  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.infoImgIv = null;
    target.infoNicknameEt = null;
    target.infoCityLl = null;
    target.infoCityTv = null;
    target.uploadImgLabelTv = null;
    target.uploadImgIb = null;
    target.uploadImageHintTv = null;
    target.finishBtn = null;
  }
}
