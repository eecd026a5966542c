/*
 * Lists GameGuessSubItemBean rows in item_game_tape_sub_info views and hands each filled row, with
 * its position, to GameTapySubItemHolder.initData. Rows that are null or have no info entries
 * still count toward the total but are drawn invisible, so positions keep matching the list.
 */
package com.aldafen.mobile.betfriend.ui.game.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameGuessSubItemBean;
import com.aldafen.mobile.betfriend.ui.game.holders.GameTapySubItemHolder;
import com.aldafen.mobile.betfriend.util.CommonUtil;

import java.util.List;

public class GameFragmentTapeSubAdapter extends RecyclerView.Adapter<GameTapySubItemHolder> {
    private Activity activity;
    private List<GameGuessSubItemBean> mDatas;
    private int MATCH_TIEM = 130;

    public GameFragmentTapeSubAdapter(List<GameGuessSubItemBean> mDatas, Activity activity) {
        this.mDatas = mDatas;
        this.activity = activity;
    }


    @Override
    public void onBindViewHolder(GameTapySubItemHolder gameItemHolder, int i) {
        GameGuessSubItemBean gameGuessSubItemBean = mDatas.get(i);
        // The bottom divider is hidden on the first and last rows. With three rows only row 1
        // shows it, and a single row shows none.
        if (i==0||i==mDatas.size()-1) {
            gameItemHolder.tvBottomLine.setVisibility(View.INVISIBLE);
        } else {
            gameItemHolder.tvBottomLine.setVisibility(View.VISIBLE);
        }
        // Rows with no info entries are left unbound and their view is hidden, so a recycled
        // view does not show the previous row's content.
        if (gameGuessSubItemBean == null || CommonUtil.isListEmpty(gameGuessSubItemBean.getInfo())) {
            gameItemHolder.itemView.setVisibility(View.INVISIBLE);
            return;
        } else {
            // Visibility is restored here because a view hidden for an empty row may be reused for
            // a filled one.
            gameItemHolder.itemView.setVisibility(View.VISIBLE);
            gameItemHolder.initData(activity, gameGuessSubItemBean, i);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public GameTapySubItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_game_tape_sub_info, viewGroup, false);
        return new GameTapySubItemHolder(v);
    }

}
