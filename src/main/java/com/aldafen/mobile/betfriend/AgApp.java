package com.aldafen.mobile.betfriend;

import android.app.Application;

import com.aldafen.mobile.betfriend.netanddate.mine.BetVersionBean;

/**
 * Application of the app. It keeps the state that screens share while the process lives: the
 * first-run flag decided by the splash screen and the newest version info from the server.
 */
public class AgApp extends Application {

    private static AgApp instance;

    /**
     * Set by the splash screen from the "is_first_run" preference.
     */
    public boolean isFirstRun;

    /**
     * Whether the optional update dialog has already been shown.
     */
    public boolean isShowUpdate;

    /**
     * Version info returned by the versions request, read when deciding to show the update dialog.
     */
    public BetVersionBean.DataBean newVerInfo;

    /**
     * Null until onCreate below has run. The system creates the Application before any activity,
     * so screens can read it.
     */
    public static AgApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here because this is the instance the system has attached a context to.
        instance = this;
    }
}
