/*
 * Exercises the Me tab and the screens it opens, each test with a fresh account made through the
 * app's own requests. openMeTab builds TabActivity and taps the tab. leaveTab pauses it and builds
 * the activity it started, as the system would. The shared tabs controller lets a test resume the
 * main screen after a sub-screen finishes, which is when the tab refreshes. Setup goes through
 * NetHepler and the stub server's hooks (the sent SMS code, a paid order) rather than the screens.
 */
package com.aldafen.mobile.betfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.module.roboadvisor.view.MineRechargeActivity;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBoBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBuyBean;
import com.aldafen.mobile.betfriend.netanddate.robo.WechatPaymentBean;
import com.aldafen.mobile.betfriend.ui.TabActivity;
import com.aldafen.mobile.betfriend.ui.mine.BetSettingActivity;
import com.aldafen.mobile.betfriend.ui.mine.KanboHistoryActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserInfoActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserService;
import com.aldafen.mobile.betfriend.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The Me tab (个人中心) and the screens it opens, each test as a new user made through the app. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends AppTestSupport {

    /**
     * Set by each openMeTab; tests pause and resume it to mirror the main screen going back and
     * forth.
     */
    private ActivityController<TabActivity> tabs;

    @Test
    public void meTabOffersLoginThenShowsUserAndBalance() {
        // Logged out, so the tab first shows the login block.
        UserService.getInstance().logoutClearInfo();
        String phone = newUser();
        Activity tab = openMeTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_me_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_me_user).getVisibility());

        tab.findViewById(R.id.btn_me_login).performClick();
        Activity login = leaveTab();
        assertTrue(login instanceof UserManLoginActivity);
        ((TextView) login.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_pwd)).setText(PWD);
        login.findViewById(R.id.login).performClick();
        waitUntil(login::isFinishing);

        // The tab updates its user block only on resume, and a new account starts at 0 coins.
        tabs.resume();
        waitUntil(() -> "0菠币".equals(text(tab, R.id.tv_me_amount)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_me_user).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_me_login).getVisibility());
        // The default nick name is 菠友 plus the digits after the first seven, so 13912345678 gives
        // 菠友5678.
        assertEquals("菠友" + phone.substring(7), text(tab, R.id.tv_me_name));
        assertEquals(phone, text(tab, R.id.tv_me_phone));

        tab.findViewById(R.id.btn_me_recharge).performClick();
        assertTrue(leaveTab() instanceof MineRechargeActivity);
    }

    @Test
    public void signInOnceADayGrantsNoCoins() {
        login(newUser());
        Activity tab = openMeTab();
        waitUntil(() -> "0菠币".equals(text(tab, R.id.tv_me_amount)));

        tab.findViewById(R.id.btn_me_sign).performClick();
        // String.valueOf turns a missing toast into "null", so the poll just keeps waiting instead
        // of failing.
        waitUntil(() -> "签到成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        tab.findViewById(R.id.btn_me_sign).performClick();
        waitUntil(() -> "今日已签到".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        settle(300);
        // A second sign-in the same day is refused, and neither sign-in changes the 0 balance.
        assertEquals("0菠币", text(tab, R.id.tv_me_amount));
    }

    @Test
    public void purchaseHistoryListsOrdersPageByPage() {
        login(newUser());
        // A paid recharge comes first, and every purchase below must then succeed.
        recharge("2", "30");
        int orders = 0;
        // Walks advisors in order, buying each pick each lists, and stops at 11 orders even in the
        // middle of a list.
        for (int advisor = 1; advisor <= 12 && orders < 11; advisor++) {
            Sync<RoboAdvisorBoBean> bo = new Sync<RoboAdvisorBoBean>() { };
            NetHepler.getInstance().requestCounselBo(advisor, bo);
            for (Integer pick : bo.get().getData().getBo_logs()) {
                if (orders < 11) {
                    Sync<RoboAdvisorBuyBean> buy = new Sync<RoboAdvisorBuyBean>() { };
                    NetHepler.getInstance().requestCounselBuy(advisor, pick + "", 1, 1, buy);
                    assertEquals(buy.get().getMessage(), NetHepler.SUCCESS_INT, buy.get().getStatus());
                    orders++;
                }
            }
        }
        // 11 orders is one more than the 10 rows of the first page, so the second page holds
        // exactly one.
        assertEquals(11, orders);

        Activity tab = openMeTab();
        tab.findViewById(R.id.tv_me_kanbo_history).performClick();
        Activity history = leaveTab();
        assertTrue(history instanceof KanboHistoryActivity);
        RecyclerView list = history.findViewById(R.id.rv_kanbo_history);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        settle(200);
        String first = String.join(" ", texts(list.getChildAt(0)));
        // Each row shows its paid state and an order number: BO followed by 13 digits.
        assertTrue(first, first.contains("已支付") && first.matches(".*BO\\d{13}.*"));

        ((SmartRefreshLayout) history.findViewById(R.id.srl_refresh)).autoLoadmore();
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        settle(300);
        ((SmartRefreshLayout) history.findViewById(R.id.srl_refresh)).autoLoadmore();
        settle(300);
        // A load-more past the last page adds nothing.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void editedQqAndWechatShowAgainAfterRestart() throws Exception {
        login(newUser());
        Activity tab = openMeTab();
        tab.findViewById(R.id.tv_me_user_info).performClick();
        Activity info = leaveTab();
        assertTrue(info instanceof UserInfoActivity);
        ((TextView) info.findViewById(R.id.et_user_info_qq)).setText("10001");
        ((TextView) info.findViewById(R.id.et_user_info_wechat)).setText("wx_me");
        info.findViewById(R.id.btn_user_info_save).performClick();
        waitUntil(info::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A restart: the process (and the signed-in user it held) is gone, the saved login stays.
        Field single = UserService.class.getDeclaredField("userService");
        single.setAccessible(true);
        // Nulling the static field makes the next getInstance build a new service, which has to
        // restore the user from the saved login.
        single.set(null, null);
        tab = openMeTab();
        waitUntil(() -> UserService.getInstance().getUserInfoBean() != null);
        tab.findViewById(R.id.tv_me_user_info).performClick();
        info = leaveTab();
        // The edited QQ and WeChat come back from the server after the restart.
        assertEquals("10001", text(info, R.id.et_user_info_qq));
        assertEquals("wx_me", text(info, R.id.et_user_info_wechat));
    }

    @Test
    public void logoutEndsSessionAndClearsSavedLogin() throws Exception {
        login(newUser());
        Activity tab = openMeTab();
        tab.findViewById(R.id.tv_me_setting).performClick();
        Activity setting = leaveTab();
        assertTrue(setting instanceof BetSettingActivity);
        // Taken before logout, so the server's answer to it can be checked afterwards.
        String token = UserService.getInstance().getLoginBean().getToken();
        setting.findViewById(R.id.btn_setting_logout).performClick();
        waitUntil(setting::isFinishing);

        assertFalse(UserService.getInstance().isLogin());
        // The "x" default tells a missing key from an emptied one: logout leaves both keys present
        // with empty values.
        assertEquals("", SPUtil.get(setting, "BET_LOGIN_PHONE", "x"));
        assertEquals("", SPUtil.get(setting, "BET_LOGIN_PWD", "x"));
        String answer = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/api/user/info")
                .header("token", token).build()).execute().body().string();
        // The server refuses the old token with status 4001, so logout ended the session on the
        // server too.
        assertTrue(answer, answer.contains("\"status\":4001"));
        tabs.resume();
        // Back on the tab, the login block shows again.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_me_login).getVisibility());
    }

    // ---- the app as the user drives it ----

    /** Starts the main screen, as the start screens do, and opens its fourth tab, 个人中心. */
    private Activity openMeTab() {
        tabs = Robolectric.buildActivity(TabActivity.class).setup();
        ViewGroup bar = tabs.get().findViewById(R.id.bottom_tab_bar);
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(3).performClick();
        settle(300);
        return tabs.get();
    }

    /** The main screen goes to the back and the screen it asked for opens. */
    private Activity leaveTab() {
        // The current screen is paused before the next one is built, in the order the system uses.
        tabs.pause();
        Activity next = follow(tabs.get());
        settle(300);
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // ---- setup through the app's own requests ----

    /** Orders a recharge package and has it paid through the server's test hook. */
    private static void recharge(String packageId, String money) {
        Sync<WechatPaymentBean> pay = new Sync<WechatPaymentBean>() { };
        NetHepler.getInstance().requestWechatPayment(packageId, money, "wechat", "", "127.0.0.1", pay);
        // The server's test hook marks the order with this prepay id as paid, and returns false if
        // it has no such order.
        assertTrue(server.markOrderPaid(pay.get().getData().getPrepayid()));
    }
}
