/*
 * Holds the icon and caption text of a selectable row, found once in the constructor so an adapter
 * can set them whenever the row is shown or recycled.
 */
package com.aldafen.mobile.betfriend.ui.game.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.home.holders.BaseHolder;

public class GameTapySelectItemHolder extends BaseHolder {
    public ImageView imgGameIcon;
    public TextView tvGameSubInfo;

    public GameTapySelectItemHolder(View view) {
        super(view);
        imgGameIcon = (ImageView) view.findViewById(R.id.img_game_icon);
        tvGameSubInfo = (TextView) view.findViewById(R.id.tv_game_sub_info);
    }
}
