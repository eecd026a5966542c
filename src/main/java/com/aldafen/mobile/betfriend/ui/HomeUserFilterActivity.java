/*
 * Hosts a screen for choosing which users to show: all, male or female. The fragment reads the
 * starting choice from the launching intent's "type" extra and checks the matching radio button.
 * Radio clicks reach the activity, which passes them to the fragment to update its type field. The
 * confirm menu item returns that type as the "type" extra with RESULT_OK and closes the screen.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;

public class HomeUserFilterActivity extends BaseActivity {

	HomeUserFilterFragment frg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm=this.getSupportFragmentManager();

		// After a configuration change the fragment manager has already restored the fragment in
		// this container, so it is reused rather than a second one being added on top.
		Fragment fragment = fm.findFragmentById(android.R.id.content);
		if (fragment == null) {
			// The fragment is created only on this first creation; after a restore frg is taken
			// from the restored one below.
			fragment = new HomeUserFilterFragment();
			fm.beginTransaction().add(android.R.id.content, fragment).commit();
		}
		// frg must be set on both paths because onTypeRadioClicked forwards through it.
		frg=(HomeUserFilterFragment) fragment;
	}

	/**
	 * Any radio button whose click reaches this activity is forwarded to the fragment; the click
	 * is dropped only if frg is null.
	 */
	public void onTypeRadioClicked(View v){
		if(frg!=null){
			frg.onTypeRadioClicked(v);
		}
	}

	public static class HomeUserFilterFragment extends BaseFragment{

		private static final String TAG="UserFilter";

		@InjectView(R.id.toolbar_label)
		TextView toolbarLabelTv;

		@InjectView(R.id.type)
		RadioGroup typeGroup;

		/**
		 * These values are the ones matched in onActivityCreated and sent back in the result, so
		 * callers must use the same numbers.
		 */
		public static int TYPE_ALL=0,TYPE_MALE=1,TYPE_FEMALE=2;
		/**
		 * The current choice: set from the intent in onCreateView, changed by radio clicks, and
		 * returned on confirm.
		 */
		private int type=TYPE_ALL;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Inflate the layout for this fragment
			View root = inflater.inflate(R.layout.fragment_home_cameraman_filter, container, false);
			ButterKnife.inject(this,root);

			setRootView(root);
			// If no toolbar is found, neither the up button nor the label is set.
			Toolbar toolbar=getActionBarToolbar();
			if(toolbar!=null){
				toolbar.setNavigationIcon(R.drawable.ic_up);
				toolbar.setNavigationOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
				toolbarLabelTv.setText("筛选");
			}

			//从activity获取type值，
			type=getActivity().getIntent().getIntExtra("type", TYPE_ALL);

			return root;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// This runs after onCreateView, so type already holds the intent value. An unknown
			// value such as 5 checks radio_all. Only the button is moved, and type keeps 5 until a
			// radio click changes it.
			switch (type){
				case 0:
					typeGroup.check(R.id.radio_all);
					break;
				case 1:
					typeGroup.check(R.id.radio_male);
					break;
				case 2:
					typeGroup.check(R.id.radio_female);
					break;

				default:
					typeGroup.check(R.id.radio_all);
			}
		}

		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater){
			setMenuIconVisible(menu);
			menuInflater.inflate(R.menu.menu_com_confrim, menu);
			super.onCreateOptionsMenu(menu, menuInflater);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem menuItem) {
			int menuId=menuItem.getItemId();
			if(menuId==R.id.confrim){
				Intent i = new Intent();
				i.putExtra("type", type);
				getActivity().setResult(Activity.RESULT_OK, i);
				getActivity().finish();
			}
			// Every item is reported as handled, including ones other than confirm.
			return true;
		}


		/**
		 * The view must be a RadioButton or the cast throws. A click on a button that ends up
		 * unchecked, or on an id outside the three, leaves type unchanged.
		 */
		public void onTypeRadioClicked(View view) {
			// Is the button now checked?
			boolean checked = ((RadioButton) view).isChecked();

			// Check which radio button was clicked
			switch (view.getId()) {
				case R.id.radio_all:
					if (checked)
						type=TYPE_ALL;
					break;
				case R.id.radio_male:
					if (checked)
						type=TYPE_MALE;
					break;
				case R.id.radio_female:
					if (checked)
						type=TYPE_FEMALE;
					break;
			}
		}

	}

}
