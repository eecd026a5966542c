/*
 * Drives the market tab through Robolectric against the seeded server data, with every test first
 * reaching the main tabs through market(). market() launches the entry screen, follows it to the
 * tab screen, and then waits until both ranking lists have rows. The lookup helpers chain from the
 * tab activity to a page fragment by class, then to that page's rv_market list, then to its item
 * count. column reads every row by binding it, not only the rows on the screen. drag stands in for
 * a finger, and listener reaches the refresh callback. Each test runs logged out because
 * logoutClearInfo is called before it.
 */
package com.aldafen.mobile.betfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.ui.TabActivity;
import com.aldafen.mobile.betfriend.ui.TipActivity;
import com.aldafen.mobile.betfriend.ui.home.MarketDetailsActivity;
import com.aldafen.mobile.betfriend.ui.home.ProjectFragment;
import com.aldafen.mobile.betfriend.ui.home.WingsFragment;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.ui.mine.UserService;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The market tab: today's best, team and game rankings, the long picture, a team's market details and following it. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest extends AppTestSupport {

    @Before
    public void loggedOut() {
        // Runs before every test, so the follow test starts as a guest and is sent to log in, and
        // a login made in one test does not carry into the next.
        UserService.getInstance().logoutClearInfo();
    }

    /** The app's start up to the main tabs (the first run shows the guide), with the market tab's lists loaded. */
    private static TabActivity market() {
        // The first launch can end on another screen, such as the first-run guide, and a second
        // launch then reaches the tabs. The cast below fails the test if it still has not.
        Activity a = launch();
        if (!(a instanceof TabActivity)) {
            a = launch();
        }
        TabActivity tabs = (TabActivity) a;
        // Both the team list and the game list must have rows before any test reads them. They
        // fill only after the server answers, so the condition is checked again until both counts
        // are above zero.
        waitUntil(() -> rows(tabs, WingsFragment.class) > 0 && rows(tabs, ProjectFragment.class) > 0);
        return tabs;
    }

    private static Activity launch() {
        // setup() takes the tip screen through create, start and resume. Idling 1100 ms lets its
        // delayed work run before follow reads what it started.
        Activity tip = Robolectric.buildActivity(TipActivity.class).setup().get();
        idleFor(1100);
        return follow(tip);
    }

    /**
     * Returns the first top-level fragment of the type, or null when none is attached yet. Child
     * fragments nested inside a page are not searched.
     */
    private static <T extends Fragment> T fragment(TabActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static RecyclerView list(TabActivity tabs, Class<? extends Fragment> page) {
        Fragment f = fragment(tabs, page);
        // Gives null when the page fragment is missing or its view is not built yet, so callers
        // can treat a page that is not ready as having no list.
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.rv_market);
    }

    private static int rows(TabActivity tabs, Class<? extends Fragment> page) {
        RecyclerView rv = list(tabs, page);
        // Gives zero for a missing list or adapter, so the condition in market() can be evaluated
        // safely before the pages exist.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The given column of every row, in order. */
    private static List<String> column(RecyclerView rv, int textId) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into a fresh holder made by the adapter, not read from rv's
            // children. Rows scrolled off or never laid out are included this way, so 20 rows give
            // 20 entries even when only a few fit on the screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** A finger drag from fromY to toY over the view. */
    private static void drag(View view, float fromY, float toY) {
        // All events share the down time t, and x is the middle of the view. The five moves step
        // evenly. A drag from 0 to 100 passes 20, 40, 60, 80 and 100 at 20 ms apart, and the up
        // comes at t+120.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Scrolls the team list to its end and pulls it up, as a user asking for more. */
    private static void pullUpAtTheEnd(TabActivity tabs) {
        RecyclerView rv = list(tabs, WingsFragment.class);
        // Scrolling to the last position first puts the list at its end, which is the state in
        // which an upward pull asks for more. The idle lets the scroll lay out before the drag.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idleFor(100);
        View srl = fragment(tabs, WingsFragment.class).getView().findViewById(R.id.srl_refresh);
        // Drags from 80% of the refresh layout's height up to its top, an upward pull over most of
        // the layout.
        drag(srl, srl.getHeight() * 0.8f, 0);
    }

    private static SwipeRefreshLayout.OnRefreshListener listener(SwipeRefreshLayout swipe) {
        try {
            // Reads SwipeRefreshLayout's private mListener field by reflection so the test can
            // call the refresh callback itself. If the field is missing or inaccessible, the test
            // fails with an AssertionError.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) f.get(swipe);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        // The cast fails if id is not a TextView, and an id absent from the activity gives a
        // NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysBestIsShownAndPullToRefreshReloadsIt() {
        TabActivity tabs = market();
        // The biggest upset of the last 24 hours in the seed: Liquid 0-2 Secret at odds 2.0.
        assertEquals("获胜", text(tabs, R.id.tv_home_compelition_top_right));
        assertEquals("Liquid", text(tabs, R.id.tv_wings));
        assertEquals("Secret", text(tabs, R.id.tv_wings_two));
        assertEquals("Secret", text(tabs, R.id.tv_home_compelition_second_right));
        assertEquals("已结束", text(tabs, R.id.tv_home_compelition_four_wings_result));
        assertEquals("2.0", text(tabs, R.id.rl_home_compelition_third_right));

        ((TextView) tabs.findViewById(R.id.tv_wings)).setText("");
        // tv_wings was blanked on the line before, so the wait below passes only once the refresh
        // has written Liquid into it again, not from what the first load left.
        SwipeRefreshLayout swipe = tabs.findViewById(R.id.swipe_container);
        // A downward drag from y=50 over 90% of the layout's height starts the spinner, and
        // isRefreshing must be true straight after it.
        drag(swipe, 50, 50 + swipe.getHeight() * 0.9f);
        assertTrue(swipe.isRefreshing());
        // The layout calls its listener when the spinner's view animation ends, which Robolectric does not run.
        listener(swipe).onRefresh();
        // Both parts must hold: the name is back and the spinner has stopped. A refresh that never
        // ends therefore fails here.
        waitUntil(() -> "Liquid".equals(text(tabs, R.id.tv_wings)) && !swipe.isRefreshing());
    }

    @Test
    public void teamRankingsSortByStabilityOrYieldAndLoadPagesToTheEnd() {
        TabActivity tabs = market();
        RecyclerView rv = list(tabs, WingsFragment.class);
        // 22 teams, 20 a page; yield first: IG 41%, eStar 37%, RNG 35%.
        assertEquals(20, rows(tabs, WingsFragment.class));
        assertEquals(Arrays.asList("IG", "eStar", "RNG"), column(rv, R.id.tv_item_team_name).subList(0, 3));
        assertEquals("41%", column(rv, R.id.tv_item_yield_rate).get(0));
        // Yield is the starting order. Its arrow carries img_gray_down_s and the stability arrow
        // img_gray_down_n.
        assertEquals(R.drawable.img_gray_down_s, arrow(tabs, R.id.img_yield_rate));
        assertEquals(R.drawable.img_gray_down_n, arrow(tabs, R.id.img_stabilization_rate));

        pullUpAtTheEnd(tabs);
        // The pull loads the second page: 20 rows plus the 2 left makes 22, with TYLOO last.
        waitUntil(() -> rows(tabs, WingsFragment.class) == 22);
        assertEquals("TYLOO", column(rv, R.id.tv_item_team_name).get(21));
        // The last page turns load-more off: a further pull asks for nothing.
        pullUpAtTheEnd(tabs);
        // settle gives a request that should not be sent time to answer before the count is
        // checked again.
        settle(800);
        assertEquals(22, rows(tabs, WingsFragment.class));

        // A new order starts again from page 1: T1 88%, LGD 80% ... then back to yield.
        tabs.findViewById(R.id.tv_stabilization_rate).performClick();
        // The condition checks both the count and the first name. The 22 rows of yield order would
        // fail the count, and a page still in the old order would fail the name.
        waitUntil(() -> rows(tabs, WingsFragment.class) == 20 && "T1".equals(column(rv, R.id.tv_item_team_name).get(0)));
        assertEquals("88%", column(rv, R.id.tv_item_stabilization_rate).get(0));
        assertEquals(R.drawable.img_gray_down_s, arrow(tabs, R.id.img_stabilization_rate));
        assertEquals(R.drawable.img_gray_down_n, arrow(tabs, R.id.img_yield_rate));
        // Changing the order also turns loading back on, so the stability order pages to its 22nd
        // row again.
        pullUpAtTheEnd(tabs);
        waitUntil(() -> rows(tabs, WingsFragment.class) == 22);
        assertEquals("TYLOO", column(rv, R.id.tv_item_team_name).get(21));
        tabs.findViewById(R.id.tv_yield_rate).performClick();
        // Switching back to yield again starts from page 1, with 20 rows and IG first.
        waitUntil(() -> rows(tabs, WingsFragment.class) == 20 && "IG".equals(column(rv, R.id.tv_item_team_name).get(0)));
        assertEquals(R.drawable.img_gray_down_s, arrow(tabs, R.id.img_yield_rate));
    }

    /** The drawable a sort arrow shows: img_gray_down_s marks the column the list is sorted by. */
    private static int arrow(Activity tabs, int id) {
        // shadowOf reports which drawable resource the ImageView was built from, so the test
        // compares resource ids, not pixels.
        return shadowOf(((ImageView) tabs.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gameRankingsShowTheServersOnePageByUpsetRate() {
        TabActivity tabs = market();
        ViewPager pager = tabs.findViewById(R.id.view_pager);
        // Moving the pager to page 1 swaps the header from the team columns to the game columns,
        // which the two visibility checks below confirm.
        pager.setCurrentItem(1);
        idleFor(500);
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.ll_tab_project).getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.rl_tab_wings).getVisibility());

        RecyclerView rv = list(tabs, ProjectFragment.class);
        // column binds all the rows, so these four lists cover the whole game list, each in the
        // same row order.
        assertEquals(Arrays.asList("CS:GO", "DOTA2", "英雄联盟", "王者荣耀"), column(rv, R.id.tv_project_item_team_name));
        assertEquals(Arrays.asList("31%", "24%", "18%", "12%"), column(rv, R.id.tv_project_item_burst_rate));
        assertEquals(Arrays.asList("5", "5", "8", "4"), column(rv, R.id.tv_project_item_team));
        // The header names the game columns, and the upset rate with its sort label stays on the screen.
        assertEquals(Arrays.asList("#", "项目", "战队数", "场次", "爆冷率"), texts(tabs.findViewById(R.id.ll_tab_project)));
        View label = tabs.findViewById(R.id.ll_project_yield_rate);
        // The label's right edge within its parent's width, and the first row's upset-rate cell
        // within the list's width, together mean neither is cut off at the side.
        assertTrue(label.getRight() <= ((View) label.getParent()).getWidth());
        assertTrue(rv.getChildAt(0).findViewById(R.id.ll_project_item_burst_rate).getRight() <= rv.getWidth());

        // Sorting reloads the one page in place of the old rows.
        tabs.findViewById(R.id.tv_project_yield_rate).performClick();
        settle(800);
        // Four names, not eight, show the rows after the click took the place of the old ones and
        // were not added after them.
        assertEquals(Arrays.asList("CS:GO", "DOTA2", "英雄联盟", "王者荣耀"), column(rv, R.id.tv_project_item_team_name));
    }

    @Test
    public void theMarketPageIsSavedAsALongPicture() {
        TabActivity tabs = market();
        // The picture is expected under external storage in DCIM/Camera. The directory is made if
        // it is missing, and any old file is deleted so a picture from an earlier run cannot pass
        // the length check.
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        assertTrue(camera.isDirectory() || camera.mkdirs());
        File picture = new File(camera, "bethome.jpg");
        picture.delete();

        tabs.findViewById(R.id.img_home_top_share).performClick();
        // The file length is read straight after the click, so the save has to finish within the
        // click's handling.
        assertTrue(picture.length() > 0);
        assertEquals("保存相册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeamRowOpensItsRecordMatchesAndChart() {
        TabActivity tabs = market();
        RecyclerView rv = list(tabs, WingsFragment.class);
        // Row 3 is RNG (game 1, team 101): won 5001 over EDG, 5012 against JDG still to come.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        // follow gives the screen the tab activity started. The check below fails if the click
        // opened something other than the details.
        Activity details = follow(tabs);
        assertTrue(details instanceof MarketDetailsActivity);

        // The win count fills once the record has loaded. With one win and no losses, the lose
        // count must be 0 and the rate 100%.
        waitUntil(() -> "1".equals(text(details, R.id.tv_recent_win)));
        assertEquals("0", text(details, R.id.tv_recent_lose));
        assertEquals("100%", text(details, R.id.tv_recent_win_rate));
        String shown = screenText(details);
        assertTrue(shown, shown.contains("LPL春季赛 | RNG | 2-1 | EDG"));
        waitUntil(() -> ((LineChart) details.findViewById(R.id.line_chart)).getData() != null);
        // One chart entry matches the single settled match; the match against JDG that is still to
        // come adds none.
        assertEquals(1, ((LineChart) details.findViewById(R.id.line_chart)).getData().getDataSetByIndex(0).getEntryCount());

        ((ViewPager) details.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the details pager holds the match to come, and after the idle the screen text
        // must name both of its teams.
        idleFor(500);
        shown = screenText(details);
        assertTrue(shown, shown.contains("RNG") && shown.contains("JDG"));
    }

    @Test
    public void aTeamsRecordAndMatchesStayShownWhenTheScreenIsRecreated() {
        TabActivity tabs = market();
        list(tabs, WingsFragment.class).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Building the details from the intent the tab screen started gives an ActivityController,
        // which recreate() below needs.
        ActivityController<MarketDetailsActivity> details =
                Robolectric.buildActivity(MarketDetailsActivity.class, shadowOf(tabs).getNextStartedActivity()).setup();
        waitUntil(() -> showsRecordAndMatches(details.get()));

        // recreate() tears the activity down and builds it again as a configuration change does.
        // details.get() then returns the new instance, so the check reads the rebuilt views.
        details.recreate();
        waitUntil(() -> showsRecordAndMatches(details.get()));
        assertEquals("100%", text(details.get(), R.id.tv_recent_win_rate));
    }

    /** RNG's record (1 won, over EDG) on the first page and its match against JDG on the second. */
    private static boolean showsRecordAndMatches(Activity details) {
        // All three parts must hold at once, so a rebuilt screen that restores the record but
        // loses the match list fails.
        String shown = screenText(details);
        return "1".equals(text(details, R.id.tv_recent_win))
                && shown.contains("LPL春季赛 | RNG | 2-1 | EDG") && shown.contains("JDG");
    }

    @Test
    public void followingATeamSendsAGuestToLogInThenFollowsAndUnfollows() {
        TabActivity tabs = market();
        Activity details = openFirstTeam(tabs);
        View follow = details.findViewById(R.id.img_market_attention);
        // A guest starts unfollowed. The background resource id is the only sign of the follow
        // state that the test reads.
        assertEquals(R.drawable.bg_attention, shadowOf(follow.getBackground()).getCreatedFromResId());

        follow.performClick();
        // As a guest, tapping follow opens the login screen instead of following.
        Activity login = follow(details);
        assertTrue(login instanceof UserManLoginActivity);
        // The idle lets the login screen lay out before its fields are filled in.
        idleFor(100);
        ((TextView) login.findViewById(R.id.login_phone)).setText("13800000002");
        ((TextView) login.findViewById(R.id.login_pwd)).setText("123456");
        // The wait that follows watches the same follow view captured before the login. The
        // details screen that sent the guest away must therefore update itself, with no second
        // tap.
        login.findViewById(R.id.login).performClick();
        // Once logged in, the follow goes on by itself.
        waitUntil(() -> login.isFinishing()
                && shadowOf(follow.getBackground()).getCreatedFromResId() == R.drawable.bg_attented);

        // The server keeps it for the user: the team shows followed when opened again, and unfollows.
        Activity again = openFirstTeam(tabs);
        // A freshly opened details screen reads its state anew, so bg_attented here cannot be left
        // over from the earlier screen's view.
        View followAgain = again.findViewById(R.id.img_market_attention);
        assertEquals(R.drawable.bg_attented, shadowOf(followAgain.getBackground()).getCreatedFromResId());
        // Now logged in, unfollowing needs no login step.
        followAgain.performClick();
        waitUntil(() -> shadowOf(followAgain.getBackground()).getCreatedFromResId() == R.drawable.bg_attention);
        // A third opening confirms that the unfollow was kept as well.
        assertEquals(R.drawable.bg_attention, shadowOf(openFirstTeam(tabs).findViewById(R.id.img_market_attention)
                .getBackground()).getCreatedFromResId());
    }

    /** Opens the market details of the first team row and waits for them. */
    private static Activity openFirstTeam(TabActivity tabs) {
        // Position 0 is the first team in the current order. findViewHolderForAdapterPosition
        // gives null if that row is not laid out.
        list(tabs, WingsFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = follow(tabs);
        View follow = details.findViewById(R.id.img_market_attention);
        // The helper waits for the follow button to become visible to tell that the details screen
        // is ready to be tapped.
        waitUntil(() -> follow.getVisibility() == View.VISIBLE);
        return details;
    }
}
