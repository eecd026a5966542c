/*
 * Drives the older account screens end to end under Robolectric against the test `server` from
 * AppTestSupport, then checks both what the screens show and what the server or shared preferences
 * hold afterwards. The helpers at the top supply the shared steps: fresh phone numbers, a user
 * registered and logged in straight through the old API, a faked SMS inbox that feeds the
 * verifying screen, and a portfolio fetch. Every test that touches the account first logs out or
 * creates its own user, and sign-ups use new numbers so they never collide on the shared server.
 * Flows move from screen to screen through the intents each click starts (follow, forResult,
 * deliver) and poll with waitUntil instead of assuming network replies arrive at once.
 */
package com.aldafen.mobile.betfriend.old;

import static com.aldafen.mobile.betfriend.old.OrderScreens.deliver;
import static com.aldafen.mobile.betfriend.old.OrderScreens.devicePictures;
import static com.aldafen.mobile.betfriend.old.OrderScreens.forResult;
import static com.aldafen.mobile.betfriend.old.OrderScreens.pickPictures;
import static com.aldafen.mobile.betfriend.old.OrderScreens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.AppTestSupport;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.citylist.CityListAdapter;
import com.aldafen.mobile.betfriend.citylist.CitylistActivity;
import com.aldafen.mobile.betfriend.http.HttpTestActivity;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpUrls;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.City;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.PersonProductInfo;
import com.aldafen.mobile.betfriend.model.ReturnVerifyInfo;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.sms.SMS;
import com.aldafen.mobile.betfriend.ui.HomeActivityFilterActivity;
import com.aldafen.mobile.betfriend.ui.HomeUserFilterActivity;
import com.aldafen.mobile.betfriend.ui.PersonalInfoActivity;
import com.aldafen.mobile.betfriend.ui.RecCameramanActivity;
import com.aldafen.mobile.betfriend.ui.SettingActivity;
import com.aldafen.mobile.betfriend.ui.SettingFeedbackActivity;
import com.aldafen.mobile.betfriend.ui.TabActivity;
import com.aldafen.mobile.betfriend.ui.UploadedProductActivity;
import com.aldafen.mobile.betfriend.ui.UserManUserInfoActivity;
import com.aldafen.mobile.betfriend.ui.UserManVerifySendActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserManRegisterActivityBC;
import com.aldafen.mobile.betfriend.util.GsonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The older account jobs: sign-up, forgotten password, profile and portfolio, settings, city list, recommendations. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest extends AppTestSupport {

    /**
     * Counter for phone suffixes; seeding it from nanoTime makes separate runs start at different
     * suffixes against the same server, and each newPhone call advances it by one.
     */
    private static int nextPhone = (int) (System.nanoTime() % 9000);

    /**
     * Builds an eleven-digit number from a fixed seven-digit prefix and a four-digit suffix; for
     * example, nextPhone 42 gives "13700000042" and leaves nextPhone at 43, and % 10000 keeps the
     * suffix at four digits. newUser's substring(7) takes exactly that suffix ("0042").
     */
    private static String newPhone() {
        return "1370000" + String.format("%04d", nextPhone++ % 10000);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Missing keys read as "", so after a logout the tests compare the token with "" rather than
     * null.
     */
    private static String pref(String key) {
        return Preferences.getSharedPreString(app(), key, "");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A text reaches the phone's inbox as the platform's SMS provider stores it, telling its observers. */
    private static void smsArrives(String body) {
        // A one-row inbox: type 1 is the platform's inbox message type in the SMS columns, and the
        // body carries the code that the app must pick out of the text.
        MatrixCursor inbox = new MatrixCursor(new String[]{"_id", "type", "body"});
        inbox.addRow(new Object[]{1, 1, body});
        // Registers a provider for the "sms" authority that answers every query with the same
        // cursor, whatever the uri, projection or selection; insert stores nothing and only
        // notifies observers of the uri, which is what makes the app's observer fire and query
        // again.
        ShadowContentResolver.registerProviderInternal("sms", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return inbox; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) {
                app().getContentResolver().notifyChange(uri, null);
                return uri;
            }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // The empty ContentValues are enough because only the change notification on the inbox uri
        // matters; the app's observer then reads the single row set up above.
        app().getContentResolver().insert(Uri.withAppendedPath(SMS.CONTENT_URI, "inbox"), new ContentValues());
    }

    /** On the verifying screen: the code the server texted arrives by SMS and fills the field; then verify. */
    private static void verifyBySms(Activity verify, String phone, String before) {
        // Waits for a code that differs from `before`, so a code left on the server by an earlier
        // request for the same phone is not taken as the new one; for a fresh number `before` is
        // null and any code will do.
        waitUntil(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before));
        settle(200);
        String code = server.lastSmsCode(phone);
        // The code arrives wrapped in surrounding text, so this also checks that the app extracts
        // it from the message body.
        smsArrives("【约拍】您的验证码 " + code);
        // Clicking verify before the field holds exactly the code would send an empty or stale
        // value.
        waitUntil(() -> code.equals(text(verify, R.id.verify_number)));
        verify.findViewById(R.id.verify).performClick();
        // Success shows as the verifying screen starting its next screen; peek leaves that intent
        // queued for the caller's follow.
        waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
    }

    /** A newly registered old user (through the API), logged in as the app stores it. */
    private static User newUser(String role) {
        // getcode returns ocode and otime, which checkcode needs together with the texted code;
        // only after checkcode does reg accept the phone.
        String phone = newPhone();
        AgResponse<ReturnVerifyInfo> c = GsonUtil.fromJson(AgResponse.class,
                OldUsers.call(server, "getcode", "mobile", phone), ReturnVerifyInfo.class);
        OldUsers.call(server, "checkcode", "mobile", phone, "code", server.lastSmsCode(phone), "ocode", c.data.ocode, "otime", c.data.otime);
        AgResponse<User> u = GsonUtil.fromJson(AgResponse.class,
                OldUsers.call(server, "reg", "mobile", phone, "pwd", "123456", "role", role, "username", "新人" + phone.substring(7)), User.class);
        // Clearing first keeps fields of a previously stored user from surviving alongside the new
        // one.
        Preferences.clearSharedPreUser(app());
        Preferences.storeSharedPreUser(app(), u.data);
        return u.data;
    }

    private static Group<PersonProductInfo> portfolio(String token) {
        AgResponse<Group<PersonProductInfo>> r = GsonUtil.fromJson(AgResponse.class,
                OldUsers.call(server, "personzp", "token", token), Group.class, PersonProductInfo.class);
        // A reply with no data becomes an empty Group, so callers can call size() without a null
        // check.
        return r.data == null ? new Group<>() : r.data;
    }

    @Test
    public void signUpReadsTheTextedCodeThenRegistersAPhotographerWithAvatarAndWorks() throws Exception {
        // Starts logged out so the registration screen begins a fresh sign-up.
        OldUsers.logOut();
        String phone = newPhone();
        Activity reg = Robolectric.buildActivity(UserManRegisterActivityBC.class).setup().get();
        reg.findViewById(R.id.register_protocal).performClick();
        Activity terms = follow(reg);
        assertEquals("注册协议", text(terms, R.id.toolbar_label));
        // The terms screen loads the agreement page from the test server's base URL.
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.content)).getLastLoadedUrl().equals(server.baseUrl() + "/wapapp/xieyi"));

        type(reg, R.id.register_phone, phone);
        type(reg, R.id.register_pwd, "123456");
        // A valid number and password let the register button move on to the verifying screen.
        reg.findViewById(R.id.register).performClick();
        Activity verify = follow(reg);
        // `before` is null because the number was just generated and has never been sent a code.
        verifyBySms(verify, phone, null);

        Activity role = follow(verify);
        role.findViewById(R.id.role_cameraman).performClick();
        Activity info = follow(role);
        // The profile step fills the city by itself; typing before it appears could race with that
        // fill.
        waitUntil(() -> "北京市".equals(text(info, R.id.reg_city)));
        type(info, R.id.reg_nickename, "快门小周");

        // The avatar: picked from the album, then cropped.
        info.findViewById(R.id.info_img).performClick();
        // The avatar dialog's album option starts the picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.obtain_photo_album).performClick();
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        // Returning a content uri from the album makes the screen start a crop for a result next.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 300x300 bitmap in one solid colour, returned as the "data" extra, the form in which a
        // crop hands back its picture inline.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xff3366cc);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // Three works from the device's pictures (the photographer's sign-up asks for at least three).
        devicePictures("work-1", "work-2", "work-3");
        info.findViewById(R.id.up_img).performClick();
        pickPictures(info, 3);

        // Drains the started intents already handled above, so the check after finish sees only
        // the intent the finish button starts.
        while (shadowOf(info).getNextStartedActivity() != null) {
            // the album, the crop and the picker, already handled
        }
        info.findViewById(R.id.finish).performClick();
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(TabActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // Choosing the cameraman role stores role "3" in preferences.
        assertEquals("3", pref("role"));
        assertEquals("快门小周", pref("username"));
        assertEquals("北京市", pref("city"));
        // The app writes the cropped avatar as a PIC_ file in its external pictures folder; the
        // newest one by lastModified is the one just made, and its bytes must equal what the
        // server serves at the stored icon path.
        File[] avatars = app().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.startsWith("PIC_"));
        Arrays.sort(avatars, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        assertArrayEquals(Files.readAllBytes(avatars[0].toPath()), OldUsers.get(pref("icon")));
        Group<PersonProductInfo> works = portfolio(pref("token"));
        assertEquals(3, works.size());
        // Index 1 holding "work-2" shows the works kept the order they were picked in.
        assertEquals("work-2", new String(OldUsers.get(works.get(1).img), "UTF-8"));
    }

    @Test
    public void forgottenPasswordVerifiesThePhoneThenSetsTheNewPasswordAndLogsIn() {
        OldUsers.logOut();
        // A fixed number from the server's seed; `before` records any code it already has, so
        // verifyBySms waits for a new one.
        String phone = "13600000004";
        String before = server.lastSmsCode(phone);
        Activity send = Robolectric.buildActivity(UserManVerifySendActivity.class).setup().get();
        type(send, R.id.verify_phone, phone);
        send.findViewById(R.id.verify_send).performClick();
        Activity verify = follow(send);
        verifyBySms(verify, phone, before);

        Activity pwd = follow(verify);
        // The new-password screen is the registration screen again, relabelled and prefilled with
        // the verified phone.
        assertTrue(pwd instanceof UserManRegisterActivityBC);
        assertEquals("修改密码", text(pwd, R.id.toolbar_label));
        assertEquals(phone, text(pwd, R.id.register_phone));
        type(pwd, R.id.register_pwd, "654321");
        pwd.findViewById(R.id.register).performClick();
        waitUntil(() -> shadowOf(pwd).peekNextStartedActivity() != null);
        assertEquals(TabActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        // After the reset, the login stores the uid of the seeded account that owns this number.
        assertEquals("1004", pref("uid"));
        assertFalse(pref("token").isEmpty());
    }

    @Test
    public void forgottenPasswordDoneKeyOnTheNewPasswordSetsItAndLogsInLikeTheButton() {
        User me = newUser("1");
        OldUsers.logOut();
        String before = server.lastSmsCode(me.mobile);
        Activity send = Robolectric.buildActivity(UserManVerifySendActivity.class).setup().get();
        type(send, R.id.verify_phone, me.mobile);
        send.findViewById(R.id.verify_send).performClick();
        Activity verify = follow(send);
        verifyBySms(verify, me.mobile, before);

        Activity pwd = follow(verify);
        assertEquals("修改密码", text(pwd, R.id.toolbar_label));
        type(pwd, R.id.register_pwd, "654321");
        ((TextView) pwd.findViewById(R.id.register_pwd)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> shadowOf(pwd).peekNextStartedActivity() != null);
        assertEquals(TabActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        assertEquals(me.uid, pref("uid"));
        assertFalse(pref("token").isEmpty());
    }

    @Test
    public void verificationRefusesABadNumberAWrongCodeAnUnknownPhoneAndAnUnverifiedSignUp() {
        OldUsers.logOut();
        Activity reg = Robolectric.buildActivity(UserManRegisterActivityBC.class).setup().get();
        // Five digits is not a phone number: the screen shows a toast and starts nothing.
        type(reg, R.id.register_phone, "12345");
        type(reg, R.id.register_pwd, "123456");
        reg.findViewById(R.id.register).performClick();
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertEquals(app().getString(R.string.register_phone_incorrect), ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        type(reg, R.id.register_phone, phone);
        reg.findViewById(R.id.register).performClick();
        Activity verify = follow(reg);
        waitUntil(() -> server.lastSmsCode(phone) != null);
        settle(200);
        // Picks a code sure to differ from the real one: "000001" when the server sent "000000",
        // otherwise "000000".
        type(verify, R.id.verify_number, server.lastSmsCode(phone).equals("000000") ? "000001" : "000000");
        verify.findViewById(R.id.verify).performClick();
        waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verify).getNextStartedActivity());

        // Forgotten password for a number that never signed up: the screen says so and closes.
        Activity send = Robolectric.buildActivity(UserManVerifySendActivity.class).setup().get();
        // A number fresh from newPhone has never been registered, so the server refuses it.
        type(send, R.id.verify_phone, newPhone());
        send.findViewById(R.id.verify_send).performClick();
        Activity unknown = follow(send);
        // The verifying screen closes itself after saying the number is unknown.
        waitUntil(unknown::isFinishing);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        // The older profile screen registers only a phone that was verified.
        Intent i = new Intent(app(), UserManUserInfoActivity.class).putExtra("phoneNum", newPhone()).putExtra("password", "123456");
        Activity info = Robolectric.buildActivity(UserManUserInfoActivity.class, i).setup().get();
        info.findViewById(R.id.camearman).performClick();
        info.findViewById(R.id.finish).performClick();
        waitUntil(() -> "请先验证手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals("", pref("token"));
    }

    @Test
    public void profileEditsNicknameAndRegionAndAddsPicturesToThePortfolio() throws Exception {
        User me = newUser("1");
        ActivityController<PersonalInfoActivity> ctl = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        Activity info = ctl.get();
        // The screen shows the username the server gave the new user.
        assertEquals(me.username, text(info, R.id.personal_nickname));
        assertEquals("形象照", text(info, R.id.personal_product_label));

        info.findViewById(R.id.personal_nickname_layout).performClick();
        // forResult returns the screen the click started for a result; deliver later hands that
        // screen's result back to `info`.
        Activity modify = forResult(info);
        type(modify, R.id.profile_modify, "琳琳");
        shadowOf(modify).clickMenuItem(R.id.save);
        waitUntil(modify::isFinishing);
        deliver(info, modify);
        assertEquals("琳琳", text(info, R.id.personal_nickname));

        info.findViewById(R.id.personal_region_layout).performClick();
        Activity cities = forResult(info);
        ListView list = cities.findViewById(R.id.citylistview);
        waitUntil(() -> list.getAdapter() != null);
        // The list starts with three header rows (see the city list test: 3 + 45, and a search
        // that matches nothing leaves 3), so position 3 is the first city matching "hz".
        type(cities, R.id.city_search, "hz");
        list.performItemClick(null, 3, 0);
        deliver(info, cities);
        waitUntil(() -> "杭州".equals(text(info, R.id.personal_region)));

        // Reads the user back from the server to prove both edits were saved there, not only on
        // screen.
        AgResponse<User> onServer = GsonUtil.fromJson(AgResponse.class, OldUsers.call(server, "otheruser", "uid", me.uid), User.class);
        User u = onServer.data;
        assertEquals("琳琳", u.username);
        assertEquals("杭州", u.city);

        info.findViewById(R.id.personal_product_layout).performClick();
        // Builds the screen the portfolio row started, by class name from its intent, passing the
        // title that the row's label shows.
        ActivityController<?> gridCtl = Robolectric.buildActivity(
                Class.forName(shadowOf(info).getNextStartedActivity().getComponent().getClassName()).asSubclass(Activity.class),
                new Intent().putExtra("title", "形象照")).setup();
        Activity grid = (Activity) gridCtl.get();
        RecyclerView photos = grid.findViewById(R.id.product_grid);
        // Before any upload the grid has one child, the tile that opens the picker; after two
        // uploads the count becomes three.
        waitUntil(() -> photos.getChildCount() == 1);
        devicePictures("pf-1", "pf-2");
        photos.getChildAt(0).performClick();
        Activity pick = follow(grid);
        RecyclerView choices = pick.findViewById(R.id.photo_grid);
        waitUntil(() -> choices.getChildCount() == 2);
        choices.getChildAt(0).findViewById(R.id.child_checkbox).performClick();
        choices.getChildAt(1).findViewById(R.id.child_checkbox).performClick();
        pick.findViewById(R.id.sure).performClick();
        waitUntil(pick::isFinishing);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming makes the grid reload from the server, which is how the two new
        // pictures appear.
        gridCtl.pause().resume();
        waitUntil(() -> photos.getAdapter().getItemCount() == 3);
        // The server holds exactly the two uploaded pictures.
        assertEquals(2, portfolio(me.token).size());

        // The works uploaded for an activity (one in the seed for 4001).
        Intent i = new Intent(app(), UploadedProductActivity.class).putExtra("activity_id", "4001");
        RecyclerView uploaded = Robolectric.buildActivity(UploadedProductActivity.class, i).setup().get().findViewById(R.id.like_list);
        waitUntil(() -> uploaded.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theSexAndBirthdayPickersStillSetTheProfileAfterTheScreenRotates() {
        newUser("1");
        ActivityController<PersonalInfoActivity> ctl = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        ctl.get().findViewById(R.id.personal_sex_layout).performClick();
        // Lets the dialog show before recreate stands in for a rotation; the dialog must still
        // write into the recreated screen's views.
        idleFor(100);
        Activity info = ctl.recreate().get();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) sex.findViewById(android.R.id.custom)).getChildAt(0)).setValue(1);
        sex.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "女".equals(text(info, R.id.personal_sex)));

        info.findViewById(R.id.personal_birthday_layout).performClick();
        idleFor(100);
        Activity again = ctl.recreate().get();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is June and the field reads "1995-06-01".
        date.updateDate(1995, 5, 1);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "1995-06-01".equals(text(again, R.id.personal_birthday)));
    }

    @Test
    public void settingsShowTheVersionSwitchPushOpenFeedbackAndLogOut() {
        newUser("1");
        Activity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version "1.0" is formatted into the hint string, so the expected text follows the
        // resource.
        String current = app().getString(R.string.current_version_hint, "1.0");
        waitUntil(() -> current.equals(text(s, R.id.profile_current_version)));
        s.findViewById(R.id.version_update_layout).performClick();
        assertEquals("当前为最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        s.findViewById(R.id.push_message_layout).performClick();
        AlertDialog push = ShadowAlertDialog.getLatestAlertDialog();
        idleFor(100);
        // Push is on by default, so item 0 starts checked; clicking it unchecks it, and the
        // negative button applies the choice.
        assertTrue(push.getListView().isItemChecked(0));
        shadowOf(push).clickOnItem(0);
        push.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        // Passing true as the default means false can only come from a stored value.
        assertFalse(Preferences.getSharedPreBool(app(), Preferences.PUSH_NOTIFICATION, true));

        s.findViewById(R.id.feedback_layout).performClick();
        Activity feedback = follow(s);
        assertTrue(feedback instanceof SettingFeedbackActivity);
        assertTrue(shadowOf((WebView) feedback.findViewById(R.id.content)).getLastLoadedUrl().equals(server.baseUrl() + "/wapapp/jy"));

        s.findViewById(R.id.logout_layout).performClick();
        // The logout dialog's negative button confirms it; the token is cleared and the tab screen
        // starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertEquals("", pref("token"));
        assertEquals(TabActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // A newer version on the server: the screen says so and the version row starts the download.
        server.publishOldVersion("1.1.0", "2");
        try {
            Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
            waitUntil(() -> "有新版本可用".equals(text(again, R.id.profile_current_version)));
            again.findViewById(R.id.version_update_layout).performClick();
            Dialog download = ShadowDialog.getLatestDialog();
            assertTrue(download instanceof ProgressDialog);
            // The server has no such file: the download fails, and the screen says so.
            waitUntil(() -> !download.isShowing());
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        } finally {
            server.publishOldVersion("1.0.0", "1");
        }
    }

    @Test
    public void cityListShowsTheBundledCitiesTheLocatedCityAndSearchesByLetter() {
        ActivityController<CitylistActivity> ctl = Robolectric.buildActivity(CitylistActivity.class).setup();
        Activity a = ctl.get();
        ListView list = a.findViewById(R.id.citylistview);
        waitUntil(() -> list.getAdapter() != null);
        // Three header rows plus the 45 bundled cities.
        assertEquals(3 + 45, list.getAdapter().getCount());
        TextView located = a.findViewById(R.id.enter_app_bt);
        // The located city is shown as "北京".
        waitUntil(() -> "北京".equals(located.getText().toString()));

        // The letter bar moves the list to the first city under the touched letter.
        CityListAdapter cities = (CityListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        String[] letters = cities.getAlphabetic();
        int n = Arrays.asList(letters).indexOf("N");
        View bar = a.findViewById(R.id.quickAlphabeticBar);
        // Aims at the middle of letter n's band on the bar; for example, with 26 letters on a
        // 520-pixel bar and n = 13, y = 13.5 * 520 / 26 = 270.
        float y = (n + 0.5f) * bar.getHeight() / letters.length;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        idleFor(100);
        // The alpha indexer's position for "N" is where the list should scroll to.
        assertEquals((int) cities.getAlphaIndexer().get("N"), list.getFirstVisiblePosition());

        type(a, R.id.city_search, "qqq");
        // A search that matches nothing leaves only the three headers; "nj" leaves one city, at
        // position 3.
        assertEquals(3, list.getAdapter().getCount());
        type(a, R.id.city_search, "nj");
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 3, 0);
        assertEquals("南京", shadowOf(a).getResultIntent().getStringExtra("cityName"));
        // Choosing a city returns both its name and its id as result extras.
        assertEquals("320100", shadowOf(a).getResultIntent().getStringExtra("cityId"));

        // A second screen checks that clicking the located city returns Beijing's id without any
        // search.
        Activity b = Robolectric.buildActivity(CitylistActivity.class).setup().get();
        waitUntil(() -> b.findViewById(R.id.enter_app_bt) != null);
        TextView here = b.findViewById(R.id.enter_app_bt);
        waitUntil(() -> "北京".equals(here.getText().toString()));
        here.performClick();
        assertEquals("110100", shadowOf(b).getResultIntent().getStringExtra("cityId"));
    }

    @Test
    public void cityListStillSearchesAfterTheScreenComesBackFromTheBackground() {
        ActivityController<CitylistActivity> ctl = Robolectric.buildActivity(CitylistActivity.class).setup();
        Activity a = ctl.get();
        ListView list = a.findViewById(R.id.citylistview);
        waitUntil(() -> list.getAdapter() != null);
        // A full trip to the background and back; the search field must still filter afterwards.
        ctl.pause().stop().restart().start().resume();

        type(a, R.id.city_search, "nj");
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("南京", ((City) list.getAdapter().getItem(3)).cityName);
        ctl.pause().stop();
    }

    @Test
    public void photographersAreRecommendedNearestTheOrdersPointAndFiltersReturnTheChoice() {
        // The order's point as latitude and longitude, the place the recommendations are measured
        // from.
        Intent i = new Intent(app(), RecCameramanActivity.class).putExtra("publish_point", new double[]{39.91, 116.40});
        Activity rec = Robolectric.buildActivity(RecCameramanActivity.class, i).setup().get();
        RecyclerView users = rec.findViewById(R.id.user_list);
        // Photographers come nearest first, so the two seeded ones appear in this order.
        waitUntil(() -> users.getChildCount() >= 2);
        assertEquals("老王镜头", ((TextView) users.getChildAt(0).findViewById(R.id.user_nickename)).getText().toString());
        assertEquals("光影阿杰", ((TextView) users.getChildAt(1).findViewById(R.id.user_nickename)).getText().toString());
        // Asking for another batch when none are left gives a toast instead of a new list.
        shadowOf(rec).clickMenuItem(R.id.change);
        waitUntil(() -> "没有新的推荐摄影师".equals(ShadowToast.getTextOfLatestToast()));

        // The filter opens with sort 1 and scope 0; the two radio clicks change them, and confirm
        // returns sort 0 and scope 2.
        Intent f = new Intent(app(), HomeActivityFilterActivity.class).putExtra("sort", 1).putExtra("scope", 0);
        Activity filter = Robolectric.buildActivity(HomeActivityFilterActivity.class, f).setup().get();
        filter.findViewById(R.id.radio_distance_lately).performClick();
        filter.findViewById(R.id.radio_camearman_publish_range).performClick();
        shadowOf(filter).clickMenuItem(R.id.confrim);
        assertEquals(0, shadowOf(filter).getResultIntent().getIntExtra("sort", -1));
        assertEquals(2, shadowOf(filter).getResultIntent().getIntExtra("scope", -1));

        Activity gender = Robolectric.buildActivity(HomeUserFilterActivity.class,
                new Intent(app(), HomeUserFilterActivity.class).putExtra("type", 1)).setup().get();
        gender.findViewById(R.id.radio_female).performClick();
        shadowOf(gender).clickMenuItem(R.id.confrim);
        // Starting at type 1, choosing female returns type 2.
        assertEquals(2, shadowOf(gender).getResultIntent().getIntExtra("type", -1));
    }

    @Test
    public void httpTestScreenGetsTheActivityListFromTheServer() {
        Robolectric.buildActivity(HttpTestActivity.class).setup();
        // The screen's request lands in Volley's cache, so the test reads the reply there rather
        // than from the screen.
        com.android.volley.Cache cache = AgHttp.getInstance(app()).getRequestQueue().getCache();
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("page", "1");
        params.put("num", "25");
        params.put("aid", "");
        // The key must match the URL the app requests, including the empty aid, or the cache
        // lookup never succeeds.
        String key = HttpUrls.ACTIVITY_LIST + "?" + AgHttp.map2Str(params);
        waitUntil(() -> cache.get(key) != null);
        com.android.volley.Cache.Entry answer = cache.get(key);
        String body = new String(answer.data, java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(body.contains("外滩人像外拍活动"));
    }
}
