/*
 * Opens every activity declared in the app's manifest in turn and collects each one that throws,
 * instead of stopping at the first. callersExtras gives, by simple class name, the intent extras
 * that screen gets from its callers; other screens get an intent with no extras. Each screen is
 * set up and given three rounds of idle time plus a real sleep, so its first server answers can
 * arrive. It is then paused, stopped and destroyed. The closing assertEquals against "" puts the
 * whole list of failed screens into one failure message.
 */
package com.aldafen.mobile.betfriend.old;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.aldafen.mobile.betfriend.AppTestSupport;
import com.aldafen.mobile.betfriend.model.Message;
import com.aldafen.mobile.betfriend.model.Order;
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Runs under Robolectric so each manifest activity can be built in the JVM, using the `server` and
 * idle helpers inherited from AppTestSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest extends AppTestSupport {

    /** The extras each screen's callers put (by the screen's simple name); the others are started bare. */
    private static Map<String, Consumer<Intent>> callersExtras() {
        // Keys are simple names because the test looks up cls.getSimpleName(). Two activities with
        // the same simple name in different packages would therefore share one entry.
        Map<String, Consumer<Intent>> x = new HashMap<>();
        // The ids set on these models (3001, 4001, 1001, 2001) are the same ones passed as plain
        // strings further down, so every screen asks the server about the same order, activity,
        // user and work.
        Order order = new Order();
        order.ypid = "3001";
        com.aldafen.mobile.betfriend.model.Activity act = new com.aldafen.mobile.betfriend.model.Activity();
        act.aid = "4001";
        // ActivityDetailActivity gets a fuller model with a title and start time, while
        // ActivityDetailActivityV2 is handed only the aid.
        com.aldafen.mobile.betfriend.model.Activity listed = new com.aldafen.mobile.betfriend.model.Activity();
        listed.aid = "4001";
        listed.title = "外滩人像外拍活动";
        listed.starttime = "2030-05-05 09:00:00";
        User user = new User();
        user.uid = "1001";
        Production work = new Production();
        work.acid = "2001";
        Message msg = new Message();
        msg.nid = "1";
        msg.fuid = "1001";
        msg.tuid = "1002";
        msg.username = "光影阿杰";
        msg.content = "毕业照约拍";
        // The detail link points at the server's own notice detail path, so a screen that loads it
        // reaches the same server.
        msg.detail = server.baseUrl() + "/aapi/noticedetail";
        x.put("PositionSelectActivity", i -> i.putExtra("location_info", new double[]{31.23, 121.47}).putExtra("location_name", "外滩"));
        x.put("PositionShowActivity", i -> i.putExtra("location_info", new double[]{31.23, 121.47}).putExtra("location_name", "外滩"));
        // Empty lists go to the screens that take one, so those screens open with nothing to show.
        x.put("ActivityApplyListActivity", i -> i.putParcelableArrayListExtra("apply_info", new ArrayList<>()));
        x.put("ActivityDetailActivity", i -> i.putExtra("activity_info", listed));
        x.put("ActivityDetailActivityV2", i -> i.putExtra("activity_info", act));
        x.put("OrderDetailActivity", i -> i.putExtra("order_info", order));
        x.put("UserDetailActivity", i -> i.putExtra("user_info", user));
        x.put("ProductDetailActivity", i -> i.putExtra("product_info", work));
        x.put("ProductCommentActivity", i -> i.putExtra("id", "2001").putExtra("type", 1).putExtra("comment_count", 0));
        x.put("ProductPhotoGalleryActivity", i -> i.putParcelableArrayListExtra("product_images", new ArrayList<>()).putExtra("type", 0));
        x.put("ProductPhotoGridActivity", i -> i.putParcelableArrayListExtra("images", new ArrayList<>()));
        x.put("MsgChatActivity", i -> i.putExtra("msg_info", msg));
        x.put("MsgOperationActivity", i -> i.putExtra("msg_info", msg));
        x.put("MsgOptUserListActivity", i -> i.putExtra("msg_info", msg));
        x.put("PaManageModelActivity", i -> i.putParcelableArrayListExtra("models", new ArrayList<>()).putExtra("from_act_detail", true));
        x.put("PickPictureGalleryActivity", i -> i.putStringArrayListExtra("data", new ArrayList<>()).putExtra("item_position", 0));
        x.put("ProfileModifyActivity", i -> i.putExtra("title", "修改昵称").putExtra("type", 0).putExtra("content", "小美"));
        x.put("PersonProductGridActivity", i -> i.putExtra("title", "个人作品"));
        x.put("PublishOtherReqActivity", i -> i.putExtra("is_publish_order", true));
        x.put("UploadedProductActivity", i -> i.putExtra("activity_id", "4001"));
        // The four screens share one consumer, each getting the same user id and sex.
        for (String pi : new String[]{"PiMyOrderActivity", "PiMyActivityActivity", "PiMyLikeActivity", "PiMyAttrActivity"}) {
            x.put(pi, i -> i.putExtra("user_id", "1001").putExtra("user_sex", "1"));
        }
        x.put("UserManRegisterRoleSlctActivity", i -> i.putExtra("phoneNum", "13600000009").putExtra("password", "123456"));
        x.put("UserManUserInfoV2Activity", i -> i.putExtra("role_type", 1).putExtra("phoneNum", "13600000009").putExtra("password", "123456"));
        x.put("UserManVerifyingActivity", i -> i.putExtra("from", 1).putExtra("phone_num", "13600000009").putExtra("password", "123456"));
        x.put("UserManRegisterActivity", i -> i.putExtra("is_forgot_pwd", true).putExtra("phoneNum", "13600000002"));
        x.put("GameTapeActivity", i -> i.putExtra("gameId", "5001"));
        x.put("MarketDetailsActivity", i -> i.putExtra("game", "1").putExtra("team_id", "101"));
        // The web screen loads a page from the server, so the test does not depend on an outside
        // site.
        x.put("WebViewActivity", i -> i.putExtra("BET_LOAD_URL", server.baseUrl() + "/wapapp/xieyi"));
        return x;
    }

    /** Every activity of the manifest is created and resumed, with its callers' extras, and its first answers come in. */
    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        // GET_ACTIVITIES fills the activities array with every activity the manifest declares, the
        // launcher one included.
        ActivityInfo[] all = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        Map<String, Consumer<Intent>> extras = callersExtras();
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : all) {
            // Class.forName and asSubclass sit outside the try, so a class that cannot be loaded
            // ends the whole test at once instead of being collected.
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
            // getOrDefault with an empty consumer leaves the intent bare for screens with no map
            // entry.
            extras.getOrDefault(cls.getSimpleName(), i -> { }).accept(intent);
            try {
                // Catching Throwable also collects Errors, and it covers setup, the waits and the
                // teardown.
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
                // Three rounds of idleFor(150) and an 80 ms real sleep, about 690 ms per screen.
                // The sleep gives other threads wall-clock time, and the idle lets what they
                // posted be handled.
                for (int n = 0; n < 3; n++) {
                    idleFor(150);
                    Thread.sleep(80);
                }
                // Tearing each screen down keeps it from carrying over into the next one's run.
                c.pause().stop().destroy();
            } catch (Throwable t) {
                t.printStackTrace(System.out);
                failed.add(cls.getSimpleName() + ": " + t);
            }
        }
        // Comparing with "" lists every failure, one per line, in the message. It passes only when
        // no screen failed.
        assertEquals("", String.join("\n", failed));
    }
}
