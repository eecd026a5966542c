/*
 * Binds the five views of the phone-verification fragment to its fields. inject looks up each view
 * by resource id in source, requiring it to exist, then casts it to the field's type and assigns
 * it. reset clears the same five fields to null. The string passed with each lookup names the
 * field in the error reported when a view is missing or has the wrong type.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class UserManVerifyingActivity$UserManVerifyingFrg$$ViewInjector<T extends UserManVerifyingActivity.UserManVerifyingFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.verify_phone, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.verify_phone, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.verify_number, "field 'verifyNumEt'");
    target.verifyNumEt = finder.castView(view, R.id.verify_number, "field 'verifyNumEt'");
    view = finder.findRequiredView(source, R.id.count_down, "field 'countDownTv'");
    target.countDownTv = finder.castView(view, R.id.count_down, "field 'countDownTv'");
    view = finder.findRequiredView(source, R.id.verify, "field 'verifyingIb'");
    target.verifyingIb = finder.castView(view, R.id.verify, "field 'verifyingIb'");
  }

  /**
   * Nulling the fields lets the fragment drop its references to a destroyed view hierarchy, so
   * this must clear every field that inject sets.
   */
  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.phoneTv = null;
    target.verifyNumEt = null;
    target.countDownTv = null;
    target.verifyingIb = null;
  }
}
