/*
 * Lets a registering user choose between two roles and passes the registration data on to
 * UserManUserInfoV2Activity. The activity hosts UserManRegisterRoleSlctFrg in its content area.
 * The fragment reads the User extra in onCreateView and binds the views, then wires both buttons
 * to its onClick once the activity is created. A click copies phoneNum, password and the User from
 * the launching intent into a new intent with a role_type, starts the next screen and finishes
 * this one.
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
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.model.User;

public class UserManRegisterRoleSlctActivity extends BaseActivity {

    /**
     * Set only when this onCreate adds a new fragment. If the fragment manager already holds one,
     * as after recreation, frg stays null.
     */
    UserManRegisterRoleSlctFrg frg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            frg = new UserManRegisterRoleSlctFrg();
            fm.beginTransaction().add(android.R.id.content, frg).commit();
        }
    }

    public static class UserManRegisterRoleSlctFrg extends BaseFragment implements View.OnClickListener {

        private static final String TAG = "UserManRegRoleSlctFrg";


        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(R.id.role_user)
        Button roleUserBtn;
        @InjectView(R.id.role_cameraman)
        Button roleCameramanBtn;
        private User thirdUser;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // getParcelableExtra yields null when the launching intent has no userinfo extra, and
            // that null is forwarded as it is.
            thirdUser = getActivity().getIntent().getParcelableExtra("userinfo");
            View v = inflater.inflate(R.layout.fragment_reg_role_select, container, false);
            ButterKnife.inject(this, v);
            setRootView(v);
            Toolbar toolbar = getActionBarToolbar();
            // The back arrow and the label are set only when a toolbar is found. The back arrow
            // just finishes the activity.
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                toolbarLabelTv.setText("注册");
            }
            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Listeners are attached here, after onCreateView has bound the buttons.
            initView();
        }

        private void initView() {
            roleUserBtn.setOnClickListener(this);
            roleCameramanBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The two cases differ only in role_type: the role_user button sends 1 and the
            // role_cameraman button sends 3. Finishing afterwards removes this screen, so Back
            // from the next screen does not return here.
            switch (v.getId()) {
                case R.id.role_user:
                    Intent userRegIntent = new Intent(getActivity(), UserManUserInfoV2Activity.class);
                    userRegIntent.putExtra("phoneNum", getActivity().getIntent().getStringExtra("phoneNum"));
                    userRegIntent.putExtra("password", getActivity().getIntent().getStringExtra("password"));
                    userRegIntent.putExtra("userinfo", thirdUser);
                    userRegIntent.putExtra("role_type", 1);
                    startActivity(userRegIntent);
                    getActivity().finish();
                    break;
                case R.id.role_cameraman:
                    Intent pgRegIntent = new Intent(getActivity(), UserManUserInfoV2Activity.class);
                    pgRegIntent.putExtra("phoneNum", getActivity().getIntent().getStringExtra("phoneNum"));
                    pgRegIntent.putExtra("password", getActivity().getIntent().getStringExtra("password"));
                    pgRegIntent.putExtra("userinfo", thirdUser);
                    pgRegIntent.putExtra("role_type", 3);
                    startActivity(pgRegIntent);
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }
}
