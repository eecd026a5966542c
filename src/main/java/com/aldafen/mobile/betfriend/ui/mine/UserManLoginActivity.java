/*
 * Hosts the phone-and-password login screen, which also leads to the password-reset and
 * registration screens. The activity adds the login fragment to its content container once. The
 * fragment wires its buttons in initView and hides the back button on the app's first run. Tapping
 * login checks connectivity, validates both fields and passes the trimmed values to
 * UserService.login. The callback closes the screen on success, first opening the tab screen when
 * nothing else is in the task, and shows a failure toast otherwise.
 */
package com.aldafen.mobile.betfriend.ui.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.AgApp;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.mine.LoginBean;
import com.aldafen.mobile.betfriend.network.NetworkManager;
import com.aldafen.mobile.betfriend.ui.TabActivity;
import com.aldafen.mobile.betfriend.util.BetToaster;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.SPUtil;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

public class UserManLoginActivity extends BaseActivity {


    /**
     * The login fragment is added only when the content container is empty, so a fragment restored
     * after recreation is reused rather than duplicated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new UserManLoginFrg();
            manager.beginTransaction().add(android.R.id.content, fragment)
                    .commit();
        }
    }


    /**
     * The fragment is its own click listener; onClick tells the buttons apart by view id.
     */
    public static class UserManLoginFrg extends BaseFragment implements View.OnClickListener {
        private static final String TAG = "UserManLoginFrg";
        @InjectView(R.id.login_phone)
        EditText loginPhoneEt;
        @InjectView(R.id.login_pwd)
        EditText loginPwdEt;

        @InjectView(R.id.login_forget_pwd)
        Button forgetPwdBtn;

        @InjectView(R.id.login_register)
        Button registerBtn;
        @InjectView(R.id.login)
        Button loginBtn;

        @InjectView(R.id.login_qq)
        ImageButton loginQQBtn;
        @InjectView(R.id.login_weibo)
        ImageButton loginWeiboBtn;
        @InjectView(R.id.login_wechat)
        ImageButton loginWechatBtn;

        @InjectView(R.id.back)
        ImageView backBtn;

        ProgressDialog pd;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_userman_login, container, false);
            ButterKnife.inject(this, view);
            setRootView(view);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // initView runs after onCreateView has injected the views, so the listeners are set on
            // non-null fields.
            initView();
        }

        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
        private void initView() {
            forgetPwdBtn.setOnClickListener(this);
            registerBtn.setOnClickListener(this);
            loginBtn.setOnClickListener(this);

            loginQQBtn.setOnClickListener(this);
            loginWeiboBtn.setOnClickListener(this);
            loginWechatBtn.setOnClickListener(this);
            backBtn.setOnClickListener(this);

            AgApp agApp = (AgApp) getActivity().getApplication();
            // On the first run the back button is gone, leaving no on-screen way out of login.
            if (agApp.isFirstRun) {
                backBtn.setVisibility(View.GONE);
            } else {
                backBtn.setVisibility(View.VISIBLE);
            }


            // Prefills the phone with the number UserService holds.
            loginPhoneEt.setText(UserService.getInstance().getPhone());
            loginPhoneEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        // Returning true keeps focus on the phone field when the number is
                        // invalid; false lets Next move on.
                        return !UserManagerUtil.validatePhone(getActivity(), loginPhoneEt);
                    }
                    return false;
                }
            });


            loginPwdEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        CommonUtil.dismissSoftInput(getActivity());  // 收起键盘

                        // Done only hides the keyboard and checks the password; it does not log
                        // in, and it always consumes the action.
                        if (!UserManagerUtil.validatePassword(getActivity(), loginPwdEt)) {
                            Toast.makeText(getActivity(), R.string.is_not_null, Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    // back finishes the activity, returning to whatever started it.
                    getActivity().finish();
                    break;
                case R.id.skip:
                    Intent intent = new Intent(getActivity(), TabActivity.class);
                    // Opens the tab screen with is_skip set and closes login.
                    intent.putExtra("is_skip", true);
                    startActivity(intent);
                    getActivity().finish();
                    break;
                case R.id.login_forget_pwd:
                    // Forgetting the password and registering open their own activities on top,
                    // leaving this one in place to return to.
                    startActivity(new Intent(getActivity(), UserManForgetPwdActivity.class));
                    break;

                case R.id.login_register:// 注册
                    startActivity(new Intent(getActivity(), UserManRegisterActivity.class));
                    break;

                case R.id.login:
                    // Without a connection login is not attempted and only a toast is shown.
                    if (NetworkManager.isNetworkConnected(getActivity())) {
                        login();
                    } else {
                        Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }

        private void login() {
            // Phone and password are trimmed before sending, while the validators are given the
            // fields themselves.
            String phone = loginPhoneEt.getText().toString().trim();
            String pwd = loginPwdEt.getText().toString().trim();
            // The && short-circuits, so the password is validated only once the phone passes.
            if (UserManagerUtil.validatePhone(getActivity(), loginPhoneEt) &&
                    UserManagerUtil.validatePassword(getActivity(), loginPwdEt)) {
                UserService.getInstance().login(phone, pwd, new UserService.LoginCallBack() {

                    @Override
                    public void onBack(boolean isSuccess, LoginBean.DataBean userData) {
                        // The reply can arrive after the fragment has left its activity;
                        // getActivity then returns null and the result is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        if (isSuccess) {
                            // On success the screen closes, returning to whatever started it; opened
                            // from the guide (which closed itself) nothing is left, so the tabs open.
                            if (getActivity().isTaskRoot()) {
                                Intent intent = new Intent(getActivity(), TabActivity.class);
                                intent.putExtra("from_login", true);
                                startActivity(intent);
                            }
                            // Finishing removes login from the stack, so back from the tab screen
                            // does not return here.
                            getActivity().finish();
                        } else {
                            // Failure keeps the screen open with the entered values so the user
                            // can retry.
                            BetToaster.showMsg(getActivity(), "登录失败");
                        }
                    }
                });
            }


        }

        /**
         * 初始化登录数据
         */
        private void initLoginData(LoginBean loginBean) {
            // Clears the stored user by storing null, then saves the token under bet_user_token
            // only when the bean and its data are non-null; a null bean just clears.
            Preferences.storeSharedPreUser(getActivity(), null);
            if (loginBean != null && loginBean.getData() != null) {
                SPUtil.put(getActivity(), "bet_user_token", loginBean.getData().getToken());
            }
        }
    }


}
