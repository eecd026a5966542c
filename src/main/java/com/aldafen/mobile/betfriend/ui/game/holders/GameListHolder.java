/*
 * Caches the views of one game list row: an icon and name, scheme and type labels, each team's
 * icon and name with a score text between them, and a layout holding a start-time text. All views
 * are looked up once in the constructor and exposed as public fields for the adapter to fill on
 * each bind.
 */
package com.aldafen.mobile.betfriend.ui.game.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.home.holders.BaseHolder;

public class GameListHolder extends BaseHolder {
    public ImageView imgGameIcon;
    public TextView tvGameName;
    public TextView tvGameScheme;
    public TextView tvGameType;
    public ImageView imgGameOne;
    public TextView tvGameOne;
    public TextView tvGameScore;
    public ImageView imgGameTwo;
    public TextView tvGameTwo;
    public LinearLayout llGameNoStart;
    public TextView tvGameStartTime;

    /**
     * findViewById returns null for an id missing from the inflated layout, so such a field stays
     * null and fails only when first used.
     */
    public GameListHolder(View itemView) {
        super(itemView);
        imgGameIcon = (ImageView) itemView.findViewById(R.id.img_game_icon);
        tvGameName = (TextView) itemView.findViewById(R.id.tv_game_name);
        tvGameScheme = (TextView) itemView.findViewById(R.id.tv_game_scheme);
        tvGameType = (TextView) itemView.findViewById(R.id.tv_game_type);
        imgGameOne = (ImageView) itemView.findViewById(R.id.img_game_one);
        tvGameOne = (TextView) itemView.findViewById(R.id.tv_game_one);
        tvGameScore = (TextView) itemView.findViewById(R.id.tv_game_score);
        imgGameTwo = (ImageView) itemView.findViewById(R.id.img_game_two);
        tvGameTwo = (TextView) itemView.findViewById(R.id.tv_game_two);
        llGameNoStart = (LinearLayout) itemView.findViewById(R.id.ll_game_no_start);
        tvGameStartTime = (TextView) itemView.findViewById(R.id.tv_game_start_time);
    }
}
