/*
 * Binds the three view fields of UserManVerifySendFrg from the inflated root view: the toolbar
 * label, the phone input and the send button. It fails with the quoted field name when an id is
 * missing or its view has the wrong type. reset nulls the same three fields so the views can be
 * released.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class UserManVerifySendActivity$UserManVerifySendFrg$$ViewInjector<T extends UserManVerifySendActivity.UserManVerifySendFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.verify_phone, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.verify_phone, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.verify_send, "field 'verifySendIb'");
    target.verifySendIb = finder.castView(view, R.id.verify_send, "field 'verifySendIb'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.phoneEt = null;
    target.verifySendIb = null;
  }
}
