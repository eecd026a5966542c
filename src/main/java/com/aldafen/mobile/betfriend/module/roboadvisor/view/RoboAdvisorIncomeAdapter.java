/*
 * Binds a list of RoboAdvisorBean.DataBeanX.DataBean rows into cards showing number, name, today's
 * order count, history income, up/down change and the win-streak count. Percent values are scaled
 * by 100 and formatted by numerFormater. Each signed value is colored by its sign: "#ffff5b5b" for
 * zero or above and "#ff55f4a7" for below zero. A card tap is reported through the optional
 * ItemClickCallBack with the position that was bound.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class RoboAdvisorIncomeAdapter extends RecyclerView.Adapter<RoboAdvisorIncomeAdapter.ViewHolder> {

    /**
     * Optional: while it is null, card taps are ignored.
     */
    private ItemClickCallBack clickCallBack;
    /**
     * The list is stored as passed, so changes the caller makes later show through getItemCount
     * and binding.
     */
    public ArrayList<RoboAdvisorBean.DataBeanX.DataBean> datas;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public RoboAdvisorIncomeAdapter(ArrayList<RoboAdvisorBean.DataBeanX.DataBean> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.robo_advisor_income_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listener captures the position at bind time, so the reported index is the one the
        // row was last bound with.
        holder.itemViewCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            }
        });

        holder.byNumTv.setText(datas.get(position).getBy_num());
        holder.byNameTv.setText(datas.get(position).getNick_name());
        holder.byTodayNumberTv.setText("今日" + datas.get(position).getToday_count() + "单");
        // For example, a history_income of "0.125" becomes 12.5 and shows "12.5%".
        holder.historyIncomeTv.setText(numerFormater(Float.valueOf(datas.get(position).getHistory_income()) * 100) + "%");
        holder.upDownTv.setText(numerFormater(datas.get(position).getUp_down() * 100) + "%");
        // The streak is shown as its absolute value, e.g. -3 shows "×3", so the color set below is
        // what shows the sign.
        holder.incomeNumberTv.setText("×" + Math.abs(datas.get(position).getContinue_win()));
        holder.incomeNumberTv.setTextColor(Color.parseColor("#ffff5b5b"));
        // A zero change counts as up and gets the up icon.
        if (datas.get(position).getUp_down() >= 0) {
            holder.upDownTv.setTextColor(Color.parseColor("#ffff5b5b"));
            holder.upOrDownIv.setImageResource(R.drawable.ic_go_up);
        } else {
            holder.upDownTv.setTextColor(Color.parseColor("#ff55f4a7"));
            holder.upOrDownIv.setImageResource(R.drawable.ic_go_down);
        }
        if (Float.valueOf(datas.get(position).getHistory_income()) >= 0) {
            holder.historyIncomeTv.setTextColor(Color.parseColor("#ffff5b5b"));
        } else {
            holder.historyIncomeTv.setTextColor(Color.parseColor("#ff55f4a7"));
        }
        // A zero streak hides the label and the count with INVISIBLE, keeping their space in the
        // row. A nonzero streak shows both, colored by its sign.
        if (datas.get(position).getContinue_win() == 0) {
            holder.incomeLabelTv.setVisibility(View.INVISIBLE);
            holder.incomeNumberTv.setVisibility(View.INVISIBLE);
        } else if (datas.get(position).getContinue_win() > 0) {
            holder.incomeLabelTv.setVisibility(View.VISIBLE);
            holder.incomeNumberTv.setVisibility(View.VISIBLE);
            holder.incomeNumberTv.setTextColor(Color.parseColor("#ffff5b5b"));
        } else {
            holder.incomeLabelTv.setVisibility(View.VISIBLE);
            holder.incomeNumberTv.setVisibility(View.VISIBLE);
            holder.incomeNumberTv.setTextColor(Color.parseColor("#ff55f4a7"));
        }

    }

    /**
     * 保留两位小数
     */
    public static String numerFormater(double number) {
        // The format follows the device's default locale for the decimal separator, and has
        // grouping off, so 12345.678 prints as "12345.68" rather than with a thousands separator.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(2);
        format.setGroupingUsed(false);
        return format.format(number);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView itemViewCv;
        public TextView byNumTv;
        public TextView byNameTv;
        public TextView byTodayNumberTv;
        public TextView historyIncomeTv;
        public TextView incomeLabelTv;
        public TextView incomeNumberTv;
        public TextView upDownTv;
        public ImageView upOrDownIv;

        public ViewHolder(View itemView) {
            super(itemView);
            itemViewCv = (CardView) itemView.findViewById(R.id.item_card_view);
            byNumTv = (TextView) itemView.findViewById(R.id.by_num);
            byNameTv = (TextView) itemView.findViewById(R.id.by_name);
            byTodayNumberTv = (TextView) itemView.findViewById(R.id.by_today_number);
            historyIncomeTv = (TextView) itemView.findViewById(R.id.history_income);
            incomeLabelTv = (TextView) itemView.findViewById(R.id.income_label);
            incomeNumberTv = (TextView) itemView.findViewById(R.id.income_number);
            upDownTv = (TextView) itemView.findViewById(R.id.up_down);
            upOrDownIv = (ImageView) itemView.findViewById(R.id.up_or_down);
        }
    }

    /**
     * Implemented by the adapter's owner to receive the tapped row's bound position.
     */
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

}
