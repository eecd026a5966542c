package com.aldafen.mobile.betfriend.ui.game.holders;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameGuessItemBean;
import com.aldafen.mobile.betfriend.ui.game.adapter.GameFragmentTapeSubAdapter;
import com.aldafen.mobile.betfriend.ui.home.holders.BaseHolder;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.views.WrapLinearLayoutManager;

/**
 * Row for one guess type: a caption plus a vertical nested list built from the bean's guess map.
 */
public class GameTapyItemHolder extends BaseHolder {
    private TextView tvGameSubInfo;
    private RecyclerView rvGameInfo;

    public GameTapyItemHolder(View view) {
        super(view);
        tvGameSubInfo = (TextView) view.findViewById(R.id.tv_game_sub_info);
        rvGameInfo = (RecyclerView) view.findViewById(R.id.rv_game_info);
    }

    /**
     * Rebuilds the layout manager and adapter on every bind, so a recycled row never keeps the
     * previous bean's list.
     */
    public void initData(Activity activity, GameGuessItemBean bean) {
        // With no activity or an empty guess map nothing is bound and the row is hidden, so a
        // recycled row does not show its old caption and list; bean itself must not be null.
        if(activity == null || CommonUtil.isListEmpty(bean.getGuessMap())){
            itemView.setVisibility(View.INVISIBLE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        tvGameSubInfo.setText(bean.getGuess_type_name());
        // The nested list is vertical; the wrapping manager lets the inner list size itself to its
        // content inside the outer list.
        WrapLinearLayoutManager mLayoutManager = new WrapLinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
        rvGameInfo.setLayoutManager(mLayoutManager);
        GameFragmentTapeSubAdapter gameFragmentTapeSubAdapter = new GameFragmentTapeSubAdapter(bean.getGuessMap(),activity);
        rvGameInfo.setAdapter(gameFragmentTapeSubAdapter);
    }
}
