/*
 * Holds the views of one project row and sizes its columns from the screen width. The constructor
 * looks up every view once. The adapter fills the public fields and calls initParams so each
 * column lines up under the project header. The two layout containers stay private because only
 * their widths are set here.
 */
package com.aldafen.mobile.betfriend.ui.home.holders;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.util.DensityUtil;

/**
 * One project (game) row of the home market list: number, game, team count, match count and
 * upset rate with its change.
 */
public class ProjectHolder extends BaseHolder {
    /**
     * Public so the adapter can bind values to them directly; each one is looked up once in the
     * constructor.
     */
    public TextView tvProjectItemNo;
    public ImageView imgProjectItemTeam;
    public TextView tvProjectItemTeamName;
    public TextView tvProjectItemTeam;
    public TextView tvProjectItemTeamNum;
    public TextView tvProjectItemBurstRate;
    public ImageView imgProjectItemBurstRate;
    public TextView tvProjectItemBurstRateFloating;

    /**
     * Containers for the team and burst-rate columns; only their widths change, in initParams.
     */
    private View llProjectItemTeam;
    private View llProjectItemBurstRate;

    public ProjectHolder(View view) {
        super(view);
        tvProjectItemNo = (TextView) view.findViewById(R.id.tv_project_item_no);
        llProjectItemTeam = view.findViewById(R.id.ll_project_item_team);
        imgProjectItemTeam = (ImageView) view.findViewById(R.id.img_project_item_team);
        tvProjectItemTeamName = (TextView) view.findViewById(R.id.tv_project_item_team_name);
        tvProjectItemTeam = (TextView) view.findViewById(R.id.tv_project_item_team);
        tvProjectItemTeamNum = (TextView) view.findViewById(R.id.tv_project_item_team_num);
        llProjectItemBurstRate = view.findViewById(R.id.ll_project_item_burst_rate);
        tvProjectItemBurstRate = (TextView) view.findViewById(R.id.tv_project_item_burst_rate);
        imgProjectItemBurstRate = (ImageView) view.findViewById(R.id.img_project_item_burst_rate);
        tvProjectItemBurstRateFloating = (TextView) view.findViewById(R.id.tv_project_item_burst_rate_floating);
    }

    /**
     * Gives the columns the widths HomeFragment gives the project header, so rows line up under
     * it.
     */
    public void initParams(Activity activity) {
        // For a 1080 px screen: spaceWidth 54, oneWidth 180, twoWidth (1080 - 108) / 4 = 243,
        // threeWidth (1080 - 180 - 486) / 2 = 207, so the columns get 126, 243, 243, 261 and 207,
        // which add up to 1080.
        int screen = DensityUtil.getScreenWidth(activity);
        int spaceWidth = screen / 20;
        int oneWidth = screen / 6;
        int twoWidth = (screen - screen / 10) / 4;
        int threeWidth = (screen - oneWidth - 2 * twoWidth) / 2;
        // The number column gives up spaceWidth and the team-count column takes it, so the total
        // stays the screen width.
        setWidth(tvProjectItemNo, oneWidth - spaceWidth);
        setWidth(llProjectItemTeam, twoWidth);
        setWidth(tvProjectItemTeam, twoWidth);
        setWidth(tvProjectItemTeamNum, threeWidth + spaceWidth);
        setWidth(llProjectItemBurstRate, threeWidth);
    }

    /**
     * Needs the view to have layout params already, as a child inflated into a parent has;
     * otherwise getLayoutParams() returns null and the next line throws. Setting the params again
     * makes the view lay out with the new width.
     */
    private void setWidth(View view, int width) {
        view.getLayoutParams().width = width;
        view.setLayoutParams(view.getLayoutParams());
    }
}
