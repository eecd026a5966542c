/*
 * Shows a four-column grid of games fetched from the network, lets the user mark any of them, and
 * returns the chosen match ids as a comma-separated string. onCreate reads the previous choice
 * from SPUtil, initView wires the grid and buttons, and initData requests the list. initAdapter
 * then prepends an "all" entry, re-marks the cached ids and hands the list to
 * GameFragmentTapeSelectAdapter. The adapter toggles flags on the same list object held in data,
 * so getSelectParams reads the user's taps directly when confirm is pressed.
 */
package com.aldafen.mobile.betfriend.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameTapeMatchsBean;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.ui.game.adapter.GameFragmentTapeSelectAdapter;
import com.aldafen.mobile.betfriend.ui.game.holders.GameItemSelectDecoration;
import com.aldafen.mobile.betfriend.util.SPUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 游戏选择页面
 */
public class GameTapeSelectActivity extends BaseActivity {
    /**
     * 返回控件
     */
    private ImageView imgBack;
    /***
     * 标题
     */
    private TextView tvTitle;
    /**
     * 确定按钮
     */
    private TextView tvComfirm;

    private RecyclerView rvGameTapeTwo;

    private List<GameTapeMatchsBean.DataBean> data;

    private String gameItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_tape_select);
        // Holds the previously confirmed selection, or the default when nothing was saved. It must
        // be read before initData so that initAdapter can restore the marks.
        gameItem = (String) SPUtil.get(this, "TAPE_SELECT_DATA_CACHE_KEY", "");
        initView();
        initData();
    }

    private void initView() {
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        tvComfirm = findViewById(R.id.tv_comfirm);
        rvGameTapeTwo = findViewById(R.id.rv_game_tape_two);


        GridLayoutManager manager = new GridLayoutManager(GameTapeSelectActivity.this, 4);
        rvGameTapeTwo.setLayoutManager(manager);
        rvGameTapeTwo.addItemDecoration(new GameItemSelectDecoration(GameTapeSelectActivity.this));


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String params = getSelectParams();
                // Confirm saves the string under the key read in onCreate, so reopening the page
                // restores these marks. It also returns the string with RESULT_OK under
                // TAPE_SELECT_DATA_KEY, while the back button finishes without setting a result.
                SPUtil.put(GameTapeSelectActivity.this, "TAPE_SELECT_DATA_CACHE_KEY", params);
                Intent intent = new Intent();
                intent.putExtra("TAPE_SELECT_DATA_KEY", params);
                setResult(RESULT_OK, intent);
                GameTapeSelectActivity.this.finish();

            }
        });

        tvTitle.setText("筛选项目");

    }

    private void initData() {
        if (getIntent() == null) {
            return;
        }

        NetHepler.getInstance().requestCompetitionMatches(new BetResponce<GameTapeMatchsBean>(GameTapeSelectActivity.this) {
            @Override
            protected void onSuccess(GameTapeMatchsBean gameTapeMatchsBean) {
                // The response can arrive after the page has started closing, and returning here
                // keeps the adapter off a finishing activity.
                if (isFinishing()) {
                    return;
                }

                initAdapter(gameTapeMatchsBean);
            }

            // A failed request leaves the grid without an adapter, so confirm then returns "all"
            // because data is still null.
            @Override
            protected void onFailed(BaseBean commentListBean) {
            }
        });

    }

    private void initAdapter(GameTapeMatchsBean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }
        data = bean.getData();
        //添加一个全部
        GameTapeMatchsBean.DataBean dataBean = new GameTapeMatchsBean.DataBean();
        dataBean.setIcon("all");
        dataBean.setName("所有游戏");
        dataBean.setMatch_id(88888);
        // The list from the bean must accept insertion at index 0. The synthetic entry is
        // recognized elsewhere by its icon value "all", not by its id.
        data.add(0, dataBean);


        if (!TextUtils.isEmpty(gameItem)) {
            //缓存为逗号分隔的id，按完整id匹配
            List<String> selectedIds = Arrays.asList(gameItem.split(","));
            for (int i = 0; i < data.size(); i++) {
                GameTapeMatchsBean.DataBean item = data.get(i);
                if (item != null && selectedIds.contains(item.getMatch_id() + "")) {
                    item.setSelect(true);
                }

            }

        }


        GameFragmentTapeSelectAdapter gameFragmentTapeAdapter = new GameFragmentTapeSelectAdapter(data, GameTapeSelectActivity.this);
        rvGameTapeTwo.setAdapter(gameFragmentTapeAdapter);


    }

    /**
     * Joins the match_id of every selected entry in list order, including the "all" entry's 88888
     * when it is marked. Returns "all" if the list never loaded, and an empty string if it loaded
     * but nothing is selected.
     */
    private String getSelectParams() {
        if (data == null) {
            return "all";
        }

        int index = 0;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            GameTapeMatchsBean.DataBean dataBean = data.get(i);
            if (dataBean != null && dataBean.isSelect()) {
                if (index == 0) {
                    sb.append(dataBean.getMatch_id());
                } else {
                    sb.append(",");
                    sb.append(dataBean.getMatch_id());
                }
                index++;
            }
        }

        return sb.toString();
    }

}
