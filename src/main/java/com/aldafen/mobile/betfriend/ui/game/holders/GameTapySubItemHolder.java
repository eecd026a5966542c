/*
 * Binds one sub-item of a guess list by showing its item name and filling a horizontal nested
 * RecyclerView with the item's info entries through GameFragmentTapeSubSubAdapter. A new layout
 * manager and adapter are built on each bind that has info entries. A title flag on the bean hides
 * the divider line and is also passed to the adapter.
 */
package com.aldafen.mobile.betfriend.ui.game.holders;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameGuessSubItemBean;
import com.aldafen.mobile.betfriend.ui.game.adapter.GameFragmentTapeSubSubAdapter;
import com.aldafen.mobile.betfriend.ui.home.holders.BaseHolder;
import com.aldafen.mobile.betfriend.util.BetLog;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.views.WrapLinearLayoutManager;

public class GameTapySubItemHolder extends BaseHolder {
    public TextView tvTemeOne;
    public RecyclerView rvGameInfo;
    private TextView tvLine;
    public TextView tvBottomLine;
    private int position;

    public GameTapySubItemHolder(View view) {
        super(view);
        tvTemeOne = (TextView) view.findViewById(R.id.tv_teme_one);
        rvGameInfo = (RecyclerView) view.findViewById(R.id.rv_game_info);
        tvLine = (TextView) view.findViewById(R.id.tv_line);
        tvBottomLine = (TextView) view.findViewById(R.id.tv_bottom_line);
    }

    /**
     * The name is set before the info check, so it shows even when the info list is empty; in that
     * case the nested list, its layout manager and the line visibility keep what an earlier bind
     * left.
     */
    public void initData(Activity activity, GameGuessSubItemBean bean, int position) {
        // Returning here on a null activity or bean leaves every view and the stored position
        // untouched.
        if (activity == null || bean == null) {
            return;
        }
        this.position = position;
        tvTemeOne.setText(bean.getItem_name());
        BetLog.i("dev item data", bean.getItem_name());
        if (CommonUtil.isListEmpty(bean.getInfo())) {
            return;
        }
        WrapLinearLayoutManager mLayoutManager = new WrapLinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvGameInfo.setLayoutManager(mLayoutManager);
        // A title item makes tvLine INVISIBLE, which unlike GONE keeps its space in the layout;
        // any other item shows it.
        boolean is_title = bean.isTitle();
        if (is_title) {
            tvLine.setVisibility(View.INVISIBLE);
        } else {
            tvLine.setVisibility(View.VISIBLE);
        }
        // The adapter receives the bean's info list directly, along with the activity and the same
        // title flag used for tvLine.
        GameFragmentTapeSubSubAdapter gameFragmentTapeSubSubAdapter = new GameFragmentTapeSubSubAdapter(bean.getInfo(), activity,is_title);
        rvGameInfo.setAdapter(gameFragmentTapeSubSubAdapter);
    }


}
