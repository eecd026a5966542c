/*
 * Hosts the phone-number verification step. The activity places one fragment in its content area,
 * and that fragment reads the phone number, origin and third-party user from the launching intent.
 * It then requests an SMS code from the server and runs a 60-second countdown before the code can
 * be requested again. Incoming SMS, caught by a broadcast receiver and a content observer that are
 * registered in onStart and removed in onStop, fill the code field automatically. Pressing verify
 * posts the code for checking; on success the fragment binds a third-party account or moves on to
 * registration or password reset, depending on the origin.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.aldafen.mobile.betfriend.model.ReturnVerifyInfo;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.receiver.JPushReceiver;
import com.aldafen.mobile.betfriend.sms.SMS;
import com.aldafen.mobile.betfriend.sms.SMSReceiver;
import com.aldafen.mobile.betfriend.sms.SmsContentObserver;
import com.aldafen.mobile.betfriend.ui.mine.UserManRegisterActivityBC;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserManVerifyingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		// A fragment is only added when none is in the content area, so after recreation the
		// restored fragment is reused rather than a second one being stacked on top.
		Fragment fragment = fm.findFragmentById(android.R.id.content);
		if (null == fragment) {
			fragment = new UserManVerifyingFrg();
			fm.beginTransaction()
					.add(android.R.id.content, fragment).commit();
		}
	}

	/**
	 * Serves as the click listener for both buttons and as the Volley listener for the code-check
	 * request. It is also the error listener for every request it sends.
	 */
	public static class UserManVerifyingFrg extends BaseFragment implements View.OnClickListener,
	Response.Listener<AgResponse>, Response.ErrorListener{
		/**
		 * Countdown length of 60,000 ms, ticking every 1,000 ms, so the label counts down from
		 * about 59 to 0.
		 */
		private static final long MILLISECONDS = 1000 * 60;
		private static final String TAG = UserManVerifyingFrg.class
				.getSimpleName();
		
		/**
		 * Values of the "from" intent extra; when the extra is missing, onCreateView treats it as
		 * FROM_FORGOT_PWD.
		 */
		public static final int FROM_REGISTER = 1;
		public static final int FROM_FORGOT_PWD = 2;

		@InjectView(R.id.toolbar_label)
		TextView toolbarLabelTv;
		@InjectView(R.id.verify_phone)
		TextView phoneTv;
		@InjectView(R.id.verify_number)
		EditText verifyNumEt;
		@InjectView(R.id.count_down)
		TextView countDownTv;
		@InjectView(R.id.verify)
		ImageButton verifyingIb;

		SMSReceiver receiver;
		SmsContentObserver observer;
		CountDownTimer mCountDownTimer;
		/**
		 * Set to true only when the broadcast receiver delivers a message; while it is false,
		 * onStart also registers the content observer.
		 */
		boolean isCanReceive = false;
		/**
		 * Filled from a status 1 or 2 getcode response. Its ocode and otime are sent back with the
		 * typed code in validation, and they are left out if no such response has arrived.
		 */
		ReturnVerifyInfo verifyInfo;

		private String phoneNum;
		private int from;
		private String password;
		private boolean isThirdPlatform;
		private User thirdUser;
		/**
		 * Set in validation, so the registration and password-reset routes in onResponse run only
		 * after a code check has been sent.
		 */
		private boolean isVerify = false;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (httpApi == null) {
				httpApi = AgHttp.getInstance(getActivity());
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The extras are read here, before onActivityCreated uses phoneNum and from to request
			// the first code.
			from = getActivity().getIntent().getIntExtra("from", FROM_FORGOT_PWD);
			phoneNum = getActivity().getIntent().getStringExtra("phone_num");
			password = getActivity().getIntent().getStringExtra("password");
			isThirdPlatform = getActivity().getIntent().getBooleanExtra("is_third_platform", false);
			thirdUser = getActivity().getIntent().getParcelableExtra("userinfo");

			View view = inflater.inflate(
					R.layout.fragment_userman_verifying, container, false);
			// Must run before any use of the injected fields, both below and in initView.
			ButterKnife.inject(this, view);
			setRootView(view);

			Toolbar toolbar = getActionBarToolbar();
			if (null != toolbar) {
				toolbar.setNavigationIcon(R.drawable.ic_up);
				// attach a listener to listen navigation clicked
				toolbar.setNavigationOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
				
				toolbarLabelTv.setText("验证手机");
			}
			
			return view;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			initView();

			// Without a phone number no code is requested, and the countdown is never started.
			if (phoneNum != null) {
				phoneTv.setText(phoneNum);
				obtainVerifyCode();
			}
		}

		private void initView() {
			verifyingIb.setOnClickListener(this);
			countDownTv.setOnClickListener(this);

			// Each tick shows the remaining seconds; when the timer finishes, the label turns back
			// into the re-request action.
			mCountDownTimer = new CountDownTimer(MILLISECONDS, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					setButtonDisplayTimer(millisUntilFinished);
				}

				@Override
				public void onFinish() {
					setButtonDisplayRegain();
				}
			};

			verifyNumEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Keeps the cursor at the end, including after text is filled in
					// programmatically from an SMS.
					Selection.setSelection(s, s.length());
					String smsCode = s.toString();

					// Any non-blank input stops the countdown. In both branches the label returns
					// to the clickable re-request state.
					if (s != null && !"".equals(smsCode.trim())) {
						if (mCountDownTimer != null) {
							mCountDownTimer.cancel();
						}
						setButtonDisplayRegain();
					} else {
						setButtonDisplayRegain();
					}
				}
			});
		}

		@Override
		public void onStart() {
			super.onStart();

			receiver = new SMSReceiver();
			// The priority is set to the largest int so that this receiver is ordered as early as
			// possible for the SMS broadcast.
			IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
			filter.setPriority(Integer.MAX_VALUE);
			getActivity().registerReceiver(receiver, filter);

			receiver.setOnReceivedMessageListener(new SMSReceiver.MessageListener() {
				@Override
				public void onReceived(String message) {
					isCanReceive = true;
					verifyNumEt.setText(obtainVerification(message));
					mCountDownTimer.cancel();
				}
			});
			// The observer is a fallback. Once the receiver has delivered a message, isCanReceive
			// stays true, and later onStart calls skip registering the observer.
			if (!isCanReceive && getActivity() != null) {
				observer = new SmsContentObserver(new Handler(), getActivity());
				if (observer != null) {
					getActivity().getContentResolver().registerContentObserver(
							SMS.CONTENT_URI, true, observer);
					observer.setOnReceivedMessageListener(new SmsContentObserver.SMSContentChangeListener() {
						@Override
						public void Changed(String message) {
							verifyNumEt.setText(obtainVerification(message));
							mCountDownTimer.cancel();
						}
					});
				}
			}
		}

		@Override
		public void onStop() {
			super.onStop();

			// These calls undo what onStart registered. The timer is cancelled and the label
			// reset, so a later start shows the re-request action rather than a stale countdown.
			if (receiver != null) {
				getActivity().unregisterReceiver(receiver);
			}
			if (observer != null) {
				getActivity().getContentResolver().unregisterContentObserver(observer);
			}
			if (mCountDownTimer != null) {
				mCountDownTimer.cancel();
			}
			setButtonDisplayRegain();

		}

		@Override
		public void onDestroy() {
			super.onDestroy();

		}

		/**
		 * 获取短信中的验证码（最后一组数字）
		 */
		private String obtainVerification(String contents) {
			// Keeps the last run of digits and dots. For "code 12, ref 3456" the runs are "12" and
			// "3456", so "3456" is returned; text with no digit returns the empty string.
			String regEx = "[0-9\\.]+";
			String acc = "";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(contents);
			while (m.find()) {
				acc = m.group();
			}
			return acc;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.verify:
				validation();
				break;
			case R.id.count_down:
				obtainVerifyCode();
				break;
			default:
				break;
			}
		}

		private void setButtonDisplayTimer(long millisUntilFinished) {
			// Clicks are disabled while counting, so a new code can't be requested until onFinish
			// or a reset.
			countDownTv.setClickable(false);
			SpannableString countdown = new SpannableString(
					(millisUntilFinished / 1000) + "");
			countdown.setSpan(
					new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), 0,
					countdown.length(), 0);
			countDownTv.setText(countdown + getString(R.string.sencond));
			countDownTv.setTextSize(16f);
		}

		private void setButtonDisplayRegain() {
			countDownTv.setClickable(true);
			countDownTv.setText(getString(R.string.again_obtain));
		}

		/**
		 * 获取验证码
		 */
		private void obtainVerifyCode() {	
			// The countdown starts before the request is sent, so the re-request action stays
			// disabled while the request is pending.
			if (mCountDownTimer != null) {
				mCountDownTimer.start();
			}
			Class vcInfoClass = new AgResponse<ReturnVerifyInfo>()
					.getClass();
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", phoneNum);
			String token = Preferences.getSharedPreString(getActivity(),
					"token", "");
			// For password reset a fixed token value is sent. Otherwise the stored login token is
			// added only when it is not empty.
			if (from == FROM_FORGOT_PWD) {
				params.put("token", "token");
			} else {
				if (!CommonUtil.isNull(token)) {
					params.put("token", token);
				}
			}

			// Failures reach this fragment's onErrorResponse, which only hides the progress
			// indicator.
			httpApi.httpPostJsonRequest(vcInfoClass,
					"http://203.0.113.1:808/aapi/getcode", null, params,
					new Response.Listener<AgResponse<ReturnVerifyInfo>>() {
						@Override
						public void onResponse(
								AgResponse<ReturnVerifyInfo> response) {
							if (response == null
									|| CommonUtil.isNull(response.status))
								return;
							// Status 1 or 2 keeps the returned verify info for validation. Status
							// 0 shows the server message and closes the screen, and any other
							// value is ignored.
							switch (Integer.valueOf(response.status)) {
							case 1:
							case 2:
								verifyInfo = response.data;
								break;
							case 0:
								if (getActivity() != null) {
									Toast.makeText(getActivity(),
											response.msg, Toast.LENGTH_SHORT)
											.show();
									getActivity().finish();
								}
								break;
							}
						}
					}, this, ReturnVerifyInfo.class);
		}

		/**
		 * 校验验证码
		 */
		private void validation() {
			// Stops here when validateNotNull rejects the code field.
			if (!UserManagerUtil.validateNotNull(getActivity(), verifyNumEt)) {
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", phoneNum);
			params.put("code", verifyNumEt.getText().toString());
			if (verifyInfo != null) {
				params.put("ocode", verifyInfo.ocode);
				params.put("otime", verifyInfo.otime);
			}
			// The flag and the progress indicator are set before posting; onResponse and
			// onErrorResponse dismiss the indicator.
			isVerify = true;
			showProgress();
			httpApi.httpPostJsonRequest(AgResponse.class,
					"http://203.0.113.1:808/aapi/checkcode", null, params,
					this, this);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			dismissProgress();
		}

		@Override
		public void onResponse(AgResponse response) {
			dismissProgress();
			if (response == null || CommonUtil.isNull(response.status))
				return;
			// Statuses 1 and 2 mean the code was accepted, 0 shows the server message, and any
			// other value does nothing.
			switch (Integer.valueOf(response.status)) {
			case 1:
			case 2:
				// For a third-party sign-in, posts the verified number with the stored platform
				// type, openid and uid. The break after the request skips the registration and
				// password-reset routes.
				if (isThirdPlatform) {
					if (getActivity() == null) return;
					Map<String, String> params = new HashMap<String, String>();
					params.put("mobile", phoneNum);
					params.put("type", thirdUser.third_type);
					params.put("openid", thirdUser.third_openId);
					params.put("uid", thirdUser.uid);
					Class responseClass = new AgResponse<User>().getClass();
					httpApi.httpPostJsonRequest(responseClass, "http://203.0.113.1:808/aapi/checkmobile", null, params,
							new Response.Listener<AgResponse<User>>() {

						@Override
						public void onResponse(AgResponse<User> response) {
							if (getActivity() == null) return;
							// Status "1" means the number already has an account: that user is
							// stored, passed to cyanLogin and registered for push, then the main
							// tabs open. Status "2" opens registration with the number and
							// third-party user. Any other status leaves the screen open.
							if ("1".equals(response.status)) {
								User lovedUser = response.data;
								// When data is null the main tabs still open, but no user is
								// stored.
								if (lovedUser != null) {
									Preferences.storeSharedPreUser(getActivity(), lovedUser);
									cyanLogin(lovedUser);
									JPushReceiver.sendJPushRegisterId(getActivity(), JPushInterface.getRegistrationID(getActivity()));
									JPushReceiver.jpushSetAlias(getActivity(), lovedUser.uid);
								}
								Intent intent = new Intent(getActivity(), TabActivity.class);
								intent.putExtra("from_login", true);
								startActivity(intent);
								getActivity().finish();
							} else if ("2".equals(response.status)) {
								Intent intent = new Intent(getActivity(), UserManRegisterActivityBC.class);
								intent.putExtra("phoneNum", phoneNum);
								intent.putExtra("userinfo", thirdUser);
								startActivity(intent);
								getActivity().finish();
							}
						}
					}, this, User.class);
					break;
				}
				// Routes by origin. Register goes on to role selection carrying the number and
				// password, and forgot-password opens the register screen in reset mode; both
				// close this screen.
				if (isVerify) {	// 验证通过
					switch (from) {
					case FROM_REGISTER:
						if (getActivity() != null) {
							Intent intent = new Intent(getActivity(),
									UserManRegisterRoleSlctActivity.class);
							intent.putExtra("phoneNum", phoneNum);
							intent.putExtra("password", password);
							startActivity(intent);
							getActivity().finish();
						}
						break;
					case FROM_FORGOT_PWD:
						if (getActivity() != null) {
							Intent intent = new Intent(getActivity(),
									UserManRegisterActivityBC.class);
							intent.putExtra("is_forgot_pwd", true);
							intent.putExtra("phoneNum", phoneNum);
							startActivity(intent);
							getActivity().finish();
						}
						break;
					}
				}
				break;
			case 0:
				if (getActivity() != null) {
					Toast.makeText(getActivity(), response.msg,
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}

		// ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// CyanSDK
		// ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		/**
		 * CyanSDK
		 * 
		 * @param user
		 */
		private void cyanLogin(User user) {
			// Copies the user's uid, username and icon into the account info. Both callbacks are
			// empty, so the outcome of setAccountInfo is not acted on.
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.isv_refer_id = user.uid;
			accountInfo.nickname = user.username;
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
	}
}
