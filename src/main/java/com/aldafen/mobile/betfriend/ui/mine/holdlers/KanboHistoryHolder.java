/*
 * Caches the views of one order card so that KanboHistoryAdapter can bind without calling
 * findViewById each time. The constructor looks up every field from the inflated
 * item_kanbo_history layout, so that layout must contain each id used here. The nested
 * RecyclerView gets its layout manager and decoration from the adapter, not here.
 */
package com.aldafen.mobile.betfriend.ui.mine.holdlers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.home.holders.BaseHolder;

public class KanboHistoryHolder extends BaseHolder {
    public ImageView imgIcon;
    public TextView tvGameStatus;
    public TextView tvTemaName;
    public RecyclerView rvGameHistorySubItem;

    /**
     * KanboHistoryAdapter fills the content views; this label view and the other label views are
     * only looked up, and the adapter never writes to them.
     */
    public TextView tvOrderId;
    public TextView tvOrderContent;
    public TextView tvMoney;
    public TextView tvMoneyContent;
    public TextView tvBoyouId;
    public TextView tvBoyouContent;
    public TextView tvTime;
    public TextView tvTimeContent;
    public KanboHistoryHolder(View itemView) {
        super(itemView);
        imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
        tvTemaName = (TextView) itemView.findViewById(R.id.tv_tema_name);
        tvGameStatus = (TextView) itemView.findViewById(R.id.tv_game_status);
        rvGameHistorySubItem = (RecyclerView) itemView.findViewById(R.id.rv_game_history_sub_item);
        tvOrderId = (TextView) itemView.findViewById(R.id.tv_order_id);
        tvOrderContent = (TextView) itemView.findViewById(R.id.tv_order_content);
        tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        tvMoneyContent = (TextView) itemView.findViewById(R.id.tv_money_content);
        tvBoyouId = (TextView) itemView.findViewById(R.id.tv_boyou_id);
        tvBoyouContent = (TextView) itemView.findViewById(R.id.tv_boyou_content);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvTimeContent = (TextView) itemView.findViewById(R.id.tv_time_content);
    }
}
