package com.aldafen.mobile.betfriend.ui.home.holders;

import android.app.Activity;

import com.aldafen.mobile.betfriend.ui.game.holders.GameSubItemDecoration;

/**
 * Row gap of the recent and future match lists of a team; the same spacing as the nested game
 * rows.
 */
public class HomeRecentDecoration extends GameSubItemDecoration {
    /**
     * Only passes the activity on; all spacing comes from GameSubItemDecoration.
     */
    public HomeRecentDecoration(Activity activity) {
        super(activity);
    }
}
