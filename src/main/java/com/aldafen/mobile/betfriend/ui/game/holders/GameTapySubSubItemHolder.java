/*
 * Holds the one text view of a cell in a nested list, found once in the constructor for the
 * adapter to fill.
 */
package com.aldafen.mobile.betfriend.ui.game.holders;

import android.view.View;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.home.holders.BaseHolder;

public class GameTapySubSubItemHolder extends BaseHolder {
    public TextView tvTemeOne;
    public GameTapySubSubItemHolder(View view) {
        super(view);
        tvTemeOne = (TextView) view.findViewById(R.id.tv_teme_one);
    }
}
