/*
 * Binds a list of upcoming matches from TeamDetailBean into item_market_futrue rows, one row per
 * list entry, showing the month-and-date, the match name and both team display names. The list and
 * the Activity arrive once through the constructor. The Activity serves as the inflater's context,
 * and the list is read by position with no way to change it afterwards.
 */
package com.aldafen.mobile.betfriend.ui.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.market.TeamDetailBean;
import com.aldafen.mobile.betfriend.ui.game.holders.MarketFutrueHolder;
import com.aldafen.mobile.betfriend.util.TimeFormat;

import java.util.List;

/**
 * 市场分析-未来赛事
 */

public class MarketFutrueAdapter extends RecyclerView.Adapter<MarketFutrueHolder> {

    /**
     * Kept as passed in and may be null, in which case getItemCount reports 0 and no row is bound.
     */
    private List<TeamDetailBean.DataBean.FutureBean> mDatas;

    private int MATCH_TIEM = 130;

    private Activity activity;

    public MarketFutrueAdapter(List<TeamDetailBean.DataBean.FutureBean> mDatas, Activity activity) {
        this.mDatas = mDatas;
        this.activity = activity;
    }


    @Override
    public void onBindViewHolder(@NonNull MarketFutrueHolder marketFutrueHolder, int i) {
        TeamDetailBean.DataBean.FutureBean relatedBean = mDatas.get(i);

        marketFutrueHolder.tvRecentDate.setText(TimeFormat.getMonthAndDate(relatedBean.getDate()));
        marketFutrueHolder.tvRecentGameType.setText(relatedBean.getMatch_name());
        marketFutrueHolder.tvRecentGameTeamOne.setText(relatedBean.getShow_name_a());
        marketFutrueHolder.tvRecentGameTeamTwo.setText(relatedBean.getShow_name_b());

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public MarketFutrueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve against it.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_market_futrue, parent, false);
        MarketFutrueHolder marketRelatedHolder = new MarketFutrueHolder(view);

        return marketRelatedHolder;

    }
}
