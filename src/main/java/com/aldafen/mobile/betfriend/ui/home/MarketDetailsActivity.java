/*
 * Shows one team's market page: a line chart of its values, two tab pages for its recent record
 * and future matches, and a follow button. onCreate reads game and team_id, builds the views and
 * sends two independent requests. The chart data fills the chart. The team details are stored in
 * DatasHelper, then each created page is refreshed and the follow state is shown. A follow tap
 * goes through UserService login when needed, and the state flips only after the server confirms
 * it. Callbacks that touch views check isFinishing first.
 */
package com.aldafen.mobile.betfriend.ui.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.market.TeamDetailBean;
import com.aldafen.mobile.betfriend.netanddate.mine.AttentionBean;
import com.aldafen.mobile.betfriend.netanddate.mine.LoginBean;
import com.aldafen.mobile.betfriend.netanddate.robo.KLineBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.ui.home.adapter.MainTabAdapter;
import com.aldafen.mobile.betfriend.ui.mine.UserService;
import com.aldafen.mobile.betfriend.util.BetToaster;
import com.aldafen.mobile.betfriend.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队行情详情: the team's chart, its recent record and future matches, and follow / unfollow.
 * Started by BetIntent.toMarketDetails with the String extras "game" and "team_id".
 */
public class MarketDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Number of chart points asked for, as the advisor chart does.
     */
    private static final String KLINE_NUMS = "20";
    private static final String KLINE_TYPE = "1";

    private ImageView imgBack;
    private TextView tvTitle;
    private ImageView imgAttention;
    private LineChart chart;
    private TabLayout mTabLayout;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    /**
     * Time labels for the x axis, indexed like the chart entries. The axis formatter reads this
     * list, so it is refilled before new chart data is set.
     */
    private List<String> xData = new ArrayList<>();

    private String game;
    private String teamId;
    /**
     * The follow state as last reported or confirmed by the server. It decides which request
     * switchAttention sends.
     */
    private boolean attention;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_details);
        game = getIntent().getStringExtra("game");
        teamId = getIntent().getStringExtra("team_id");
        initView();
        // The pages show the details only when refreshed, so the request goes out once the pager
        // has laid out and created them.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                sendRequest();
            }
        });
        // The chart does not depend on the pages, so its request goes out at once.
        requestKLine();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imgAttention = (ImageView) findViewById(R.id.img_market_attention);
        chart = (LineChart) findViewById(R.id.line_chart);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tvTitle.setText("战队行情");
        imgBack.setOnClickListener(this);
        imgAttention.setOnClickListener(this);
        // Hidden until the details tell whether the team is followed.
        imgAttention.setVisibility(View.GONE);
        setKLineStyle();

        fragments = new ArrayList<>();
        // Uses the page findRestored returns and creates a new one only on null, so the list
        // refers to the fragments the pager shows and refreshes reach them.
        MarketRecentFragment recent = findRestored(MarketRecentFragment.class);
        fragments.add(recent != null ? recent : new MarketRecentFragment());
        MarketFutrueFragment future = findRestored(MarketFutrueFragment.class);
        fragments.add(future != null ? future : new MarketFutrueFragment());
        List<String> titles = new ArrayList<>();
        titles.add("近期战绩");
        titles.add("未来赛程");
        MainTabAdapter adapter = new MainTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(viewPager);
        DensityUtil.reflexFixed(mTabLayout);
        viewPager.setCurrentItem(0);
    }

    private void sendRequest() {
        NetHepler.getInstance().requestTeamDetails(teamId, game, new BetResponce<TeamDetailBean>(this) {
            @Override
            protected void onSuccess(TeamDetailBean bean) {
                // A failed or empty reply leaves the pages unfilled and the follow button hidden.
                if (isFinishing() || bean == null || bean.getData() == null) {
                    return;
                }
                // The pages read the details back from DatasHelper when refreshed.
                DatasHelper.getInstance().setDetailBean(bean.getData());
                // Pages without a created view are skipped; this is why onCreate waits for the
                // pager before sending the request.
                for (BaseFragment fragment : fragments) {
                    if (fragment.getView() != null) {
                        fragment.onFragmentRefresh();
                    }
                }
                // The follow button first becomes visible here, once the state is known.
                setAttention(bean.getData().isAttention());
            }

            @Override
            protected void onFailed(BaseBean bean) {

            }
        });
    }

    private void requestKLine() {
        NetHepler.getInstance().requestCompetitionKLine(KLINE_NUMS, game, teamId, KLINE_TYPE, new BetResponce<KLineBean>() {
            @Override
            protected void onSuccess(KLineBean bean) {
                if (isFinishing()) {
                    return;
                }
                // A bad status, a missing list or an empty result all end in the no-data text, the
                // same as a failed request.
                if (bean != null && bean.getStatus() == NetHepler.SUCCESS_INT && bean.getData() != null
                        && bean.getData().getData() != null && bean.getData().getTime() != null) {
                    setKLineData(bean.getData());
                } else {
                    showNoData();
                }
            }

            @Override
            protected void onFailed(BaseBean bean) {
                showNoData();
            }
        });
    }

    private void setKLineStyle() {
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawLabels(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        // Granularity 1 keeps labels on whole indexes, so each label maps to one time string.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(getResources().getColor(R.color.color_7F829A));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X values are point indexes, labelled with the matching time string.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates, so value 2.0 gives xData.get(2). An index outside the list
                // gets an empty label.
                int index = (int) value;
                return index >= 0 && index < xData.size() ? xData.get(index) : "";
            }
        });
    }

    /**
     * Each value is a percentage string such as "12.5%"; times and values pair up by index.
     */
    private void setKLineData(KLineBean.DataBean data) {
        xData.clear();
        ArrayList<Entry> yVals = new ArrayList<>();
        // Uses the shorter list, so when the lengths differ the extra items are dropped instead of
        // indexing past the end.
        int size = Math.min(data.getData().size(), data.getTime().size());
        for (int i = 0; i < size; i++) {
            // Only the percent sign is stripped, so "12.5%" becomes 12.5. Any other non-numeric
            // text makes Float.valueOf throw.
            String value = data.getData().get(i).replace("%", "");
            xData.add(data.getTime().get(i));
            // x is the index i, which the axis formatter turns back into xData.get(i).
            yVals.add(new Entry(i, Float.valueOf(value), (Drawable) null));
        }
        // Lists that are both empty produce no entries, which is handled like a failed request.
        if (yVals.isEmpty()) {
            showNoData();
            return;
        }
        LineDataSet set = new LineDataSet(yVals, "");
        set.setColor(getResources().getColor(R.color.color_FF5B5B));
        set.setCircleColor(Color.WHITE);
        set.setValueTextColor(getResources().getColor(R.color.color_EEEEEF));
        set.setLineWidth(1f);
        set.setCircleRadius(3f);
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        // The label count is set to one per point but not forced, so the chart may show fewer
        // labels when they do not fit.
        chart.getXAxis().setLabelCount(xData.size(), false);
        chart.setData(new LineData(dataSets));
        chart.invalidate();
    }

    private void showNoData() {
        if (isFinishing()) {
            return;
        }
        // clear drops any earlier data, so the no-data text also shows after a previous successful
        // load.
        chart.clear();
        chart.setNoDataText("暂无数据");
        chart.setNoDataTextColor(getResources().getColor(R.color.color_7F829A));
        chart.invalidate();
    }

    private void setAttention(boolean attention) {
        // Called both by the details reply and by a confirmed switch. It stores the state and
        // swaps the button background to match.
        this.attention = attention;
        imgAttention.setVisibility(View.VISIBLE);
        imgAttention.setBackgroundResource(attention ? R.drawable.bg_attented : R.drawable.bg_attention);
    }

    /**
     * Follows the team, or unfollows it if it is followed. A guest logs in first.
     */
    private void switchAttention() {
        BetResponce<AttentionBean> responce = new BetResponce<AttentionBean>(this) {
            @Override
            protected void onSuccess(AttentionBean bean) {
                if (isFinishing() || bean == null) {
                    return;
                }
                if (bean.getStatus() == NetHepler.SUCCESS_INT) {
                    // Flips only on a success status, so after a failure the button still matches
                    // the server.
                    setAttention(!attention);
                } else {
                    BetToaster.showMsg(MarketDetailsActivity.this, bean.getMessage());
                }
            }

            @Override
            protected void onFailed(BaseBean bean) {

            }
        };
        // The current state picks the request: a followed team gets the delete, any other team
        // gets the follow.
        if (attention) {
            NetHepler.getInstance().requestTeamAttentionDel(teamId, game, responce);
        } else {
            NetHepler.getInstance().requestTeamAttention(teamId, game, responce);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_market_attention:
                // A guest goes through login first, and the switch runs only if login succeeds and
                // the page is still open. At that point attention still holds the value from the
                // details reply.
                if (UserService.getInstance().isLogin()) {
                    switchAttention();
                } else {
                    UserService.getInstance().login(new UserService.LoginCallBack() {
                        @Override
                        public void onBack(boolean result, LoginBean.DataBean dataBean) {
                            if (result && !isFinishing()) {
                                switchAttention();
                            }
                        }
                    }, this);
                }
                break;
            default:
                break;
        }
    }
}
