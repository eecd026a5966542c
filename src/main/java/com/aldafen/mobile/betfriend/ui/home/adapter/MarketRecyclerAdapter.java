/*
 * Shows a ranked list of teams for market analysis, one item_home_market row per TeamBean entry,
 * with rank, icon, team and game names, recent score, steady rate, rate of return, their
 * comparison values and an attention marker. setmDatas appends to the held list and clear empties
 * it, so replacing the contents takes clear followed by setmDatas. Binding picks colors and up,
 * flat or down icons from the sign of each value, and tapping a row opens market details for that
 * team through BetIntent.
 */
package com.aldafen.mobile.betfriend.ui.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.market.TeamBean;
import com.aldafen.mobile.betfriend.pageroute.BetIntent;
import com.aldafen.mobile.betfriend.ui.home.holders.WingsHolder;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.NumParserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取市场分析的列表适配器
 *
 */
public class MarketRecyclerAdapter extends RecyclerView.Adapter<WingsHolder> {

    //实际数据列表
    private List<TeamBean.DataBeanX.DataBean> mDatas = new ArrayList<>();
    //持有的上下文对象
    private Activity activity;

    /**
     * Appends rather than replaces, so ranks continue: 20 held rows plus 20 new ones show numbers
     * 1 to 40. Null or empty input is ignored and triggers no refresh.
     */
    public void setmDatas(List<TeamBean.DataBeanX.DataBean> mDatas) {
        if(mDatas != null && !CommonUtil.isListEmpty(mDatas)) {
            this.mDatas.addAll(mDatas);
            notifyDataSetChanged();
        }
    }


    private int MATCH_TIEM = 130;

    public MarketRecyclerAdapter(Activity activity) {

        this.activity = activity;

    }

    @Override
    public void onBindViewHolder(@NonNull WingsHolder wingsHolder, final int i) {

        // The row number shown is the adapter position plus one, so the first row reads 1 whatever
        // the data holds.
        final TeamBean.DataBeanX.DataBean dataBeanX = mDatas.get(i);

        // 编号
        wingsHolder.tvItemNo.setText(String.valueOf(i + 1));

        Glide.with(activity).load(dataBeanX.getTeam_icon()).into(wingsHolder.imgItemTeam);

        // 球队名/赛事
        wingsHolder.tvItemTeamName.setText(dataBeanX.getTeam_name());
        wingsHolder.tvItemGameName.setText(dataBeanX.getGame_name());
        // 稳定率
        wingsHolder.tvItemStabilizationRate.setText(dataBeanX.getSteady_rate());

        // 得分 不需要格式化百分比
        if(dataBeanX.getRecent() > 0) {
            // Only a positive recent score gets an explicit plus sign; a negative one prints its
            // own minus. Each branch sets its own color, so a recycled row never keeps the
            // previous team's color.
            wingsHolder.tvItemPoint.setText("+"+dataBeanX.getRecent());
            wingsHolder.tvItemPoint.setTextColor(activity.getResources().getColor(R.color.color_FF5B5B));
        }else if(dataBeanX.getRecent() == 0){
            wingsHolder.tvItemPoint.setText(""+dataBeanX.getRecent());
            wingsHolder.tvItemPoint.setTextColor(activity.getResources().getColor(R.color.color_7F829A));
        }else {
            wingsHolder.tvItemPoint.setText(""+dataBeanX.getRecent());
            wingsHolder.tvItemPoint.setTextColor(activity.getResources().getColor(R.color.color_55F4A7));
        }


        // 稳定率
        int steady_rate = (int) (NumParserUtil.parserFloagFormat(dataBeanX.getSteady_rate()) * 100);
        // Both steady values are parsed to float by NumParserUtil, multiplied by 100 and cast to
        // int, which truncates toward zero: a parsed 0.125 shows as 12%, and a comparison of
        // -0.004 becomes 0 and falls into the neutral branch below.
        int steady_rate_compare = (int) (NumParserUtil.parserFloagFormat(dataBeanX.getSteady_rate_compare()) * 100);

        wingsHolder.tvItemStabilizationRate.setText(steady_rate + "%");
        wingsHolder.tvItemStabilizationRateFloating.setText(steady_rate_compare + "%");

        // The sign of the comparison picks both the text color and the up, flat or down icon.
        if(steady_rate_compare > 0) {
            wingsHolder.tvItemStabilizationRateFloating.setTextColor(activity.getResources().getColor(R.color.color_FF5B5B));
            wingsHolder.imgItemStabilizationRate.setImageResource(R.drawable.home_up_icon);

        }else if(steady_rate_compare == 0){
            wingsHolder.tvItemStabilizationRateFloating.setTextColor(activity.getResources().getColor(R.color.color_7F829A));
            wingsHolder.imgItemStabilizationRate.setImageResource(R.drawable.img_home_normal);
        }else {
            wingsHolder.tvItemStabilizationRateFloating.setTextColor(activity.getResources().getColor(R.color.color_55F4A7));
            wingsHolder.imgItemStabilizationRate.setImageResource(R.drawable.home_down_icon);
       }


        // 收益率
        int rate_of_return = (int) (NumParserUtil.parserFloagFormat(dataBeanX.getRate_of_return()) * 100);
        int rate_of_return_compare = (int) (NumParserUtil.parserFloagFormat(dataBeanX.getRate_of_return_compare()) * 100);

        wingsHolder.tvItemYieldRate.setText(rate_of_return + "%");


        // The rate of return is colored by its own sign, using a different zero color from the
        // comparison fields.
        if (rate_of_return > 0) {
            wingsHolder.tvItemYieldRate.setTextColor(activity.getResources().getColor(R.color.color_FF5B5B));
        }else if(rate_of_return == 0){
            wingsHolder.tvItemYieldRate.setTextColor(activity.getResources().getColor(R.color.color_EEEEEF));
        }else {
            wingsHolder.tvItemYieldRate.setTextColor(activity.getResources().getColor(R.color.color_55F4A7));
        }

        wingsHolder.tvItemYieldRateFloating.setText(rate_of_return_compare + "%");

        // As with the steady rate, the comparison's sign selects color and arrow, but positive
        // comparisons get no plus sign here.
        if(rate_of_return_compare > 0) {
            wingsHolder.tvItemYieldRateFloating.setTextColor(activity.getResources().getColor(R.color.color_FF5B5B));
            wingsHolder.imgItemYieldRate.setImageResource(R.drawable.home_up_icon);
        }else if(rate_of_return_compare == 0){
            wingsHolder.tvItemYieldRateFloating.setTextColor(activity.getResources().getColor(R.color.color_7F829A));
            wingsHolder.imgItemYieldRate.setImageResource(R.drawable.img_home_normal);
        }else {
            wingsHolder.tvItemYieldRateFloating.setText(rate_of_return_compare + "%");
            wingsHolder.tvItemYieldRateFloating.setTextColor(activity.getResources().getColor(R.color.color_55F4A7));
            wingsHolder.imgItemYieldRate.setImageResource(R.drawable.home_down_icon);
        }

        // 关注设置为false 不显示
        if (dataBeanX.isAttention()) {
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift between rows with and without it.
            wingsHolder.imgAttention.setVisibility(View.VISIBLE);
        }else {
            wingsHolder.imgAttention.setVisibility(View.INVISIBLE);
        }


        // 设置点击事件
        wingsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener is replaced on every bind and captures this row's bean, so a
                // recycled view opens the team it now shows. game and team_id become strings by
                // concatenation with an empty string.
                new BetIntent(activity).toMarketDetails("" + dataBeanX.getGame(),"" + dataBeanX.getTeam_id());

            }
        });

    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public WingsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_market, parent, false);
        WingsHolder wingsHolder = new WingsHolder(view);
        wingsHolder.initParams(activity);

        return wingsHolder;
    }

    /**
     * This empties the list and notifies the view, so old rows are removed at once.
     */
    public void clear() {
        // setmDatas only appends, so this is the way to drop old rows before loading new ones; an
        // already empty list is left alone without a redraw.
        if (!CommonUtil.isListEmpty(mDatas)) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }
}
