/*
 * Runs the older booking screens under Robolectric against the test server and checks them end to
 * end, from both the publisher's side and the photographer's side. Helpers publish orders and read
 * them back through the server's order listing, then open screens with the same extras a list
 * would pass. Each test logs in whichever account it needs. Many tests only drive the UI after
 * seeding state through direct server calls such as signing up, liking or following. Server state
 * outlives each test, so tests count what the server reports rather than assuming fixed totals.
 * The only per-test state tearDown clears is the location property and the login.
 */
package com.aldafen.mobile.betfriend.old;

import static com.aldafen.mobile.betfriend.old.OrderScreens.deliver;
import static com.aldafen.mobile.betfriend.old.OrderScreens.forResult;
import static com.aldafen.mobile.betfriend.old.OrderScreens.latestAlert;
import static com.aldafen.mobile.betfriend.old.OrderScreens.rows;
import static com.aldafen.mobile.betfriend.old.OrderScreens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.AppTestSupport;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.Message;
import com.aldafen.mobile.betfriend.model.Order;
import com.aldafen.mobile.betfriend.model.OrderImg;
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.MsgOptUserListActivity;
import com.aldafen.mobile.betfriend.ui.OrderDetailActivity;
import com.aldafen.mobile.betfriend.ui.PersonProductGridActivity;
import com.aldafen.mobile.betfriend.ui.PiMyAttrActivity;
import com.aldafen.mobile.betfriend.ui.PiMyLikeActivity;
import com.aldafen.mobile.betfriend.ui.PiMyOrderActivity;
import com.aldafen.mobile.betfriend.ui.ProductDetailActivity;
import com.aldafen.mobile.betfriend.ui.ProductPhotoGalleryActivity;
import com.aldafen.mobile.betfriend.ui.PublishOrderActivity;
import com.aldafen.mobile.betfriend.ui.UploadedProductActivity;
import com.aldafen.mobile.betfriend.ui.UserDetailActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.util.GsonUtil;

import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older booking part: orders (detail, publishing, my orders), users, works and their comments, likes and follows. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTestSupport {

    @After
    public void tearDown() {
        // A test sets the location property to fake a device position, and clearing it keeps that
        // position from leaking into later publish screens.
        System.clearProperty("betfriend.location");
        // Logging out makes every test start signed out, which signingUpAndFollowingNeedALogin
        // depends on.
        OldUsers.logOut();
    }

    /** The publisher publishes an open order (optype 1) or one for a chosen user (kv "optype", "3", "tuid", uid). */
    static String publish(User publisher, String title, String... extra) {
        // The fixed fields give every order a price of 300, a future start time and two picture
        // paths built from the title. For "婚纱外景" that is "/Public/yp/婚纱外景_1.png" and "_2.png",
        // joined with a trailing comma, and the order screen's photo pager later shows those two.
        List<String> kv = new ArrayList<>(java.util.Arrays.asList("token", publisher.token, "title", title, "price", "300",
                "starttime", "2030-05-01 10:00:00", "city", "上海", "ypimgs", "/Public/yp/" + title + "_1.png,/Public/yp/" + title + "_2.png,"));
        // Extra pairs are appended after the defaults, so a directed order adds "optype", "3",
        // "tuid", uid on top of the open-order fields.
        kv.addAll(java.util.Arrays.asList(extra));
        OldUsers.call(server, "ypadd", kv.toArray(new String[0]));
        // Takes the newest order as the last entry of the publisher's type "1" listing fetched
        // with num 100. The returned id therefore belongs to the order just published only if the
        // server lists a publisher's orders oldest first.
        return last(myOrders(publisher.token, publisher.uid, "1")).ypid;
    }

    static List<Order> myOrders(String token, String uid, String type) {
        // Gson cannot carry the nested generic type, so the envelope, list and element classes are
        // passed separately to GsonUtil.
        AgResponse<Group<Order>> r = GsonUtil.fromJson(AgResponse.class, OldUsers.call(server, "myyp", "token", token, "uid", uid,
                "type", type, "num", "100"), Group.class, Order.class);
        // A response without data becomes an empty list, so callers can take its size or loop over
        // it without a null check.
        return r.data == null ? new ArrayList<>() : r.data;
    }

    static <T> T last(List<T> list) {
        // On an empty list this asks for index -1 and throws IndexOutOfBoundsException, so callers
        // must have published at least one order first.
        return list.get(list.size() - 1);
    }

    /** The order's screen, opened as a list of orders opens it (the order from the list). */
    static Activity orderDetail(String ypid) {
        Order o = new Order();
        o.ypid = ypid;
        // Only ypid is filled in, so the screen must load the order's title, pictures and state
        // from the server itself.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_info", o);
        // setup() runs create, start, resume and the first layout, so the screen has started its
        // loading before the caller waits on its text.
        return Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
    }

    /** The publish screen's success dialog is up (the picker dialogs before it are not). */
    static boolean published() {
        // The exact class comparison rejects AlertDialog subclasses such as the date and time
        // pickers, which may still be the latest dialog while publishing.
        return latestAlert() != null && latestAlert().getClass() == android.app.AlertDialog.class && latestAlert().isShowing();
    }

    static void waitForToast(String text) {
        // Polls until the newest toast matches, because the server reply that triggers the toast
        // arrives asynchronously.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPhotographerSignsUpForAnOrderAndFollowsItsPublisher() {
        // Published by one account and viewed by another, so the screen shows the sign-up and
        // follow controls meant for a visitor.
        String ypid = publish(OldUsers.session(server, "13600000004"), "婚纱外景");
        OldUsers.logIn(server, "13600000003");
        Activity a = orderDetail(ypid);
        waitUntil(() -> screenText(a).contains("阿琳"));
        ViewPager photos = a.findViewById(R.id.order_imgs);
        // Two pages match the two picture paths that publish sends.
        assertEquals(2, photos.getAdapter().getCount());
        photos.getChildAt(0).performClick();
        Activity gallery = follow(a);
        assertTrue(gallery instanceof ProductPhotoGalleryActivity);
        // Tapping the first page opens the gallery at photo 1 of 2.
        assertEquals("1/2", ((TextView) gallery.findViewById(R.id.toolbar_label)).getText().toString());

        a.findViewById(R.id.subscribe_order).performClick();
        waitForToast("预约成功！");
        assertTrue(screenText(a).contains("已报名，等待对方确认"));
        a.findViewById(R.id.do_order_attention).performClick();
        waitForToast("操作成功！");
        // After a successful follow the button stops taking clicks rather than switching to an
        // unfollow state.
        assertFalse(a.findViewById(R.id.do_order_attention).isClickable());

        OldUsers.logIn(server, "13600000004");
        Activity mine = orderDetail(ypid);
        // The publisher's own view counts applicants instead of offering the sign-up button.
        waitUntil(() -> screenText(mine).contains("已有1人报名"));
        assertEquals(View.GONE, mine.findViewById(R.id.subscribe_order).getVisibility());
    }

    @Test
    public void thePublisherAcceptsOneOfTwoApplicantsFromTheMessage() {
        User pub = OldUsers.session(server, "13600000002");
        String ypid = publish(pub, "汉服写真");
        for (String m : new String[]{"13600000001", "13600000003"}) {
            // Both applicants sign up through the server directly, so the publisher gets sign-up
            // notices without any UI.
            OldUsers.call(server, "ypbm", "token", OldUsers.session(server, m).token, "ypid", ypid);
        }
        User me = OldUsers.logIn(server, "13600000002");
        AgResponse<Group<Message>> notices = GsonUtil.fromJson(AgResponse.class,
                OldUsers.call(server, "mynotice", "token", me.token, "num", "100"), Group.class, Message.class);
        Message notice = null;
        // Keeps the last notice of messagetype "1" for this order. If none matched, notice stays
        // null and the list screen gets a null extra.
        for (Message n : notices.data) {
            if (n.yp != null && ypid.equals(n.yp.ypid) && "1".equals(n.messagetype)) {
                notice = n;
            }
        }
        Activity list = Robolectric.buildActivity(MsgOptUserListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MsgOptUserListActivity.class).putExtra("msg_info", notice)).setup().get();
        // One row per applicant, two here.
        waitUntil(() -> rows(list, R.id.message_opt_list) == 2);
        ((RecyclerView) list.findViewById(R.id.message_opt_list)).getChildAt(0).performClick();
        Activity applicant = follow(list);
        assertTrue(applicant instanceof UserDetailActivity);
        applicant.findViewById(R.id.do_agree).performClick();
        waitForToast("已同意");
        // Agreeing closes the applicant's profile screen once the toast shows.
        assertTrue(applicant.isFinishing());

        Activity mine = orderDetail(ypid);
        // The order screen now shows the accepted applicant's phone number, which is the one that
        // signed up first.
        waitUntil(() -> screenText(mine).contains("约拍已确认，对方电话：13600000001"));
    }

    @Test
    public void theBookedPhotographerAcceptsOrRefusesADirectedOrder() {
        // Two identical directed orders to user 1003, so that one can be accepted and the other
        // refused independently.
        String agreed = publish(OldUsers.session(server, "13600000004"), "闺蜜旅拍", "optype", "3", "tuid", "1003");
        String ypid = publish(OldUsers.session(server, "13600000004"), "闺蜜旅拍", "optype", "3", "tuid", "1003");
        OldUsers.logIn(server, "13600000003");
        Activity b = orderDetail(agreed);
        // The accept/refuse panel appears only after the order loads and the viewer is recognised
        // as the directed photographer.
        waitUntil(() -> b.findViewById(R.id.order_to_opt).getVisibility() == View.VISIBLE);
        b.findViewById(R.id.opt_agree).performClick();
        waitForToast("操作成功！");
        assertTrue(screenText(b).contains("您已同意阿琳的约拍，对方电话：13600000004"));

        Activity a = orderDetail(ypid);
        waitUntil(() -> a.findViewById(R.id.order_to_opt).getVisibility() == View.VISIBLE);
        // A directed order offers no open sign-up to its target.
        assertEquals(View.GONE, a.findViewById(R.id.subscribe_order).getVisibility());
        a.findViewById(R.id.opt_refus).performClick();
        waitUntil(() -> screenText(a).contains("您已拒绝阿琳的约拍"));

        OldUsers.logIn(server, "13600000004");
        Activity mine = orderDetail(ypid);
        // The publisher's view of the refused order names the photographer who refused.
        waitUntil(() -> screenText(mine).contains("老王镜头拒绝了您的约拍"));
    }

    @Test
    public void signingUpAndFollowingNeedALogin() {
        // Nobody is logged in here because tearDown logged out.
        Activity a = orderDetail("3001");
        waitUntil(() -> a.findViewById(R.id.subscribe_order).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.subscribe_order).performClick();
        // getNextStartedActivity removes the intent it returns, so the second assertion checks the
        // start caused by the follow click and not the first one again.
        assertEquals(UserManLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.do_order_attention).performClick();
        assertEquals(UserManLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderIsPublishedWithPlacePicturesAndRequirementsAndShowsInMyOrders() throws Exception {
        // Three pictures are put on the device, and only two are picked below, so the check at the
        // end proves that only the picked ones were uploaded.
        OrderScreens.devicePictures("picture-one", "picture-two", "picture-three");
        // The property holds latitude, longitude, then three place names, and the location field
        // shows the last of them.
        System.setProperty("betfriend.location", "31.2304,121.4737,上海市,上海市,人民广场");
        User me = OldUsers.logIn(server, "13600000004");
        Activity p = Robolectric.buildActivity(PublishOrderActivity.class).setup().get();
        idleFor(100);
        assertEquals("人民广场", ((TextView) p.findViewById(R.id.location)).getText().toString());
        type(p, R.id.theme, "樱花季写真");
        type(p, R.id.budget, "666");
        OrderScreens.pickTomorrow(p);
        OrderScreens.otherRequirements(p, "希望穿汉服");
        p.findViewById(R.id.location_select).performClick();
        // forResult returns the place picker started for a result, and deliver hands its result
        // back to the publish screen.
        Activity place = forResult(p);
        shadowOf(place).clickMenuItem(R.id.confrim);
        deliver(p, place);
        p.findViewById(R.id.add_spec_image).performClick();
        OrderScreens.pickPictures(p, 2);

        shadowOf(p).clickMenuItem(R.id.confrim);
        waitUntil(OrdersTest::published);
        // Confirming the success dialog is what closes the publish screen.
        latestAlert().getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(p.isFinishing());

        Order o = last(myOrders(me.token, me.uid, "1"));
        assertEquals("樱花季写真", o.title);
        assertEquals("666", o.price);
        assertEquals("希望穿汉服", o.ord);
        // Latitude and longitude come straight from the location property, so the chosen place
        // kept those coordinates.
        assertEquals("31.2304", o.lat);
        assertEquals("121.4737", o.lng);
        // Only the time of day is fixed by pickTomorrow. The date depends on when the test runs,
        // so only the suffix is compared.
        assertTrue(o.starttime.endsWith(" 10:30:00"));
        List<String> served = new ArrayList<>();
        for (OrderImg img : o.ypimg) {
            // Each stored image is fetched back and decoded as UTF-8, which turns it into the text
            // the device picture was created with.
            served.add(new String(OldUsers.get(img.img), "UTF-8"));
        }
        // Sorting makes the check independent of the order in which the pictures were uploaded or
        // listed.
        java.util.Collections.sort(served);
        assertArrayEquals(new String[]{"picture-one", "picture-two"}, served.toArray());

        Activity mine = Robolectric.buildActivity(PiMyOrderActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.order_list);
        // The count comes from the server because earlier tests may already have left orders for
        // this account.
        int n = myOrders(me.token, me.uid, "1").size();
        waitUntil(() -> list.getAdapter().getItemCount() == n);
        // The newest order sits at the end and is only bound to a view after scrolling there.
        list.scrollToPosition(n - 1);
        waitUntil(() -> screenText(mine).contains("樱花季写真"));
    }

    @Test
    public void publishingWantsPicturesFirstThenATheme() throws Exception {
        OrderScreens.devicePictures("picture");
        OldUsers.logIn(server, "13600000002");
        Activity p = Robolectric.buildActivity(PublishOrderActivity.class).setup().get();
        type(p, R.id.theme, "毕业照");
        shadowOf(p).clickMenuItem(R.id.confrim);
        // Pictures are checked before the theme, so a filled theme with no pictures still fails on
        // pictures.
        assertEquals("选取上传图片", ShadowToast.getTextOfLatestToast());

        p.findViewById(R.id.add_spec_image).performClick();
        OrderScreens.pickPictures(p, 1);
        type(p, R.id.theme, "");
        // Resetting clears the earlier toasts, so showedToast cannot match a message from the
        // first attempt.
        ShadowToast.reset();
        shadowOf(p).clickMenuItem(R.id.confrim);
        assertTrue(ShadowToast.showedToast("主题不能为空"));
    }

    @Test
    public void myOrdersPageOnAndAnOrderNobodySignedUpForIsDeleted() {
        User pub = OldUsers.session(server, "13600000003");
        for (int i = 0; i < 11; i++) {
            // Eleven orders exceed the first page, which shows ten rows.
            publish(pub, "街拍" + i);
        }
        // Index 0 is the oldest order, and giving it an applicant makes it undeletable.
        String first = myOrders(pub.token, pub.uid, "1").get(0).ypid;
        OldUsers.call(server, "ypbm", "token", OldUsers.session(server, "13600000002").token, "ypid", first);
        User me = OldUsers.logIn(server, "13600000003");
        int total = myOrders(me.token, me.uid, "1").size();
        Activity a = Robolectric.buildActivity(PiMyOrderActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.order_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // The order with an applicant shows no delete control.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.list_edit).getVisibility());

        // Scrolling far past the end triggers loading of the next page until every order is
        // listed.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == total);
        list.scrollToPosition(0);
        idleFor(100);
        // Child 1 is the second-oldest order, which has no applicants, so it can be deleted.
        View second = list.getChildAt(1).findViewById(R.id.list_edit);
        assertEquals(View.VISIBLE, second.getVisibility());
        second.performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == total - 1);
        assertEquals(total - 1, myOrders(me.token, me.uid, "1").size());
        // The order with an applicant is still first after the deletion.
        assertEquals(first, myOrders(me.token, me.uid, "1").get(0).ypid);
    }

    @Test
    public void twoOrdersDeletedInQuickSuccessionLeaveExactlyTheOtherOrdersListed() {
        User pub = OldUsers.session(server, "13600000001");
        for (int i = 0; i < 3; i++) {
            publish(pub, "夜景" + i);
        }
        User me = OldUsers.logIn(server, "13600000001");
        int total = myOrders(me.token, me.uid, "1").size();
        Activity a = Robolectric.buildActivity(PiMyOrderActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.order_list);
        waitUntil(() -> list.getAdapter().getItemCount() == total);
        idleFor(100);
        list.getChildAt(0).findViewById(R.id.list_edit).performClick();
        // The second click comes before the first deletion's reply, so both removals must target
        // the right rows.
        list.getChildAt(1).findViewById(R.id.list_edit).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == total - 2);
        idleFor(100);
        List<String> left = new ArrayList<>();
        for (Order o : myOrders(me.token, me.uid, "1")) {
            left.add(o.title);
        }
        List<String> shown = new ArrayList<>();
        // Each position is scrolled into view before its holder is read, because
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idleFor(100);
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.order_theme)).getText().toString());
        }
        // The titles on screen must equal the server's remaining titles in the same order, so the
        // wrong row was never removed.
        assertEquals(left, shown);
    }

    @Test
    public void aPhotographersProfileShowsTheWorksIsFollowedAndUnfollowedAndBooked() throws Exception {
        OrderScreens.devicePictures("booking-picture");
        OldUsers.logIn(server, "13600000004");
        User cameraman = new User();
        cameraman.uid = "1001";
        cameraman.username = "光影阿杰";
        cameraman.role = "3";
        // Only uid, name and role are passed, and the profile loads everything else from the
        // server.
        Activity a = Robolectric.buildActivity(UserDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserDetailActivity.class).putExtra("user_info", cameraman)).setup().get();
        // Waits for the profile text and at least four rows, written as 1 + 3.
        waitUntil(() -> screenText(a).contains("用镜头记录城市") && rows(a, R.id.user_product_list) >= 1 + 3);
        TextView follow = a.findViewById(R.id.user_attention);
        // The follow state left by earlier tests is unknown, so the label is read first and then
        // expected to flip.
        String before = follow.getText().toString();
        follow.performClick();
        waitUntil(() -> !before.contentEquals(follow.getText()));
        assertEquals("关注Ta".equals(before) ? "取消关注" : "关注Ta", follow.getText().toString());
        follow.performClick();
        // A second click returns to the starting state, leaving the follow as it was found.
        waitUntil(() -> before.contentEquals(follow.getText()));

        ((RecyclerView) a.findViewById(R.id.user_product_list)).getChildAt(1).performClick();
        Activity work = follow(a);
        waitUntil(() -> screenText(work).contains("光影阿杰"));

        // Booking from a profile opens the publish screen aimed at this photographer.
        a.findViewById(R.id.user_order).performClick();
        Activity p = follow(a);
        assertTrue(p instanceof PublishOrderActivity);
        type(p, R.id.theme, "约阿杰拍夜景");
        OrderScreens.pickTomorrow(p);
        p.findViewById(R.id.add_spec_image).performClick();
        OrderScreens.pickPictures(p, 1);
        shadowOf(p).clickMenuItem(R.id.confrim);
        waitUntil(OrdersTest::published);
        User booked = OldUsers.session(server, "13600000001");
        // The directed order shows in the booked user's type "2" listing as optype "3".
        Order o = last(myOrders(booked.token, booked.uid, "2"));
        assertEquals("约阿杰拍夜景", o.title);
        assertEquals("3", o.optype);
    }

    @Test
    public void aWorksPhotosAreBrowsedLikedOnceAndCommented() {
        User me = OldUsers.logIn(server, "13600000004");
        AccountInfo account = new AccountInfo();
        // The comment SDK account is tied to the logged-in user's uid and name so that posting a
        // comment can succeed. The callbacks ignore the result.
        account.isv_refer_id = me.uid;
        account.nickname = me.username;
        CyanSdk.getInstance(RuntimeEnvironment.getApplication()).setAccountInfo(account, new CallBack() {
            @Override public void success() { }
            @Override public void error(CyanException e) { }
        });
        Production w = new Production();
        w.acid = "2003";
        w.name = "长城秋色";
        Activity d = Robolectric.buildActivity(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductDetailActivity.class).putExtra("product_info", w)).setup().get();
        waitUntil(() -> screenText(d).contains("秋天的长城") && screenText(d).contains("老王镜头"));
        d.findViewById(R.id.product_cover).performClick();
        Activity g = follow(d);
        TextView page = g.findViewById(R.id.toolbar_label);
        assertEquals("1/2", page.getText().toString());
        g.findViewById(R.id.photo_grid).performClick();
        // Picking the second grid cell and delivering it moves the gallery to photo 2 of 2.
        Activity grid = forResult(g);
        ((RecyclerView) grid.findViewById(R.id.photo_grid)).getChildAt(1).performClick();
        deliver(g, grid);
        assertEquals("2/2", page.getText().toString());
        g.findViewById(R.id.photo_like).performClick();
        waitForToast("喜欢成功！");
        g.findViewById(R.id.photo_like).performClick();
        // A second like on the same photo is refused with a different message.
        waitForToast("已经赞过了");

        d.findViewById(R.id.do_product_comment).performClick();
        Activity c = follow(d);
        shadowOf(c).clickMenuItem(R.id.publish);
        // An empty comment is rejected locally before any request is made.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((TextView) c.findViewById(R.id.comment_content)).setText("秋色真美");
        shadowOf(c).clickMenuItem(R.id.publish);
        waitForToast("发表成功");
        assertTrue(c.isFinishing());
        // Reopening the detail screen with the same intent reloads its comments from the server.
        Activity again = Robolectric.buildActivity(ProductDetailActivity.class, d.getIntent()).setup().get();
        waitUntil(() -> screenText(again).contains("秋色真美"));
    }

    @Test
    public void myLikedWorksAndTheUsersIFollowAreListed() {
        User s = OldUsers.session(server, "13600000002");
        for (String acid : new String[]{"2001", "2003"}) {
            // Each work's detail is read to get the acsid of its first photo, which is what
            // adduserfav takes.
            AgResponse<Production> w = GsonUtil.fromJson(AgResponse.class, OldUsers.call(server, "zpdetail", "acid", acid), Production.class);
            OldUsers.call(server, "adduserfav", "token", s.token, "acsid", w.data.carmens.get(0).acsid);
        }
        String followed = OldUsers.call(server, "aboutlist", "token", s.token, "uid", s.uid, "num", "100");
        for (String uid : new String[]{"1001", "1003"}) {
            // The raw JSON is searched for the exact "uid":"…" pair, and about is called only for
            // users not already listed, so users who are already followed are left as they are.
            if (!followed.contains("\"uid\":\"" + uid + "\"")) {
                OldUsers.call(server, "about", "token", s.token, "auid", uid);
            }
        }
        OldUsers.logIn(server, "13600000002");
        Activity likes = Robolectric.buildActivity(PiMyLikeActivity.class).setup().get();
        // The two favourites added above give two rows.
        waitUntil(() -> rows(likes, R.id.like_list) == 2);
        ((RecyclerView) likes.findViewById(R.id.like_list)).getChildAt(0).performClick();
        assertTrue(follow(likes) instanceof ProductDetailActivity);

        Activity follows = Robolectric.buildActivity(PiMyAttrActivity.class).setup().get();
        waitUntil(() -> screenText(follows).contains("光影阿杰") && screenText(follows).contains("老王镜头"));
        ((RecyclerView) follows.findViewById(R.id.attr_list)).getChildAt(0).performClick();
        Activity user = follow(follows);
        assertTrue(user instanceof UserDetailActivity);
        // Its profile and blurred avatar come within this test, not during the next one's start.
        waitUntil(() -> screenText(user).contains("取消关注") && ((ImageView) user.findViewById(R.id.background_cover)).getDrawable() != null);
    }

    @Test
    public void anActivitysUploadedWorksAreListedAndAnActivityWithoutIsEmpty() {
        OldUsers.logIn(server, "13600000002");
        Activity some = Robolectric.buildActivity(UploadedProductActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UploadedProductActivity.class).putExtra("activity_id", "4001")).setup().get();
        Activity none = Robolectric.buildActivity(UploadedProductActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UploadedProductActivity.class).putExtra("activity_id", "4002")).setup().get();
        // Both screens load at once, and the wait covers one row for activity 4001 and the empty
        // view for 4002.
        waitUntil(() -> rows(some, R.id.like_list) == 1 && none.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, some.findViewById(android.R.id.empty).getVisibility());
        // The row shows its work and opens that work's detail.
        View row = ((RecyclerView) some.findViewById(R.id.like_list)).getChildAt(0);
        // texts reads the row's text views in order: the work's name, then its author.
        assertEquals(Arrays.asList("活动花絮", "光影阿杰"), texts(row));
        row.performClick();
        Intent detail = shadowOf(some).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The intent carries the work as a Parcelable, so the acid survives the trip to the detail
        // screen.
        assertEquals("2004", ((Production) detail.getParcelableExtra("product_info")).acid);
    }

    @Test
    public void myPortfolioGridOpensAPhotoInTheGallery() {
        OldUsers.logIn(server, "13600000003");
        Activity grid = Robolectric.buildActivity(PersonProductGridActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PersonProductGridActivity.class).putExtra("title", "个人作品")).setup().get();
        // Waits for at least three rows, written as 1 + 2.
        waitUntil(() -> rows(grid, R.id.product_grid) >= 1 + 2);
        ((RecyclerView) grid.findViewById(R.id.product_grid)).getChildAt(2).performClick();
        Activity g = follow(grid);
        assertTrue(g instanceof ProductPhotoGalleryActivity);
        // Child 2 opens the gallery at its second photo.
        assertEquals("2/2", ((TextView) g.findViewById(R.id.toolbar_label)).getText().toString());
    }
}
