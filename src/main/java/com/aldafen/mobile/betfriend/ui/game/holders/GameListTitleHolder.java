/*
 * Holds an icon and a title text for a header row of the game list, both found once from the
 * inflated view for the adapter to fill.
 */
package com.aldafen.mobile.betfriend.ui.game.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.home.holders.BaseHolder;

public class GameListTitleHolder extends BaseHolder {
    public ImageView imgGameIcon;
    public TextView tvGameTitle;

    public GameListTitleHolder(View itemView) {
        super(itemView);
        imgGameIcon = (ImageView) itemView.findViewById(R.id.img_game_icon);
        tvGameTitle = (TextView) itemView.findViewById(R.id.tv_game_title);
    }
}
