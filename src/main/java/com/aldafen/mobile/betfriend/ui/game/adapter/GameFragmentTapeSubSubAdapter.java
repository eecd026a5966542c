/*
 * Fills item_game_tape_sub_sub_info cells from GameGuessListItemBean entries. Each cell shows
 * either the banker name or the odds in one text view, depending on the isSubTitle flag fixed at
 * construction. In odds mode, the text color marks entries flagged as max or min.
 */
package com.aldafen.mobile.betfriend.ui.game.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameGuessListItemBean;
import com.aldafen.mobile.betfriend.ui.game.holders.GameTapySubSubItemHolder;

import java.util.List;

public class GameFragmentTapeSubSubAdapter extends RecyclerView.Adapter<GameTapySubSubItemHolder> {
    private Activity activity;
    //是否显示标题（庄家名称）而非赔率
    private boolean isSubTitle;
    private List<GameGuessListItemBean> mDatas;
    private int MATCH_TIEM = 130;

    public GameFragmentTapeSubSubAdapter(List<GameGuessListItemBean> mDatas, Activity activity, boolean isSubTitle) {
        this.mDatas = mDatas;
        this.activity = activity;
        this.isSubTitle = isSubTitle;
    }


    @Override
    public void onBindViewHolder(GameTapySubSubItemHolder gameItemHolder, int i) {
        GameGuessListItemBean gameGuessListItemBean = mDatas.get(i);
        Context context = gameItemHolder.tvTemeOne.getContext();
        // Each branch sets a color on every bind, since recycled cells would otherwise keep the
        // last color.
        if (isSubTitle) {
            gameItemHolder.tvTemeOne.setText(gameGuessListItemBean.getBanker());
            gameItemHolder.tvTemeOne.setTextColor(context.getResources().getColor(R.color.color_7F829A));
        } else {
            // String concatenation turns the odds into text before display.
            gameItemHolder.tvTemeOne.setText(gameGuessListItemBean.getOdds() + "");
            gameItemHolder.tvTemeOne.setTextColor(context.getResources().getColor(R.color.color_EEEEEF));
            // The default color is set first and then overridden. A max value of 1 is checked
            // before min, so an entry with both flags set shows the max color.
            if (1 == gameGuessListItemBean.getMax()) {
                gameItemHolder.tvTemeOne.setTextColor(activity.getResources().getColor(R.color.color_55F4A7));
            } else if (1 == gameGuessListItemBean.getMin()) {
                gameItemHolder.tvTemeOne.setTextColor(activity.getResources().getColor(R.color.color_FF5B5B));
            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public GameTapySubSubItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_game_tape_sub_sub_info, viewGroup, false);
        return new GameTapySubSubItemHolder(v);
    }

}
