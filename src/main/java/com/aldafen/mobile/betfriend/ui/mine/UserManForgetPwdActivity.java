/*
 * Hosts a password-reset screen where the user enters a phone number, a new password and an SMS
 * code. Tapping the code button validates phone and password, starts a 60-second countdown on that
 * button through a Handler and requests the SMS. A successful reply stores uniqid, and any other
 * reply resets the countdown. The reset button, or the Done key on the password field, validates
 * again and sends phone, password, code and uniqid; success opens login and closes the activity.
 * The fields scend, uniqid and isChecked carry this state between the click handlers, the network
 * callbacks and the Handler.
 */
package com.aldafen.mobile.betfriend.ui.mine;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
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

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.mine.MsgBean;
import com.aldafen.mobile.betfriend.netanddate.mine.ResetPasswordBena;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.network.NetworkManager;
import com.aldafen.mobile.betfriend.pageroute.BetIntent;
import com.aldafen.mobile.betfriend.util.BetLog;
import com.aldafen.mobile.betfriend.util.BetToaster;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

/**
 * 更改密码用的activity
 */
public class UserManForgetPwdActivity extends BaseActivity {


    /**
     * Set only when this onCreate creates the fragment; when the manager already holds one, as
     * after the activity is recreated, it stays null.
     */
    UserManRegisterFrg frg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(android.R.id.content);
        // Adding only when the content container is empty keeps a fragment restored from
        // savedInstanceState from being joined by a second copy.
        if (fragment == null) {
            frg = new UserManRegisterFrg();
            manager.beginTransaction().add(android.R.id.content, frg)
                    .commit();
        }
    }


    public static class UserManRegisterFrg extends BaseFragment implements View.OnClickListener {
        private static final String TAG = "UserManRegisterFrg";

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

        private User thirdUser;

        /**
         * True once the eye button has switched the password field to the masked type. Each tap
         * flips it, so starting from false the first tap masks the text and the second shows it.
         */
        private boolean isChecked;


        /**
         * Token from a successful SMS request. It stays null until then, and resetPwd refuses to
         * send a reset while it is empty.
         */
        private String uniqid;
        private ImageView imgBack;
        private TextView tvTitle;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_password_forget, container, false);
            // The title bar views are looked up by hand rather than injected, and must be found
            // before the title text is set below.
            imgBack = (ImageView) view.findViewById(R.id.img_back);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            ButterKnife.inject(this, view);
            setRootView(view);
            tvTitle.setText("重置密码");
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment is the activity's only content, so closing the activity leaves
                    // the screen.
                    getActivity().finish();
                }
            });
            return view;
        }


        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // initView runs here, after onCreateView has injected the views, so the listeners
            // below never see null fields.
            initView();
        }

        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
        private void initView() {
            registerBtn.setOnClickListener(this);
            tvGetVerify.setOnClickListener(this);
            eyeIb.setOnClickListener(this);

            // Prefills the phone with the number UserService holds.
            phoneEt.setText(UserService.getInstance().getPhone());
            phoneEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        // Returning true consumes Next and keeps focus on the phone field when the
                        // number fails validation; false lets the keyboard move on.
                        return !UserManagerUtil.validatePhone(getActivity(), phoneEt);
                    }
                    return false;
                }
            });


            pwdEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        CommonUtil.dismissSoftInput(getActivity());  // 收起键盘

                        // The Done key runs the same reset as the button, but only after the
                        // password passes and a network connection is present.
                        if (UserManagerUtil.validatePassword(getActivity(), pwdEt)) {
                            if (NetworkManager.isNetworkConnected(getActivity())) {

                                resetPwd();

                            } else {
                                Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.is_not_null, Toast.LENGTH_SHORT).show();
                        }
                        // Done is always consumed here, whatever the outcome.
                        return true;
                    }
                    return false;
                }
            });
        }

        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.register:
                    resetPwd();
                    break;

                case R.id.eye:
                    // Each branch sets the selection to the text length so the cursor sits at the
                    // end after the input type changes.
                    if (isChecked) {
                        pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        pwdEt.setSelection(pwdEt.getText().toString().length());
                        isChecked = false;
                    } else {
                        pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        pwdEt.setSelection(pwdEt.getText().toString().length());
                        isChecked = true;
                    }
                    break;

                case R.id.tv_get_verify:// 获得验证码
                    // Both checks must pass before any countdown or request starts; a failure
                    // leaves the button as it is.
                    if (!UserManagerUtil.validatePhone(getActivity(), phoneEt)) {
                        return;
                    }
                    if (!UserManagerUtil.validatePassword(getActivity(), pwdEt)) {
                        return;
                    }
                    // The tick is only queued here and runs after this click handler returns, so
                    // setting scend to 60 on the next line still takes effect: the first tick
                    // lowers it to 59 and shows 59s.
                    handler.sendEmptyMessage(SCEND_MSG);
                    scend = 60;

                    // The countdown runs while the request is in flight. A reply without the
                    // success status, or a failed request, calls resetHandler so the user can ask
                    // again at once.
                    NetHepler.getInstance().requestResetSms(phoneEt.getText().toString(), new BetResponce<MsgBean>((BaseActivity) getActivity()) {
                        @Override
                        protected void onSuccess(MsgBean bean) {
                            BetLog.i("yyj", bean.toString());
                            if (NetHepler.SUCCESS_INT == bean.getStatus()) {
                                // Kept for resetPwd, which cannot send a reset without it.
                                uniqid = bean.getData().getUniqid();
                            } else {
                                BetToaster.showMsg(getActivity(), bean.getMessage());
                                resetHandler();
                            }

                        }

                        @Override
                        protected void onFailed(BaseBean bean) {
                            resetHandler();
                        }
                    });

                    break;
            }
        }

        private void resetPwd() {
            // Both validators must pass; otherwise nothing is sent and nothing here shows a
            // message.
            if (UserManagerUtil.validatePhone(getActivity(), phoneEt)) {
                if (UserManagerUtil.validatePassword(getActivity(), pwdEt)) {
                    String phone = phoneEt.getText().toString();
                    String pwd = pwdEt.getText().toString();
                    String verifyCode = msgVerify.getText().toString();
                    // A code typed before any successful SMS request still leaves uniqid empty, so
                    // this branch asks the user to get a code instead of sending.
                    if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(uniqid)) {
                        NetHepler.getInstance().requestResetPassword(phone, pwd, verifyCode, uniqid,
                                new BetResponce<ResetPasswordBena>((BaseActivity) getActivity()) {
                                    @Override
                                    protected void onSuccess(ResetPasswordBena bena) {
                                        BetLog.i("yyj", bena.toString());
                                        // Success toasts, opens the login screen and finishes this
                                        // activity. Any other status shows the server's message,
                                        // or a generic failure text when it has none.
                                        if (bena != null && NetHepler.SUCCESS_INT == bena.getStatus()) {
                                            BetToaster.showMsg(getActivity(), "重置密码成功");
                                            new BetIntent(getActivity()).toLogin();
                                            getActivity().finish();
                                        } else {
                                            if (bena != null && !TextUtils.isEmpty(bena.getMessage())) {
                                                BetToaster.showMsg(getActivity(), bena.getMessage());
                                            } else {
                                                BetToaster.showMsg(getActivity(), "重置密码失败");
                                            }
                                        }
                                    }

                                    @Override
                                    protected void onFailed(BaseBean bean) {
                                        BetLog.i("yyj", bean.getErrorMsg());
                                        // A failed request also stops any running countdown so the
                                        // code button is usable again.
                                        resetHandler();
                                        BetToaster.showMsg(getActivity(), "重置密码失败");
                                    }
                                });
                    } else {
                        BetToaster.showMsg(getActivity(), "获取验证码");
                    }
                }

            }
        }


        /**
         * 重置handler
         */
        private void resetHandler() {
            // Cancels pending ticks and restores scend and the button's label, colours and
            // clickability, leaving it ready for a new request.
            handler.removeMessages(SCEND_MSG);
            scend = 60;
            tvGetVerify.setText(getResources().getString(R.string.get_verify_string));
            tvGetVerify.setTextColor(getResources().getColor(R.color.color_EEEEEF));
            tvGetVerify.setBackgroundResource(R.drawable.bg_mine_red_shape);
            tvGetVerify.setClickable(true);


        }


        /**
         * 重新再来
         */
        private void justAgain() {
            // Restarts the countdown from 60 with red text on a transparent background. The first
            // tick replaces the label with the seconds left and makes the button unclickable.
            handler.sendEmptyMessage(SCEND_MSG);
            scend = 60;
            tvGetVerify.setText(getResources().getString(R.string.get_verify_string));
            tvGetVerify.setTextColor(getResources().getColor(R.color.color_FF5B5B));
            tvGetVerify.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvGetVerify.setClickable(true);

        }

        int scend = 60;
        /**
         * The what code of countdown messages, so removeMessages cancels only these ticks.
         */
        int SCEND_MSG = 2083;

        /**
         * Each tick reschedules itself one second later until scend reaches 0, then restores the
         * button; it is cancelled by resetHandler or when the fragment's view is destroyed.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                scend--;
                // Ticks show 59s down to 1s, one second apart. The tick that brings scend to 0
                // calls resetHandler instead of rescheduling.
                if (scend <= 0) {
                    resetHandler();
                } else {
                    tvGetVerify.setClickable(false);
                    tvGetVerify.setText(scend + "s");
                    handler.sendEmptyMessageDelayed(SCEND_MSG, 1000);
                }
            }
        };

        @Override
        public void onDestroyView() {
            handler.removeMessages(SCEND_MSG);
            super.onDestroyView();
        }

    }
}
