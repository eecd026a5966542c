/*
 * Binds a list of GameGuessItemBean rows to item_game_tape_info views and leaves all per-row
 * display to GameTapyItemHolder.initData. The list reference is kept as given, so later changes to
 * it show only after the caller notifies the adapter.
 */
package com.aldafen.mobile.betfriend.ui.game.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameGuessItemBean;
import com.aldafen.mobile.betfriend.ui.game.holders.GameTapyItemHolder;

import java.util.List;

public class GameFragmentTapeAdapter extends RecyclerView.Adapter<GameTapyItemHolder> {
    private Activity activity;
    private List<GameGuessItemBean> mDatas;
    private int MATCH_TIEM = 130;

    public GameFragmentTapeAdapter(List<GameGuessItemBean> mDatas, Activity activity) {
        this.mDatas = mDatas;
        this.activity = activity;
    }


    @Override
    public void onBindViewHolder(GameTapyItemHolder gameItemHolder, int i) {
        GameGuessItemBean matchesBean = mDatas.get(i);
        gameItemHolder.initData(activity, matchesBean);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before any data exists.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public GameTapyItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_game_tape_info, viewGroup, false);
        return new GameTapyItemHolder(v);
    }

}
