/*
 * Fills in the two view fields of a ProfileModifyFragment: inject finds each id in the source as a
 * required view, casts it to the field's type and assigns it, and reset sets both fields back to
 * null so the fragment stops referencing the views.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class ProfileModifyActivity$ProfileModifyFragment$$ViewInjector<T extends ProfileModifyActivity.ProfileModifyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.profile_modify, "field 'profileModifyEt'");
    target.profileModifyEt = finder.castView(view, R.id.profile_modify, "field 'profileModifyEt'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.profileModifyEt = null;
  }
}
