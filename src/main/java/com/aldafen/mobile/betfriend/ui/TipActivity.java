/*
 * Full-screen splash that waits one second and then routes onward. It loads a remote splash image
 * into the window background, with a bundled drawable as fallback. After the delay it compares the
 * stored first-run flag and version code with the installed ones. A returning user whose stored
 * code is not below the installed one goes to TabActivity; otherwise the first-run flag is cleared
 * and GuideActivity opens. JPush is told about each pause and resume.
 */
package com.aldafen.mobile.betfriend.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.aldafen.mobile.betfriend.AgApp;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.util.Preferences;

public class TipActivity extends BaseActivity {

    private static final String TAG = TipActivity.class.getSimpleName();

    /**
     * The activity itself, kept in a field so the anonymous callbacks below can use it as a
     * Context.
     */
    private final Context mContext = this;
    private AgApp app;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (AgApp) getApplication();
        // Hide the status bar and the navigation bar.
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }

        AgHttp.getInstance(this).getImageLoader().get("http://203.0.113.10:808/Public/Uploads/Ad/kj.jpg", new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getWindow().setBackgroundDrawableResource(R.drawable.img_defualt_loading);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                // Volley's ImageLoader can first report a cache miss as a response with a null
                // bitmap, so the fallback is shown until the real image replaces it.
                if (imageContainer.getBitmap() != null) {
                    getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), imageContainer.getBitmap()));
                } else {
                    getWindow().setBackgroundDrawableResource(R.drawable.img_defualt_loading);
                }
            }
        });

        // Posted to the main thread's looper, so the routing runs about 1000 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When unset, the first-run flag defaults to true, so a fresh install takes the
                // guide path.
                app.isFirstRun = Preferences.getSharedPreBool(mContext, "is_first_run", true);
                int lastVerCode = Preferences.getSharedPreInt(mContext, "version_code", 0);
                int newVerCode = 0;
                try {
                    newVerCode = mContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    // The new code is stored at once, but the comparison below uses lastVerCode
                    // read before this write; if the lookup fails, newVerCode stays 0.
                    Preferences.storeSharedPreInt(mContext, "version_code", newVerCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Log.v("version", "lastVerCode code====" + lastVerCode);
                Log.v("version", "newVerCode code====" + newVerCode);
                // Example: if it is not the first run and the stored and installed codes are both
                // 12, the user goes to tabs; if the installed code is 13, the guide opens.
                if (!app.isFirstRun && lastVerCode >= newVerCode) {
                    Intent intent = new Intent();
                    intent.setClass(TipActivity.this, TabActivity.class);
                    TipActivity.this.startActivity(intent);
                    finish();
                } else {
                    // Clearing the flag here means the next launch skips the guide unless the
                    // version code rises again.
                    Preferences.storeSharedPreBool(mContext, "is_first_run", false);
                    Intent intent = new Intent();
                    intent.setClass(mContext, GuideActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        // JPush is notified before the superclass call on pause and likewise on resume.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
    }
}
