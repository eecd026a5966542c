/*
 * Shows one robo advisor's detail screen: a list whose header holds the advisor's stats and a line
 * chart of recent returns, plus bottom bars with purchase counts and amounts. onCreateView reads
 * by_id from the activity's intent, injects the views, builds the header and adapter, styles the
 * chart and requests the chart series once. onResume requests the detail data on every resume, and
 * loadData then redraws the header text, picks the bottom bar and rebuilds the list sections.
 * Tapping either buy button goes through onClick, which ensures login and then calls visibleBo to
 * fetch amounts and open a recharge or purchase dialog.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.module.Base.view.SpacesItemDecoration;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.market.UserOrders;
import com.aldafen.mobile.betfriend.netanddate.mine.LoginBean;
import com.aldafen.mobile.betfriend.netanddate.robo.KLineBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBoBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorDetailBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.ui.mine.UserService;
import com.aldafen.mobile.betfriend.util.BetLog;
import com.aldafen.mobile.betfriend.util.BetToaster;
import com.aldafen.mobile.betfriend.util.DensityUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RoboAdvisorDetailFragment extends BaseFragment implements
        View.OnClickListener,OnChartValueSelectedListener{

    private static final String TAG = "RoboAdvisorDetail";

    /**
     * Number of chart points asked for in requestKLineData, sent as a string.
     */
    private static final String count = "20";

    @InjectView(R.id.history_record_list)
    XRecyclerView mRecyclerView;
    /**
     * Holds the today's-orders section, when present, and the history section below the header
     * view; it is rebuilt on each loadData.
     */
    SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * This and the following TextViews and the chart live in the header layout. They are found by
     * hand in onCreateView rather than injected, so the injector's reset leaves them set.
     */
    TextView byNumTv;
    TextView byNameTv;
    TextView byDescTv;
    TextView totalOrderTv;
    TextView lastTenScoreWinTv;
    TextView lastTenScoreLoseTv;
    TextView hasContinuTv;
    TextView historyIncomeTv;
    TextView todayIncomeTv;
    LineChart chart;
    /**
     * X labels and raw value strings from the chart response; the x-axis formatter reads xData by
     * index.
     */
    private List<String> xData = new ArrayList<>();
    private List<String> yData = new ArrayList<>();
    @InjectView(R.id.go_back)
    ImageButton goBackIb;

    @InjectView(R.id.bottom_win)
    RelativeLayout bottomWinRl;
    @InjectView(R.id.today_bo_num)
    TextView todayBoNumTv;
    @InjectView(R.id.is_continu_win)
    TextView isContinuWinTv;
    @InjectView(R.id.bo_num)
    TextView boNumTv;
    @InjectView(R.id.return_hint)
    TextView returnHintTv;
    @InjectView(R.id.visible_bo)
    Button visibleBoBtn;

    @InjectView(R.id.bottom_has_order)
    RelativeLayout bottomHasOrderRl;
    @InjectView(R.id.has_bo_today_num)
    TextView hasBoTodayNum;
    @InjectView(R.id.has_bo_num)
    TextView hasBoNumTv;
    @InjectView(R.id.need_payment_bo)
    TextView needPaymentBo;
    @InjectView(R.id.contiun_visible_bo)
    Button contiunVisibleBoBtn;

    @InjectView(R.id.bottom_purchased)
    RelativeLayout bottomPurchasedRl;

    /**
     * Advisor id. It starts from the intent extra by_id (0 if absent), is replaced by the by_id in
     * each detail response, and is the value onClick sends.
     */
    int byId;

    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        byId = getActivity().getIntent().getIntExtra("by_id", 0);
        View view = inflater.inflate(R.layout.fragment_robo_advisor_detail, container, false);
        // Injection must run before goBackIb and mRecyclerView are used below.
        ButterKnife.inject(this, view);
        setRootView(view);
        goBackIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        /**头布局*/

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);


        // Inflated against the activity's content view only to get layout params. attachToRoot is
        // false, so the view goes into the list as a header instead.
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.robo_advisor_detail_header, (ViewGroup) getActivity().findViewById
                (android.R.id.content), false);
        byNumTv = (TextView) view1.findViewById(R.id.by_num);
        byNameTv = (TextView) view1.findViewById(R.id.by_name);
        byDescTv = (TextView) view1.findViewById(R.id.by_desc);
        totalOrderTv = (TextView) view1.findViewById(R.id.total_order);
        lastTenScoreWinTv = (TextView) view1.findViewById(R.id.last_ten_score_win);
        lastTenScoreLoseTv = (TextView) view1.findViewById(R.id.last_ten_score_lose);
        hasContinuTv = (TextView) view1.findViewById(R.id.has_continu);
        historyIncomeTv = (TextView) view1.findViewById(R.id.history_income);
        todayIncomeTv = (TextView) view1.findViewById(R.id.today_income);
        chart = (LineChart) view1.findViewById(R.id.line_chart);
        mRecyclerView.addHeaderView(view1);
        // Pull refresh and load-more are off, so the list changes only through loadData.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        sectionAdapter = new SectionedRecyclerViewAdapter();
        mRecyclerView.setAdapter(sectionAdapter);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10,1));

        // The chart is styled first. The series request is made only here, while the detail
        // request repeats in onResume.
        setKLineStyle();
        requestKLineData(getActivity().getIntent().getIntExtra("by_id", 0));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the detail each time the fragment resumes, so the header, bars and sections
        // follow the latest server state.
        requestData(byId);
    }

    private void loadData(RoboAdvisorDetailBean data) {
        // All three bottom bars are hidden first; after the branches below, at most one of them
        // ends up visible.
        bottomWinRl.setVisibility(View.GONE);
        bottomHasOrderRl.setVisibility(View.GONE);
        bottomPurchasedRl.setVisibility(View.GONE);
        // Overwrites the id from the intent with the server's value, which the buy buttons then
        // use.
        byId = data.getData().getBy_id();
        byNumTv.setText(data.getData().getBy_num());
        byNameTv.setText(data.getData().getNick_name());
        byDescTv.setText(data.getData().getDesc());
        totalOrderTv.setText(data.getData().getTotal_count() + "单");
        lastTenScoreWinTv.setText(data.getData().getWin() + "胜");
        lastTenScoreLoseTv.setText(data.getData().getLose() + "负");
        // A positive streak shows as ×N in red, e.g. 3 gives ×3. Zero or less replaces the text
        // and leaves the colour unchanged.
        if (data.getData().getContinue_win() > 0) {
            hasContinuTv.setText("×" + data.getData().getContinue_win());
            hasContinuTv.setTextColor(Color.parseColor("#ffff5b5b"));
        } else {
            hasContinuTv.setText("无");
        }
        // history_income arrives as a string and up_down as a number; both are scaled by 100, so
        // "0.125" shows 12.5%.
        historyIncomeTv.setText(Float.valueOf(data.getData().getHistory_income()) * 100 + "%");
        todayIncomeTv.setText(data.getData().getUp_down() * 100 + "%");
        // Zero or gains are red and losses green; the history figure below follows the same rule.
        if (data.getData().getUp_down() >= 0) {
            todayIncomeTv.setTextColor(Color.parseColor("#ffff5b5b"));
        } else {
            todayIncomeTv.setTextColor(Color.parseColor("#ff55f4a7"));
        }
        if (Float.valueOf(data.getData().getHistory_income())>= 0) {
            historyIncomeTv.setTextColor(Color.parseColor("#ffff5b5b"));
        } else {
            historyIncomeTv.setTextColor(Color.parseColor("#ff55f4a7"));
        }
        if (data.getData().getBo_info().getBo_count() > 0) {//投注数量>0显示底部投注布局
            // Bottom padding of 57dp keeps the last rows from sitting under the bottom bar.
            mRecyclerView.setPadding(0, 0, 0, (int) DensityUtil.dipToPixels(getActivity(), 57));
            // A positive win_amount adds the second amount and shows isContinuWinTv; otherwise
            // only the normal amount is shown.
            if (data.getData().getBo_info().getWin_amount() > 0) {
                bottomWinRl.setVisibility(View.VISIBLE);
                isContinuWinTv.setVisibility(View.VISIBLE);
                int boNum = data.getData().getBo_info().getBo_count();
                todayBoNumTv.setText("今日" + boNum + "菠");
                String numStr = data.getData().getBo_info().getNormal_amount() + "菠币+" + data.getData().getBo_info()
                        .getWin_amount() + "连胜菠币";
                Spannable span = new SpannableString(numStr);
                // With normal 30 and win 20 the text is 30菠币+20连胜菠币. The first pair of spans
                // covers 0 up to indexOf 菠 = 2, i.e. "30". The later pair covers indexOf + plus
                // one = 5 up to indexOf 连 = 7, i.e. "20". Both numbers turn red at 1.5× size.
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5B5B")), 0, numStr.indexOf("菠"), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(1.5f), 0, numStr.indexOf("菠"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5B5B")), numStr.indexOf("+") + 1, numStr
                        .indexOf("连"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(1.5f), numStr.indexOf("+") + 1, numStr.indexOf("连"), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                boNumTv.setText(span);
                returnHintTv.setText("(不全中返回" + data.getData().getBo_info().getRestore_amount() +
                        "菠币)");
                // This button and contiunVisibleBoBtn both route to onClick.
                visibleBoBtn.setOnClickListener(this);
            } else {
                bottomWinRl.setVisibility(View.VISIBLE);
                isContinuWinTv.setVisibility(View.GONE);
                int boNum = data.getData().getBo_info().getBo_count();
                todayBoNumTv.setText("今日" + boNum + "菠");
                String numStr = data.getData().getBo_info().getNormal_amount() + "菠币";
                Spannable span = new SpannableString(numStr);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5B5B")), 0, numStr.indexOf("菠"), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(1.5f), 0, numStr.indexOf("菠"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                boNumTv.setText(span);
                returnHintTv.setText("(不全中返回" + data.getData().getBo_info().getRestore_amount() +
                        "菠币)");
                visibleBoBtn.setOnClickListener(this);
            }
        }

        // Sections are cleared before re-adding, so repeated loads from onResume do not stack
        // duplicates.
        sectionAdapter.removeAllSections();
        // A positive have_count takes over the bottom area from the win bar chosen above.
        if (data.getData().getBo_info().getHave_count() > 0) {
            mRecyclerView.setPadding(0, 0, 0, (int) DensityUtil.dipToPixels(getActivity(), 57));
            // With bo_count > 0 a partly bought state shows the remaining count and amount due,
            // in place of the win bar. Otherwise the user already holds everything, and the
            // purchased bar is shown. The inner have_count test always holds here.
            if (data.getData().getBo_info().getBo_count() > 0){
                bottomWinRl.setVisibility(View.GONE);
                bottomHasOrderRl.setVisibility(View.VISIBLE);
                int boNum = data.getData().getBo_info().getBo_count();
                hasBoTodayNum.setText("今日" + boNum + "菠");
                hasBoNumTv.setText("(剩" + data.getData().getBo_info().getBo_count() + "菠)");
                needPaymentBo.setText("还需支付" + data.getData().getBo_info().getTotal_amount() + "菠币");
                contiunVisibleBoBtn.setOnClickListener(this);
            }else if (data.getData().getBo_info().getHave_count() > 0){
                bottomPurchasedRl.setVisibility(View.VISIBLE);
            }
            List<UserOrders> list = data.getData().getUser_orders();
            // The today section is added only for a non-empty order list, and always above the
            // history section.
            if (list != null && list.size() > 0){
                sectionAdapter.addSection(new TodayBuySection(getActivity(), "今日已购", data.getData().getUser_orders()));
            }
        }
        // The history title embeds the list size, e.g. 10 records gives 历史战绩(最近10单). ten_list must
        // be non-null, since size() is called on it.
        sectionAdapter.addSection(new HistoryRecordSection(getActivity(), "历史战绩(最近" + data.getData().getTen_list()
                .size() + "单)", data.getData().getTen_list()));
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * 设置k线样式
     */
    private void setKLineStyle() {
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.getDescription().setEnabled(false);

        // touch gestures (false-by default)
        chart.setTouchEnabled(true);
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(false);
        // scaling and dragging (false-by default)
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);
        chart.getDescription().setEnabled(false);
        // With both highlight modes off, touches select no values, so the listener set above gets
        // no selections from gestures.
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.parseColor("#ff7f829a"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (null != xData && 1 == xData.size())
            xAxis.setDrawGridLines(false);

        //左右两侧竖线的颜色，配合背景色
        xAxis.setGridColor(Color.parseColor("#ff7f829a"));
        // Maps each x position to its label by integer index. With xData [a, b, c], both 1.0 and
        // 1.7 give b. Positions outside 0..size-1 get an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;

                if (index < xData.size() && index >= 0) {
                    return xData.get(index);
                } else {
                    return "";
                }
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        // Both y axes are disabled, so no y labels or axis lines draw; the left axis still sets
        // the y range.
        rightAxis.setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMaximum(200f);
        leftAxis.setAxisMinimum(-50f);

        // These calls replace the 200 and -50 limits above, so the y range is fixed at -500 to 500
        // and the fill baseline reads -500.
        leftAxis.setAxisMinimum(-500);
        leftAxis.setAxisMaximum(500);

        // add a nice and smooth animation
        chart.animateX(1500);

        // The legend is turned off, so the LINE form set here does not show.
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);
    }

    private void requestData(int byId) {
        NetHepler.getInstance().requestCounselInfo(byId, new BetResponce<RoboAdvisorDetailBean>() {
            @Override
            protected void onSuccess(RoboAdvisorDetailBean data) {
                // onDestroy nulls mRecyclerView, so a response arriving after destroy is dropped
                // here. A non-success status is ignored without a message.
                if (data.getStatus() == NetHepler.SUCCESS_INT && data.getData() != null && mRecyclerView != null) {
                    loadData(data);
                }
            }

            @Override
            protected void onFailed(BaseBean data) {
                // Skipped when the fragment is detached; otherwise the toast is posted to the UI
                // thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), data.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    private void requestKLineData(int byId) {
        NetHepler.getInstance().requestCounselKline(String.valueOf(byId), count, new BetResponce<KLineBean>() {
            @Override
            protected void onSuccess(KLineBean data) {
                // A non-success status and a failed request both clear the chart and show the
                // no-data text in grey. A success with null data leaves the chart as it was.
                if (data.getStatus() == NetHepler.SUCCESS_INT) {
                    if (data.getData() != null) {
                        setData(data.getData());
                    }
                } else {
                    chart.clear();
                    chart.notifyDataSetChanged();
                    chart.setNoDataText("暂无数据");
                    chart.setNoDataTextColor(Color.parseColor("#ff7f829a"));
                    chart.invalidate();
                }
            }

            @Override
            protected void onFailed(BaseBean data) {
                BetLog.e("KLine", data.getErrorMsg());
                chart.clear();
                chart.notifyDataSetChanged();
                chart.setNoDataText("暂无数据");
                chart.setNoDataTextColor(Color.parseColor("#ff7f829a"));
                chart.invalidate();
            }
        });
    }

    /**
     * 设置K线数据
     */
    private void setData(KLineBean.DataBean data) {
        // Each data item must contain % and have a time at the same index: "12.5%" becomes the
        // entry (i, 12.5), and a value without % makes substring throw. Labels and raw strings are
        // appended to xData and yData.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < data.getData().size(); i++) {
            xData.add(data.getTime().get(i));
            yData.add(data.getData().get(i));
            float val = Float.valueOf(data.getData().get(i).substring(0, data.getData().get(i).indexOf("%")));
            yVals.add(new Entry(i, val, getResources().getDrawable(R.drawable.ic_attention)));
        }
        // The x range spans 0 to size-1 with one label per point, e.g. 20 points give 0..19 and 20
        // labels.
        chart.getXAxis().setLabelCount(xData.size(), false);
        chart.getXAxis().setAxisMaximum(xData.size() - 1);
        chart.getXAxis().setAxisMinimum(0);
        // An existing data set is updated in place and the chart notified; otherwise a new styled
        // set is built and attached with setData.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValueFormatter(new MyValueFormatter());
            set1.setValues(yVals);
            set1.setValueTextColor(Color.parseColor("#ffeeeeef"));
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals, "DataSet");
            set1.setValueFormatter(new MyValueFormatter());
            set1.setDrawIcons(false);
            set1.setValueTextColor(Color.parseColor("#ffeeeeef"));
            set1.setColor(Color.parseColor("#FF5B5B"));
            set1.setCircleColor(Color.WHITE);
            set1.setCircleHoleColor(Color.parseColor("#FF5B5B"));//255 91 91
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setValueTextSize(9f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setDrawFilled(true);
            // The fill runs from the line down to the left axis minimum, the bottom of the fixed y
            // range.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // Drawable fills need API 18 or higher; older devices get a flat colour.
            if (Build.VERSION.SDK_INT >= 18) {
                set1.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_kline));
            } else {
                set1.setFillColor(Color.parseColor("#342831"));
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData lineData = new LineData(dataSets);
            // set data
            chart.setData(lineData);
        }
    }

    /**
     * Selection callbacks only log the entry and the chart's visible and full ranges.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.i("Entry selected", e.toString());
        Log.i("LOW HIGH", "low: " + chart.getLowestVisibleX() + ", high: " + chart.getHighestVisibleX());
        Log.i("MIN MAX", "xMin: " + chart.getXChartMin() + ", xMax: " + chart.getXChartMax() + ", yMin: " + chart
                .getYChartMin() + ", yMax: " + chart.getYChartMax());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    /**
     * Static, so it holds no fragment reference. It labels each point with one decimal, thousands
     * grouping and a percent sign: 12.5 gives 12.5% and 1234.56 gives 1,234.6%.
     */
    public static class MyValueFormatter implements
            com.github.mikephil.charting.formatter.IValueFormatter {

        // 自定义折线图点的描述类
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + "%";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the list and nulls the field, which the requestData success callback checks
        // before loading.
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }

    }

    /**
     * Shared by visibleBoBtn and contiunVisibleBoBtn. When not logged in, it asks for login first
     * and goes on to visibleBo only on success; on failure it shows a toast.
     */
    @Override
    public void onClick(View v) {
        if (!isLogin()){
            login(new UserService.LoginCallBack() {
                @Override
                public void onBack(boolean isLoginSuccess, LoginBean.DataBean dataBean) {
                    if (isLoginSuccess){
                        visibleBo(byId,RoboAdvisorDetailFragment.this);
                    }else {
                        BetToaster.showMsg(getActivity(),"登录失败");
                    }
                }
            });
        }else {
            visibleBo(byId,this);
        }
    }

    /**
     * Static and takes the host fragment, whose FragmentManager shows the dialogs.
     */
    public static void visibleBo(int advisorId,final Fragment mFragment){
        NetHepler.getInstance().requestCounselBo(advisorId, new BetResponce<RoboAdvisorBoBean>() {
            @Override
            protected void onSuccess(RoboAdvisorBoBean data) {
                // Only status 2000 opens a dialog, and other statuses do nothing. If the user's
                // amount is below the total, e.g. 50 against 80, the non-cancelable recharge
                // dialog opens; otherwise, including 80 against 80, the purchase dialog opens.
                if (data.getStatus() == 2000){
                    if (data.getData().getUser_amount() < data.getData().getTotal_amount()) {
                        RechargeDialog rechargeDialog = RechargeDialog.newInstance(data);
                        rechargeDialog.setCancelable(false);
                        rechargeDialog.show(mFragment.getFragmentManager(), "rechargeDialog");
                    } else {
                        PurchaseDialog purchaseDialog = PurchaseDialog.newInstance(data);
                        purchaseDialog.setCancelable(false);
                        purchaseDialog.show(mFragment.getFragmentManager(), "purchaseDialog");
                    }
                }
            }

            @Override
            protected void onFailed(BaseBean data) {
                // The toast is shown only while the fragment is still attached.
                if (mFragment != null && mFragment.getActivity() != null) {
                    mFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mFragment.getActivity(), data.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
