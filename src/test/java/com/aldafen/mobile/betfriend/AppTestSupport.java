package com.aldafen.mobile.betfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.mine.LoginBean;
import com.aldafen.mobile.betfriend.netanddate.mine.MsgBean;
import com.aldafen.mobile.betfriend.netanddate.mine.RegisterBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.ui.mine.UserService;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app against the stub server: one server for the test JVM, on a loopback port that the
 * setting "betfriend.server" points the app's fixed addresses at.
 */
public abstract class AppTestSupport {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        // One server for the JVM. Later test classes reuse it, and port 0 lets the system pick a
        // free port.
        if (server == null) {
            server = StubServer.start(0);
        }
        // Set for every class, before any activity sends a request.
        System.setProperty("betfriend.server", server.baseUrl());
    }

    /** Runs the main looper, letting network threads answer, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        // The limit is 10 s of real time, because answers come from real network threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs the callbacks that the network threads have posted, before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The sleep gives the network threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while of real time, so that answers that may come have come. */
    public static void settle(long millis) {
        // Each pass moves the looper clock 50 ms and sleeps 30 ms of real time, so both delayed
        // messages and network answers get their turn.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idleFor(50);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Null when the activity started nothing. Callers that use the result then fail.
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed along, so the new activity sees its extras and flags.
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A GONE or INVISIBLE view drops its whole subtree. Empty texts are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static String screenText(Activity activity) {
        // Joined with " | " so tests can match a row such as "LPL春季赛 | RNG | 2-1 | EDG".
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }

    // ---- accounts through the app's own requests ----

    protected static final String PWD = "123456";

    /** Registers a new phone (0 coins) with the SMS code the server sent it; returns the phone. */
    protected static String newUser() {
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        // The empty body is needed because Sync is abstract.
        Sync<MsgBean> sms = new Sync<MsgBean>() { };
        NetHepler.getInstance().sendSms(phone, sms);
        String uniqid = sms.get().getData().getUniqid();
        Sync<RegisterBean> reg = new Sync<RegisterBean>() { };
        // The phone is not passed to register. The server ties the request to it through the
        // uniqid from the SMS answer.
        NetHepler.getInstance().register(PWD, server.lastSmsCode(phone), uniqid, "yes", reg);
        // get returns failures too, so a refused registration fails this check instead of waiting
        // out the timeout.
        assertEquals(NetHepler.SUCCESS_INT, reg.get().getStatus());
        return phone;
    }

    protected static void login(String phone) {
        // ok[0] marks that an answer came, and ok[1] holds its result.
        boolean[] ok = new boolean[2];
        UserService.getInstance().login(phone, PWD, new UserService.LoginCallBack() {
            @Override
            public void onBack(boolean result, LoginBean.DataBean dataBean) {
                ok[0] = true;
                ok[1] = result;
            }
        });
        // The callback alone is not enough: the user info is fetched after it.
        waitUntil(() -> ok[0] && UserService.getInstance().getUserInfoBean() != null);
        assertTrue(ok[1]);
    }

    /** A callback whose answer the test waits for. */
    protected abstract static class Sync<T extends BaseBean> extends BetResponce<T> {
        /**
         * volatile because the callback may run on a thread other than the one waiting in get.
         */
        private volatile BaseBean got;

        @Override
        protected void onSuccess(T bean) {
            got = bean;
        }

        @Override
        protected void onFailed(BaseBean bean) {
            // A failure also counts as an answer, so get can return a BaseBean that is not a T,
            // and the cast in get does not check it.
            got = bean;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            waitUntil(() -> got != null);
            return (T) got;
        }
    }
}
