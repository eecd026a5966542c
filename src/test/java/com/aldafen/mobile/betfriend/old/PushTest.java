/*
 * Sends a JPush "notification opened" broadcast for each of three pushes and checks the path the
 * app takes. The app starts BetTabActivity, which opens the detail screen for the push's type.
 * Each row of pushes holds the type, the id sent as type2, the expected screen class, and a text
 * that must appear once that screen's data has loaded.
 */
package com.aldafen.mobile.betfriend.old;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.aldafen.mobile.betfriend.AppTestSupport;
import com.aldafen.mobile.betfriend.ui.ActivityDetailActivityV2;
import com.aldafen.mobile.betfriend.ui.BetTabActivity;
import com.aldafen.mobile.betfriend.ui.OrderDetailActivity;
import com.aldafen.mobile.betfriend.ui.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestSupport {

    /** A push about an order, an activity or a user, opened while the app runs, shows that one's screen with its data. */
    @Test
    public void openedPushShowsTheOrderActivityOrUser() {
        Application app = RuntimeEnvironment.getApplication();
        Object[][] pushes = {
                {"1", "3001", OrderDetailActivity.class, "付款 500元"},
                {"2", "4001", ActivityDetailActivityV2.class, "光影阿杰"},
                {"3", "1003", UserDetailActivity.class, "老王镜头"}};
        for (Object[] p : pushes) {
            // Category and package are set to the app's so the broadcast reaches the app's
            // receiver. For the first row the extra is {"type":"1","type2":"3001","txt":""}.
            Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + p[0] + "\",\"type2\":\"" + p[1] + "\",\"txt\":\"\"}");
            app.sendBroadcast(push);
            idleFor(100);
            // The activity was started on the application context, so it is read from the
            // application's shadow.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(BetTabActivity.class.getName(), opened.getComponent().getClassName());
            // Built with the same intent so that the push's extras reach BetTabActivity.
            Activity tab = Robolectric.buildActivity(BetTabActivity.class, opened).setup().get();
            Activity detail = follow(tab);
            assertEquals(p[2], detail.getClass());
            // Waits until the loaded data shows the expected text, which proves the detail screen
            // fetched the right record.
            waitUntil(() -> screenText(detail).contains((String) p[3]));
        }
    }
}
