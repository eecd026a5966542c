/*
 * Tests the advisor tab in two ways: through its screens, built with Robolectric and driven by
 * clicks, and through the app's own NetHepler requests. A Sync receives each request's callback
 * and is then read with get, so tests can set up coins and purchases and check the balance.
 * openTab and openB001 lead to the screens. dialog and orderOfPayPage wait for a dialog fragment
 * by tag or for the pay page. Payments complete only through server.markOrderPaid, which accepts
 * an order once. Several tests log in a new user, whose balance starts at 0.
 */
package com.aldafen.mobile.betfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.module.roboadvisor.view.MineRechargeActivity;
import com.aldafen.mobile.betfriend.module.roboadvisor.view.RoboAdvisorDetailActivity;
import com.aldafen.mobile.betfriend.module.roboadvisor.view.RoboAdvisorFragment;
import com.aldafen.mobile.betfriend.module.roboadvisor.view.RoboAdvisorWinstreakFragment;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBoBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBuyBean;
import com.aldafen.mobile.betfriend.netanddate.robo.WechatPaymentBean;
import com.aldafen.mobile.betfriend.ui.TabActivity;
import com.aldafen.mobile.betfriend.ui.WebViewActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserService;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tab 2, the robo advisors: the lists by income and by win streak, an advisor's detail, buying its
 * picks with coins and recharging coins. Payments are only ever paid through the server's test hook.
 */
@RunWith(RobolectricTestRunner.class)
public class RoboAdvisorTest extends AppTestSupport {

    /** Advisor B001 稳健哥, first by win streak: 7 settled picks, all won, 2 open picks today for 20+10 coins. */
    private static final int B001 = 1;

    @Test
    public void advisorsByIncomeAndByWinStreakLoadPageByPageToTheEnd() {
        TabActivity tabs = openTab(1);
        View page = fragment(tabs, RoboAdvisorFragment.class).getView();
        RecyclerView income = page.findViewById(R.id.robo_advisor_income_list);
        // rows leaves out the two extra rows, so 10 here is the first page of advisors.
        waitUntil(() -> rows(income) == 10);
        assertEquals("冷门猎手", names(income).get(0));

        // Scrolling to the last item makes the list ask for page 2, which brings the count to 12.
        income.smoothScrollToPosition(income.getAdapter().getItemCount() - 1);
        waitUntil(() -> rows(income) == 12);
        // A further scroll after the last page must add nothing. settle waits long enough for a
        // stray request to land before the count is read.
        income.smoothScrollToPosition(income.getAdapter().getItemCount() - 1);
        settle(800);
        assertEquals(12, rows(income));

        // The tab strip is the first child of the sliding tabs view, and its child 1 is the
        // win-streak tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) page.findViewById(R.id.sliding_tabs)).getChildAt(0);
        strip.getChildAt(1).performClick();
        settle(300);
        RecyclerView win = winList(tabs);
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("稳健哥", names(win).get(0));
        assertTrue(texts(win.getChildAt(1)).contains("×7"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void anAdvisorsDetailShowsItsStatsKLineTodaysPicksAndRecentResults() {
        // Starts as a guest, whatever login an earlier test left.
        UserService.getInstance().logoutClearInfo();
        Activity detail = openB001().get();
        // The texts are taken once from the whole window before the chart wait, so the history
        // title check below reads that same snapshot.
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "B001", "稳健哥", "9单", "7胜", "0负", "×7", "今日2菠", "20菠币+10连胜菠币", "(不全中返回10菠币)")));
        LineChart chart = detail.findViewById(R.id.line_chart);
        waitUntil(() -> chart.getData() != null);
        // Seven chart entries, one for each settled pick of B001.
        assertEquals(7, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertTrue(shown.contains("历史战绩(最近7单)"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void buyingTheDaysPicksAsksAGuestToLogInAPoorUserToRechargeThenTakesTheCoins() {
        UserService.getInstance().logoutClearInfo();
        ActivityController<? extends Activity> controller = openB001();
        FragmentActivity detail = (FragmentActivity) controller.get();
        // visible_bo is the buy bar. For a guest, tapping it opens the login screen.
        detail.findViewById(R.id.visible_bo).performClick();
        Activity login = follow(detail);
        assertTrue(login instanceof UserManLoginActivity);

        // A new user has no coins: once logged in, the purchase goes on to the recharge dialog.
        String phone = newUser();
        // Idles so the login screen is laid out before its fields are filled in.
        idleFor(100);
        ((TextView) login.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_pwd)).setText(PWD);
        login.findViewById(R.id.login).performClick();
        // dialog waits for the fragment tagged rechargeDialog on the detail screen. This passes
        // only once the login has come back and the purchase has gone on to ask for coins.
        Dialog recharge = dialog(detail, "rechargeDialog");
        assertTrue(texts(recharge.getWindow().getDecorView()).containsAll(Arrays.asList("30菠币(不中返10菠币)", "0菠币")));

        // The user pays the first package (60 coins) on its pay page; the test stands for the payment service.
        recharge.findViewById(R.id.payment_sure).performClick();
        // payment_sure on the recharge dialog opens paymentDialog. payment_ali there opens the web
        // pay page, whose URL orderOfPayPage reads for the order number.
        dialog(detail, "paymentDialog").findViewById(R.id.payment_ali).performClick();
        // Marking that order paid is what credits the 60 coins. true means the order had not been
        // paid before.
        assertTrue(server.markOrderPaid(orderOfPayPage(detail)));
        // go_back closes the recharge dialog so that the buy bar can be tapped again.
        recharge.findViewById(R.id.go_back).performClick();

        detail.findViewById(R.id.visible_bo).performClick();
        // With coins now on the account, the tap opens purchaseDialog instead, and it must show
        // the 60-coin balance.
        Dialog purchase = dialog(detail, "purchaseDialog");
        assertTrue(texts(purchase.getWindow().getDecorView()).contains("60菠币"));
        purchase.findViewById(R.id.purchase_sure).performClick();
        // A purchase that succeeds makes the detail screen a new instance. The wait passes once
        // controller.get() no longer returns the old one, and the checks below read the new one.
        waitUntil(() -> controller.get() != detail);
        Activity reloaded = controller.get();
        waitUntil(() -> reloaded.findViewById(R.id.bottom_purchased).getVisibility() == View.VISIBLE);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(reloaded.getWindow().getDecorView()).contains("今日已购"));
        // 60 coins less the 20+10 for the two picks leaves 30.
        assertEquals(30, bo(B001).getData().getUser_amount());

        // The purchase answered that one login: a later one, with the advisor's screen gone, buys nothing.
        controller.pause().stop().destroy();
        // Read back through bo: had the purchase run a second time, the balance would be 0 instead
        // of 30.
        login(phone);
        assertEquals(30, bo(B001).getData().getUser_amount());
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void afterOneOfTheDaysTwoPicksIsBoughtOnlyTheBarForTheOtherIsShown() {
        login(newUser());
        Sync<WechatPaymentBean> pay = new Sync<WechatPaymentBean>() { };
        // The prepay id in the answer is the order number that markOrderPaid takes.
        NetHepler.getInstance().requestWechatPayment("1", "6", "wechat", "", "127.0.0.1", pay);
        // Paying this order gives the new user the coins that the single-pick purchase below draws
        // on.
        assertTrue(server.markOrderPaid(pay.get().getData().getPrepayid()));
        RoboAdvisorBoBean.DataBean open = bo(B001).getData();
        // Buys only the first open pick, by its id from bo_logs, so one of the two stays open.
        assertEquals(NetHepler.SUCCESS_INT, buy(String.valueOf(open.getBo_logs().get(0)), 0).getStatus());

        Activity detail = openB001().get();
        // With one of the two picks bought, the bar for bought picks shows, the win bar is gone,
        // and the label counts one pick left.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_has_order).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_win).getVisibility());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("(剩1菠)"));
    }

    @Test
    public void rechargingWithoutACompletedPaymentLeavesTheBalance() {
        login(newUser());
        // Tab index 3 is the user's own tab, where the recharge button is.
        TabActivity tabs = openTab(3);
        tabs.findViewById(R.id.btn_me_recharge).performClick();
        Activity recharge = follow(tabs);
        assertTrue(recharge instanceof MineRechargeActivity);
        RecyclerView grid = recharge.findViewById(R.id.order_list);
        // The recharge screen lists four packages once its data arrives.
        waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        settle(200);
        recharge.findViewById(R.id.payment_sure).performClick();
        settle(200);
        // Confirming with no package tapped opens no payment dialog. The check runs after the
        // settle so that a late dialog would still be seen.
        assertNull(((FragmentActivity) recharge).getSupportFragmentManager().findFragmentByTag("paymentDialog"));

        // A quick second tap, before the grid lays out again, keeps the same package.
        grid.getChildAt(1).performClick();
        // Both taps land on the same child view. The dialog then confirms that package as 330
        // coins for 30 yuan.
        grid.getChildAt(1).performClick();
        recharge.findViewById(R.id.payment_sure).performClick();
        Dialog payment = dialog((FragmentActivity) recharge, "paymentDialog");
        assertTrue(texts(payment.getWindow().getDecorView()).containsAll(Arrays.asList("330菠币", "30元")));
        // Without the WeChat app the order is made but cannot be paid; the pay page is left unpaid.
        payment.findViewById(R.id.payment_wechat).performClick();
        // The condition reads the latest toast, so the wait ends only after the failed WeChat
        // attempt.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        payment.findViewById(R.id.payment_ali).performClick();
        // Called only to wait until the Alipay pay page opens; its order is never marked paid.
        orderOfPayPage(recharge);
        // With no order marked paid, the balance stays 0.
        assertEquals(0, bo(B001).getData().getUser_amount());
    }

    @Test
    public void picksAreSoldOnlyForCoinsAPaidRechargeGaveAndOnlyOnce() {
        login(newUser());
        RoboAdvisorBoBean.DataBean open = bo(B001).getData();
        // All open pick ids joined with commas, so one buy covers both picks for their total
        // amount.
        String ids = TextUtils.join(",", open.getBo_logs());
        assertEquals(2, open.getBo_count());
        // A new user's balance of 0 is refused with the not-enough-coins message.
        RoboAdvisorBuyBean refused = buy(ids, open.getTotal_amount());
        assertEquals("菠币不足，请充值", refused.getMessage());

        Sync<WechatPaymentBean> pay = new Sync<WechatPaymentBean>() { };
        NetHepler.getInstance().requestWechatPayment("1", "6", "wechat", "", "127.0.0.1", pay);
        String order = pay.get().getData().getPrepayid();
        // Requesting a payment credits nothing until the order is marked paid.
        assertEquals(0, bo(B001).getData().getUser_amount());
        assertTrue(server.markOrderPaid(order));
        // A second mark of the same order returns false, and the balance read next is 60, not 120.
        assertFalse(server.markOrderPaid(order));
        assertEquals(60, bo(B001).getData().getUser_amount());

        assertEquals(NetHepler.SUCCESS_INT, buy(ids, open.getTotal_amount()).getStatus());
        // Buying the same picks again fails because they are no longer open to this user.
        assertTrue(buy(ids, open.getTotal_amount()).getStatus() != NetHepler.SUCCESS_INT);
        RoboAdvisorBoBean.DataBean after = bo(B001).getData();
        assertEquals(30, after.getUser_amount());
        // A bo_count of 0 means no picks of the day remain open for this user.
        assertEquals(0, after.getBo_count());
    }

    // ---- the app's screens ----

    /** The main screen with the tab at the index opened. */
    private static TabActivity openTab(int index) {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ViewGroup bar = tabs.findViewById(R.id.bottom_tab_bar);
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(index).performClick();
        settle(300);
        return tabs;
    }

    /** Opens B001 from the top of the win-streak list, as a user would; returns the detail screen's controller. */
    private static ActivityController<? extends Activity> openB001() {
        TabActivity tabs = openTab(1);
        RecyclerView win = winList(tabs);
        waitUntil(() -> rows(win) > 0);
        settle(200);
        // findViewById on the list returns the first card in view order, the top row of the
        // win-streak list, which is B001.
        win.findViewById(R.id.item_card_view).performClick();
        // The detail is built from the started intent so that the test holds its controller for
        // pausing and destroying later.
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(RoboAdvisorDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<RoboAdvisorDetailActivity> detail = Robolectric.buildActivity(RoboAdvisorDetailActivity.class, next).setup();
        // A filled total_order marks the advisor's data as shown. The null check covers the moment
        // before the layout is inflated.
        waitUntil(() -> detail.get().findViewById(R.id.total_order) != null
                && ((TextView) detail.get().findViewById(R.id.total_order)).length() > 0);
        settle(300);
        return detail;
    }

    /** The win-streak page's list (both pages use the same layout). */
    private static RecyclerView winList(TabActivity tabs) {
        // The win-streak page is a child fragment of RoboAdvisorFragment, so it is looked up in
        // that fragment's child manager, not the activity's.
        for (Fragment f : fragment(tabs, RoboAdvisorFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof RoboAdvisorWinstreakFragment) {
                return f.getView().findViewById(R.id.robo_advisor_income_list);
            }
        }
        throw new AssertionError("no win-streak page");
    }

    private static Dialog dialog(FragmentActivity activity, String tag) {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The settle lets the dialog fragment create its Dialog before getDialog is read.
        settle(200);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** The pay page the app opened for an Alipay order; returns the order's number. */
    private static String orderOfPayPage(Activity from) {
        // A one-element array lets the lambda keep the intent it found from one evaluation to the
        // next.
        Intent[] web = new Intent[1];
        waitUntil(() -> {
            // Each evaluation takes the next started activity, so other screens started along the
            // way are passed over until WebViewActivity shows up.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && WebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
                web[0] = next;
            }
            return web[0] != null;
        });
        String url = web[0].getStringExtra("BET_LOAD_URL");
        // Everything after order_no= is taken as the order number. For a URL ending in
        // order_no=ABC, the result is ABC.
        return url.substring(url.indexOf("order_no=") + "order_no=".length());
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The advisors in a list (without its refresh and load-more rows). */
    private static int rows(RecyclerView list) {
        // Two adapter items are the refresh and load-more rows, so 12 items mean 10 advisors.
        return list.getAdapter().getItemCount() - 2;
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so this lists the advisors on the screen and not the
        // whole adapter. Children without by_name are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.by_name);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    // ---- setup and checks through the app's own requests ----

    private static RoboAdvisorBoBean bo(int advisor) {
        Sync<RoboAdvisorBoBean> bo = new Sync<RoboAdvisorBoBean>() { };
        // The request's answer goes to the Sync, and get reads it back.
        NetHepler.getInstance().requestCounselBo(advisor, bo);
        return bo.get();
    }

    private static RoboAdvisorBuyBean buy(String ids, int amount) {
        Sync<RoboAdvisorBuyBean> buy = new Sync<RoboAdvisorBuyBean>() { };
        // Always buys from advisor B001 with the given pick ids and amount. Callers then check the
        // status or message of the answer.
        NetHepler.getInstance().requestCounselBuy(B001, ids, amount, 1, buy);
        return buy.get();
    }
}
