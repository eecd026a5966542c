/*
 * Binds one order's line items into the nested list under each card that KanboHistoryAdapter
 * builds, one row per item. Each row shows the match name, the two teams, the guess, the option
 * name with its formatted odds, and the start time. The order status passed in from the parent
 * bind picks the row background. While the order is at "1" every row gets the neutral background;
 * otherwise each item's own status chooses red or green.
 */
package com.aldafen.mobile.betfriend.ui.mine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.mine.KanboBean;
import com.aldafen.mobile.betfriend.ui.mine.holdlers.KanboHistorySubHolder;
import com.aldafen.mobile.betfriend.util.NumParserUtil;
import com.aldafen.mobile.betfriend.util.TimeFormat;

import java.util.List;

public class KanboHistorySubAdapter extends RecyclerView.Adapter<KanboHistorySubHolder> {
    private Activity activity;

    private int MATCH_TIEM = 130;

    /**
     * Held by reference from the order bean; when it is null, getItemCount reports zero and
     * nothing is bound.
     */
    private List<KanboBean.DataBeanX.DataBean.ItemsBean> mDatas;

    /**
     * The order status, already turned into text by the parent adapter and compared against "1".
     */
    private String orderStatus;

    public KanboHistorySubAdapter(List<KanboBean.DataBeanX.DataBean.ItemsBean> mDatas,
                                  String orderStatus,
                                  Activity activity) {
        this.mDatas = mDatas;
        this.orderStatus = orderStatus;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(KanboHistorySubHolder holder, int position) {
        KanboBean.DataBeanX.DataBean.ItemsBean itemsBean = mDatas.get(position);
        holder.tvGameName.setText(itemsBean.getMatch_name());
        // Teams are joined as "A - B"; the odds text follows the option name after two spaces.
        holder.tvTeamName.setText(itemsBean.getTeam_a() + " - " + itemsBean.getTeam_b());
        holder.tvGameScheme.setText(itemsBean.getGuess_name());
        holder.tvTeamOdds.setText(itemsBean.getGuess_item_name() + "  " + NumParserUtil.parserFloagFormat(itemsBean.getOdds()));
        holder.tvTeamTime.setText(TimeFormat.getMonthDataHourMunit(itemsBean.getGame_begin()));

        // Every branch sets a background, so a reused row never keeps an earlier item's colour.
        // When the order is not "1", an item status of "1" gives red and any other value, null
        // included, gives green.
        if (!"1".equals(orderStatus)){
            if ("1".equals(itemsBean.getStatus())){
                holder.itemView.setBackgroundResource(R.drawable.bg_kanbo_red_item);
            }else {
                holder.itemView.setBackgroundResource(R.drawable.bg_kanbo_green_item);
            }
        }else {
            holder.itemView.setBackgroundResource(R.drawable.bg_kanbo_sub_item);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public KanboHistorySubHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_kanbo_sub_history, parent, false);
        KanboHistorySubHolder holder = new KanboHistorySubHolder(view);
        return holder;
    }
}
