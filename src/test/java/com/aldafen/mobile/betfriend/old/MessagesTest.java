/*
 * Drives the old part's message screens against the test server, using its seeded accounts, which
 * are looked up by mobile number. OldUsers.session gets another user's token for seeding, and
 * OldUsers.logIn makes the app act as the tested user. The helpers read the notice list and a
 * conversation the way the app parses them, open a screen with the chosen message as its msg_info
 * extra, and scroll a row into view before it is used. The registered MediaRecorder shadow leaves
 * known bytes in the recording file, so a voice message has content to upload and compare.
 * tearDown clears the location property and logs out, so no test leaks into the next.
 */
package com.aldafen.mobile.betfriend.old;

import static com.aldafen.mobile.betfriend.old.OrderScreens.deliver;
import static com.aldafen.mobile.betfriend.old.OrderScreens.forResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.aldafen.mobile.betfriend.AppTestSupport;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.MsgChatListAdapter;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.ChatMessage;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.Message;
import com.aldafen.mobile.betfriend.model.Order;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.MsgChatActivity;
import com.aldafen.mobile.betfriend.ui.MsgOperationActivity;
import com.aldafen.mobile.betfriend.ui.MsgOptUserListActivity;
import com.aldafen.mobile.betfriend.ui.PiMyOrderActivity;
import com.aldafen.mobile.betfriend.ui.PublishRealTimeActivity;
import com.aldafen.mobile.betfriend.ui.PublishRealTimeSendActivity;
import com.aldafen.mobile.betfriend.ui.UserDetailActivity;
import com.aldafen.mobile.betfriend.util.GsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The old part's messages: applicants handled from a message, chat with a user, real-time shooting requests. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MessagesTest.Microphone.class)
public class MessagesTest extends AppTestSupport {

    /** The platform's recorder stand-in, with a microphone that leaves the take in the output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Lets the shadow stop first and then writes fixed bytes to the path the app gave, which
         * the chat test later reads back from the server.
         */
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\nvoice".getBytes("UTF-8"));
            } catch (IOException e) {
                // A write failure turns into a test failure instead of an unnoticed empty
                // recording.
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void tearDown() {
        // Removes the fixed position that some tests set, so later tests fall back to the default
        // location.
        System.clearProperty("betfriend.location");
        OldUsers.logOut();
    }

    /** My notice as the message list has it (the first that matches). */
    static Message notice(User me, Predicate<Message> which) {
        // Parses with GsonUtil's generic form into a response of a Group of Message, the type the
        // message list gets. It returns the first notice the predicate accepts and fails the test
        // if none does.
        AgResponse<Group<Message>> r = GsonUtil.fromJson(AgResponse.class,
                OldUsers.call(server, "mynotice", "token", me.token, "num", "100"), Group.class, Message.class);
        for (Message n : r.data) {
            if (which.test(n)) {
                return n;
            }
        }
        throw new AssertionError("no such notice");
    }

    /** The screen the message list opens for the message. */
    static Activity open(Class<? extends Activity> screen, Message msg) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("msg_info", msg);
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    static List<ChatMessage> conversation(User me, String peer) {
        AgResponse<Group<ChatMessage>> r = GsonUtil.fromJson(AgResponse.class, OldUsers.call(server, "chatnotice",
                "token", me.token, "uid", peer, "num", "100"), Group.class, ChatMessage.class);
        // A conversation with no messages comes back as an empty list rather than null.
        return r.data == null ? new ArrayList<>() : r.data;
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // The scroll and idle let the holder be laid out and bound;
        // findViewHolderForAdapterPosition gives null for a position not on screen.
        list.scrollToPosition(position);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theApplicantsOfMyOrderAreRefusedAndAcceptedFromItsMessage() {
        // One account publishes an order and the three others apply, so its message lists three
        // applicants.
        String ypid = OrdersTest.publish(OldUsers.session(server, "13600000002"), "情侣写真");
        for (String m : new String[]{"13600000001", "13600000003", "13600000004"}) {
            OldUsers.call(server, "ypbm", "token", OldUsers.session(server, m).token, "ypid", ypid);
        }
        User me = OldUsers.logIn(server, "13600000002");
        Activity list = open(MsgOptUserListActivity.class, notice(me, n -> n.yp != null && ypid.equals(n.yp.ypid)));
        RecyclerView rows = list.findViewById(R.id.message_opt_list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);

        // The second applicant is refused from their profile and the first accepted, each
        // confirmed by its toast.
        row(rows, 1).performClick();
        Activity second = follow(list);
        assertTrue(second instanceof UserDetailActivity);
        second.findViewById(R.id.do_negative).performClick();
        waitForToast("已拒绝");
        row(rows, 0).performClick();
        follow(list).findViewById(R.id.do_agree).performClick();
        waitForToast("已同意");

        // Reopens the list from the same message to check the state the server now reports.
        Activity again = open(MsgOptUserListActivity.class, list.getIntent().getParcelableExtra("msg_info"));
        waitUntil(() -> screenText(again).contains("13600000001"));
        RecyclerView rows2 = again.findViewById(R.id.message_opt_list);
        row(rows2, 2).performClick();
        Activity third = follow(again);
        idleFor(100);
        assertFalse(third.findViewById(R.id.do_agree).isShown());
    }

    @Test
    public void applicantsOfMyActivityAreAcceptedAndRefusedInTheOperationList() {
        User pub = OldUsers.session(server, "13600000003");
        // The activity is added by the API, and the other two accounts sign up to it.
        OldUsers.call(server, "activeadd", "token", pub.token, "type", "3", "title", "夜景人像", "starttime", "2030-06-01 19:00",
                "city", "北京", "price", "100", "num", "5");
        String aid = lastActivity(pub);
        for (String m : new String[]{"13600000002", "13600000004"}) {
            OldUsers.call(server, "activebm", "token", OldUsers.session(server, m).token, "aid", aid);
        }
        User me = OldUsers.logIn(server, "13600000003");
        // An activity sign-up notice has messagetype "3" and the activity's title as its content.
        Activity a = open(MsgOperationActivity.class, notice(me, n -> "3".equals(n.messagetype) && "夜景人像".equals(n.content)));
        RecyclerView rows = a.findViewById(R.id.message_opt_list);
        waitUntil(() -> rows.getChildCount() == 2);
        // Each row is tapped and given time before its agree or refuse button is clicked.
        rows.getChildAt(0).performClick();
        idleFor(700);
        rows.getChildAt(0).findViewById(R.id.agree).performClick();
        waitForToast("已同意");
        rows.getChildAt(1).performClick();
        idleFor(700);
        rows.getChildAt(1).findViewById(R.id.negative).performClick();
        waitForToast("已拒绝");

        Activity again = open(MsgOperationActivity.class, a.getIntent().getParcelableExtra("msg_info"));
        // The reopened list shows one accepted and one refused applicant.
        waitUntil(() -> screenText(again).contains("已同意该用户报名") && screenText(again).contains("已拒绝该用户报名"));
    }

    static String lastActivity(User u) {
        String json = OldUsers.call(server, "myactive", "token", u.token, "uid", u.uid, "type", "1", "num", "100");
        AgResponse<Group<com.aldafen.mobile.betfriend.model.Activity>> r = GsonUtil.fromJson(AgResponse.class, json,
                Group.class, com.aldafen.mobile.betfriend.model.Activity.class);
        // The last entry of the published tab is the activity just added.
        return r.data.get(r.data.size() - 1).aid;
    }

    @Test
    public void chatWithAUserInTextPictureVoiceAndPlace() throws Exception {
        OrderScreens.devicePictures("chat-picture");
        User peer = OldUsers.session(server, "13600000001");
        // Thirteen texts from the peer, one more than the chat's first page of twelve.
        for (int i = 1; i <= 13; i++) {
            OldUsers.call(server, "sendchatnotice", "token", peer.token, "uid", "1004", "type", "1", "content", "你好" + i);
        }
        // Fixes the device position as latitude, longitude, province, city and place name, which
        // the place message sends.
        System.setProperty("betfriend.location", "31.2304,121.4737,上海市,上海市,人民广场");
        User me = OldUsers.logIn(server, "13600000004");
        Activity chat = open(MsgChatActivity.class, notice(me, n -> "7".equals(n.messagetype) && "1001".equals(n.fuid)));
        RecyclerView list = chat.findViewById(R.id.chat_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(screenText(chat).contains("你好13"));
        // Scrolling to the top loads the older page, bringing the count to 13 with the earliest
        // incoming text at position 12.
        list.scrollBy(0, -100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 13
                && list.getAdapter().getItemViewType(12) == MsgChatListAdapter.CHAT_INCOMING_TEXT);
        list.scrollToPosition(0);

        ((EditText) chat.findViewById(R.id.chat_text_input)).setText("明天见");
        chat.findViewById(R.id.chat_input_other).performClick();
        // The input clears once the text is sent.
        waitUntil(() -> ((EditText) chat.findViewById(R.id.chat_text_input)).getText().length() == 0);

        chat.findViewById(R.id.chat_input_other).performClick();
        RecyclerView other = chat.findViewById(R.id.other_input_grid);
        idleFor(100);
        other.getChildAt(0).performClick();
        OrderScreens.pickPictures(chat, 1);
        // The conversation comes back newest first, so element 0 is the latest message; type "3"
        // is a picture.
        waitUntil(() -> conversation(me, "1001").get(0).type.equals("3"));

        chat.findViewById(R.id.chat_input_other).performClick();
        idleFor(100);
        other.getChildAt(1).performClick();
        // The place screen's confirm sets its result, which deliver returns to the chat; the
        // message then arrives as type "4".
        Activity place = forResult(chat);
        shadowOf(place).clickMenuItem(R.id.confrim);
        idleFor(100);
        deliver(chat, place);
        waitUntil(() -> conversation(me, "1001").get(0).type.equals("4"));

        chat.findViewById(R.id.chat_input_select).performClick();
        View voice = chat.findViewById(R.id.chat_audio_input);
        // Holds the voice button for over a second on both the scheduler and the real clock, so
        // the take counts as one second before release sends it as type "2".
        voice.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        idleFor(1500);
        Thread.sleep(1100);
        voice.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        waitUntil(() -> conversation(me, "1001").get(0).type.equals("2"));

        // The thirteen received messages plus the four just sent.
        assertEquals(13 + 4, list.getAdapter().getItemCount());
        assertTrue(screenText(chat).contains("1秒"));
        // Seen from the peer's side, newest first: voice, place, picture, text, each checked
        // against what was sent.
        List<ChatMessage> c = conversation(OldUsers.session(server, "13600000001"), "1004");
        assertEquals("#!AMR\nvoice", new String(OldUsers.get(c.get(0).file), "UTF-8"));
        assertEquals("1", c.get(0).file_duration);
        assertEquals("人民广场", c.get(1).content);
        assertEquals("chat-picture", new String(OldUsers.get(c.get(2).file), "UTF-8"));
        assertEquals("明天见", c.get(3).content);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // legacy bitmap decoding makes up a size for a missing file
    public void aReceivedPictureWhoseFileIsNotOnThisDeviceIsShownAtTheStandardSize() {
        OldUsers.call(server, "sendchatnotice", "token", OldUsers.session(server, "13600000002").token, "uid", "1004",
                "type", "3", "file", server.baseUrl() + "/Public/chat/none.png");
        User me = OldUsers.logIn(server, "13600000004");
        Activity chat = open(MsgChatActivity.class, notice(me, n -> "7".equals(n.messagetype) && "1002".equals(n.fuid)));
        RecyclerView list = chat.findViewById(R.id.chat_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View picture = row(list, 0).findViewById(R.id.chat_message_picture);
        // 100 dp in pixels for this display's density.
        int standard = (int) (100 * chat.getResources().getDisplayMetrics().density);
        assertEquals(standard, picture.getLayoutParams().width);
        assertEquals(standard, picture.getLayoutParams().height);
    }

    @Test
    public void sendsTheServerRefusesAreMarkedFailedInTheChatAndKeptOnTheRealTimeScreen() {
        OldUsers.call(server, "sendchatnotice", "token", OldUsers.session(server, "13600000003").token, "uid", "1002", "content", "在吗");
        User me = OldUsers.logIn(server, "13600000002");
        Activity chat = open(MsgChatActivity.class, notice(me, n -> "7".equals(n.messagetype) && "1003".equals(n.fuid)));
        RecyclerView list = chat.findViewById(R.id.chat_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Starts a new session for the same account right before sending, and the send is then
        // answered with the login toast.
        OldUsers.session(server, "13600000002");
        ((EditText) chat.findViewById(R.id.chat_text_input)).setText("在的");
        chat.findViewById(R.id.chat_input_other).performClick();
        waitForToast("请先登录");
        // The refused message's row shows the resend button.
        assertTrue(row(list, 0).findViewById(R.id.fail_resend_ib).isShown());

        OldUsers.logOut();
        // With no one logged in, the real-time request is refused and the screen stays open.
        Activity a = Robolectric.buildActivity(PublishRealTimeActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.pay_sum)).setText("80");
        a.findViewById(R.id.submit).performClick();
        waitForToast("请先登录");
        assertFalse(a.isFinishing());
    }

    @Test
    public void aMessageSentWhileTheLastIsStillSendingIsMarkedFailedAndTheLastSent() {
        OldUsers.call(server, "sendchatnotice", "token", OldUsers.session(server, "13600000003").token, "uid", "1001", "content", "到了吗");
        User me = OldUsers.logIn(server, "13600000001");
        Activity chat = open(MsgChatActivity.class, notice(me, n -> "7".equals(n.messagetype) && "1003".equals(n.fuid)));
        RecyclerView list = chat.findViewById(R.id.chat_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        EditText input = chat.findViewById(R.id.chat_text_input);
        input.setText("马上到");
        // The second text is sent at once, while the first is still going.
        chat.findViewById(R.id.chat_input_other).performClick();
        input.setText("等我");
        chat.findViewById(R.id.chat_input_other).performClick();
        waitUntil(() -> input.getText().length() == 0);
        idleFor(100);

        // The received message plus the two sent ones; the first send reaches the server and
        // becomes its latest message.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).findViewById(R.id.fail_resend_ib).isShown());
        assertFalse(row(list, 1).findViewById(R.id.sending_iv).isShown());
        assertFalse(row(list, 1).findViewById(R.id.fail_resend_ib).isShown());
        assertEquals("马上到", conversation(me, "1003").get(0).content);
    }

    @Test
    public void aRealTimeShootingRequestIsSentAndListedAsMyOrder() {
        // The request's position comes from this property, so its latitude can be checked on the
        // stored order.
        System.setProperty("betfriend.location", "31.2304,121.4737,上海市,上海市,人民广场");
        User me = OldUsers.logIn(server, "13600000002");
        Activity a = Robolectric.buildActivity(PublishRealTimeActivity.class).setup().get();
        idleFor(100);
        ((EditText) a.findViewById(R.id.pay_sum)).setText("150");
        ((EditText) a.findViewById(R.id.require_input)).setText("外滩夜景，马上拍");
        a.findViewById(R.id.submit).performClick();
        // A successful send finishes the screen and opens the waiting screen, where choosing
        // thirty minutes shows a dialog.
        waitUntil(() -> a.isFinishing());
        Activity waiting = follow(a);
        assertTrue(waiting instanceof PublishRealTimeSendActivity);
        waiting.findViewById(R.id.thirty_minute).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Activity mine = Robolectric.buildActivity(PiMyOrderActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.order_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Scrolls the newest order into view so its "实时约拍" label is on screen.
        row(list, list.getAdapter().getItemCount() - 1);
        assertTrue(screenText(mine).contains("实时约拍"));
        // The server's stored order keeps the price, the request text and the latitude that was
        // sent.
        Order o = OrdersTest.last(OrdersTest.myOrders(me.token, me.uid, "1"));
        assertEquals("150", o.price);
        assertEquals("外滩夜景，马上拍", o.ord);
        assertEquals("31.2304", o.lat);
    }
}
