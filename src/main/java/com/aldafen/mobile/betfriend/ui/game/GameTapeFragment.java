/*
 * Shows the guess entries for one tab of the match screen. The position index given by the
 * activity picks an entry from the guess list of the bean held in DatasHelper. The list view is
 * set up in onActivityCreated, and its data is loaded then and again on onFragmentRefresh. When
 * the stored bean, its guess list or the entry's data is null, no new adapter is set.
 */
package com.aldafen.mobile.betfriend.ui.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameGuessBean;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameTapeBean;
import com.aldafen.mobile.betfriend.ui.game.adapter.GameFragmentTapeAdapter;
import com.aldafen.mobile.betfriend.ui.game.holders.GameItemDecoration;
import com.aldafen.mobile.betfriend.ui.home.DatasHelper;
import com.aldafen.mobile.betfriend.views.WrapLinearLayoutManager;

/**
 * 菠客盘口信息获取页面
 */
@SuppressLint("ValidFragment")
public class GameTapeFragment extends BaseFragment {
    private View mMainView;
    private int position;

    private RecyclerView rvMarket;

    /**
     * No-argument constructor the system uses when it recreates the fragment; position then comes
     * only from the restored arguments.
     */
    public GameTapeFragment() {
    }

    /**
     * The position is also kept in the arguments, so a fragment recreated by the system gets it
     * back.
     */
    public GameTapeFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading position from the arguments covers both constructors, because the field stays 0
        // after the system recreates the fragment.
        position = getArguments().getInt("position");
        mMainView = inflater.inflate(R.layout.fragment_game_tape_info, container, false);
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化页面
        initView();
        // 初始化数据
        initData();
    }

    private void initView() {
        rvMarket = (RecyclerView) mMainView.findViewById(R.id.rv_market);
        WrapLinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvMarket.setLayoutManager(linearLayoutManager);
        rvMarket.addItemDecoration(new GameItemDecoration(getActivity()));
    }

    private void initData() {
        GameTapeBean guessBean = DatasHelper.getInstance().getTapeBeans();
        if(guessBean == null || guessBean.getGuessList() == null){
            return;
        }
        // position indexes the full guess list, matching the index the activity passed, not the
        // order of the tabs.
        GameGuessBean gameGuessBeans = (GameGuessBean) guessBean.getGuessList().get(position);
        if (gameGuessBeans.getData() == null) {
            return;
        }
        GameFragmentTapeAdapter adapter = new GameFragmentTapeAdapter(gameGuessBeans.getData(),getActivity());
        rvMarket.setAdapter(adapter);
    }

    @Override
    public void onFragmentRefresh() {
        super.onFragmentRefresh();
        // 初始化数据
        initData();
    }
}
