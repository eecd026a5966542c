/*
 * Binds a team's recent match records from TeamDetailBean into item_market_recent rows. Each row
 * shows the formatted date, the match name, both team names, the score as score_a-score_b, and a
 * win or loss icon picked from the record's win_lose value. The list and the Activity are supplied
 * once through the constructor, and the list is held as given with no update method.
 */
package com.aldafen.mobile.betfriend.ui.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.market.TeamDetailBean;
import com.aldafen.mobile.betfriend.ui.game.holders.MarketRecentHolder;
import com.aldafen.mobile.betfriend.util.TimeFormat;

import java.util.List;

/**
 * 市场分析-近期数据
 */

public class MarketRecentAdapter extends RecyclerView.Adapter<MarketRecentHolder> {

    private List<TeamDetailBean.DataBean.RecentRecordBean> mDatas;

    private int MATCH_TIEM = 130;

    private Activity activity;

    public MarketRecentAdapter(List<TeamDetailBean.DataBean.RecentRecordBean> mDatas, Activity activity) {
        this.mDatas = mDatas;
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MarketRecentHolder marketRecentHolder, int i) {
        TeamDetailBean.DataBean.RecentRecordBean relatedBean = mDatas.get(i);

        marketRecentHolder.tvRecentDate.setText(TimeFormat.getMonthAndDate(relatedBean.getDate()));
        marketRecentHolder.tvRecentGameType.setText(relatedBean.getMatch_name());
        marketRecentHolder.tvRecentGameTeamOne.setText(relatedBean.getShow_name_a());
        // The score is built by string concatenation, so scores 2 and 1 show as "2-1"; the
        // SetTextI18n suppression on the method covers this concatenated text.
        marketRecentHolder.tvRecentGameResult.setText(relatedBean.getScore_a()+"-"+relatedBean.getScore_b());
        marketRecentHolder.tvRecentGameTeamTwo.setText(relatedBean.getShow_name_b());

        // Only win_lose equal to 1 shows the win icon; any other value, including 0, shows the
        // loss icon. Both branches set the image, so a recycled row never keeps the previous
        // record's icon.
        if(1 == relatedBean.getWin_lose()) {
            marketRecentHolder.imgRecentIcon.setImageResource(R.drawable.home_img_win);
        }else {
            marketRecentHolder.imgRecentIcon.setImageResource(R.drawable.home_img_losed);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public MarketRecentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_market_recent, parent, false);
        MarketRecentHolder marketRelatedHolder = new MarketRecentHolder(view);

        return marketRelatedHolder;

    }
}
