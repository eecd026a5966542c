/*
 * Caches the five text views of one line-item row from item_kanbo_sub_history, so
 * KanboHistorySubAdapter can set them on each bind without looking them up again; each id must
 * exist in that layout.
 */
package com.aldafen.mobile.betfriend.ui.mine.holdlers;

import android.view.View;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.home.holders.BaseHolder;

public class KanboHistorySubHolder extends BaseHolder {

    public TextView tvGameName;
    public TextView tvTeamName;
    public TextView tvGameScheme;
    public TextView tvTeamOdds;
    public TextView tvTeamTime;

    public KanboHistorySubHolder(View itemView) {
        super(itemView);
        tvGameName = (TextView) itemView.findViewById(R.id.tv_game_name);
        tvTeamName = (TextView) itemView.findViewById(R.id.tv_team_name);
        tvGameScheme = (TextView) itemView.findViewById(R.id.tv_game_scheme);
        tvTeamOdds = (TextView) itemView.findViewById(R.id.tv_team_odds);
        tvTeamTime = (TextView) itemView.findViewById(R.id.tv_team_time);
    }
}
