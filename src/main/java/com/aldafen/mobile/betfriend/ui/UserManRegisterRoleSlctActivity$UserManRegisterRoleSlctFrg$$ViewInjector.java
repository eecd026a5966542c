/*
 * Binds the role-selection fragment's toolbar label and its two role buttons from the layout by
 * ID, casting each view to its field's type and storing it on target. reset sets all three fields
 * back to null so the fragment no longer refers to those views.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class UserManRegisterRoleSlctActivity$UserManRegisterRoleSlctFrg$$ViewInjector<T extends UserManRegisterRoleSlctActivity.UserManRegisterRoleSlctFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.toolbarLabelTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'"), R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.roleUserBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.role_user, "field 'roleUserBtn'"), R.id.role_user, "field 'roleUserBtn'");
    target.roleCameramanBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.role_cameraman, "field 'roleCameramanBtn'"), R.id.role_cameraman, "field 'roleCameramanBtn'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.roleUserBtn = null;
    target.roleCameramanBtn = null;
  }
}
