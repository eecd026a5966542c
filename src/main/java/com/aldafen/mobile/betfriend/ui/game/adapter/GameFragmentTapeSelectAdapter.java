/*
 * Renders the selectable game grid for GameTapeSelectActivity and flips each entry's select flag
 * when tapped. The list is the caller's own reference, so the flags changed here are what the
 * activity later reads back. Every tap rebinds the whole grid with notifyDataSetChanged so that
 * the backgrounds match the flags.
 */
package com.aldafen.mobile.betfriend.ui.game.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameTapeMatchsBean;
import com.aldafen.mobile.betfriend.ui.game.holders.GameTapySelectItemHolder;

import java.util.List;

public class GameFragmentTapeSelectAdapter extends RecyclerView.Adapter<GameTapySelectItemHolder> {
    private Activity activity;
    private List<GameTapeMatchsBean.DataBean> mDatas;
    private int MATCH_TIEM = 130;

    public GameFragmentTapeSelectAdapter(List<GameTapeMatchsBean.DataBean> mDatas, Activity activity) {
        this.mDatas = mDatas;
        this.activity = activity;
    }


    @Override
    public void onBindViewHolder(GameTapySelectItemHolder gameItemHolder, int i) {
        final GameTapeMatchsBean.DataBean dataBean = mDatas.get(i);
        // The entry with icon "all" uses a bundled drawable, and every other icon value is loaded
        // by Glide as an image address.
        if ("all".equals(dataBean.getIcon())) {
            gameItemHolder.imgGameIcon.setImageResource(R.drawable.img_game_icon_all);
        } else {
            Glide.with(activity).load(dataBean.getIcon()).into(gameItemHolder.imgGameIcon);
        }
        gameItemHolder.tvGameSubInfo.setText(dataBean.getName());
        // Both background branches are needed because recycled views keep the previous row's
        // background.
        if (dataBean.isSelect()) {
            gameItemHolder.itemView.setBackgroundResource(R.drawable.bg_tape_select_s);
        } else {
            gameItemHolder.itemView.setBackgroundResource(R.drawable.bg_tape_select_n);
        }


        gameItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the "all" entry clears every flag if it was marked and otherwise marks
                // every entry, including itself. Tapping any other entry toggles only that entry
                // and leaves the "all" flag unchanged, so "all" can stay marked after a single
                // entry is cleared.
                if ("all".equals( dataBean.getIcon())){
                    if (dataBean.isSelect()){
                        for (int j=0;j<mDatas.size();j++){
                            mDatas.get(j).setSelect(false);
                        }
                    }else {
                        for (int j=0;j<mDatas.size();j++){
                            mDatas.get(j).setSelect(true);
                        }
                    }
                  

                }else {
                    if (dataBean.isSelect()) {
                        dataBean.setSelect(false);
                    } else {
                        dataBean.setSelect(true);
                    }
                }

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public GameTapySelectItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_game_tape_select_info, viewGroup, false);
        return new GameTapySelectItemHolder(v);
    }

}
