/*
 * Shows one form that serves both new-user sign-up and password reset, chosen by the is_forgot_pwd
 * boolean in the starting intent. The activity only hosts the fragment and forwards checkbox
 * clicks to it. The fragment reads its mode, any third-party user info and a phone number from the
 * activity's intent, then wires the buttons and keyboard actions. Sign-up validates the input and
 * hands the phone and password to the next screen. Reset posts them to the server and, on a
 * success status, stores the user, signs in to the Cyan SDK and JPush, and opens the home tabs.
 */
package com.aldafen.mobile.betfriend.ui.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.network.NetworkManager;
import com.aldafen.mobile.betfriend.receiver.JPushReceiver;
import com.aldafen.mobile.betfriend.ui.RegisterProtocalActivity;
import com.aldafen.mobile.betfriend.ui.TabActivity;
import com.aldafen.mobile.betfriend.ui.UserManRegisterRoleSlctActivity;
import com.aldafen.mobile.betfriend.ui.UserManVerifyingActivity;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

import java.util.HashMap;

/**
 * 用户注册界面
 */
public class UserManRegisterActivityBC extends BaseActivity {

    /**
     * Set in onCreate to the fragment in the content container; onCheckboxClicked guards against
     * it still being null.
     */
    UserManRegisterFrg frg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment, so it is reused
        // here; adding a new one each time would stack a second form over the first.
        Fragment frag = fm.findFragmentById(android.R.id.content);
        if (frag == null) {
            frg = new UserManRegisterFrg();
            fm.beginTransaction().add(android.R.id.content, frg).commit();
        } else {
            // The cast assumes the content container only ever holds this fragment.
            frg = (UserManRegisterFrg) frag;
        }
    }

    public void onCheckboxClicked(View view) {
        if (frg != null) {
            frg.onCheckboxClicked(view);
        }
    }

    public static class UserManRegisterFrg extends BaseFragment implements View.OnClickListener, Response.Listener<AgResponse<User>>, Response.ErrorListener {
        private final static String TAG = "UserManRegisterFrg";

        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(R.id.register_phone)
        EditText phoneEt;
        @InjectView(R.id.register_pwd)
        EditText pwdEt;
        @InjectView(R.id.eye)
        ImageButton eyeIb;
        @InjectView(R.id.register)
        Button registerBtn;
        @InjectView(R.id.protocal_layout)
        RelativeLayout protocalRl;
        @InjectView(R.id.register_protocal_select)
        CheckBox registerProtocalCb;
        @InjectView(R.id.register_protocal)
        Button registerProtocalBtn;

        /**
         * Non-null only when the intent carried a userinfo extra; register then goes to role
         * selection instead of verification.
         */
        private User thirdUser;

        /**
         * True while the password is masked; each tap on the eye button flips it, so the first tap
         * shows plain text.
         */
        private boolean isChecked = true;

        private boolean isForgotPwd = false;       // 是否为忘记密码，默认为否
        private String forgotPwdPhoneNum = "";     // 当是忘记密码时，传过来的手机号码

        /**
         * Starts true to match the checkbox, which initView checks; only onCheckboxClicked changes
         * it, and register will not proceed while it is false.
         */
        boolean isAgreeProtocal = true;  //是否同意注册

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_userman_register, container, false);
            // Must run before any view field is touched, since the injector fills them from
            // rootView.
            ButterKnife.inject(this, rootView);

            // 如果获取到第三方的身份信息
            // 则在填写注册信息后，直接转入角色选择界面
            // 否则转入验证页面
            thirdUser = getActivity().getIntent().getParcelableExtra("userinfo");

            // 获取是否为忘记密码,默认为false
            isForgotPwd = getActivity().getIntent().getBooleanExtra("is_forgot_pwd", false);
            // getStringExtra gives null when the extra is absent, so this may replace the
            // empty-string default with null.
            forgotPwdPhoneNum = getActivity().getIntent().getStringExtra("phoneNum");

            setRootView(rootView);

            Toolbar toolbar = getActionBarToolbar();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });

                // The title is set only when a toolbar exists; without one the label is left
                // unchanged.
                toolbarLabelTv.setText(isForgotPwd ? "修改密码" : "注册");
            }
            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Listeners are wired here, after onCreateView has injected the views and read the
            // mode flags that initView depends on.
            initView();

        }

        private void initView() {
            // 如果是忘记密码，则隐藏协议选择框
            if (isForgotPwd) {
                protocalRl.setVisibility(View.GONE);
            }

            registerBtn.setOnClickListener(this);
            registerProtocalBtn.setOnClickListener(this);
            eyeIb.setOnClickListener(this);

            // 监听手机号EditText
            phoneEt.setText(CommonUtil.isNull(forgotPwdPhoneNum) ? "" : forgotPwdPhoneNum);
            phoneEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only action id 5 is checked; returning true consumes the action, so the
                    // keyboard's default step does not happen while the phone number fails
                    // validation.
                    if (actionId == 5) {
                        if (!UserManagerUtil.validatePhone(UserManRegisterFrg.this.getActivity(), phoneEt)) {
                            return true;
                        }
                    }
                    return false;
                }
            });

            //监听密码框 如果输入密码 直接点击按钮，默认是注册
            pwdEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Action id 6 runs the same path as the register button, plus a keyboard
                    // dismissal and a network check before either request; any other action
                    // returns false and keeps its default handling.
                    if (actionId == 6) {
                        CommonUtil.dismissSoftInput(UserManRegisterFrg.this.getActivity());
                        if (UserManagerUtil.validatePassword(UserManRegisterFrg.this.getActivity(), pwdEt)) {
                            if (!NetworkManager.isNetworkConnected(UserManRegisterFrg.this.getActivity())) {
                                Toast.makeText(UserManRegisterFrg.this.getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                            } else if (isForgotPwd) {
                                findPwd();
                            } else {
                                register();
                            }
                        } else {
                            Toast.makeText(UserManRegisterFrg.this.getActivity(), R.string.is_not_null, Toast.LENGTH_SHORT).show();
                        }
                        handled = true;
                    }

                    return handled;
                }
            });

            // Sets the phone field again with the raw extra, without the emptiness check used
            // above.
            phoneEt.setText(forgotPwdPhoneNum);
            // Checks the agreement box to match the true default of isAgreeProtocal; the flag
            // itself is not changed here.
            registerProtocalCb.setChecked(true);
        }

        public void onCheckboxClicked(View view) {

            // Is the view now checked ?
            boolean checked = ((CheckBox) view).isChecked();

            switch (view.getId()) {
                case R.id.register_protocal_select:
                    if (checked)
                        isAgreeProtocal = true;
                    else
                        isAgreeProtocal = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.register_protocal:
                    startActivity(new Intent(getActivity(), RegisterProtocalActivity.class));
                    break;
                case R.id.register:
                    // The same button serves both modes: reset posts to the server, while sign-up
                    // only moves to the next screen.
                    if (isForgotPwd) {
                        findPwd();
                    } else {
                        register();
                    }
                    break;
                case R.id.eye:
                    // Each branch sets a new input type and then moves the cursor to the end of
                    // the text, for example to position 8 for an eight-character password.
                    if (isChecked) {
//                    显示密码为明文显示
                        pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
//                    设置EditText中的字符光标在文字末尾
                        pwdEt.setSelection(pwdEt.getText().toString().length());
                        isChecked = false;
                    } else {
//                    显示密码为暗文
                        pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
//                    设置EditText中的字符光标在文字末尾
                        pwdEt.setSelection(pwdEt.getText().toString().length());
                        isChecked = true;
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Progress dialog for the reset request; findPwd creates a fresh one per request, and both
         * response callbacks cancel it.
         */
        ProgressDialog pd;

        /**
         * 找回密码
         */
        private void findPwd() {
            // Checked before validation, so with no connection neither field is validated and no
            // dialog appears.
            if (!NetworkManager.isNetworkConnected(getActivity())) {
                Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }

            if (UserManagerUtil.validatePhone(getActivity(), phoneEt)
                    && UserManagerUtil.validatePassword(getActivity(), pwdEt)) {

                if (httpApi == null) {
                    httpApi = AgHttp.getInstance(getActivity());
                }

                // Generic type arguments are erased at runtime, so this is the raw AgResponse
                // class; User.class is passed separately as the data type.
                Class modelCls = new AgResponse<User>().getClass();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mobile", phoneEt.getText().toString());
                params.put("pwd", pwdEt.getText().toString());

                pd = new ProgressDialog(getActivity());
                pd.setMessage("正在修改密码...");
                // Touches outside the dialog do not close it; it goes away when a response or an
                // error arrives.
                pd.setCanceledOnTouchOutside(false);
                pd.show();

                // The fragment is both the success and the error listener, so onResponse and
                // onErrorResponse below receive the outcome of this request.
                httpApi.httpPostJsonRequest(modelCls, "http://203.0.113.10:808/aapi/uppwd", null, params,
                        this, this, User.class);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network or server error only the dialog is closed; no message is shown and the
            // form stays as it was.
            if (pd != null) {
                pd.cancel();
            }
        }

        /**
         * 找回密码
         */
        @Override
        public void onResponse(AgResponse<User> res) {
            if (pd != null) {
                pd.cancel();
            }

            if (res != null) {

                // status is converted with Integer.valueOf to pick the branch; values other than
                // 0, 1 and 2 do nothing beyond closing the dialog.
                switch (Integer.valueOf(res.status)) {
                    case 1:
                        // 登录成功
                        User user = res.data;

                        // 存储用户信息
                        Preferences.storeSharedPreUser(getActivity(), user);
                        //畅言登陆
                        cyanLogin(user);
                        // 发送极光注册信息
                        JPushReceiver.sendJPushRegisterId(getActivity(), JPushInterface.getRegistrationID(getActivity()));
                        JPushReceiver.jpushSetAlias(getActivity(), user.uid);
                    // Case 1 has no break, so after storing the user and registering with the SDKs
                    // it continues here: status 1 and status 2 both open the home tabs, but only
                    // status 1 saves the user.
                    case 2:
                        // 转入首页
                        Intent intent = new Intent(getActivity(), TabActivity.class);
                        // Flags the home screen with from_login set to true; finishing this
                        // activity removes the form from the back stack.
                        intent.putExtra("from_login", true);
                        startActivity(intent);
                        getActivity().finish();
                        break;
                    case 0:
                        // Status 0 shows the server's msg and leaves the form open for another
                        // try.
                        Toast.makeText(getActivity(), res.msg, Toast.LENGTH_SHORT).show();
                        break;
                }


            }
        }


          //畅言登陆
        private void cyanLogin(User user) {
            // Maps uid, username and icon onto the Cyan SDK account; both callbacks are empty, so
            // a failed Cyan login is ignored and the reset flow continues.
            AccountInfo accountInfo = new AccountInfo();
            // 设置唯一标识
            accountInfo.isv_refer_id = user.uid;
            // 设置用户昵称
            accountInfo.nickname = user.username;
            // 设置用户头像url
            accountInfo.img_url = user.icon;
            mCyanSdk.setAccountInfo(accountInfo, new CallBack() {
                @Override
                public void success() {

                }

                @Override
                public void error(CyanException e) {

                }
            });
        }


        /**
         * The checks run in order and stop at the first failure; if any fails, nothing more
         * happens here. There is no network check on this path, since no request is sent.
         */
        private void register() {
            // 不能都为空
            if (UserManagerUtil.validatePhone(getActivity(), phoneEt)
                    && UserManagerUtil.validatePassword(getActivity(), pwdEt)
                    && isAgreeProtocal) {
                if (thirdUser != null) {
                    // With third-party info, the credentials and that info go to role selection,
                    // and this screen closes.
                    Intent intent = new Intent(getActivity(), UserManRegisterRoleSlctActivity.class);
                    intent.putExtra("phoneNum", phoneEt.getText().toString());
                    intent.putExtra("password", pwdEt.getText().toString());
                    intent.putExtra("userinfo", thirdUser);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), UserManVerifyingActivity.class);
                    // Without it, the verification screen gets from set to 1 plus the phone and
                    // password; it uses the key phone_num where role selection uses phoneNum, and
                    // this screen stays on the back stack.
                    intent.putExtra("from", 1);
                    intent.putExtra("phone_num", phoneEt.getText().toString());
                    intent.putExtra("password", pwdEt.getText().toString());
                    startActivity(intent);
                }
            }
        }


    }

}
