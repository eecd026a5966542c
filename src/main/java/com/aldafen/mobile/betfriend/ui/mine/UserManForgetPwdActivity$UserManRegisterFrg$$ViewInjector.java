/*
 * Wires the six widgets of the password-reset layout into fields of the reset fragment and drops
 * them again. inject finds each view by id in source through the finder, which treats every one as
 * required, and casts it to the field's declared type. The quoted field name labels the failure if
 * an id is absent. reset nulls the same six fields.
 */
package com.aldafen.mobile.betfriend.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class UserManForgetPwdActivity$UserManRegisterFrg$$ViewInjector<T extends UserManForgetPwdActivity.UserManRegisterFrg> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.register_phone, "field 'phoneEt'");
        target.phoneEt = finder.castView(view, R.id.register_phone, "field 'phoneEt'");
        view = finder.findRequiredView(source, R.id.register_pwd, "field 'pwdEt'");
        target.pwdEt = finder.castView(view, R.id.register_pwd, "field 'pwdEt'");
        view = finder.findRequiredView(source, R.id.eye, "field 'eyeIb'");
        target.eyeIb = finder.castView(view, R.id.eye, "field 'eyeIb'");
        view = finder.findRequiredView(source, R.id.register_verify, "field 'msgVerify'");
        target.msgVerify = finder.castView(view, R.id.register_verify, "field 'msgVerify'");
        view = finder.findRequiredView(source, R.id.tv_get_verify, "field 'tvGetVerify'");
        target.tvGetVerify = finder.castView(view, R.id.tv_get_verify, "field 'tvGetVerify'");
        view = finder.findRequiredView(source, R.id.register, "field 'registerBtn'");
        target.registerBtn = finder.castView(view, R.id.register, "field 'registerBtn'");
    }

    /**
     * After reset the fields are null, so inject has to run again before any code reads them.
     */
    @Override public void reset(T target) {
        target.phoneEt = null;
        target.pwdEt = null;
        target.eyeIb = null;
        target.msgVerify = null;
        target.tvGetVerify = null;
        target.registerBtn = null;
    }
}
