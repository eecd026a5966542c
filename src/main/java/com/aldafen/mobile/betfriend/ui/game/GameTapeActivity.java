/*
 * Shows one match's header (teams, icons, score, status), up to two score strips, and a tabbed set
 * of guess lists. onCreate reads the gameId extra in initView and sends a single request, and the
 * reply is passed to initBaseInfo. That method fills the header, stores the whole bean in the
 * shared DatasHelper, and only then calls initFragment. The tab fragments read that shared bean
 * instead of receiving their data directly, so the store has to happen before the pager creates
 * them. initFragment builds the tabs only once.
 */
package com.aldafen.mobile.betfriend.ui.game;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameGuessBean;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameScoreItemBean;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameTapeBean;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.market.BaseJsonBean;
import com.aldafen.mobile.betfriend.network.BetResponceNoGson;
import com.aldafen.mobile.betfriend.pageroute.BetIntent;
import com.aldafen.mobile.betfriend.ui.home.DatasHelper;
import com.aldafen.mobile.betfriend.ui.home.adapter.MainTabAdapter;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.DensityUtil;
import com.aldafen.mobile.betfriend.views.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事数据页面
 */
public class GameTapeActivity extends BaseActivity {

    private ImageView imgBack;
    private TextView tvTitle;
    private ImageView imgGameIcon;
    private TextView tvGameName;
    private TextView tvGameType;
    private ImageView imgGameOne;
    private TextView tvGameOne;
    private TextView tvGameScore;
    private TextView tvGameState;
    private ImageView imgGameTwo;
    private TextView tvGameTwo;

    private TextView tvTemeOne;
    private TextView tvTemeTwo;
    private RecyclerView rvGameTapeOne;
    private RecyclerView rvGameTapeTwo;
    private TextView tvTemeRight;

    private TabLayout mTabLayout;
    private ViewPager viewPager;
    private MainTabAdapter mAdapter;
    private List<BaseFragment> fragments;
    private String games;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_tape);
        initView();
        // 发起网络请求
        sendRequest();
    }

    private void initView() {
        // Without an Intent there is no game id, so the screen closes before any view is looked
        // up.
        if (getIntent() == null) {
            finish();
            return;
        }
        // Game id sent with the request; it stays null if the extra is absent.
        games = getIntent().getStringExtra("gameId");
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imgGameIcon = (ImageView) findViewById(R.id.img_game_icon);
        tvGameName = (TextView) findViewById(R.id.tv_game_name);
        tvGameType = (TextView) findViewById(R.id.tv_game_type);
        imgGameOne = (ImageView) findViewById(R.id.img_game_one);
        tvGameOne = (TextView) findViewById(R.id.tv_game_one);
        tvGameScore = (TextView) findViewById(R.id.tv_game_score);
        tvGameState = (TextView) findViewById(R.id.tv_game_state);
        imgGameTwo = (ImageView) findViewById(R.id.img_game_two);
        tvGameTwo = (TextView) findViewById(R.id.tv_game_two);
        tvTemeOne = (TextView) findViewById(R.id.tv_teme_one);
        tvTemeTwo = (TextView) findViewById(R.id.tv_teme_Two);
        rvGameTapeOne = (RecyclerView) findViewById(R.id.rv_game_tape_one);
        rvGameTapeTwo = (RecyclerView) findViewById(R.id.rv_game_tape_two);
        tvTemeRight = (TextView) findViewById(R.id.tv_teme_right);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tvTitle.setText("比赛盘口");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameTapeActivity.this.finish();
            }
        });
    }

    /**
     * 发送数据请求
     */
    private void sendRequest() {
        NetHepler.getInstance().requestCompetitionGame(games, new BetResponceNoGson(new GameTapeBean(), this) {
            @Override
            protected void onSuccess(BaseJsonBean b) {
                // Stops a reply that arrives after finish() from filling the views of a closing
                // screen.
                if (isFinishing()) {
                    return;
                }
                if (b instanceof GameTapeBean) {
                    initBaseInfo((GameTapeBean) b);
                }
            }

            @Override
            protected void onFailed(BaseBean b) {

            }
        });
    }

    /**
     * Builds one tab and one page for each non-null guess entry, titled from that entry.
     */
    private void initFragment(GameTapeBean data) {
        if (data == null || CommonUtil.isListEmpty(data.getGuessList())) {
            return;
        }
        // Tabs already exist, so a repeated reply cannot add a second set of tabs and pages.
        if (mAdapter != null) {
            return;
        }
        fragments = new ArrayList<>();
        List<String> title = new ArrayList<>();
        for (int index = 0; index < data.getGuessList().size(); index++) {
            GameGuessBean dataBean = (GameGuessBean) data.getGuessList().get(index);
            if (dataBean != null) {
                // The fragment gets the entry's index in the full guess list, not its tab
                // position, so it reads the same entry from DatasHelper even when earlier null
                // entries were skipped; e.g. with entries [A, null, B], B's tab is second but its
                // fragment reads index 2.
                fragments.add(new GameTapeFragment(index));
                title.add(dataBean.getTitle());
                // The tab text comes from the entry itself, so skipped null entries do not shift it.
                mTabLayout.addTab(mTabLayout.newTab().setText(dataBean.getTitle()));
            }
        }
        mAdapter = new MainTabAdapter(getSupportFragmentManager(), fragments, title);
        viewPager.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tab list from the adapter and links tab selection with
        // the pager pages in both directions.
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
        DensityUtil.reflexFixed(mTabLayout);
        viewPager.setCurrentItem(0);
    }

    /**
     * 初始化赛事基本信息
     *
     * @param dataBean 赛事详情基本信息
     */
    private synchronized void initBaseInfo(final GameTapeBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // The listeners capture this reply's dataBean, so a tap on either icon uses this reply's
        // game and team values, each turned into a string by appending "".
        imgGameOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BetIntent(GameTapeActivity.this).toMarketDetails(dataBean.getGame() + "", dataBean.getTeam_a() + "");
            }
        });
        imgGameTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BetIntent(GameTapeActivity.this).toMarketDetails(dataBean.getGame() + "", dataBean.getTeam_b() + "");
            }
        });
        Glide.with(this)
                .load(dataBean.getGame_icon())
                .into(imgGameIcon);
        tvGameName.setText(dataBean.getMatch_name());
        // Series length is shown as "BO" followed by the number, e.g. 3 gives "BO3".
        tvGameType.setText("BO" + dataBean.getNum());
        tvGameOne.setText(dataBean.getShow_name_a());
        tvGameTwo.setText(dataBean.getShow_name_b());
        Glide.with(this)
                .load(dataBean.getShow_icon_a())
                .into(imgGameOne);
        Glide.with(this)
                .load(dataBean.getShow_icon_b())
                .into(imgGameTwo);
        // The score shows as "a : b", e.g. 2 and 1 give "2 : 1"; the not-started branch below
        // replaces it with "-".
        tvGameScore.setText(dataBean.getScore_a() + " : " + dataBean.getScore_b());
        // The raw status is set first, but each of the three branches below overwrites it with a
        // label, so the raw value never stays on screen.
        tvGameState.setText(dataBean.getGame_status());
        tvTemeRight.setText(dataBean.getBy_num()+"位有菠");
        // Only "0" and "1" get their own labels and colours; any other value, null included, is
        // shown as finished, because "0".equals(null) is false.
        if("0".equals(dataBean.getGame_status())){
            tvGameScore.setText("-");
            tvGameState.setTextColor(getResources().getColor(R.color.color_3097FE));
            tvGameState.setText("未开始");
        } else if("1".equals(dataBean.getGame_status())){
            tvGameState.setTextColor(getResources().getColor(R.color.color_FF5B5B));
            tvGameState.setText("进行中");
        } else{
            tvGameState.setTextColor(getResources().getColor(R.color.color_7F829A));
            tvGameState.setText("已结束");
        }
        // Both score strips are horizontal lists; their layout managers are set before the early
        // return, so they are in place even when no score rows arrive.
        WrapLinearLayoutManager gridLayoutManagerOne = new WrapLinearLayoutManager(this);
        gridLayoutManagerOne.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGameTapeOne.setLayoutManager(gridLayoutManagerOne);
        WrapLinearLayoutManager gridLayoutManagerTwo = new WrapLinearLayoutManager(this);
        gridLayoutManagerTwo.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGameTapeTwo.setLayoutManager(gridLayoutManagerTwo);
        List<GameScoreItemBean> list = dataBean.getScoreList();
        // With no score rows the strips stay empty, but the bean is still stored and the tabs
        // are still built.
        if (CommonUtil.isListEmpty(list)) {
            DatasHelper.getInstance().setTapeBeans(dataBean);
            initFragment(dataBean);
            return;
        }
        // With two or more rows, the first two rows fill strips one and two, labelled with team a
        // and team b, and any further rows are not shown. With exactly one row, only strip one and
        // its label are filled.
        if (list.size() > 1) {
            tvTemeOne.setText(dataBean.getShow_name_a());
            tvTemeTwo.setText(dataBean.getShow_name_b());
            GameInfoTopRecyclerAdapter gameInfoTopRecyclerAdapterOne = new GameInfoTopRecyclerAdapter(list.get(0).getScore(), this);
            rvGameTapeOne.setAdapter(gameInfoTopRecyclerAdapterOne);
            GameInfoTopRecyclerAdapter gameInfoTopRecyclerAdapterTwo = new GameInfoTopRecyclerAdapter(list.get(1).getScore(), this);
            rvGameTapeTwo.setAdapter(gameInfoTopRecyclerAdapterTwo);
        } else {
            tvTemeOne.setText(dataBean.getShow_name_a());
            GameInfoTopRecyclerAdapter gameInfoTopRecyclerAdapterOne = new GameInfoTopRecyclerAdapter(list.get(0).getScore(), this);
            rvGameTapeOne.setAdapter(gameInfoTopRecyclerAdapterOne);
        }
        // The bean must be stored before initFragment runs, because the tab fragments it creates
        // read their guess data from DatasHelper.
        DatasHelper.getInstance().setTapeBeans(dataBean);
        initFragment(dataBean);
    }

}
