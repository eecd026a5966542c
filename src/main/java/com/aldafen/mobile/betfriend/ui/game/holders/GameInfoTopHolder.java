/*
 * Holds the single text view of the top info row, found once in the constructor so an adapter can
 * set its text when binding.
 */
package com.aldafen.mobile.betfriend.ui.game.holders;

import android.view.View;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.home.holders.BaseHolder;

public class GameInfoTopHolder extends BaseHolder {
    public TextView tvInfoTop;
    public GameInfoTopHolder(View itemView) {
        super(itemView);
        tvInfoTop = (TextView) itemView.findViewById(R.id.tv_info_top);
    }
}
