/*
 * Hosts a phone registration form in a single fragment attached to the activity's content view.
 * The fragment reads launch extras, binds its views and then drives two network steps in order.
 * First it requests an SMS code, and a successful reply stores uniqid; then it registers with the
 * password, the entered code and that uniqid. A Handler countdown controls the code button's label
 * and clickability between these steps, and resetHandler returns the button to its idle state when
 * a request fails or registration replies. On success the user is sent to the login screen and the
 * activity closes.
 */
package com.aldafen.mobile.betfriend.ui.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.mine.MsgBean;
import com.aldafen.mobile.betfriend.netanddate.mine.RegisterBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.network.NetworkManager;
import com.aldafen.mobile.betfriend.pageroute.BetIntent;
import com.aldafen.mobile.betfriend.util.BetLog;
import com.aldafen.mobile.betfriend.util.BetToaster;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

/**
 * 用户注册界面
 * Fragment
 */
public class UserManRegisterActivity extends BaseActivity {
    /**
     * Set in onCreate either to a new fragment or to the one the FragmentManager restored, so
     * forwarded checkbox clicks reach the live instance.
     */
    UserManRegisterFrg frg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // Looking up the container first avoids adding a second fragment when the system recreates
        // the activity with its fragments already restored.
        if (null == fm.findFragmentById(android.R.id.content)) {
            // After recreation the restored fragment is assigned in the else branch.
            frg = new UserManRegisterFrg();
            fm.beginTransaction().add(android.R.id.content, frg).commit();
        } else {
            frg = (UserManRegisterFrg) fm.findFragmentById(android.R.id.content);
        }
    }

    /**
     * Receives checkbox clicks at activity level and passes them to the fragment; the null check
     * skips forwarding when no fragment has been assigned.
     */
    public void onCheckboxClicked(View view) {
        if(null!=frg){
            frg.onCheckboxClicked(view);
        }
    }

    /**
     * 注册页面
     */
    public static class UserManRegisterFrg extends BaseFragment implements View.OnClickListener {

        /**
         * True while the password is masked; each press of the eye button flips it.
         */
        private boolean isChecked = true;
        private static final String TAG = "UserManRegisterFrg";
        /**
         * Read from the is_forgot_pwd extra; when true, initView hides the protocol row.
         */
        private boolean isForgotPwd = false; //忘记密码
        private String forgotPwdPhoneNum = "";
        /**
         * Set only by a successful SMS request, and register refuses to proceed while it is empty.
         */
        private String uniqid;
        /**
         * Mirrors the protocol checkbox and starts true to match setChecked(true) in initView.
         */
        boolean isAgreeProtocal = true;
        /**
         * Seconds left in the code countdown; the handler decrements it once per message.
         */
        int scend = 60;
        int SCEND_MSG = 2083;
        @InjectView(R.id.register_phone)
        EditText phoneEt;
        @InjectView(R.id.register_pwd)
        EditText pwdEt;
        @InjectView(R.id.eye)
        ImageButton eyeIb;
        @InjectView(R.id.register_verify)
        EditText msgVerify;
        @InjectView(R.id.tv_get_verify)
        TextView tvGetVerify;
        @InjectView(R.id.register)
        Button registerBtn;
        @InjectView(R.id.protocal_layout)
        RelativeLayout protocalRl;
        @InjectView(R.id.register_protocal_select)
        CheckBox registerProtocalCb;
        @InjectView(R.id.register_protocal)
        Button registerProtocalBtn;

        ProgressDialog pd;

        private ImageView imgBack;
        private TextView tvTitle;
        private User thirdUser;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Extras are read here, before the views are set up, so initView can use
            // forgotPwdPhoneNum and isForgotPwd.
            isForgotPwd = getActivity().getIntent().getBooleanExtra("is_forgot_pwd", false);
            forgotPwdPhoneNum = getActivity().getIntent().getStringExtra("phoneNum");
            thirdUser = getActivity().getIntent().getParcelableExtra("userinfo");
            View view = inflater.inflate(R.layout.fragment_userman_register, container, false);
            imgBack = (ImageView) view.findViewById(R.id.img_back);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            // Binds the @InjectView fields through the generated injector; the back button and
            // title are looked up by hand because they carry no annotation.
            ButterKnife.inject(this, view);
            setRootView(view);
            tvTitle.setText("注册");
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // initView runs after onCreateView has injected the views, so the listeners and text
            // can be applied to non-null fields.
            initView();
        }

        private void initView() {
            if (isForgotPwd) {
                protocalRl.setVisibility(View.GONE);
            }
            tvGetVerify.setClickable(false);
            registerBtn.setOnClickListener(this);
            registerProtocalBtn.setOnClickListener(this);
            tvGetVerify.setOnClickListener(this);
            eyeIb.setOnClickListener(this);
            tvGetVerify.setClickable(true);
            phoneEt.setText(CommonUtil.isNull(forgotPwdPhoneNum) ? "" : forgotPwdPhoneNum);
            // Returning true consumes the Next action, so an invalid phone number keeps focus in
            // the phone field instead of moving on.
            phoneEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean result = false;
                    if (actionId == EditorInfo.IME_ACTION_NEXT)
                        result = !UserManagerUtil.validatePhone(getActivity(), phoneEt);
                    return result;


                }
            });
            pwdEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean result = false;
                    // Done on the password field hides the keyboard and submits directly, checking
                    // the network first. The Done action is always reported as handled, so the
                    // default Done handling is skipped.
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            ) {
                        CommonUtil.dismissSoftInput(getActivity());
                        if (UserManagerUtil.validatePassword(getActivity(),
                                pwdEt))
                            if (!NetworkManager.isNetworkConnected(getActivity())) {
                                Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                            } else {
                                register();
                            }
                        else {
                            Toast.makeText(getActivity(), R.string.is_not_null, Toast.LENGTH_SHORT).show();
                        }
                        result = true;
                    }
                    return result;
                }
            });
            phoneEt.setText(forgotPwdPhoneNum);
            registerProtocalCb.setChecked(true);
        }

        public void onCheckboxClicked(View view) {
            boolean checked = ((CheckBox) view).isChecked();
            switch (view.getId()) {
                case R.id.register_protocal_select:
                    if (checked) {
                        isAgreeProtocal = true;
                    } else {
                        isAgreeProtocal = false;
                    }
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.eye:
                    // isChecked true means the password is currently masked, so this branch
                    // reveals the text and the else branch masks it again.
                    if (isChecked) { //显示密码
                        pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
                        pwdEt.setSelection(pwdEt.getText().toString().length());//光标放到最后
                        isChecked = false;
                    } else {//隐藏密码
                        pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                        pwdEt.setSelection(pwdEt.getText().toString().length());
                        isChecked = true;
                    }
                    break;
                case R.id.register:
                    register();
                    break;
                case R.id.tv_get_verify:
                    // Requesting a code needs a valid password as well as a valid phone number.
                    if (UserManagerUtil.validatePhone(getActivity(), phoneEt) && UserManagerUtil.validatePassword(getActivity(),
                            pwdEt)) {
                        // Starts the countdown. scend is reset on the next line, but the handler
                        // runs the message later on this same thread, so it first sees 60 and
                        // shows 59s. After 59 further one-second ticks scend reaches 0, and
                        // resetHandler restores the button.
                        handler.sendEmptyMessage(SCEND_MSG);
                        scend = 60;
                        NetHepler.getInstance().sendSms(phoneEt.getText().toString(), new BetResponce<MsgBean>() {
                            @Override
                            protected void onSuccess(MsgBean s) {
                                BetLog.i("yyj", s.toString());
                                // Only a status equal to SUCCESS_INT stores uniqid. Any other
                                // status shows the server message and stops the countdown so the
                                // user can request a code again.
                                if (NetHepler.SUCCESS_INT == s.getStatus()) {
                                    uniqid = s.getData().getUniqid();
                                } else {
                                    BetToaster.showMsg(getActivity(), s.getMessage());
                                    resetHandler();
                                }
                            }

                            @Override
                            protected void onFailed(BaseBean errorBean) {
                                BetToaster.showMsg(getActivity(), "获取验证码失败");
                                resetHandler();
                            }
                        });

                    }
                    break;
                case R.id.register_protocal:
                    // Opens the protocol text in the app's web view.
                    String url = "http://privacy.example/privacyProtocol?isapp=0";
                    new BetIntent(getActivity()).toWebView(url);
                    break;
            }
        }


        /**
         * Runs its checks in order: phone and password validity, then protocol agreement, then the
         * presence of both the typed code and the uniqid from the SMS step. The register request
         * is sent only when all of them pass, and each failing check shows its own message.
         */
        private void register() {
            if (UserManagerUtil.validatePhone(getActivity(), phoneEt) && UserManagerUtil.validatePassword(getActivity(),
                    pwdEt)) {

                if (isAgreeProtocal) {
                    String psw = pwdEt.getText().toString();
                    String code = msgVerify.getText().toString();
                    // uniqid stays empty until sendSms succeeds, so an attempt to register before
                    // requesting a code stops here.
                    if (TextUtils.isEmpty(code) || TextUtils.isEmpty(uniqid)) {
                        BetToaster.showMsg(getActivity(), "获取验证码");
                        return;
                    }
                    NetHepler.getInstance().register(psw,code,uniqid,"yes", new BetResponce<RegisterBean>() {
                        @Override
                        protected void onSuccess(RegisterBean registerBean) {
                            // Skips all UI work if the activity is already finishing when the
                            // reply arrives.
                            if(CommonUtil.isFinishing(getActivity())){
                                return;
                            }
                            BetLog.i("yyj", registerBean.toString());
                            // Any reply ends the countdown, so the code button is usable again.
                            resetHandler();
                            // Success opens the login screen and finishes this activity. Otherwise
                            // the server message is shown when present, or else a generic failure
                            // text.
                            if(registerBean!=null&&NetHepler.SUCCESS_INT==registerBean.getStatus()){
                                BetToaster.showMsg(getActivity(),"注册成功");
                                BetIntent intent = new BetIntent(getActivity());
                                intent.toLogin();
                                UserManRegisterFrg.this.getActivity().finish();
                            }else if(registerBean!=null&&!TextUtils.isEmpty(registerBean.getMessage())){
                                BetToaster.showMsg(getActivity(),registerBean.getMessage());
                            }else{
                                BetToaster.showMsg(getActivity(),"注册失败");
                            }
                        }

                        @Override
                        protected void onFailed(BaseBean errorBean) {
                            // A failed request only resets the button and logs the error; the user
                            // sees no message.
                            resetHandler();
                            BetLog.i("yyj", errorBean.getErrorMsg());
                        }
                    });

                } else {
                    BetToaster.showMsg(getActivity(), "请同意");
                }
            } else {
                // Failed phone or password validation keeps the verify button disabled only while
                // a countdown is pending.
                tvGetVerify.setClickable(!handler.hasMessages(SCEND_MSG));
            }
        }

        /**
         * Stops the countdown and restores the button's idle text, colours and clickability. The
         * isAdded check matters because network callbacks can arrive after the fragment is
         * detached, when getResources would throw.
         */
        private void resetHandler() {
            if (!isAdded()) {
                return;
            }
            // Removing pending messages breaks the delayed chain that handleMessage schedules.
            handler.removeMessages(SCEND_MSG);
            scend = 60;
            tvGetVerify.setText(getResources().getString(R.string.get_verify_string));
            tvGetVerify.setTextColor(getResources().getColor(R.color.color_EEEEEF));
            tvGetVerify.setBackgroundResource(R.drawable.bg_mine_red_shape);
            tvGetVerify.setClickable(true);
        }

        /**
         * Restarts the countdown from 60 the same way the code button does, and gives the button
         * its countdown styling: red text on a transparent background.
         */
        private void justAgain() {
            handler.sendEmptyMessage(SCEND_MSG);
            scend = 60;
            tvGetVerify.setText(getResources().getString(R.string.get_verify_string));
            tvGetVerify.setTextColor(getResources().getColor(R.color.color_FF5B5B));
            tvGetVerify.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        /**
         * Each message decrements scend. At zero it ends the countdown through resetHandler;
         * otherwise it shows the remaining seconds, keeps the button unclickable and schedules the
         * next message one second later. The chain continues until scend reaches 0 or
         * removeMessages clears it.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                scend -= 1;
                if (scend <= 0) {
                    resetHandler();
                } else {
                    tvGetVerify.setClickable(false);
                    tvGetVerify.setText(scend + "s");
                    sendEmptyMessageDelayed(SCEND_MSG, 1000);
                }
            }


        };

    }
}
