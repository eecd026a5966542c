/*
 * Binds the registration fragment's nine view fields to views in its inflated layout, and clears
 * them again. ButterKnife calls inject when the fragment calls ButterKnife.inject, passing the
 * fragment as target and its root view as source. reset sets every bound field back to null so the
 * fragment no longer holds those views.
 */
package com.aldafen.mobile.betfriend.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class UserManRegisterActivity$UserManRegisterFrg$$ViewInjector<T extends UserManRegisterActivity.UserManRegisterFrg> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.phoneEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_phone, "field 'phoneEt'"), R.id.register_phone, "field 'phoneEt'");
    target.pwdEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_pwd, "field 'pwdEt'"), R.id.register_pwd, "field 'pwdEt'");
    target.eyeIb = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.eye, "field 'eyeIb'"), R.id.eye, "field 'eyeIb'");
    target.msgVerify = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_verify, "field 'msgVerify'"), R.id.register_verify, "field 'msgVerify'");
    target.tvGetVerify = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_get_verify, "field 'tvGetVerify'"), R.id.tv_get_verify, "field 'tvGetVerify'");
    target.registerBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.register, "field 'registerBtn'"), R.id.register, "field 'registerBtn'");
    target.protocalRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.protocal_layout, "field 'protocalRl'"), R.id.protocal_layout, "field 'protocalRl'");
    target.registerProtocalCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.register_protocal_select, "field 'registerProtocalCb'"), R.id.register_protocal_select, "field 'registerProtocalCb'");
    target.registerProtocalBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.register_protocal, "field 'registerProtocalBtn'"), R.id.register_protocal, "field 'registerProtocalBtn'");
  }

  /**
   * Nulls the same nine fields that inject sets, so a field added to inject needs a matching line
   * here.
   */
  @Override public void reset(T target) {
    target.phoneEt = null;
    target.pwdEt = null;
    target.eyeIb = null;
    target.msgVerify = null;
    target.tvGetVerify = null;
    target.registerBtn = null;
    target.protocalRl = null;
    target.registerProtocalCb = null;
    target.registerProtocalBtn = null;
  }
}
