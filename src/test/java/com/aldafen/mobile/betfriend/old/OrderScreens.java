/*
 * Helpers that drive the app's older screens as a user would, on top of Robolectric shadows.
 * forResult and deliver work as a pair. forResult peeks at the intent a caller started for a
 * result and builds that screen. deliver later takes the same intent and hands the finished
 * screen's result code and intent back to the caller. pickPictures and otherRequirements follow
 * that pattern, and devicePictures makes the MediaStore answer with given files. The dialog
 * helpers read whatever dialog was shown last, so each must run right after the click that opens
 * it.
 */
package com.aldafen.mobile.betfriend.old;

import static com.aldafen.mobile.betfriend.AppTestSupport.idleFor;
import static com.aldafen.mobile.betfriend.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.aldafen.mobile.betfriend.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** Driving the old screens as a user would: the device's pictures, the pickers, started-for-result screens. */
final class OrderScreens {

    private OrderScreens() {
    }

    /** Starts the activity the given one asked for with startActivityForResult. */
    static Activity forResult(Activity from) {
        // Peeking leaves the intent in place so that deliver can take it later. With no pending
        // request this throws a NullPointerException.
        Intent next = shadowOf(from).peekNextStartedActivityForResult().intent;
        try {
            // The started screen's class is found by its component name.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void deliver(Activity caller, Activity finished) {
        // Unlike the peek in forResult, this call removes the pending request.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        // receiveResult passes the request and result to the caller's onActivityResult.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idleFor(100);
    }

    /** The device's gallery holds these pictures (files with the given bytes), newest first. */
    static String[] devicePictures(String... contents) throws Exception {
        // A single DATA column, which holds the file path.
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        String[] paths = new String[contents.length];
        for (int i = 0; i < contents.length; i++) {
            // The nanoTime in the name keeps each file distinct within one call and across calls.
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic" + System.nanoTime() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // The files hold the given text, not image data.
                out.write(contents[i].getBytes("UTF-8"));
            }
            paths[i] = f.getAbsolutePath();
            // Rows follow the argument order, so the first argument is the first row.
            rows.addRow(new Object[]{paths[i]});
        }
        // Every query returns the same cursor, whatever the URI, projection or selection. Inserts,
        // updates and deletes do nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        return paths;
    }

    /** In the picker the caller opened: ticks the first n pictures and confirms; the paths go back to the caller. */
    static void pickPictures(Activity caller, int n) {
        Activity pick = forResult(caller);
        RecyclerView grid = pick.findViewById(R.id.photo_grid);
        // Waits for both the adapter count and the laid-out children, because the clicks go
        // through getChildAt.
        waitUntil(() -> grid.getAdapter().getItemCount() >= n && grid.getChildCount() >= n);
        for (int i = 0; i < n; i++) {
            grid.getChildAt(i).findViewById(R.id.child_checkbox).performClick();
        }
        // Confirms the ticked pictures; deliver then passes the picker's result to the caller.
        pick.findViewById(R.id.sure).performClick();
        deliver(caller, pick);
    }

    /** In the publish screen: picks tomorrow at 10:30 in the date and time pickers. */
    static void pickTomorrow(Activity publish) {
        publish.findViewById(R.id.date_time).performClick();
        idleFor(100);
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year, so Dec 31 becomes Jan 1.
        c.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is 0-based, as updateDate expects.
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        // The time picker is expected to be the dialog shown after the date is confirmed.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 10:30 on the 24-hour clock.
        time.updateTime(10, 30);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
    }

    /** In the publish screen: writes the other requirements on their own screen and saves them. */
    static void otherRequirements(Activity publish, String text) {
        // get_more_detail is clicked before other_req_item, in the order a user would tap them.
        publish.findViewById(R.id.get_more_detail).performClick();
        publish.findViewById(R.id.other_req_item).performClick();
        Activity req = forResult(publish);
        ((EditText) req.findViewById(R.id.req_text_input)).setText(text);
        // The save menu item triggers the save.
        shadowOf(req).clickMenuItem(R.id.save);
        deliver(publish, req);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static int rows(Activity a, int listId) {
        RecyclerView rv = a.findViewById(listId);
        // Counts the adapter's items, not the rows laid out on screen.
        return rv.getAdapter().getItemCount();
    }
}
