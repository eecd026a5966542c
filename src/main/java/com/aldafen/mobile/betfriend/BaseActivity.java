package com.aldafen.mobile.betfriend;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * Base of all activities. Holds the progress dialog that network calls show while they run.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    public void showProgress(String message) {
        // One dialog is made on first use and then reused, so a second call only changes the
        // message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissProgress() {
        // Does nothing when no dialog was made or it is already hidden, so callers can dismiss on
        // both success and error.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The fragment of this type that the manager restored when the activity was recreated, or null
     * on a first creation.
     */
    public <T extends Fragment> T findRestored(Class<T> type) {
        // Checked for null because the manager may return null when no fragment was ever added.
        // The first match is returned.
        List<Fragment> added = getSupportFragmentManager().getFragments();
        if (added != null) {
            for (Fragment fragment : added) {
                if (type.isInstance(fragment)) {
                    return type.cast(fragment);
                }
            }
        }
        return null;
    }
}
