/*
 * Lets the user choose a sort order and a scope for an activity list, and returns both choices as
 * this activity's result. The activity hosts HomeFilterFragment in its content area and forwards
 * the radio-click handlers to it. The fragment reads the starting values from the "sort" and
 * "scope" intent extras and checks the matching radio buttons. It then updates its fields as
 * buttons are clicked. The confirm menu item sends both values back as extras with RESULT_OK.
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

/**
 * 活动筛选
 */
public class HomeActivityFilterActivity extends BaseActivity {

    /**
     * Holds the hosted fragment, whether newly created or restored. It stays null until onCreate
     * has run, which is why both forwarding methods check for null.
     */
    HomeFilterFragment frg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);

        // On recreation the fragment is restored by the manager, so frg is taken from it for the
        // radio clicks below.
        if (fragment == null) {
            frg = new HomeFilterFragment();
            fm.beginTransaction().add(android.R.id.content, frg).commit();
        } else {
            frg = (HomeFilterFragment) fragment;
        }
    }

    /**
     * The sort and scope state lives in the fragment, so the activity-level handler only passes
     * the clicked view on.
     */
    public void onSortRadioClicked(View view) {
        if (frg != null) {

            frg.onSortRadioClicked(view);
        }
    }

    public void onScopeRadioClicked(View view) {
        if (frg != null) {
            frg.onScopeRadioClicked(view);
        }
    }


    public static class HomeFilterFragment extends BaseFragment{

        private static final String TAG = "HomeFilterFragment";

        /**
         * These integer codes are the values carried in the "sort" and "scope" extras. The
         * switches in onActivityCreated use them as literals, so the two must stay in step.
         */
        public static int SORT_DISTANCE = 0;
        public static int SORT_TIME = 1;

        /**
         * Scope codes run from 0 to 2. SCOPE_USER is the code chosen by the
         * radio_official_publish_range button.
         */
        public static int SCOPE_ALL = 0;
        public static int SCOPE_USER = 1;
        public static int SCOPE_CAMERAMAN = 2;


        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(R.id.scope_label)
        TextView scopeLabelTv;
        @InjectView(R.id.scope)
        RadioGroup scopeGroup;
        @InjectView(R.id.sort)
        RadioGroup sortGroup;

        /**
         * These are defaults only; onCreateView overwrites both from the launching intent.
         */
        private int sort = SORT_TIME;
        private int scope = SCOPE_ALL;


        public HomeFilterFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_home_activity_filter, container, false);
            ButterKnife.inject(this, view);
            setRootView(view);
            // The navigation icon and the title label are set only when the base class supplies a
            // toolbar.
            Toolbar toolbar = getActionBarToolbar();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                toolbarLabelTv.setText("筛选");
            }

            // Missing extras fall back to SORT_TIME and SCOPE_ALL. The values are read here so
            // that onActivityCreated can check the matching buttons.
            sort = getActivity().getIntent().getIntExtra("sort", SORT_TIME);
            scope = getActivity().getIntent().getIntExtra("scope", SCOPE_ALL);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // For example, sort 0 checks radio_distance_lately, while sort 1 or any unknown value
            // such as 7 checks radio_time_lately.
            switch (sort){
                case 0:
                    sortGroup.check(R.id.radio_distance_lately);
                    break;
                case 1:
                    sortGroup.check(R.id.radio_time_lately);
                    break;
                default:
                    sortGroup.check(R.id.radio_time_lately);
                    break;
            }

            // For example, scope 2 checks radio_camearman_publish_range, while any value outside 0
            // to 2 checks radio_all_range.
            switch (scope){
                case 0:
                    scopeGroup.check(R.id.radio_all_range);
                    break;
                case 1:
                    scopeGroup.check(R.id.radio_official_publish_range);
                    break;
                case 2:
                    scopeGroup.check(R.id.radio_camearman_publish_range);
                    break;
                default:
                    scopeGroup.check(R.id.radio_all_range);
                    break;
            }

        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

            setMenuIconVisible(menu);

            inflater.inflate(R.menu.menu_com_confrim, menu);
            super.onCreateOptionsMenu(menu, inflater);

        }

        /**
         * Only the confirm item returns a result. Every item is reported as handled, because the
         * method returns true unconditionally. The toolbar's up button finishes without setting a
         * result, so the caller then gets Android's default RESULT_CANCELED.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.confrim) {
                Intent intent = new Intent();
                intent.putExtra("sort", sort);
                intent.putExtra("scope", scope);

                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
            return true;
        }

        /**
         * The view must be a RadioButton. sort changes only when the clicked button is checked,
         * and ids other than these two leave it unchanged.
         */
        public void onSortRadioClicked(View view) {
            boolean checked = ((RadioButton)view).isChecked();
            // Check which radio button was clicked
            switch(view.getId()) {
                case R.id.radio_distance_lately:
                    if (checked){
                        sort = SORT_DISTANCE;
                    }
                    break;
                case R.id.radio_time_lately:
                    if (checked){
                        sort = SORT_TIME;
                    }
                    break;
            }
        }

        /**
         * This follows the same rule as onSortRadioClicked: a checked button sets its scope code,
         * and other ids leave scope unchanged.
         */
        public void onScopeRadioClicked(View view) {
            boolean checked = ((RadioButton)view).isChecked();
            // Check which radio button was clicked
            switch(view.getId()) {
                case R.id.radio_all_range:
                    if (checked){
                        scope = SCOPE_ALL;
                    }
                    break;
                case R.id.radio_official_publish_range:
                    if (checked){
                        scope = SCOPE_USER;
                    }
                    break;
                case R.id.radio_camearman_publish_range:
                    if (checked){
                        scope = SCOPE_CAMERAMAN;
                    }
                    break;
            }
        }


    }

}
