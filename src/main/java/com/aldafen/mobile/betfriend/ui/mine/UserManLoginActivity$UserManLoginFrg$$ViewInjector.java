/*
 * Wires the nine widgets of the login layout into the login fragment's fields and clears them
 * again. inject fetches each view by id from source as a required view, labelled by its field name
 * for the error when the id is missing. It then casts each view to the field's declared type:
 * EditText for phone and password, Button for the three text buttons, ImageButton for the three
 * social buttons and ImageView for back.
 */
package com.aldafen.mobile.betfriend.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class UserManLoginActivity$UserManLoginFrg$$ViewInjector<T extends UserManLoginActivity.UserManLoginFrg> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The order of these lookups carries no dependency, since each one stands alone.
        view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhoneEt'");
        target.loginPhoneEt = finder.castView(view, R.id.login_phone, "field 'loginPhoneEt'");
        view = finder.findRequiredView(source, R.id.login_pwd, "field 'loginPwdEt'");
        target.loginPwdEt = finder.castView(view, R.id.login_pwd, "field 'loginPwdEt'");
        view = finder.findRequiredView(source, R.id.login_forget_pwd, "field 'forgetPwdBtn'");
        target.forgetPwdBtn = finder.castView(view, R.id.login_forget_pwd, "field 'forgetPwdBtn'");
        view = finder.findRequiredView(source, R.id.login_register, "field 'registerBtn'");
        target.registerBtn = finder.castView(view, R.id.login_register, "field 'registerBtn'");
        view = finder.findRequiredView(source, R.id.login, "field 'loginBtn'");
        target.loginBtn = finder.castView(view, R.id.login, "field 'loginBtn'");
        view = finder.findRequiredView(source, R.id.login_qq, "field 'loginQQBtn'");
        target.loginQQBtn = finder.castView(view, R.id.login_qq, "field 'loginQQBtn'");
        view = finder.findRequiredView(source, R.id.login_weibo, "field 'loginWeiboBtn'");
        target.loginWeiboBtn = finder.castView(view, R.id.login_weibo, "field 'loginWeiboBtn'");
        view = finder.findRequiredView(source, R.id.login_wechat, "field 'loginWechatBtn'");
        target.loginWechatBtn = finder.castView(view, R.id.login_wechat, "field 'loginWechatBtn'");
        view = finder.findRequiredView(source, R.id.back, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.back, "field 'backBtn'");
    }

    /**
     * reset nulls all nine fields, so any use of them after this needs a fresh inject.
     */
    @Override public void reset(T target) {
        target.loginPhoneEt = null;
        target.loginPwdEt = null;
        target.forgetPwdBtn = null;
        target.registerBtn = null;
        target.loginBtn = null;
        target.loginQQBtn = null;
        target.loginWeiboBtn = null;
        target.loginWechatBtn = null;
        target.backBtn = null;
    }
}
