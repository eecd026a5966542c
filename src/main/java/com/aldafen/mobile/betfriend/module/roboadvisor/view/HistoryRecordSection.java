/*
 * Shows one titled section of past game predictions in a sectioned RecyclerView. The section has a
 * header row bound with the title and one row per list entry, showing the game time, match name,
 * both teams' icons and names, the guess, the odds and a win-or-lose marker. The sectioned adapter
 * library asks for the item count, creates holders from the two layouts given to the constructor
 * and binds them by position within this section. Team icons load asynchronously through Glide
 * using the stored context.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorDetailBean;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HistoryRecordSection extends StatelessSection {

    String title;
    List<RoboAdvisorDetailBean.DataBean.TenListBean> list;
    Context context;

    /**
     * The list is kept as given, so later changes by the caller show up on the next bind, and a
     * null list fails in getContentItemsTotal.
     */
    public HistoryRecordSection( Context context,String title, List<RoboAdvisorDetailBean.DataBean.TenListBean> list) {
        super(SectionParameters.builder()
                .headerResourceId(R.layout.robo_advisor_detail_item_title)
                .itemResourceId(R.layout.robo_advisor_detail_item)
                .build());

        this.context =context;
        this.title = title;
        this.list = list;
    }

    @Override
    public int getContentItemsTotal() {
        return list.size(); // number of items of this section
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        RoboAdvisorDetailBean.DataBean.TenListBean tenListBean =list.get(position);

        // Starting from an empty string clears any time left from a recycled row when begin_time
        // is zero or negative.
        String gameTimeStr = "";
        if(tenListBean.getGame_info().getBegin_time()>0) {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            // begin_time is in seconds, and the long literal keeps the multiply in long
            // arithmetic. For example, 86400 becomes 86,400,000 ms, which is 1970-01-02 00:00 UTC
            // and formats as 01-02 08:00 in Asia/Shanghai.
            gameTimeStr = formatter.format(new Date(tenListBean.getGame_info().getBegin_time()*1000l));
        }
        itemHolder.gameTimeTv.setText(gameTimeStr);
        itemHolder.gameNameTv.setText(tenListBean.getGame_info().getMatch_name());
        Glide.with(context).load(tenListBean.getGame_info().getShow_icon_a()).into(itemHolder.teamOneImgIv);
        itemHolder.teamOneTv.setText(tenListBean.getGame_info().getShow_name_a());
        Glide.with(context).load(tenListBean.getGame_info().getShow_icon_b()).into(itemHolder.teamTwoImgIv);
        itemHolder.teamTwoTv.setText(tenListBean.getGame_info().getShow_name_b());
        itemHolder.guessNameTv.setText(tenListBean.getGuess_name());

        itemHolder.oddsTv.setText(tenListBean.getData_name()+"   "+tenListBean.getOdds());
        // Comparing from the literal side means a null result falls through to the else branch
        // instead of throwing. Every value other than "lose" gets the second icon and text color.
        if ("lose".equals(tenListBean.getRes())){
            itemHolder.winOrLoseIv.setImageResource(R.drawable.ic_fu);
            itemHolder.oddsTv.setTextColor(Color.parseColor("#ff55f4a7"));

        }else {
            itemHolder.winOrLoseIv.setImageResource(R.drawable.ic_sheng);
            itemHolder.oddsTv.setTextColor(Color.parseColor("#ffff5b5b"));

        }



    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        // The header shows the title passed to the constructor.
        headerHolder.tvTitle.setText(title);
    }


    /**
     * Holds views looked up once per inflated row, so binding avoids repeated findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView gameTimeTv;
        private final TextView gameNameTv;
        private final ImageView teamOneImgIv;
        private final TextView teamOneTv;
        private final ImageView teamTwoImgIv;
        private final TextView teamTwoTv;
        private final TextView guessNameTv;
        private final TextView oddsTv;
        private final ImageView winOrLoseIv;

        ItemViewHolder(View itemView) {
            super(itemView);
            gameTimeTv = (TextView)itemView.findViewById(R.id.game_time);
            gameNameTv = (TextView)itemView.findViewById(R.id.game_name);
            teamOneImgIv = (ImageView)itemView.findViewById(R.id.game_team_one_img);
            teamOneTv = (TextView)itemView.findViewById(R.id.game_team_one);
            teamTwoImgIv = (ImageView)itemView.findViewById(R.id.game_team_two_img);
            teamTwoTv = (TextView)itemView.findViewById(R.id.game_team_two);
            guessNameTv = (TextView)itemView.findViewById(R.id.guess_name);
            oddsTv = (TextView)itemView.findViewById(R.id.odds);
            winOrLoseIv = (ImageView)itemView.findViewById(R.id.winOrLose);
        }
    }

    public static  class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.advisor_detail_item_title);
        }
    }
}
