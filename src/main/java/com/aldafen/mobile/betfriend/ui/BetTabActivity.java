/*
 * Main tab screen. onCreate registers a receiver for MESSAGE_RECEIVED_ACTION, may send a first-run
 * guest to login and finish, opens a detail screen chosen by the "type" extra, shows a
 * version-update dialog when needed, builds four fragment tabs and reports the push registration
 * id. The static isForeground flag is set in onResume and cleared in onStop, and both the receiver
 * and the unread-message query change the message tab's dot only while it is true. mMsgUnreadView
 * is created in init, so the dot can be updated only once init has run.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldafen.mobile.betfriend.AgApp;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.module.roboadvisor.view.RoboAdvisorFragment;
import com.aldafen.mobile.betfriend.netanddate.mine.BetVersionBean;
import com.aldafen.mobile.betfriend.receiver.JPushReceiver;
import com.aldafen.mobile.betfriend.ui.game.GameScheduleFragment;
import com.aldafen.mobile.betfriend.ui.home.HomeFragment;
import com.aldafen.mobile.betfriend.ui.mine.MeFragmentBet;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.ui.widget.TabView;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.UpdateNewVersion;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

import java.util.HashMap;

public class BetTabActivity extends BaseActivity {

    /**
     * Read once in init to pick the starting tab and then reset to 0, so a value set elsewhere
     * applies only to the next time this activity is created.
     */
    public static int currentPage;
    public static final int TAB_HOME = 0;
    public static final int TAB_PRODUCT = 1;
    public static final int TAB_PUBLISH = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_ME = 4;
    private static final String TAG = "TabActivity";

    public FragmentTabHost mTabHost;
    TabWidget mTabWidget;
    

    private AgApp app;
    public ImageView mMsgUnreadView;
    
    private boolean isExit = false;

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static, so it is shared by every instance and read from callbacks that can arrive after this
     * activity has stopped.
     */
    public static boolean isForeground = false;

    public static final String MESSAGE_RECEIVED_ACTION = "com.aldafen.mobile.betfriend.MESSAGE_RECEIVED_ACTION";
    private MessageReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab);

        app = (AgApp) getApplication();
        
        // Registered before the possible finish() below; onDestroy, which also runs after finish,
        // unregisters it.
        registerMessageReceiver();  // used for receive msg

        if(app != null){
            // All four must hold: first run, no "is_skip" flag, not coming from login, and user
            // type 0. Calling finish() does not end onCreate, so the code below still runs for
            // this instance.
            if(app.isFirstRun && !getIntent().getBooleanExtra("is_skip", false) && !getIntent().getBooleanExtra("from_login", false) && UserManagerUtil.getUserType(this) == 0){
                // 启动登陆界面
                Intent intent = new Intent();
                intent.setClass(this, UserManLoginActivity.class);
                startActivity(intent);
                finish();
            }
        }

        // Comparing the literal with equals also handles a missing extra. Values "1", "2" and "3"
        // forward the matching parcelable extra to order, activity or user detail screens; any
        // other value opens nothing.
        if("1".equals(getIntent().getStringExtra("type"))){
            // 订单详情
            Intent intent = new Intent(this, OrderDetailActivity.class);
            // The cast selects the putExtra overload that takes a Parcelable.
            intent.putExtra("order_info", (Parcelable) getIntent().getParcelableExtra("order_info"));
            startActivity(intent);
        }else if("2".equals(getIntent().getStringExtra("type"))){
            // 活动详情
            Intent intent = new Intent(this, ActivityDetailActivityV2.class);
            intent.putExtra("activity_info", (Parcelable) getIntent().getParcelableExtra("activity_info"));
            startActivity(intent);
        }else if("3".equals(getIntent().getStringExtra("type"))){
            // 用户详情
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("is_push_msg", true);
            intent.putExtra("user_info", (Parcelable) getIntent().getParcelableExtra("user_info"));
            startActivity(intent);
        }

        updateVersionHint();

        init();

        // Sends the current push registration id each time this activity is created.
        JPushReceiver.sendJPushRegisterId(this, JPushInterface.getRegistrationID(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        isForeground = true;
        // Refreshes the unread dot every time the screen returns to the foreground.
        obtainUnreadMsg();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerMessageReceiver in onCreate; each creation registers exactly one
        // receiver.
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * Uses the version info stored on the application. A server flag demanding update shows a
     * forced dialog; otherwise, when the server reports a current version, its converted code is
     * compared with the installed one. Example: installed code 12, server code 15 and isShowUpdate
     * false show an optional dialog; with isShowUpdate true nothing appears.
     */
    private void updateVersionHint() {
        if(app != null){
            BetVersionBean.DataBean mNewVersionInfoBean = app.newVerInfo;

            if(mNewVersionInfoBean != null){
                int code = UpdateNewVersion.getVersionCode(this);
                if (mNewVersionInfoBean.isNeed_update()) {
                    UpdateNewVersion update = new UpdateNewVersion(this);
                    update.showUpdataDialog(true, mNewVersionInfoBean.getVersion().getUpdate_url(), "");
                } else if (mNewVersionInfoBean.getVersion() != null && !CommonUtil.isNull(mNewVersionInfoBean.getVersion().getCurrent())) {
                    int serviceCode = CommonUtil.getCurrentVersion(mNewVersionInfoBean.getVersion().getCurrent());
                    if (code < serviceCode && !app.isShowUpdate) {
                        UpdateNewVersion update = new UpdateNewVersion(this);
                        update.showUpdataDialog(false, mNewVersionInfoBean.getVersion().getUpdate_url(), "");
                    }
                }
            }
        }

    }

    private void init() {

        // setContentView must already have run, since these views come from the activity_tab
        // layout.
        mTabHost = (FragmentTabHost) ButterKnife.findById(this, android.R.id.tabhost);
        mTabWidget = (TabWidget) ButterKnife.findById(this, android.R.id.tabs);
        // setup must come before addTab; tab fragments are placed in the realtabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        TabView mTabHome = new TabView(this, R.drawable.tab_home);
        TabHost.TabSpec mTabHomeSpec = mTabHost.newTabSpec(String.valueOf(TAB_HOME));
        mTabHomeSpec.setIndicator(mTabHome);

        TabView mTabProduct = new TabView(this, R.drawable.tab_found);
        TabHost.TabSpec mTabProductSpec = mTabHost.newTabSpec(String.valueOf(TAB_PRODUCT));
        mTabProductSpec.setIndicator(mTabProduct);

        TabView mTabMessage = new TabView(this, R.drawable.tab_message);
        // Kept so the receiver and obtainUnreadMsg can show or hide this tab's unread dot.
        mMsgUnreadView = mTabMessage.readStatusIv;
        TabHost.TabSpec mTabMessageSpec = mTabHost.newTabSpec(String.valueOf(TAB_MESSAGE));
        mTabMessageSpec.setIndicator(mTabMessage);

        TabView mTabMe = new TabView(this, R.drawable.tab_me);
        TabHost.TabSpec mTabMeSpec = mTabHost.newTabSpec(String.valueOf(TAB_ME));
        mTabMeSpec.setIndicator(mTabMe);

        // Tab positions follow this add order (0 to 3), and setCurrentTab below takes a position,
        // not the string tag.
        mTabHost.addTab(mTabHomeSpec, HomeFragment.class, null);
        mTabHost.addTab(mTabProductSpec, RoboAdvisorFragment.class, null);
        mTabHost.addTab(mTabMessageSpec, GameScheduleFragment.class, null);
        mTabHost.addTab(mTabMeSpec, MeFragmentBet.class, null); // 第四个选项卡

        mTabHost.setCurrentTab(currentPage);
        currentPage = 0;
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority affects only the order among receivers of an ordered broadcast;
        // registerReceiver adds this receiver for the activity's lifetime.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!CommonUtil.isNull(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }

                // 收到广播时，把message小点显示出来
                if (isForeground && mMsgUnreadView != null) {
                    // Only the dot is shown; the message text collected above is not displayed
                    // anywhere.
                    mMsgUnreadView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    
	/**
	 * 查询未读消息状态，据此显示或隐藏消息小红点
	 */
	private void obtainUnreadMsg() {
		HashMap<String, String> params = new HashMap<String, String>();
		// An empty token is sent when none is stored in preferences.
		params.put("token", Preferences.getSharedPreString(BetTabActivity.this, "token", ""));
		AgHttp.getInstance(BetTabActivity.this).httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/notread",
				null, params, new Response.Listener<AgResponse>() {
					@Override
					public void onResponse(AgResponse response) {
						// 获取数据成功
						if (response != null && !CommonUtil.isNull(response.status)) {
							// Status 1 shows the dot, 0 and 2 hide it, and any other number leaves
							// it unchanged; a non-numeric status makes Integer.valueOf throw.
							switch (Integer.valueOf(response.status)) {
							case 0:
								// The response can arrive after onStop, so the dot changes only
								// while the activity is in the foreground.
								if (isForeground) {
									mMsgUnreadView.setVisibility(View.GONE);
								}
								break;
							case 1:
								if (isForeground) {
									mMsgUnreadView.setVisibility(View.VISIBLE);
								}
								break;
							case 2:
								if (isForeground) {
									mMsgUnreadView.setVisibility(View.GONE);
								}
								break;
							}
						}
					}
				}, new Response.ErrorListener() {
					// 获取数据失败
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
	}


}
