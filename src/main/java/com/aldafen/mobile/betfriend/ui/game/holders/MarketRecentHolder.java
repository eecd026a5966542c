/*
 * Caches the views of a market match row: date, game type, both team names, a result text and an
 * icon. They are found once from the inflated view, so the adapter can fill them on each bind.
 */
package com.aldafen.mobile.betfriend.ui.game.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.home.holders.BaseHolder;

public class MarketRecentHolder extends BaseHolder {
    public TextView tvRecentDate;
    public TextView tvRecentGameType;
    public TextView tvRecentGameTeamOne;
    public TextView tvRecentGameResult;
    public TextView tvRecentGameTeamTwo;
    public ImageView imgRecentIcon;
    public MarketRecentHolder(View view) {
        super(view);
        tvRecentDate = (TextView) view.findViewById(R.id.tv_recent_date);
        tvRecentGameType = (TextView) view.findViewById(R.id.tv_recent_game_type);
        tvRecentGameTeamOne = (TextView) view.findViewById(R.id.tv_recent_game_team_one);
        tvRecentGameResult = (TextView) view.findViewById(R.id.tv_recent_game_result);
        tvRecentGameTeamTwo = (TextView) view.findViewById(R.id.tv_recent_game_team_two);
        // The icon is the only view beyond MarketFutrueHolder's set; the other five lookups use
        // identical ids, so a layout for this holder must also define img_recent_icon.
        imgRecentIcon = (ImageView) view.findViewById(R.id.img_recent_icon);
    }
}
