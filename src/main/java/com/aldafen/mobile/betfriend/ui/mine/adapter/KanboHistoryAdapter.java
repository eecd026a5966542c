/*
 * Shows a list of orders as cards, each card holding its own vertical nested RecyclerView of line
 * items. onCreateViewHolder sets up each new card's inner list once: a wrap-content linear layout
 * manager, a divider decoration and no nested scrolling. onBindViewHolder then only fills the
 * card's text, icon and status, and swaps in a fresh KanboHistorySubAdapter for that order's
 * items. setmDatas appends each page it is given, and clear empties the list without notifying, so
 * the screen changes only at the next notification.
 */
package com.aldafen.mobile.betfriend.ui.mine.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.mine.KanboBean;
import com.aldafen.mobile.betfriend.ui.game.holders.GameSubItemDecoration;
import com.aldafen.mobile.betfriend.ui.mine.holdlers.KanboHistoryHolder;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.TimeFormat;
import com.aldafen.mobile.betfriend.views.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class KanboHistoryAdapter extends RecyclerView.Adapter<KanboHistoryHolder> {

    private int MATCH_TIEM = 130;

    /**
     * Used both to inflate the card layout and to resolve the status colours, so it must stay
     * valid while the adapter is attached.
     */
    private Activity activity;

    public KanboHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Created once here and only appended to or cleared, never replaced.
     */
    private List<KanboBean.DataBeanX.DataBean> mDatas = new ArrayList<KanboBean.DataBeanX.DataBean>();

    @Override
    public void onBindViewHolder(final KanboHistoryHolder holder, final int position) {
        KanboBean.DataBeanX.DataBean dataBean = mDatas.get(position);
        holder.itemView.getContext();
        // The nick name and the second number come from a nested info object and are set only when
        // that object is present.
        if (dataBean.getBy_info() != null) {
            holder.tvTemaName.setText(dataBean.getBy_info().getNick_name());
            holder.tvBoyouContent.setText(dataBean.getBy_info().getBy_num() + "");
        }
        // Appending "" turns whatever the getter returns into text, so a null object value would
        // show as "null".
        holder.tvOrderContent.setText(dataBean.getBo_order_id() + "");

        holder.tvMoneyContent.setText(dataBean.getTotal_amount() + "");
        holder.tvTimeContent.setText(
                TimeFormat.getYearMonthDataHourAndMunit(dataBean.getCreated_at()));

        // Status is compared as text so the check does not depend on the getter's type. "1" gives
        // the unfinished icon and blue paid text; any other value gives the finished icon in red,
        // and "3" also shows the restore amount, e.g. 20 gives 已完成退回20菠币.
        if ("1".equals(dataBean.getOrder_status() + "")) {
            holder.imgIcon.setImageResource(R.drawable.img_kanbo_nofinish);
            holder.tvGameStatus.setText("已支付");
            holder.tvGameStatus.setTextColor(activity.getResources().getColor(R.color.color_3196FE));
        } else {
            holder.imgIcon.setImageResource(R.drawable.img_kanbo_finish);
            if("3".equals(dataBean.getOrder_status() + "")){
                holder.tvGameStatus.setText("已完成退回"+dataBean.getRestore_amount()+"菠币");
            }else{
                holder.tvGameStatus.setText("已完成");
            }
            holder.tvGameStatus.setTextColor(activity.getResources().getColor(R.color.color_FF5B5B));
        }

        // A new sub-adapter on each bind carries the same status text, which decides the row
        // backgrounds inside it; the layout manager and decoration stay on the holder from
        // creation.
        KanboHistorySubAdapter kanboHistorySubAdapter =
                new KanboHistorySubAdapter(dataBean.getItems(), dataBean.getOrder_status() + "", activity);
        holder.rvGameHistorySubItem.setAdapter(kanboHistorySubAdapter);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public KanboHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        KanboHistoryHolder holder;
        // Inflated with attachToRoot false because the RecyclerView adds the view itself.
        view = LayoutInflater.from(activity).inflate(R.layout.item_kanbo_history, parent, false);
        holder = new KanboHistoryHolder(view);
        WrapLinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(
                activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.rvGameHistorySubItem.setLayoutManager(linearLayoutManager);
        // Added here, once per holder, because adding it on each bind would stack another divider
        // every time a holder is reused.
        holder.rvGameHistorySubItem.addItemDecoration(new GameSubItemDecoration(activity));
        // With nested scrolling off, the inner list does not take scroll gestures, so the outer
        // list scrolls as one.
        holder.rvGameHistorySubItem.setNestedScrollingEnabled(false);
        return holder;
    }

    public void setmDatas(List<KanboBean.DataBeanX.DataBean> list) {
        // A null or empty page returns before notifying, leaving the current rows as they are.
        if (list == null || CommonUtil.isListEmpty(list)) {
            return;
        }
        // Appended rather than replaced, so successive pages build one list until clear() is
        // called.
        this.mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged; the views catch up at the next setmDatas call that
     * brings items.
     */
    public void clear() {
        if (!CommonUtil.isListEmpty(this.mDatas)) {
            this.mDatas.clear();
        }
    }
}
