/*
 * Binds each entry of a shared list to a card. The card shows the entry's number, name, today's
 * count, net-profit percentage, change percentage with an up or down arrow, and a streak count.
 * The list is kept by reference: the owning fragment fills and clears it and then calls
 * notifyDataSetChanged, and getItemCount reads its current size. Card taps are reported through
 * ItemClickCallBack with the bound position; nothing happens if no callback is set.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBean;

import java.util.ArrayList;
import java.util.List;

public class RoboAdvisorWinstreakAdapter extends RecyclerView.Adapter<RoboAdvisorWinstreakAdapter.ViewHolder> {
    /**
     * 条目点击的回调接口
     */
    public interface ItemClickCallBack {
        /**
         * position is the index into datas that the tapped card was bound from.
         */
        void onItemClick(int position);

    }

    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Stored by reference, not copied, so the caller's changes appear on the next notify. It must
     * not be null, because getItemCount reads its size.
     */
    public ArrayList<RoboAdvisorBean.DataBeanX.DataBean> datas;

    public RoboAdvisorWinstreakAdapter(ArrayList<RoboAdvisorBean.DataBeanX.DataBean> datas) {
        this.datas = datas;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.robo_advisor_win_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The listener captures the position at bind time. Each bind replaces the old listener, so
        // a recycled card reports its current row.
        viewHolder.itemViewCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            }
        });
        viewHolder.byNumTv.setText(datas.get(position).getBy_num());
        viewHolder.byNameTv.setText(datas.get(position).getNick_name());
        //设置今日单数
        viewHolder.byTodayNumberTv.setText("今日" + datas.get(position).getToday_count() + "单");
        // Both ratios are multiplied by 100 before formatting, so 0.125 reaches numerFormater as
        // 12.5 and is followed by a percent sign.
        viewHolder.contiunWinTv.setText(RoboAdvisorIncomeAdapter.numerFormater(Float.valueOf(datas.get(position).getWin_income()) * 100) + "%");
        viewHolder.upDownTv.setText(RoboAdvisorIncomeAdapter.numerFormater(datas.get(position).getUp_down() * 100) + "%");
        // Shows only the streak's size; the colour chosen below carries its sign. For example, -3
        // and 3 both display as ×3.
        viewHolder.incomeNumberTv.setText("×" + Math.abs(datas.get(position).getContinue_win()));
        // Red default. The streak branches below either set the colour again or hide the view.
        viewHolder.incomeNumberTv.setTextColor(Color.parseColor("#ffff5b5b"));
        //设置涨跌率的颜色
        if (datas.get(position).getUp_down() >= 0) {
            viewHolder.upDownTv.setTextColor(Color.parseColor("#ffff5b5b"));
            viewHolder.upOrDownIv.setImageResource(R.drawable.ic_go_up);
        } else {
            viewHolder.upDownTv.setTextColor(Color.parseColor("#ff55f4a7"));
            viewHolder.upOrDownIv.setImageResource(R.drawable.ic_go_down);

        }
        //设置净利的颜色
        if (Float.valueOf(datas.get(position).getWin_income()) >= 0) {
            viewHolder.contiunWinTv.setTextColor(Color.parseColor("#ffff5b5b"));
        } else {
            viewHolder.contiunWinTv.setTextColor(Color.parseColor("#ff55f4a7"));

        }
        //连中的设置，有连中显示，且单数显示。反之没连中直接不显示
        if (datas.get(position).getContinue_win() == 0) {
            viewHolder.incomeLabelTv.setVisibility(View.INVISIBLE);
            viewHolder.incomeNumberTv.setVisibility(View.INVISIBLE);
        } else if (datas.get(position).getContinue_win() > 0) {
            viewHolder.incomeLabelTv.setVisibility(View.VISIBLE);
            viewHolder.incomeNumberTv.setVisibility(View.VISIBLE);
            viewHolder.incomeNumberTv.setTextColor(Color.parseColor("#ffff5b5b"));
        } else {
            viewHolder.incomeLabelTv.setVisibility(View.VISIBLE);
            viewHolder.incomeNumberTv.setVisibility(View.VISIBLE);
            viewHolder.incomeNumberTv.setTextColor(Color.parseColor("#ff55f4a7"));
        }

    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position,
                                 List<Object> payloads) {
        // The default implementation forwards to the two-argument onBindViewHolder, so payloads
        // are ignored and the whole row is rebound.
        super.onBindViewHolder(viewHolder, position, payloads);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up each child view once per inflated card, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView itemViewCv;
        public TextView byNumTv;
        public TextView byNameTv;
        public TextView byTodayNumberTv;
        public TextView contiunWinTv;
        public TextView incomeLabelTv;
        public TextView incomeNumberTv;
        public TextView upDownTv;
        public ImageView upOrDownIv;

        public ViewHolder(View view) {
            super(view);
            itemViewCv = (CardView) view.findViewById(R.id.item_card_view);
            byNumTv = (TextView) view.findViewById(R.id.by_num);
            byNameTv = (TextView) view.findViewById(R.id.by_name);//默认显示策略名称
            byTodayNumberTv = (TextView) view.findViewById(R.id.by_today_number);
            contiunWinTv = (TextView) view.findViewById(R.id.continu_win); //净利
            incomeLabelTv = (TextView) view.findViewById(R.id.income_label);
            incomeNumberTv = (TextView) view.findViewById(R.id.income_number); //连中数
            upDownTv = (TextView) view.findViewById(R.id.up_down); //上下涨幅百分比
            upOrDownIv = (ImageView) view.findViewById(R.id.up_or_down); //上下涨幅箭头icon
        }
    }


}
