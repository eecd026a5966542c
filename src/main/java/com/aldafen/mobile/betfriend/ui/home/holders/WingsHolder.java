/*
 * Holds the views of one team row and sizes its columns from the screen width. The constructor
 * looks up every view once. The adapter then fills the public fields, which include the follow
 * icon and the up or down arrows beside each rate. It calls initParams so the columns line up
 * under the team header.
 */
package com.aldafen.mobile.betfriend.ui.home.holders;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.util.DensityUtil;

/**
 * One team row of the home market list: number, team with its recent points, game, stabilization
 * rate and yield rate, each rate with its change.
 */
public class WingsHolder extends BaseHolder {
    /**
     * Public so the adapter can bind text, images and arrows without going through getters.
     */
    public TextView tvItemNo;
    public ImageView imgItemTeam;
    public TextView tvItemTeamName;
    public ImageView imgAttention;
    public TextView tvItemGameName;
    public TextView tvItemPoint;
    public TextView tvItemStabilizationRate;
    public ImageView imgItemStabilizationRate;
    public TextView tvItemStabilizationRateFloating;
    public TextView tvItemYieldRate;
    public ImageView imgItemYieldRate;
    public TextView tvItemYieldRateFloating;

    /**
     * Containers whose widths are set in initParams. The rate containers hold the value, its arrow
     * and its change together.
     */
    private View llItemTeam;
    private View llItemStabilizationRate;
    private View llItemYieldRate;

    public WingsHolder(View view) {
        super(view);
        tvItemNo = (TextView) view.findViewById(R.id.tv_item_no);
        llItemTeam = view.findViewById(R.id.ll_item_team);
        imgItemTeam = (ImageView) view.findViewById(R.id.img_item_team);
        tvItemTeamName = (TextView) view.findViewById(R.id.tv_item_team_name);
        imgAttention = (ImageView) view.findViewById(R.id.img_attention);
        tvItemGameName = (TextView) view.findViewById(R.id.tv_item_game_name);
        tvItemPoint = (TextView) view.findViewById(R.id.tv_item_point);
        llItemStabilizationRate = view.findViewById(R.id.ll_item_stabilization_rate);
        tvItemStabilizationRate = (TextView) view.findViewById(R.id.tv_item_stabilization_rate);
        imgItemStabilizationRate = (ImageView) view.findViewById(R.id.img_item_stabilization_rate);
        tvItemStabilizationRateFloating = (TextView) view.findViewById(R.id.tv_item_stabilization_rate_floating);
        llItemYieldRate = view.findViewById(R.id.ll_item_yield_rate);
        tvItemYieldRate = (TextView) view.findViewById(R.id.tv_item_yield_rate);
        imgItemYieldRate = (ImageView) view.findViewById(R.id.img_item_yield_rate);
        tvItemYieldRateFloating = (TextView) view.findViewById(R.id.tv_item_yield_rate_floating);
    }

    /**
     * Gives the columns the widths HomeFragment gives the team header (a tenth of the screen for
     * the number, the rest split in four), so rows line up under it.
     */
    public void initParams(Activity activity) {
        // For a 1080 px screen: oneWidth 108 and twoWidth (1080 - 108) / 4 = 243, which gives 108
        // + 4 × 243 = 1080. On a 1081 px screen, twoWidth is still 243, so the row is one pixel
        // short.
        int screen = DensityUtil.getScreenWidth(activity);
        int oneWidth = screen / 10;
        int twoWidth = (screen - oneWidth) / 4;
        setWidth(tvItemNo, oneWidth);
        setWidth(llItemTeam, twoWidth);
        setWidth(tvItemGameName, twoWidth);
        setWidth(llItemStabilizationRate, twoWidth);
        setWidth(llItemYieldRate, twoWidth);
    }

    /**
     * Needs the view to already have layout params, as an inflated child does; otherwise this
     * throws a NullPointerException. Setting the params again asks for a new layout with the
     * changed width.
     */
    private void setWidth(View view, int width) {
        view.getLayoutParams().width = width;
        view.setLayoutParams(view.getLayoutParams());
    }
}
