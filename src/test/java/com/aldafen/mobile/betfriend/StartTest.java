/*
 * Tests the app's start against the server in `server`. launch builds TipActivity, idles, and
 * returns the screen it went on to, so calling it twice models a first start and a later one. The
 * remaining tests build TabActivity directly to check two things: the version offer, which depends
 * on what the server publishes, and the once-a-day advert. fragment searches the support fragment
 * manager and shownList searches the view tree. awaitUpdateDialog clears Robolectric's dialog
 * record before each build, so only a dialog from that build can be found.
 */
package com.aldafen.mobile.betfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aldafen.mobile.betfriend.module.roboadvisor.view.RoboAdvisorFragment;
import com.aldafen.mobile.betfriend.ui.GuideActivity;
import com.aldafen.mobile.betfriend.ui.TabActivity;
import com.aldafen.mobile.betfriend.ui.TipActivity;
import com.aldafen.mobile.betfriend.ui.game.GameScheduleFragment;
import com.aldafen.mobile.betfriend.ui.home.HomeFragment;
import com.aldafen.mobile.betfriend.ui.mine.MeFragmentBet;
import com.aldafen.mobile.betfriend.ui.mine.UserManRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: first launch and guide, the main screen, the version check and the daily advert. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    private static Activity launch() {
        Activity tip = Robolectric.buildActivity(TipActivity.class).setup().get();
        idleFor(1100);
        // follow returns the screen TipActivity started. The tests below expect GuideActivity on
        // the first launch and TabActivity on the next.
        return follow(tip);
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageEntersTheApp() {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.guide);
        // The guide has exactly three pages, so index 2 below is the last one.
        assertEquals(3, pager.getAdapter().getCount());

        // guide_register is looked up on the pager's child 0, which relies on the first page's
        // view already being built. The register screen is checked through the intent the guide
        // started, not by building it.
        pager.getChildAt(0).findViewById(R.id.guide_register).performClick();
        assertEquals(UserManRegisterActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Jumps to the last page. The 500 ms idle lets the page change finish so that
        // tv_guide_entry can be found and clicked.
        pager.setCurrentItem(2);
        idleFor(500);
        guide.findViewById(R.id.tv_guide_entry).performClick();
        assertEquals(TabActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextStartOpensTheFourTabsWithTheServersData() {
        // This first launch is thrown away. It only uses up the first run, so the second launch
        // reaches the tabs.
        launch();
        Activity tabs = launch();
        assertTrue(tabs instanceof TabActivity);
        // Waits until the home fragment's view holds a RecyclerView with at least one row, which
        // shows the server's data arrived.
        waitUntil(() -> shownList(fragment(tabs, HomeFragment.class).getView()) != null);

        // Child 2 of the bar is taken as the tab row. Its child 0 is home, so child i+1 pairs with
        // pages[i]: 1 is RoboAdvisorFragment, 2 is GameScheduleFragment and 3 is MeFragmentBet.
        ViewGroup row = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.bottom_tab_bar)).getChildAt(2);
        Class<?>[] pages = {RoboAdvisorFragment.class, GameScheduleFragment.class, MeFragmentBet.class};
        for (int i = 0; i < pages.length; i++) {
            row.getChildAt(i + 1).performClick();
            // asSubclass gives the typed class that fragment() needs, and it keeps an effectively
            // final copy for the lambda.
            Class<? extends Fragment> page = pages[i].asSubclass(Fragment.class);
            // The null check comes first because a page's fragment may not be added until its tab
            // is clicked.
            waitUntil(() -> fragment(tabs, page) != null && fragment(tabs, page).isVisible());
        }
        // After the switches, home must be hidden rather than still showing under the other pages.
        assertFalse(fragment(tabs, HomeFragment.class).isVisible());
    }

    @Test
    public void aNewerVersionIsOfferedUntilDeclined() {
        // With 0 the offer can be declined. With 2, further down, the test expects the negative
        // button to be hidden.
        server.publishVersion("v1.0.1", 0);
        try {
            AlertDialog offer = awaitUpdateDialog();
            offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Clears the record so that the dialog just declined cannot satisfy the null check
            // after the next build.
            ShadowAlertDialog.reset();
            Robolectric.buildActivity(TabActivity.class).setup();
            settle(1500);
            // No dialog after 1500 ms means the decline was remembered for the same version.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            // Publishing the same version with 2 must bring the offer back despite the decline,
            // this time without a way to refuse it.
            server.publishVersion("v1.0.1", 2);
            AlertDialog forced = awaitUpdateDialog();
            assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        } finally {
            // Runs even when an assert fails, so later tests sharing the server are not left with
            // an offer published.
            server.publishVersion("v0.0.1", 0);
        }
    }

    @Test
    public void theAdvertShowsOnceADay() {
        Activity first = Robolectric.buildActivity(TabActivity.class).setup().get();
        // "dialog_event" is looked up in the framework FragmentManager, not the support one.
        waitUntil(() -> first.getFragmentManager().findFragmentByTag("dialog_event") != null);
        Activity second = Robolectric.buildActivity(TabActivity.class).setup().get();
        settle(1500);
        // A second build in the same day, given 1500 ms, must not add the dialog again.
        assertNull(second.getFragmentManager().findFragmentByTag("dialog_event"));
    }

    /** Opens the main screen and waits for its offer of the new version. */
    private static AlertDialog awaitUpdateDialog() {
        ShadowAlertDialog.reset();
        Activity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title check makes sure the recorded alert is the version offer and not some other
        // AlertDialog.
        assertEquals(activity.getString(R.string.version_update), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // The cast assumes a TabActivity. The first fragment of the given type wins, and null
        // means none has been added.
        for (Fragment f : ((TabActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The first list under the view that shows rows. */
    private static RecyclerView shownList(View view) {
        // Only a list whose adapter has rows counts. The search is depth-first in child order, so
        // the first such list found is returned, or null when there is none.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
