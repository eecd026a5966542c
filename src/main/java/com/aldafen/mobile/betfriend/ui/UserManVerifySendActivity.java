/*
 * Hosts a single-fragment screen where the user enters a phone number before moving on to
 * verification. The activity adds UserManVerifySendFrg to the content area. The fragment reads the
 * third-party flag and the third-party user from the launching intent. When send is tapped it
 * validates the number, forwards all three values to UserManVerifyingActivity and closes this
 * screen.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

public class UserManVerifySendActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		Fragment usermanVerifySendFrg = fm.findFragmentById(android.R.id.content);
		// Only adds the fragment when none is already in the content container. After recreation
		// the FragmentManager restores the existing one, and adding again would stack a second
		// copy.
		if (usermanVerifySendFrg == null) {
			usermanVerifySendFrg = new UserManVerifySendFrg();
			fm.beginTransaction().add(android.R.id.content, usermanVerifySendFrg)
					.commit();
		}
	}

	public static class UserManVerifySendFrg extends BaseFragment implements View.OnClickListener {
		private static final String TAG = "UserManVerifySendFrg";

		@InjectView(R.id.toolbar_label)
		TextView toolbarLabelTv;
		@InjectView(R.id.verify_phone)
		EditText phoneEt;
		@InjectView(R.id.verify_send)
		ImageButton verifySendIb;
		
		private User thirdUser;
		private boolean isThirdPlatform;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Both extras are passed through unchanged: is_third_platform defaults to false, and
			// userinfo stays null when the launcher sent none.
			isThirdPlatform = getActivity().getIntent().getBooleanExtra("is_third_platform", false);
			thirdUser  = getActivity().getIntent().getParcelableExtra("userinfo");
			View rootView = inflater.inflate(
					R.layout.fragment_userman_verify_send, container, false);
			ButterKnife.inject(this, rootView);
			setRootView(rootView);
			Toolbar actionbarToolbar = getActionBarToolbar();
			if (actionbarToolbar != null) {
				actionbarToolbar.setNavigationIcon(R.drawable.ic_up);
				actionbarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
				// The title is set only when the toolbar exists; otherwise the label keeps its
				// layout text.
				toolbarLabelTv.setText("验证手机");
			}
			return rootView;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			initView();
		}

		private void initView() {
			verifySendIb.setOnClickListener(this);
		}

		private void initDataSet() {

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.verify_send:
				// validatePhone receives the EditText itself, and the next screen starts only when
				// it returns true. finish() removes this screen from the back stack, so going back
				// from verification does not return here.
				if (UserManagerUtil.validatePhone(getActivity(), phoneEt)) {
					Intent verifyIntent = new Intent(getActivity(),
							UserManVerifyingActivity.class);
					verifyIntent.putExtra("phone_num", phoneEt.getText()
							.toString());
					verifyIntent.putExtra("is_third_platform", isThirdPlatform);
					verifyIntent.putExtra("userinfo", thirdUser);
					startActivity(verifyIntent);
					getActivity().finish();
				}
				break;
			}
		}
	}
}
