/*
 * Caches the views of a game info row: a sub-info caption, two team text views and a nested
 * RecyclerView. Each view is looked up once from the inflated item, so binding code can set them
 * directly without searching the view tree again.
 */
package com.aldafen.mobile.betfriend.ui.game.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.home.holders.BaseHolder;

public class GameInfoHolder extends BaseHolder {
    public TextView tvGameSubInfo;
    public TextView tvTemeOne;
    public TextView tvTemeTwo;
    public RecyclerView rvGameInfo;
    public GameInfoHolder(View itemView) {
        super(itemView);
        tvGameSubInfo = (TextView) itemView.findViewById(R.id.tv_game_sub_info);
        tvTemeOne = (TextView) itemView.findViewById(R.id.tv_teme_one);
        tvTemeTwo = (TextView) itemView.findViewById(R.id.tv_teme_Two);
        rvGameInfo = (RecyclerView) itemView.findViewById(R.id.rv_game_info);
    }
}
