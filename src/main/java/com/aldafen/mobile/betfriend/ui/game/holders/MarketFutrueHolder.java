/*
 * Caches the text views of a market match row: date, game type, both team names and a result text.
 * They are looked up once in the constructor and left public, so the adapter can set text on each
 * bind.
 */
package com.aldafen.mobile.betfriend.ui.game.holders;

import android.view.View;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.home.holders.BaseHolder;

public class MarketFutrueHolder extends BaseHolder {
    public TextView tvRecentDate;
    public TextView tvRecentGameType;
    public TextView tvRecentGameTeamOne;
    public TextView tvRecentGameResult;
    public TextView tvRecentGameTeamTwo;

    /**
     * Uses the same five view ids as MarketRecentHolder, so both can serve layouts that share
     * these ids.
     */
    public MarketFutrueHolder(View view) {
        super(view);
        tvRecentDate = (TextView) view.findViewById(R.id.tv_recent_date);
        tvRecentGameType = (TextView) view.findViewById(R.id.tv_recent_game_type);
        tvRecentGameTeamOne = (TextView) view.findViewById(R.id.tv_recent_game_team_one);
        tvRecentGameResult = (TextView) view.findViewById(R.id.tv_recent_game_result);
        tvRecentGameTeamTwo = (TextView) view.findViewById(R.id.tv_recent_game_team_two);
    }
}
