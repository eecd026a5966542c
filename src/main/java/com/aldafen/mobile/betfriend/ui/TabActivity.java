/*
 * Main screen with a bottom bar of four tab fragments, plus startup work. It logs in through
 * UserService and requests version info, which it keeps on the application and may turn into an
 * update dialog. It may also fetch and show an advert, and on a first launch it steps through a
 * four-image guide overlay. Leaving with the back key takes two presses within two seconds: the
 * first sets isExit and posts a delayed message whose handler clears the flag again.
 */
package com.aldafen.mobile.betfriend.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hjm.bottomtabbar.BottomTabBar;
import com.aldafen.mobile.betfriend.AgApp;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.module.roboadvisor.view.RoboAdvisorFragment;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.AdvertBean;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.mine.BetVersionBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.ui.game.GameScheduleFragment;
import com.aldafen.mobile.betfriend.ui.home.AdvertDialog;
import com.aldafen.mobile.betfriend.ui.home.DatasHelper;
import com.aldafen.mobile.betfriend.ui.home.HomeFragment;
import com.aldafen.mobile.betfriend.ui.mine.MeFragmentBet;
import com.aldafen.mobile.betfriend.ui.mine.UserService;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.UpdateNewVersion;

/**
 * Description: tabs
 *
 */
public class TabActivity extends BaseActivity {
    private final static String TAG = TabActivity.class.getSimpleName();

    //返回键首次是否已经按下
    private boolean isExit = false;

    // 为线程传递消息
    Handler mHandler = new Handler() {
        // Any message clears the flag; in the shown code, only the delayed message from onKeyDown
        // is sent here.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    private ImageView imgHomeGuide;
    /**
     * Number of taps on the guide overlay so far; it picks the next image.
     */
    private int count;
    private BottomTabBar mb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_tab);
        imgHomeGuide = (ImageView) findViewById(R.id.img_home_guide);
        mb = (BottomTabBar)findViewById(R.id.bottom_tab_bar);

        // The tab order fixes the indices 0 to 3 reported to the change listener, with index 3
        // being the personal center.
        mb.init(getSupportFragmentManager())
                .setFontSize(10f)
                .addTabItem("每日行情", R.drawable.tab_home, HomeFragment.class)
                .addTabItem("智能投顾", R.drawable.tab_found, RoboAdvisorFragment.class)
                .addTabItem("赛事赛程", R.drawable.tab_message, GameScheduleFragment.class)
                .addTabItem("个人中心", R.drawable.tab_me, MeFragmentBet.class)
                .isShowDivider(false)
                .setOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
                    @Override
                    public void onTabChange(int index, String name) {
                        if (index == 3) {
                            View v = mb.getChildAt(3);
                        }
                    }
                });

        UserService.getInstance().login();

        //检查版本
        NetHepler.getInstance().requestVersion(new BetResponce<BetVersionBean>() {
            @Override
            protected void onSuccess(BetVersionBean bean) {
                // A missing body or data stores nothing and shows no dialog.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                // Stored on the application because updateVersionHint reads it from there rather
                // than from this callback.
                AgApp.getInstance().newVerInfo = bean.getData();
                updateVersionHint();
            }

            @Override
            protected void onFailed(BaseBean bean) {

            }
        });

        sendAdvert();

        // The guide overlay appears only when DatasHelper reports a first launch; otherwise it is
        // hidden at once.
        if (DatasHelper.getInstance().isFirst(this)) {
            imgHomeGuide.setVisibility(View.VISIBLE);
            imgHomeGuide.setImageResource(R.drawable.img_home_guide_one);
            imgHomeGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trace: the first tap (count 0) shows image two, the second shows three, the
                    // third shows four, and the fourth (count 3) hides the overlay.
                    if (count == 0) {
                        imgHomeGuide.setImageResource(R.drawable.img_home_guide_two);
                    } else if (count == 1) {
                        imgHomeGuide.setImageResource(R.drawable.img_home_guide_three);
                    } else if (count == 2) {
                        imgHomeGuide.setImageResource(R.drawable.img_home_guide_four);
                    }else{
                        imgHomeGuide.setVisibility(View.GONE);
                    }
                    count++;
                }
            });
        }else{
            imgHomeGuide.setVisibility(View.GONE);
        }
    }

    private void updateVersionHint() {

        AgApp app = (AgApp) getApplication();
        if (app == null) {
            return;
        }

        BetVersionBean.DataBean versionBean = app.newVerInfo;
        if (versionBean == null) {
            return;
        }
        int currentVerCode = UpdateNewVersion.getVersionCode(this);
        UpdateNewVersion updateNewVersion = new UpdateNewVersion(TabActivity.this);
        // A server-required update passes true as the first argument to showUpdataDialog and skips
        // the version comparison below.
        if (versionBean.isNeed_update()) {
            //强制更新
            updateNewVersion.showUpdataDialog(true, versionBean.getVersion().getUpdate_url(), "");
        } else {
            // An optional update is offered only when the server's current version, converted by
            // CommonUtil.getCurrentVersion, is above the installed code and app.isShowUpdate is
            // false.
            if (versionBean.getVersion() != null
                    && !CommonUtil.isNull(versionBean.getVersion().getCurrent())
                    && (currentVerCode < CommonUtil.getCurrentVersion(versionBean.getVersion().getCurrent())) && !app.isShowUpdate) {
                updateNewVersion.showUpdataDialog(false, versionBean.getVersion().getUpdate_url(), "");
            }
        }

    }

    private void sendAdvert() {
        // Adverts are requested only when DatasHelper reports new data.
        if (!DatasHelper.getInstance().isNewData(this)) {
            return;
        }
        NetHepler.getInstance().requestAdvert(new BetResponce<AdvertBean>() {
            @Override
            protected void onSuccess(AdvertBean advertBean) {
                if (advertBean == null || CommonUtil.isListEmpty(advertBean.getData())) {
                    return;
                }
                // Only the first advert is used, and it is shown only if it has both a picture and
                // a URL.
                AdvertBean.DataBean dataBean = advertBean.getData().get(0);
                if (TextUtils.isEmpty(dataBean.getPic()) || TextUtils.isEmpty(dataBean.getUrl())) {
                    return;
                }
                AdvertDialog dialog = new AdvertDialog();
                dialog.initData(dataBean.getPic(), dataBean.getUrl());
                dialog.showLoacl(TabActivity.this);
            }

            @Override
            protected void onFailed(BaseBean bean) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Every key, the back key included, makes this method return false.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (!isExit) {
                // First press: the flag is set, a hint toast is shown, and the flag is cleared
                // after 2000 ms through mHandler.
                isExit = true;
                Toast.makeText(TabActivity.this, this.getString(R.string.press_again_exit),
                        Toast.LENGTH_SHORT)
                        .show();
                // 利用handler延迟发送更改状态消息
                mHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                // A second press within that window clears DatasHelper's data and then finishes
                // the activity.
                DatasHelper.getInstance().clear();
                finish();
            }
        }
        return false;
    }
}
