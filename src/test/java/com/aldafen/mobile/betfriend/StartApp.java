/*
 * Starts the app from a main method as a JUnit run under Robolectric, so it can run outside a test
 * suite. The one test launches TipActivity twice. After each launch it calls follow until that
 * returns null, printing and saving every screen reached. On the second run it also clicks through
 * the bottom tab bar of each screen reached. PNGs are named start<run>-<step> or
 * start<run>-tab<n>, and each screen is printed with its class name and screenText.
 */
package com.aldafen.mobile.betfriend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.aldafen.mobile.betfriend.ui.TipActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start outside the tests: starts the stub server, launches TipActivity as the device
 * would, twice (the first run shows the guide, the next the main tabs), prints each screen that
 * opens with its visible texts and saves a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestSupport {

    public static void main(String[] args) {
        // JUnitCore runs the class under its own @RunWith runner, so Robolectric and the @Config
        // qualifiers (360x640 dp at xhdpi) apply just as they do in a test run.
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code is 1 when any failure was printed above, so a calling script can tell
        // success from failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        System.out.println("stub server: " + server.baseUrl());
        for (int run = 1; run <= 2; run++) {
            System.out.println("== start " + run);
            // setup() takes the activity through create, start and resume, so the first screen is
            // laid out before show draws it.
            Activity activity = Robolectric.buildActivity(TipActivity.class).setup().get();
            show(activity, "start" + run + "-0");
            // Gives TipActivity 1100 ms of idle time before follow looks for the screen it
            // started.
            idleFor(1100);
            // The loop ends when follow returns null. Steps count from 1, so the files read
            // start1-0, start1-1 and so on.
            for (int step = 1; (activity = follow(activity)) != null; step++) {
                settle(1500);
                show(activity, "start" + run + "-" + step);
                // Tabs are tried only on run 2, and showTabs returns at once on any screen without
                // bottom_tab_bar.
                if (run == 2) {
                    showTabs(activity, run);
                }
            }
        }
    }

    /** Opens each of the main screen's tabs in turn. */
    private void showTabs(Activity activity, int run) throws IOException {
        View bar = activity.findViewById(R.id.bottom_tab_bar);
        if (bar == null) {
            return;
        }
        ViewGroup tabs = findTabRow((ViewGroup) bar);
        // Index 0 is skipped, so the step's own capture stands for the first tab. Files are named
        // by position counted from 1 (tab2, tab3, …). A null row skips the loop.
        for (int i = 1; tabs != null && i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            settle(1500);
            show(activity, "start" + run + "-tab" + (i + 1));
        }
    }

    private static ViewGroup findTabRow(ViewGroup bar) {
        // The tab row is taken to be the bar's last child. For children (a, b, row) this returns
        // row, or null when that child is a plain View.
        View last = bar.getChildAt(bar.getChildCount() - 1);
        return last instanceof ViewGroup ? (ViewGroup) last : null;
    }

    private static void show(Activity activity, String name) throws IOException {
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + screenText(activity));
        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps the bitmap at least 1x1, because createBitmap rejects a zero width
        // or height from a decor view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative to the working directory. The mkdirs result is ignored because a
        // directory that already exists is fine.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
