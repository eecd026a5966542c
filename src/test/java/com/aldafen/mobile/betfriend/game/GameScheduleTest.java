/*
 * Drives the schedule tab through Robolectric. openSchedule builds the main screen, taps the third
 * bottom tab, waits for the schedule fragment's list adapter, and stores the controller and
 * activity in fields that every helper reads. A list is read as one string, the texts of its
 * laid-out rows joined by " | ", so tests compare whole days and search for team names. after
 * captures the adapter, runs an action and waits for a different adapter instance, which is how
 * each reload is detected. choose drives the game filter screen and passes its result back to the
 * tab activity by hand.
 */
package com.aldafen.mobile.betfriend.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.AppTestSupport;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.TabActivity;
import com.aldafen.mobile.betfriend.ui.game.GameScheduleFragment;
import com.aldafen.mobile.betfriend.ui.game.GameTapeActivity;
import com.aldafen.mobile.betfriend.ui.game.GameTapeSelectActivity;
import com.aldafen.mobile.betfriend.ui.home.MarketDetailsActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.text.SimpleDateFormat;

/**
 * The schedule tab (tab 3) against the stub server, whose clock starts at noon of today: the day
 * has a live match (DK - BLG), three to come (eStar - TS, RNG - JDG, TYLOO - NAVI) and two over
 * (Liquid - Secret, EDG - IG); yesterday two over (T1 - GEN, FaZe - Vitality), tomorrow VG - LGD.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GameScheduleTest extends AppTestSupport {

    /**
     * Set by openSchedule, and a later call replaces both. The helpers then read the newer screen.
     */
    private ActivityController<TabActivity> main;
    private TabActivity tab;

    @Test
    public void scheduleByPickedDayAndWeekAndPullToRefresh() {
        View root = openSchedule();
        String today = rows();
        ViewGroup calendar = root.findViewById(R.id.weekCalendar);
        // In Joda, Monday is 1, so todayCell is today's 0-based calendar cell, from Monday 0 to
        // Sunday 6.
        int todayCell = DateTime.now().getDayOfWeek() - 1;
        // Only days of the shown week can be picked: yesterday, or tomorrow on a Monday.
        if (todayCell > 0) {
            // Cell todayCell - 1 is yesterday within the same week.
            String yesterday = after(() -> calendar.getChildAt(todayCell - 1).performClick());
            assertTrue(yesterday, yesterday.contains("T1") && yesterday.contains("FaZe") && !yesterday.contains("DK"));
        } else {
            String tomorrow = after(() -> calendar.getChildAt(1).performClick());
            assertTrue(tomorrow, tomorrow.contains("VG") && !tomorrow.contains("DK"));
        }

        // After moving on a week, the header shows the month of next Monday, and cell 0 ends with
        // that Monday's day of the month after a line break.
        root.findViewById(R.id.next_week_layout).performClick();
        DateTime nextMonday = DateTime.now().plusWeeks(1).withDayOfWeek(1);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(nextMonday.toDate()),
                ((TextView) root.findViewById(R.id.current_month)).getText().toString());
        assertTrue(((TextView) calendar.getChildAt(0)).getText().toString().endsWith("\n" + nextMonday.getDayOfMonth()));
        // The same weekday one week on has no matches, so the list it brings is empty.
        assertEquals("", after(() -> calendar.getChildAt(todayCell).performClick()));

        root.findViewById(R.id.previous_week_layout).performClick();
        // Going back a week and picking today again must give the same rows as at the start.
        assertEquals(today, after(() -> calendar.getChildAt(todayCell).performClick()));

        // A pull reloads the day; the spinner ends with the answer, so a second pull reloads again.
        assertEquals(today, after(this::pull));
        // The second pull gets a new adapter too, which shows the first pull's spinner had ended.
        assertEquals(today, after(this::pull));
    }

    @Test
    public void sectionsAndRowsFollowTheMatchTimes() {
        openSchedule();
        String all = rows();
        // indexOf checks the order within the joined text: each section title comes before the
        // first team of its section.
        assertTrue(all, all.indexOf("进行中的比赛") < all.indexOf("DK")
                && all.indexOf("DK") < all.indexOf("未开始的比赛")
                && all.indexOf("未开始的比赛") < all.indexOf("eStar")
                && all.indexOf("eStar") < all.indexOf("已结束的比赛")
                && all.indexOf("已结束的比赛") < all.indexOf("Liquid"));
        assertEquals("LCK春季赛 | 进行中 | BO3 | DK | 1 : 0 | BLG", row("DK"));
        // The start time of a match to come moves with the clock, so only its hh:mm shape is
        // matched.
        assertTrue(row("eStar"), row("eStar").matches("KPL职业联赛 \\| BO5 \\| eStar \\| .*\\d\\d:\\d\\d \\| TS"));
        assertEquals("DPC联赛 | 已结束 | BO3 | Liquid | 0 : 2 | Secret", row("Liquid"));
    }

    @Test
    public void filterByGamesIsRememberedAndAllGamesBringsBackTheDay() {
        openSchedule();
        String day = rows();
        // Keeping two leagues keeps their matches: EDG and RNG from LPL, TYLOO from CS Major.
        String chosen = choose("LPL春季赛", "CS Major");
        assertTrue(chosen, chosen.contains("EDG") && chosen.contains("RNG") && chosen.contains("TYLOO"));
        assertFalse(chosen, chosen.contains("DK") || chosen.contains("Liquid") || chosen.contains("eStar"));

        // A new schedule, and the filter screen, start from the saved choice: LPL off leaves CS Major.
        openSchedule();
        // This compares with the rows of the earlier screen, so the saved filter must apply on the
        // first load, before any choice is made.
        assertEquals(chosen, rows());
        // The filter screen opens with both leagues on, and tapping LPL turns it off.
        String csMajor = choose("LPL春季赛");
        assertTrue(csMajor, csMajor.contains("TYLOO") && !csMajor.contains("RNG") && !csMajor.contains("DK"));
        // Choosing all games must give back exactly the unfiltered day.
        assertEquals(day, choose("所有游戏"));
    }

    @Test
    public void allGamesThenOneGameOffLeavesThatGameOut() {
        openSchedule();
        // The taps apply in order: all games on, then LPL off, which leaves every other league.
        String shown = choose("所有游戏", "LPL春季赛");
        assertTrue(shown, shown.contains("DK") && shown.contains("TYLOO"));
        assertFalse(shown, shown.contains("EDG") || shown.contains("RNG"));
    }

    @Test
    public void matchShowsTeamsScoreStatusAndTheOddsOfEachGuessTab() {
        openSchedule();
        rowView("DK").performClick();
        // Built from the started intent so that its controller can recreate the screen later.
        ActivityController<GameTapeActivity> matchCtl = Robolectric.buildActivity(GameTapeActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
        GameTapeActivity match = matchCtl.get();
        TabLayout tabs = match.findViewById(R.id.tab_layout);
        // The guess tabs appear only after the odds arrive.
        waitUntil(() -> tabs.getTabCount() > 0);
        idleFor(100);
        String head = screenText(match);
        assertTrue(head, head.contains("比赛盘口 | LCK春季赛 | BO3 | DK | 1 : 0 | 进行中 | BLG"));
        assertEquals(4, tabs.getTabCount());
        assertEquals("第2局", tabs.getTabAt(2).getText().toString());
        String whole = page(match);
        assertTrue(whole, whole.contains("获胜 | 皇冠 | 沙巴 | DK | 1.55 | 1.61 | BLG | 2.45 | 2.55"));
        // The highest odds of an item are shown green, the lowest red.
        assertEquals(match.getResources().getColor(R.color.color_55F4A7), textView(match.findViewById(R.id.view_pager), "1.61").getCurrentTextColor());
        // textView matches only shown views, so both colours come from the page in front and not
        // from a hidden page with the same odds.
        assertEquals(match.getResources().getColor(R.color.color_FF5B5B), textView(match.findViewById(R.id.view_pager), "1.55").getCurrentTextColor());

        tabs.getTabAt(2).select();
        // The idle lets the selected tab's page come to the front before its texts are read.
        idleFor(100);
        String map2 = page(match);
        assertTrue(map2, map2.startsWith("一血 | 皇冠 | 沙巴 | DK | 1.73 | 1.79 | BLG") && map2.contains("先推一塔"));

        // The first team's image opens that team's market details, passing game 1 and team 107 as
        // string extras.
        match.findViewById(R.id.img_game_one).performClick();
        Intent team = shadowOf(match).getNextStartedActivity();
        assertEquals(MarketDetailsActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("1", team.getStringExtra("game"));
        assertEquals("107", team.getStringExtra("team_id"));

        // Rotated, the screen gets its guess tabs back, each with its own odds.
        GameTapeActivity rotated = matchCtl.recreate().get();
        // The tab layout of the rotated instance is waited on afresh, since the old tabs belong to
        // the destroyed screen.
        TabLayout rotatedTabs = rotated.findViewById(R.id.tab_layout);
        waitUntil(() -> rotatedTabs.getTabCount() == 4);
        idleFor(100);
        // The texts of the whole pager are joined, so the check runs past the first tab into the
        // second tab's odds.
        String again = String.join(" | ", texts(rotated.findViewById(R.id.view_pager)));
        assertTrue(again, again.startsWith("获胜 | 皇冠 | 沙巴 | DK | 1.55 | 1.61 | BLG | 2.45 | 2.55 | 一血 | 皇冠"));
    }

    @Test
    public void leavingTheMainScreenWhileAPickedDayLoadsClosesQuietly() {
        View root = openSchedule();
        ViewGroup calendar = root.findViewById(R.id.weekCalendar);
        // Picks today's cell to start a load, then destroys the screen before the answer comes.
        calendar.getChildAt(DateTime.now().getDayOfWeek() - 1).performClick();
        main.pause().stop().destroy();
        // settle gives the pending answer time to arrive at the destroyed screen. Any exception
        // raised while it is handled fails the test.
        settle(1500);
        assertTrue(tab.isDestroyed());
    }

    /** Starts the main screen as the launcher's next step does and opens its third tab. */
    private View openSchedule() {
        main = Robolectric.buildActivity(TabActivity.class).setup();
        tab = main.get();
        ViewGroup bar = tab.findViewById(R.id.bottom_tab_bar);
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(2).performClick();
        // schedule() stays null until the tab's fragment is added, so the condition checks each
        // step in turn before reading the list.
        waitUntil(() -> schedule() != null && schedule().getView() != null && list().getAdapter() != null);
        return schedule().getView();
    }

    private GameScheduleFragment schedule() {
        // Searches the tab activity's top-level fragments only, and gives null before the schedule
        // fragment is added.
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameScheduleFragment) {
                return (GameScheduleFragment) f;
            }
        }
        return null;
    }

    private RecyclerView list() {
        return schedule().getView().findViewById(R.id.game_schedule_list);
    }

    private String rows() {
        // Idles so new rows are laid out before their texts are read.
        idleFor(100);
        return String.join(" | ", texts(list()));
    }

    /** Does the action and returns the rows of the list the answer brings. */
    private String after(Runnable action) {
        RecyclerView.Adapter before = list().getAdapter();
        action.run();
        // A reload shows up only as a new adapter instance. If the same adapter were refilled in
        // place, this wait would time out.
        waitUntil(() -> list().getAdapter() != before);
        assertNotSame(before, list().getAdapter());
        return rows();
    }

    private View rowView(String team) {
        RecyclerView list = list();
        // Only laid-out children are searched. The 2000dp-tall qualifier on the class gives the
        // day's rows room to be laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(team)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + team + " in " + rows());
    }

    private String row(String team) {
        return String.join(" | ", texts(rowView(team)));
    }

    /** Pulls the list down by 300 px, as a finger would. */
    private void pull() {
        View layout = schedule().getView().findViewById(R.id.srf_refresh);
        long t = SystemClock.uptimeMillis();
        // Down at y=100, moves to 130 and then to 400, and up at 400: a pull of 300 px, with the
        // events 20 ms apart.
        int[] ys = {100, 130, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            // Each event is recycled once it has been dispatched, since obtain() takes events from
            // a pool.
            e.recycle();
        }
    }

    /** Opens the game filter from the schedule, taps the named entries, confirms, and returns the new rows. */
    private String choose(String... names) {
        return after(() -> {
            schedule().getView().findViewById(R.id.tape_img_icon).performClick();
            // The filter is started for a result, so the test reads the request and builds the
            // filter activity from its intent itself.
            IntentForResult request = shadowOf(tab).getNextStartedActivityForResult();
            assertEquals(GameTapeSelectActivity.class.getName(), request.intent.getComponent().getClassName());
            Activity select = Robolectric.buildActivity(GameTapeSelectActivity.class, request.intent).setup().get();
            RecyclerView grid = select.findViewById(R.id.rv_game_tape_two);
            waitUntil(() -> grid.getAdapter() != null);
            idleFor(100);
            for (String name : names) {
                for (int i = 0; i < grid.getChildCount(); i++) {
                    // Every laid-out cell whose texts include the name is clicked, so a name shown
                    // in two cells toggles both.
                    if (texts(grid.getChildAt(i)).contains(name)) {
                        grid.getChildAt(i).performClick();
                    }
                }
                idleFor(100);
            }
            select.findViewById(R.id.tv_comfirm).performClick();
            assertTrue(select.isFinishing());
            // Passes the filter's result code and data back to the tab activity, as the platform
            // does on return, which triggers the reload that after waits for.
            shadowOf(tab).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        });
    }

    private static TextView textView(View view, String text) {
        // Depth-first search for a shown TextView whose text is exactly the given text. Returns
        // the first one found, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the guess tab page now shown. */
    private static String page(GameTapeActivity match) {
        View current = null;
        for (Fragment f : match.getSupportFragmentManager().getFragments()) {
            // The last fragment with a view and a true user-visible hint is used. The pager sets
            // that hint on the page in front.
            if (f.getView() != null && f.getUserVisibleHint()) {
                current = f.getView();
            }
        }
        assertNotNull(current);
        return String.join(" | ", texts(current));
    }
}
