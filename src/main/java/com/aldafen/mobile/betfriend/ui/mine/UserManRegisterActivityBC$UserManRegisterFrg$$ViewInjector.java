/*
 * Binds the register fragment's eight view fields to views found by id in the inflated layout, and
 * clears them again. inject looks up each required view in source and casts it to the type of its
 * field, filling the fields the fragment then uses; reset nulls the same fields.
 */
package com.aldafen.mobile.betfriend.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class UserManRegisterActivityBC$UserManRegisterFrg$$ViewInjector<T extends UserManRegisterActivityBC.UserManRegisterFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id fails here, with the quoted field name in the message,
    // before any later field is set.
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.register_phone, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.register_phone, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.register_pwd, "field 'pwdEt'");
    target.pwdEt = finder.castView(view, R.id.register_pwd, "field 'pwdEt'");
    view = finder.findRequiredView(source, R.id.eye, "field 'eyeIb'");
    target.eyeIb = finder.castView(view, R.id.eye, "field 'eyeIb'");
    view = finder.findRequiredView(source, R.id.register, "field 'registerBtn'");
    target.registerBtn = finder.castView(view, R.id.register, "field 'registerBtn'");
    view = finder.findRequiredView(source, R.id.protocal_layout, "field 'protocalRl'");
    target.protocalRl = finder.castView(view, R.id.protocal_layout, "field 'protocalRl'");
    view = finder.findRequiredView(source, R.id.register_protocal_select, "field 'registerProtocalCb'");
    target.registerProtocalCb = finder.castView(view, R.id.register_protocal_select, "field 'registerProtocalCb'");
    view = finder.findRequiredView(source, R.id.register_protocal, "field 'registerProtocalBtn'");
    target.registerProtocalBtn = finder.castView(view, R.id.register_protocal, "field 'registerProtocalBtn'");
  }

  /**
   * Must clear every field that inject sets, so adding a binding means adding it to both methods.
   */
  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.phoneEt = null;
    target.pwdEt = null;
    target.eyeIb = null;
    target.registerBtn = null;
    target.protocalRl = null;
    target.registerProtocalCb = null;
    target.registerProtocalBtn = null;
  }
}
