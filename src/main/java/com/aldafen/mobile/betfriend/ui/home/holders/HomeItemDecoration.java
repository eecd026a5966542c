package com.aldafen.mobile.betfriend.ui.home.holders;

import android.app.Activity;

import com.aldafen.mobile.betfriend.ui.game.holders.GameItemDecoration;

/**
 * Row gap of the home team and project lists; the same spacing as the game list.
 */
public class HomeItemDecoration extends GameItemDecoration {
    /**
     * Only passes the activity on; all spacing comes from GameItemDecoration.
     */
    public HomeItemDecoration(Activity activity) {
        super(activity);
    }
}
