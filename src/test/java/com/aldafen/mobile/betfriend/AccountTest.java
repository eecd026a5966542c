/*
 * Drives the account screens under Robolectric against the shared stub server. Each test taps real
 * views, opens the activity the app asked for with follow, and polls with waitUntil or settle
 * until network answers land on the main looper. Countdown ticks are driven with idleFor. The
 * @Before step logs out first, so a session from an earlier test never leaks in. newPhone and
 * newUser give fresh numbers, so registrations don't clash with users the server already holds.
 * 13800000001 and 13800000002 are numbers the server already knows.
 */
package com.aldafen.mobile.betfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.mine.MsgBean;
import com.aldafen.mobile.betfriend.netanddate.mine.RegisterBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.ui.TabActivity;
import com.aldafen.mobile.betfriend.ui.TipActivity;
import com.aldafen.mobile.betfriend.ui.WebViewActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserManForgetPwdActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserManRegisterActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserService;
import com.aldafen.mobile.betfriend.util.SPUtil;
import com.aldafen.mobile.betfriend.util.SaveUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account: register with an SMS code, log in, stay logged in across starts, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /**
     * Mixed into newPhone, so numbers made within the same second still differ.
     */
    private static int serial;

    @Before
    public void loggedOut() {
        // Starts every test without a signed-in user, so the guide, login and register screens
        // behave as for a new install.
        UserService.getInstance().logoutClearInfo();
    }

    @Test
    public void registerFromTheGuideWithAnSmsCodeThenTheLoginScreenOpens() {
        Activity guide = launch();
        guide.findViewById(R.id.guide_register).performClick();
        // launch ends on the guide screen, and tapping register makes it start the register
        // screen, which follow then builds.
        Activity register = shown(follow(guide));

        register.findViewById(R.id.register_protocal).performClick();
        Activity privacy = follow(register);
        assertTrue(privacy instanceof WebViewActivity);
        // The protocol link must open the web view on the privacy page.
        assertEquals("http://privacy.example/privacyProtocol?isapp=0",
                shadowOf((WebView) privacy.findViewById(R.id.wv_main)).getLastLoadedUrl());

        String phone = newPhone();
        type(register, R.id.register_phone, phone);
        type(register, R.id.register_pwd, "abc123");
        // Returns the code the server sent, read the way the phone's owner would read it.
        String code = requestCode(register, phone);
        TextView getCode = register.findViewById(R.id.tv_get_verify);
        // The countdown reads 59s right after the tap; idleFor moves the main looper's clock one
        // second, so the next tick shows 58s without waiting in real time.
        assertEquals("59s", getCode.getText().toString());
        idleFor(1000);
        assertEquals("58s", getCode.getText().toString());

        type(register, R.id.register_verify, code);
        register.findViewById(R.id.register).performClick();
        // Registration answers over the network, so the test polls until the screen closes itself.
        waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // On success the register screen hands over to the login screen.
        assertEquals(UserManLoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationRefusesAnEmptyPhoneAUsedPhoneAWrongCodeAndNoAgreement() {
        Activity login = shown(Robolectric.buildActivity(UserManLoginActivity.class).setup().get());
        login.findViewById(R.id.login_register).performClick();
        Activity register = shown(follow(login));
        assertTrue(register instanceof UserManRegisterActivity);
        TextView getCode = register.findViewById(R.id.tv_get_verify);
        type(register, R.id.register_pwd, "abc123");
        // With no phone typed, both get-code and register refuse with the same toast before any
        // request is sent, so no waiting is needed.
        getCode.performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.register).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        type(register, R.id.register_phone, "13800000001");
        getCode.performClick();
        // This number is already on the server, so the refusal arrives only after a request; the
        // button keeps its label because no countdown starts.
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", getCode.getText().toString());

        String phone = newPhone();
        type(register, R.id.register_phone, phone);
        String code = requestCode(register, phone);
        // Picks a code that surely differs from the one sent: if the server sent 000000, it types
        // 111111, otherwise 000000.
        type(register, R.id.register_verify, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.register).performClick();
        waitUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open so the user can retry.
        assertFalse(register.isFinishing());

        register.findViewById(R.id.register_protocal_select).performClick();
        register.findViewById(R.id.register).performClick();
        // Tapping the agreement box leaves registration refused with this toast at once, with no
        // request made.
        assertEquals("请同意", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInFromTheGuideFetchesTheUserWithTheTokenAndOpensTheTabs() {
        Activity guide = launch();
        guide.findViewById(R.id.guide_login).performClick();
        Activity login = shown(follow(guide));
        // The back button is hidden when the login screen is opened from the guide.
        assertEquals(View.GONE, login.findViewById(R.id.back).getVisibility());

        logIn(login, "13800000001", "654321");
        waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login must leave no session behind.
        assertFalse(UserService.getInstance().isLogin());

        logIn(login, "13800000001", "123456");
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        // TabActivity is told it was opened from a login.
        assertTrue(next.getBooleanExtra("from_login", false));
        // The user info is fetched after the login answer in a second request, so the test polls
        // for it; this nick name and 200 coins are what the server holds for this phone.
        waitUntil(() -> UserService.getInstance().getUserInfoBean() != null
                && "菠友0001".equals(UserService.getInstance().getUserInfoBean().getNick_name()));
        assertEquals(200, UserService.getInstance().getUserInfoBean().getAmount());

        String savedPwd = (String) SPUtil.get(RuntimeEnvironment.getApplication(), "BET_LOGIN_PWD", "");
        assertEquals("13800000001", SPUtil.get(RuntimeEnvironment.getApplication(), "BET_LOGIN_PHONE", ""));
        assertNotEquals("123456", savedPwd);
        // The saved password is not the plain text but decodes back to it, and the next start logs
        // in with it.
        assertEquals("123456", SaveUtils.decode(savedPwd));
    }

    @Test
    public void leavingTheLoginScreenBeforeTheAnswerComesStillLogsInAndSavesThePhone() {
        String phone = newUser();
        ActivityController<UserManLoginActivity> controller = Robolectric.buildActivity(UserManLoginActivity.class).setup();
        logIn(shown(controller.get()), phone, PWD);
        // Destroying the login screen before the answer comes doesn't drop the result: the session
        // is still set up and the phone saved.
        controller.pause().stop().destroy();
        waitUntil(() -> UserService.getInstance().getUserInfoBean() != null);
        assertEquals(phone, UserService.getInstance().getLoginBean().getPhone());
        assertEquals(phone, SPUtil.get(RuntimeEnvironment.getApplication(), "BET_LOGIN_PHONE", ""));
    }

    @Test
    public void theNextStartLogsInSilentlyWithTheSavedPhoneAndPassword() {
        launch();
        launch();
        // Two starts with nothing saved, plus real time for any late answers, must leave the user
        // logged out.
        settle(800);
        assertFalse(UserService.getInstance().isLogin());

        Activity login = shown(Robolectric.buildActivity(UserManLoginActivity.class).setup().get());
        // When login is not the task root it only finishes after success and starts nothing, which
        // the null next activity checks.
        shadowOf(login).setIsTaskRoot(false);
        logIn(login, "13800000002", "123456");
        waitUntil(login::isFinishing);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        waitUntil(() -> UserService.getInstance().getUserInfoBean() != null);
        // A restart keeps what the login saved, not what was in memory.
        UserService.getInstance().setLoginBean(null);
        // Clearing both beans means any session seen after the next launch must come from the
        // saved phone and password.
        UserService.getInstance().setUserInfoBean(null);

        // With a saved login the start screens go straight to the tabs, and the session comes back
        // in the background.
        assertTrue(launch() instanceof TabActivity);
        waitUntil(() -> UserService.getInstance().isLogin() && UserService.getInstance().getUserInfoBean() != null);
        assertEquals("13800000002", UserService.getInstance().getLoginBean().getPhone());
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCodeAndTheNewOneLogsIn() {
        String phone = newPhone();
        // Creates the account through the app's own requests, so only the reset screen is
        // exercised here.
        registerElsewhere(phone, "old123");
        Activity login = shown(Robolectric.buildActivity(UserManLoginActivity.class).setup().get());
        login.findViewById(R.id.login_forget_pwd).performClick();
        Activity reset = shown(follow(login));
        assertTrue(reset instanceof UserManForgetPwdActivity);

        type(reset, R.id.register_phone, newPhone());
        type(reset, R.id.register_pwd, "new456");
        reset.findViewById(R.id.tv_get_verify).performClick();
        // A phone the server doesn't know is refused when a code is requested.
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        type(reset, R.id.register_phone, phone);
        type(reset, R.id.register_verify, requestCode(reset, phone));
        reset.findViewById(R.id.register).performClick();
        waitUntil(reset::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // peek leaves the intent queued, so follow below can still take it and open the login
        // screen.
        Intent next = shadowOf(reset).peekNextStartedActivity();
        assertEquals(UserManLoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP makes the reopened login screen replace the one beneath, instead of stacking a
        // second copy.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Activity again = shown(follow(reset));
        logIn(again, phone, "old123");
        // After the reset, the old password fails and only the new one logs in.
        waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        logIn(again, phone, "new456");
        waitUntil(again::isFinishing);
        waitUntil(() -> UserService.getInstance().getUserInfoBean() != null);
        assertEquals(phone, UserService.getInstance().getLoginBean().getPhone());
    }

    @Test
    public void leavingTheResetScreenDuringTheCodeCountdownLetsItRunOutQuietly() {
        String phone = newUser();
        ActivityController<UserManForgetPwdActivity> controller = Robolectric.buildActivity(UserManForgetPwdActivity.class).setup();
        Activity reset = shown(controller.get());
        type(reset, R.id.register_phone, phone);
        type(reset, R.id.register_pwd, "new456");
        requestCode(reset, phone);
        assertEquals("59s", ((TextView) reset.findViewById(R.id.tv_get_verify)).getText().toString());
        controller.pause().stop().destroy();
        // Runs a full minute of countdown ticks after the screen is gone; the test passes if none
        // of them throws.
        idleFor(61000);
    }

    /** Starts the app as the launcher does and returns the screen it goes on to. */
    private static Activity launch() {
        Activity tip = Robolectric.buildActivity(TipActivity.class).setup().get();
        // 1.1 s of looper time is enough for the start screen to ask for its next screen, which
        // follow then builds.
        idleFor(1100);
        return shown(follow(tip));
    }

    /** The activity once its fragment (added by a transaction) has put its views up. */
    private static Activity shown(Activity activity) {
        // The content view has children only after the fragment transaction has run; the extra 100
        // ms lets work posted by the new views run too.
        waitUntil(() -> ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
        idleFor(100);
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void logIn(Activity login, String phone, String pwd) {
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pwd, pwd);
        login.findViewById(R.id.login).performClick();
    }

    /** Taps "get code" and reads the code the way the phone's owner would (the server's SMS). */
    private static String requestCode(Activity screen, String phone) {
        screen.findViewById(R.id.tv_get_verify).performClick();
        // The server records each code it sends; polling for it waits out the request instead of a
        // fixed delay.
        waitUntil(() -> server.lastSmsCode(phone) != null);
        // Gives the app's own answer to the code request time to arrive, since register needs what
        // it carries.
        settle(300);
        return server.lastSmsCode(phone);
    }

    private static String newPhone() {
        // Seconds times ten plus the counter, kept to eight digits, after 139. For example, second
        // 1234567890 with counter 0 gives 45678900, so the phone is 13945678900, and the next call
        // in that second gives 13945678901.
        return String.format("139%08d", (System.currentTimeMillis() / 1000 * 10 + serial++) % 100000000);
    }

    /** A user registered on another device, through the same requests. */
    private static void registerElsewhere(String phone, String pwd) {
        // One-element arrays let the anonymous callbacks hand results to the polling lambdas,
        // which can only read effectively final locals.
        String[] uniqid = new String[1];
        boolean[] done = new boolean[1];
        NetHepler.getInstance().sendSms(phone, new BetResponce<MsgBean>() {
            @Override
            protected void onSuccess(MsgBean bean) {
                // register needs the uniqid that came back with the SMS answer, together with the
                // code.
                uniqid[0] = bean.getData().getUniqid();
            }

            @Override
            protected void onFailed(BaseBean bean) {
            }
        });
        // onFailed does nothing, so a failed send surfaces as waitUntil's timeout after 10 s.
        waitUntil(() -> uniqid[0] != null);
        NetHepler.getInstance().register(pwd, server.lastSmsCode(phone), uniqid[0], "yes", new BetResponce<RegisterBean>() {
            @Override
            protected void onSuccess(RegisterBean bean) {
                // done turns true only on a success status, so a refused registration also times
                // out rather than passing.
                done[0] = bean.getStatus() == NetHepler.SUCCESS_INT;
            }

            @Override
            protected void onFailed(BaseBean bean) {
            }
        });
        waitUntil(() -> done[0]);
    }
}
