/*
 * Drives the old part's activity screens under Robolectric against the test server, and checks
 * both what each screen shows and what the server then holds. The helpers register users through
 * the SMS-code flow, store one as the app's user, publish activities by form POST and read back a
 * user's activity tabs. Each test creates its own users and seeds the server through api. It then
 * builds a screen from an Intent the way the app's lists do, waits for the network answer to
 * render, clicks views and follows the screens those clicks start. Because use decides which user
 * the app acts as, each test calls it before building the screen whose behavior depends on that
 * user's role.
 */
package com.aldafen.mobile.betfriend.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.AppTestSupport;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.baidu.PositionShowActivity;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.ActivityApplyListActivity;
import com.aldafen.mobile.betfriend.ui.ActivityDescribleActivity;
import com.aldafen.mobile.betfriend.ui.ActivityDetailActivity;
import com.aldafen.mobile.betfriend.ui.ActivityDetailActivityV2;
import com.aldafen.mobile.betfriend.ui.PaAddModelActivity;
import com.aldafen.mobile.betfriend.ui.PaManageModelActivity;
import com.aldafen.mobile.betfriend.ui.PiMyActivityActivity;
import com.aldafen.mobile.betfriend.ui.PickPictureActivity;
import com.aldafen.mobile.betfriend.ui.PublishActivityActivity;
import com.aldafen.mobile.betfriend.ui.UserDetailActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The old part's shooting activities: detail, sign-up and closing, applicants, publishing, my activities. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest extends AppTestSupport {

    /**
     * One shared parser for every reply; parsing into Map.class turns JSON numbers into Double and
     * nested objects and arrays into maps and lists.
     */
    private static final Gson GSON = new Gson();
    /**
     * Two days ahead, so every start time the tests publish is still in the future;
     * LocalDate.toString gives yyyy-MM-dd, which the tests glue to a clock time or compare after
     * swapping dashes for dots.
     */
    private static final LocalDate DAY = LocalDate.now().plusDays(2);

    /** The old API's answer to a form POST. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> api(String op, String... kv) {
        // Every helper below goes through here, so a caller only needs the "data" member of the
        // parsed reply.
        return GSON.fromJson(OldUsers.call(server, op, kv), Map.class);
    }

    /** A new old-part user (role "1" user, "3" photographer): SMS-verified and registered, with its token. */
    @SuppressWarnings("unchecked")
    private static User register(String role, String name) {
        // Builds 137 plus eight digits from the microsecond clock, zero-padded: nanoTime
        // 123456789012345 gives 123456789012 µs, mod 100000000 gives 56789012, so the mobile is
        // 13756789012. Back-to-back calls get different numbers as long as the clock has moved.
        String mobile = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        // getcode hands back ocode and otime, which checkcode must echo together with the code the
        // server recorded for this mobile.
        Map<String, Object> code = (Map<String, Object>) api("getcode", "mobile", mobile).get("data");
        api("checkcode", "mobile", mobile, "code", server.lastSmsCode(mobile),
                "ocode", (String) code.get("ocode"), "otime", (String) code.get("otime"));
        // reg's data carries the new account with its uid and token; the JSON round trip turns
        // Gson's generic map into a User.
        Object user = api("reg", "mobile", mobile, "pwd", "123456", "role", role, "username", name, "city", "测试城").get("data");
        return GSON.fromJson(GSON.toJson(user), User.class);
    }

    /** The app logged in as the user, as its own sign-up leaves it. */
    private static void use(User u) {
        // Whatever screen is built after this call acts as u, so tests call it again whenever they
        // switch sides.
        Preferences.storeSharedPreUser(RuntimeEnvironment.getApplication(), u);
    }

    /** The user's activities of one tab (type 1 published, 2 joined), oldest first. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> mine(User u, String type) {
        // num 100 asks for enough rows to cover every test here in one page; a null data becomes
        // an empty list so callers can test size or emptiness directly.
        Object data = api("myactive", "token", u.token, "uid", u.uid, "type", type, "num", "100").get("data");
        return data == null ? new ArrayList<>() : (List<Map<String, Object>>) data;
    }

    /** Publishes an activity with two pictures and the given number of models, as the publish screen posts it; its id. */
    private static String publish(User u, String title, int models) {
        // Builds the models JSON the publish screen sends. With models=2 it is
        // [{"name":"模特1",…,"img":[{"img":"/Public/model/m1.png"}]},{…m2…}]; with models=0 it is
        // just [].
        StringBuilder mt = new StringBuilder("[");
        for (int i = 1; i <= models; i++) {
            mt.append(i > 1 ? "," : "").append("{\"name\":\"模特").append(i).append("\",\"des\":\"平面模特\",\"img\":[{\"img\":\"/Public/model/m")
                    .append(i).append(".png\"}]}");
        }
        // is_mode is "1" when there are models and "2" otherwise; the two activity pictures go
        // under the key img_team1.png.
        api("activeadd", "token", u.token, "type", "3", "title", title, "starttime", DAY + " 09:30", "city", "测试城",
                "price", "300", "num", "12", "address", "外滩源", "lng", "121.49", "lat", "31.24",
                "is_mode", models > 0 ? "1" : "2", "mt", mt.append("]").toString(),
                "img_team1.png", "[{\"img\":\"/Public/active/p1.png\"},{\"img\":\"/Public/active/p2.png\"}]");
        // The new id is not read from activeadd's reply. It is taken from the last entry of the
        // published tab, which the oldest-first order makes the activity just added.
        List<Map<String, Object>> all = mine(u, "1");
        return (String) all.get(all.size() - 1).get("aid");
    }

    /** An activity's detail screen, opened as the activity lists open it, once its answer is shown. */
    private static Activity detail(Class<? extends Activity> screen, String aid, String title) {
        // Fully qualified because android.app.Activity is the imported Activity; this is the app's
        // data model that the lists put in the Intent.
        com.aldafen.mobile.betfriend.model.Activity a = new com.aldafen.mobile.betfriend.model.Activity();
        a.aid = aid;
        a.title = title;
        a.starttime = DAY + " 09:30:00";
        a.city = "测试城";
        // Only the fields a list row carries are filled; setup runs the lifecycle through resume,
        // which starts the screen's own request for the rest.
        Activity d = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("activity_info", a)).setup().get();
        // The publisher's nickname only fills in once the detail answer is bound, so this wait
        // marks the screen as loaded.
        waitUntil(() -> ((TextView) d.findViewById(R.id.info_nickname)).length() > 0);
        return d;
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE for the view with this id.
     */
    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void detailShowsTheActivityItsPlaceAndModelsAndAPhotographerSignsUpOnce() {
        User pub = register("3", "发布者甲");
        User cam = register("3", "摄影师乙");
        String aid = publish(pub, "外滩夜拍", 2);
        // The viewer is a second photographer and not the publisher, so the sign-up button is
        // offered.
        use(cam);

        Activity d = detail(ActivityDetailActivityV2.class, aid, "外滩夜拍");
        String text = screenText(d);
        // The date is shown with dots, so a DAY of 2030-06-01 is looked for as "2030.06.01".
        for (String s : new String[]{"外滩夜拍", "费用：300元/人", "限12人", "外滩源", "发布者甲", DAY.toString().replace('-', '.')}) {
            assertTrue(s + " in " + text, text.contains(s));
        }
        // Two published models show the second slot and hide the third.
        assertEquals(View.VISIBLE, shown(d, R.id.model_two));
        assertEquals(View.GONE, shown(d, R.id.model_three));
        String page = server.baseUrl() + "/wapapp/active/" + aid;
        // The description is the server's web page for this aid, loaded both inline and by the
        // describe screen from its url extra.
        assertEquals(page, shadowOf((WebView) d.findViewById(R.id.desc_content)).getLastLoadedUrl());
        Activity describe = Robolectric.buildActivity(ActivityDescribleActivity.class,
                new Intent().putExtra("url", page)).setup().get();
        assertEquals(page, shadowOf((WebView) describe.findViewById(R.id.desc_content)).getLastLoadedUrl());

        d.findViewById(R.id.act_location).performClick();
        Activity map = follow(d);
        assertTrue(map instanceof PositionShowActivity);
        // The map screen receives latitude first, then longitude, as the published lat 31.24 and
        // lng 121.49.
        assertEquals("[31.24, 121.49]", Arrays.toString(map.getIntent().getDoubleArrayExtra("location_info")));

        d.findViewById(R.id.model_one).performClick();
        Activity models = follow(d);
        assertTrue(models instanceof PaManageModelActivity);
        // Gives the model screen time to load and bind both models.
        idleFor(100);
        String modelText = screenText(models);
        assertTrue(modelText, modelText.contains("模特1") && modelText.contains("模特2"));

        d.findViewById(R.id.act_apply).performClick();
        // A successful sign-up closes the detail screen, which is why the test reopens it below.
        waitUntil(d::isFinishing);
        assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
        Activity again = detail(ActivityDetailActivityV2.class, aid, "外滩夜拍");
        assertEquals("您已报名，请等待对方确认", ((TextView) again.findViewById(R.id.act_apply)).getText().toString());
        // The sign-up shows on the server as one entry in the photographer's joined tab.
        assertEquals(1, mine(cam, "2").size());
    }

    @Test
    public void thePublisherClosesTheActivityAndThenSigningUpIsRefused() {
        User pub = register("3", "发布者丙");
        User cam = register("3", "摄影师丁");
        String aid = publish(pub, "园林采风", 1);
        // As the publisher, the screen swaps the sign-up button for the finish button.
        use(pub);

        Activity d = detail(ActivityDetailActivity.class, aid, "园林采风");
        assertEquals(View.GONE, shown(d, R.id.act_apply));
        TextView finish = d.findViewById(R.id.act_finish);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        // The button's own text flips once the server confirms, so the test waits on it.
        waitUntil(() -> "活动已结束".contentEquals(finish.getText()));
        assertEquals("结束活动成功！", ShadowToast.getTextOfLatestToast());

        use(cam);
        Activity v2 = detail(ActivityDetailActivityV2.class, aid, "园林采风");
        assertEquals("活动已结束", ((TextView) v2.findViewById(R.id.act_finish)).getText().toString());
        v2.findViewById(R.id.act_apply).performClick();
        // After closing, a sign-up is answered with the closed toast; the screen stays open and
        // nothing is added to the joined tab.
        waitUntil(() -> "活动已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(v2.isFinishing());
        assertTrue(mine(cam, "2").isEmpty());
    }

    @Test
    public void onlyALoggedInPhotographerIsOfferedTheSignUp() {
        // An activity the test server already holds, with one uploaded work.
        String aid = "4001";

        Activity guest = detail(ActivityDetailActivityV2.class, aid, "外滩人像外拍活动");
        assertTrue(screenText(guest).contains("已上传作品（1）"));
        // With no user stored in this test's fresh application, sign-up leads to the login screen.
        guest.findViewById(R.id.act_apply).performClick();
        assertEquals(UserManLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // An ordinary user (role "1") is not offered sign-up at all.
        use(register("1", "普通用户"));
        assertEquals(View.GONE, shown(detail(ActivityDetailActivityV2.class, aid, "外滩人像外拍活动"), R.id.act_apply));
    }

    @Test
    public void theApplicantsListOpensEachApplicantsProfile() {
        User pub = register("3", "发布者己");
        User first = register("3", "报名者一");
        User second = register("3", "报名者二");
        String aid = publish(pub, "古镇旅拍", 0);
        // Both sign-ups go through the API in this order, which the list is then expected to keep.
        api("activebm", "token", first.token, "aid", aid);
        api("activebm", "token", second.token, "aid", aid);
        use(pub);

        Activity d = detail(ActivityDetailActivityV2.class, aid, "古镇旅拍");
        assertTrue(screenText(d).contains("已报名（2人）"));
        d.findViewById(R.id.apply_layout).performClick();
        Activity list = follow(d);
        assertTrue(list instanceof ActivityApplyListActivity);
        RecyclerView rows = list.findViewById(R.id.apply_list);
        waitUntil(() -> rows.getChildCount() == 2);
        String text = screenText(list);
        // The first applicant's name must come before the second's on screen.
        assertTrue(text, text.indexOf("报名者一") >= 0 && text.indexOf("报名者一") < text.indexOf("报名者二"));

        // The second row opens the second applicant's profile, passed as the user_info extra.
        rows.getChildAt(1).performClick();
        Activity profile = follow(list);
        assertTrue(profile instanceof UserDetailActivity);
        assertEquals(second.uid, ((User) profile.getIntent().getParcelableExtra("user_info")).uid);
        waitUntil(() -> screenText(profile).contains("报名者二"));
    }

    @Test
    public void detailShowsAnActivityWhoseModelHasNoPicturesWithTheDefaultIcon() {
        User pub = register("3", "发布者癸");
        // Published directly, not through publish, so the model's picture array can be empty.
        api("activeadd", "token", pub.token, "type", "3", "title", "无图模特外拍", "starttime", DAY + " 09:30", "city", "测试城",
                "price", "300", "num", "12", "address", "外滩源", "lng", "121.49", "lat", "31.24", "is_mode", "1",
                "mt", "[{\"name\":\"模特1\",\"des\":\"d\",\"img\":[]}]", "img_team1.png", "[{\"img\":\"/Public/active/p1.png\"}]");
        List<Map<String, Object>> all = mine(pub, "1");
        use(register("3", "摄影师癸"));

        Activity d = detail(ActivityDetailActivityV2.class, (String) all.get(all.size() - 1).get("aid"), "无图模特外拍");
        idleFor(100);
        assertTrue(screenText(d).contains("无图模特外拍"));
        assertEquals(View.VISIBLE, shown(d, R.id.model_one));
        // A model with no pictures falls back to the default user icon resource.
        assertEquals(R.drawable.user_icon_default,
                shadowOf(((ImageView) d.findViewById(R.id.model_one)).getDrawable()).getCreatedFromResId());
    }

    /** Picks the files as the picture picker returns them to the screen that asked. */
    private static void pick(Activity from, File... files) {
        // Asserts that the click really started the picture picker before faking its answer.
        Intent asked = shadowOf(from).getNextStartedActivity();
        assertEquals(PickPictureActivity.class.getName(), asked.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        // The paths go back under the extra key seleted_image_paths, spelled as the screens read
        // it.
        shadowOf(from).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("seleted_image_paths", paths));
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void returnTo(Activity caller, Intent asked, Activity done) {
        // Only a finished screen has a final result, so the assertion guards the hand-back.
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(asked, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Taps the toolbar's up button. */
    private static void up(Activity a) {
        // Clicks every ImageButton in the toolbar; the up arrow is the one the test needs.
        Toolbar bar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    private static File picture(String name) throws IOException {
        // Each file gets its own temp directory, so two pictures may share a name; the content is
        // plain text, which is enough for upload and comparison.
        File f = new File(Files.createTempDirectory("pics").toFile(), name);
        Files.write(f.toPath(), ("picture " + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return f;
    }

    /** Adds one model on the add screen the manage screen opened, and returns to it. */
    private static void addModel(Activity manage, String name, File picture) {
        // Builds the add screen from the very Intent the manage screen started, so returnTo can
        // deliver its result for that request.
        Intent asked = shadowOf(manage).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(PaAddModelActivity.class, asked).setup().get();
        ((EditText) add.findViewById(R.id.name)).setText(name);
        // Saving before any picture is chosen is refused and the screen stays open.
        shadowOf(add).clickMenuItem(R.id.save);
        assertFalse("no picture yet", add.isFinishing());
        add.findViewById(R.id.add_spec_image).performClick();
        pick(add, picture);
        ((EditText) add.findViewById(R.id.intro)).setText(name + "的介绍");
        shadowOf(add).clickMenuItem(R.id.save);
        // The second save succeeds and finishes the screen, whose result is then handed back to
        // the manage screen.
        returnTo(manage, asked, add);
    }

    @Test
    public void theDatePickerStillSetsTheDateAndAsksTheTimeAfterTheScreenRotates() {
        use(register("3", "发布者辛"));
        ActivityController<PublishActivityActivity> ctl = Robolectric.buildActivity(PublishActivityActivity.class).setup();
        // Opens the date dialog; recreate then rebuilds the screen as a rotation would, and the
        // dialog must still drive the new instance.
        ctl.get().findViewById(R.id.date_time).performClick();
        idleFor(100);
        Activity pa = ctl.recreate().get();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so a DAY in June is set as month 5.
        date.updateDate(DAY.getYear(), DAY.getMonthValue() - 1, DAY.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals(DAY.toString(), ((TextView) pa.findViewById(R.id.date)).getText().toString());
        // Confirming the date opens the time dialog, so it is now the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals("18:30", ((TextView) pa.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void aPhotographerPublishesAnActivityWithInvitedModelsThatThenShowsInMyActivities() throws IOException {
        User me = register("3", "发布者庚");
        use(me);
        Activity pa = Robolectric.buildActivity(PublishActivityActivity.class).setup().get();
        // A nanoTime suffix from 0 to 999 keeps this title apart from earlier runs against the
        // same server.
        String title = "江边日落外拍" + System.nanoTime() % 1000;
        ((EditText) pa.findViewById(R.id.theme)).setText(title);
        idleFor(100);
        // The location field is filled automatically from the test environment's position.
        assertEquals("北京市东城区东长安街", ((TextView) pa.findViewById(R.id.location)).getText().toString());

        pa.findViewById(R.id.date_time).performClick();
        idleFor(100);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(DAY.getYear(), DAY.getMonthValue() - 1, DAY.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals("18:30", ((TextView) pa.findViewById(R.id.time)).getText().toString());
        ((EditText) pa.findViewById(R.id.budget)).setText("150");
        ((EditText) pa.findViewById(R.id.suggest_num)).setText("8");

        shadowOf(pa).clickMenuItem(R.id.confrim);
        // Confirming before any picture is picked is refused with a toast asking for one.
        assertEquals("选取上传图片", ShadowToast.getTextOfLatestToast());

        pa.findViewById(R.id.model_item).performClick();
        Intent askedModels = shadowOf(pa).getNextStartedActivity();
        Activity manage = Robolectric.buildActivity(PaManageModelActivity.class, askedModels).setup().get();
        addModel(manage, "模特小雨", picture("rain.png"));
        // The manage screen's add item opens another add screen for the second model.
        shadowOf(manage).clickMenuItem(R.id.add);
        addModel(manage, "模特小雪", picture("snow.png"));
        // Going up finishes the manage screen with its models, and returnTo carries them back to
        // the publish screen.
        up(manage);
        returnTo(pa, askedModels, manage);
        assertEquals("已添加2位模特", ((TextView) pa.findViewById(R.id.model)).getText().toString());

        pa.findViewById(R.id.add_spec_image).performClick();
        pick(pa, picture("sunset1.png"), picture("sunset2.png"));
        shadowOf(pa).clickMenuItem(R.id.confrim);
        // Waits until the upload's progress dialog has been replaced by a showing alert, then
        // confirms it to finish the screen.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(pa.isFinishing());

        List<Map<String, Object>> published = mine(me, "1");
        // The newest published activity is the last entry, given the tab's oldest-first order.
        Map<String, Object> act = published.get(published.size() - 1);
        assertEquals(title, act.get("title"));
        assertEquals(DAY + " 18:30:00", act.get("starttime"));
        assertEquals("8", act.get("num"));
        assertEquals(2, ((List<?>) act.get("activeimg")).size());
        List<?> models = (List<?>) act.get("model");
        assertEquals(2, models.size());
        // Reads models[1].modelimg[0].img, the second model's first picture.
        String modelPicture = (String) ((Map<?, ?>) ((List<?>) ((Map<?, ?>) models.get(1)).get("modelimg")).get(0)).get("img");
        // The uploaded picture is served under /active/ on the test server and keeps its file
        // name.
        assertTrue(modelPicture, modelPicture.startsWith(server.baseUrl() + "/active/") && modelPicture.endsWith("/snow.png"));

        Activity my = Robolectric.buildActivity(PiMyActivityActivity.class).setup().get();
        waitUntil(() -> screenText(my).contains(title));
    }

    @Test
    public void myActivitiesPageThroughPublishedAndJoinedAndDeleteOneNobodyJoined() {
        User me = register("3", "发布者辛");
        User other = register("3", "摄影师壬");
        // Eleven activities, one more than the ten the list shows before it loads a further page.
        for (int i = 1; i <= 11; i++) {
            publish(me, "我的活动" + i, 0);
        }
        String joined = publish(other, "别人的活动", 0);
        api("activebm", "token", me.token, "aid", joined);
        // The other photographer signs up to the second-oldest, "我的活动2", so only that one has an
        // applicant.
        api("activebm", "token", other.token, "aid", (String) mine(me, "1").get(1).get("aid"));
        use(me);

        Activity my = Robolectric.buildActivity(PiMyActivityActivity.class).setup().get();
        ViewPager pager = my.findViewById(R.id.view_pager);
        RecyclerView published = pager.getChildAt(0).findViewById(R.id.activity_list);
        waitUntil(() -> published.getAdapter().getItemCount() == 10);
        // Scrolling far past the end triggers the next page, which brings the eleventh row.
        published.scrollBy(0, 100000);
        waitUntil(() -> published.getAdapter().getItemCount() == 11);

        published.scrollToPosition(0);
        idleFor(100);
        // Only an activity nobody joined can be deleted: the first row shows its delete button and
        // the second, which has an applicant, does not.
        assertEquals(View.VISIBLE, published.getChildAt(0).findViewById(R.id.list_edit).getVisibility());
        assertEquals(View.GONE, published.getChildAt(1).findViewById(R.id.list_edit).getVisibility());
        published.getChildAt(0).findViewById(R.id.list_edit).performClick();
        waitUntil(() -> published.getAdapter().getItemCount() == 10);
        assertEquals(10, mine(me, "1").size());
        // The oldest, "我的活动1", was deleted, leaving "我的活动2" first on the server.
        assertEquals("我的活动2", mine(me, "1").get(0).get("title"));

        // The second page is the joined tab, which lists the other photographer's activity.
        pager.setCurrentItem(1);
        waitUntil(() -> screenText(my).contains("别人的活动"));
    }
}
