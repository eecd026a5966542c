/*
 * Shows one day's match schedule under a week calendar, with pull-to-refresh and a game filter.
 * onCreateView wires the views and listeners, reads the cached filter and sends the first request.
 * After that, a date click, a pull-down or a filter result from GameTapeSelectActivity each call
 * sendRequest again with the shared dataStr and games fields. Each successful reply builds a new
 * GameScheduleAdapter and puts it on the list, and both success and failure end the refresh
 * spinner. Tapping a row passes that row's int value to BetIntent.toGameTape.
 */
package com.aldafen.mobile.betfriend.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.configs.BetConstants;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameInfoListBean;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.market.BaseJsonBean;
import com.aldafen.mobile.betfriend.network.BetResponceNoGson;
import com.aldafen.mobile.betfriend.pageroute.BetIntent;
import com.aldafen.mobile.betfriend.ui.game.holders.GameItemDecoration;
import com.aldafen.mobile.betfriend.util.BetLog;
import com.aldafen.mobile.betfriend.util.SPUtil;
import com.aldafen.mobile.betfriend.views.WrapLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.joda.time.DateTime;

public class GameScheduleFragment extends BaseFragment implements OnRefreshListener, OnDateClickListener, GameScheduleAdapter.ItemClickCallBack, View.OnClickListener,
        OnWeekChangeListener {
    private static final String TAG = "GameScheduleFragment";
    @InjectView(R.id.game_schedule_list)
    RecyclerView mRecyclerView;
    private GameScheduleAdapter mAdapter; // 赛程 adapter
    private int refreshTime = 0;
    private int times = 0;
    WeekCalendar mWeekCalendar; // 日历组件
    /**
     * Date sent with every request, in DATE_TO_STRING_SHORT_PATTERN form; it is still null when
     * onCreateView sends the first request and is only set by a date click.
     */
    String dataStr; // 选中的日期
    private String data;
    private ArrayList<String> listData;
    private SmartRefreshLayout srfRefresh;//Pull Refresh
    /**
     * Filter sent with every request; sendRequest replaces an empty or null value with "all" just
     * before sending.
     */
    private String games; // 游戏选择
    private ImageView tapeImgIcon; // 游戏筛选
    private TextView currentMonth; // 当前月
    // 请求日期格式
    public static String DATE_TO_STRING_SHORT_PATTERN = "yyyy-MM-dd";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // 创建赛程信息界面
        View rootView = inflater.inflate(R.layout.fragment_game_schedule_front, container, false);
        // The injector fills mRecyclerView, so this call must come before the layout manager and
        // decoration are set on it below.
        ButterKnife.inject(this, rootView);
        setRootView(rootView);
        // 设置布局
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GameItemDecoration(getActivity()));
        // 加载日历组件
        mWeekCalendar = (WeekCalendar) rootView.findViewById(R.id.weekCalendar);
        srfRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.srf_refresh);
        tapeImgIcon = (ImageView) rootView.findViewById(R.id.tape_img_icon);
        currentMonth = (TextView) rootView.findViewById(R.id.current_month);
        // 设置点击事件
        rootView.findViewById(R.id.next_week_layout).setOnClickListener(this);
        rootView.findViewById(R.id.previous_week_layout).setOnClickListener(this);
        mWeekCalendar.setOnDateClickListener(this);
        mWeekCalendar.setOnWeekChangeListener(this);
        // 刷新布局设置
        srfRefresh.setEnableRefresh(true);
        srfRefresh.setEnableLoadmore(false);//是否启用上拉加载功能
        srfRefresh.setOnRefreshListener(this);
        tapeImgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result under TAPE_SELECT_DATA so that onActivityResult can match
                // the same code and apply the new selection.
                Intent intent = new Intent(getActivity(), GameTapeSelectActivity.class);
                startActivityForResult(intent, BetConstants.TAPE_SELECT_DATA);
            }
        });
        // 进界面时初始化日历显示
        SimpleDateFormat sdf = new SimpleDateFormat(DISPLAY_TITLE_DATE);
        currentMonth.setText(sdf.format(new Date()));
        listData = new ArrayList<>();
        // Restores the filter cached under this preferences key, defaulting to an empty string,
        // which sendRequest later turns into "all".
        games = (String) SPUtil.get(getActivity(),"TAPE_SELECT_DATA_CACHE_KEY","");
        initData();
        return rootView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 请求网络数据
        sendRequest();
    }

    private void sendRequest() {
        if(TextUtils.isEmpty(games)){
            games = "all";
        }
        // The callback runs after this method returns, so it has to cope with the view having been
        // torn down in the meantime.
        NetHepler.getInstance().requestCompetitionList(dataStr, games, new BetResponceNoGson(new GameInfoListBean()) {
            @Override
            protected void onSuccess(BaseJsonBean b) {
                srfRefresh.finishRefresh();
                // onDestroy nulls mRecyclerView, so this check stops a late reply from setting an
                // adapter on a destroyed list; the instanceof check skips a reply of another type.
                if (b instanceof GameInfoListBean && mRecyclerView != null) {
                    // A new adapter is built for each reply instead of updating the old one, so
                    // rows from the previous date or filter are dropped entirely.
                    mAdapter = new GameScheduleAdapter(((GameInfoListBean) b).getAllList());
                    mAdapter.setClickCallBack(GameScheduleFragment.this);
                    mRecyclerView.setAdapter(mAdapter);
                }
            }

            @Override
            protected void onFailed(BaseBean b) {
                // A failed request only stops the spinner; the list keeps whatever it showed
                // before.
                srfRefresh.finishRefresh();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecyclerView != null) {
            mRecyclerView = null;
        }
    }

    /**
     * 切换到上一个周
     */
    public void onPreviousWeek() {
        if (mWeekCalendar != null) {
            mWeekCalendar.moveToPreviousWeek();
        }
    }

    /**
     * 切换到下一个周
     */
    public void onNextWeek() {
        if (mWeekCalendar != null) {
            mWeekCalendar.moveToNextWeek();
        }
    }

    /**
     * 点击日期时展示对应日期的数据
     */
    @Override
    public void onDateClick(DateTime date) {
        Date date1 = date.toDate();
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_TO_STRING_SHORT_PATTERN);
        String format = formatter.format(date1);
        BetLog.i("yyjgameschedule", format);
        // Stored so that later pull-downs and filter changes keep asking for this same day.
        dataStr = format;
        // 请求网络获取赛程数据
        sendRequest();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Only the two week-arrow layouts are registered with this listener, so any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.next_week_layout:
                onNextWeek();
                break;

            case R.id.previous_week_layout:
                onPreviousWeek();
                break;
        }
    }

    /**
     * Static and initialised when the class loads, so onCreateView can already use it even though
     * it is declared down here.
     */
    public static String DISPLAY_TITLE_DATE = "yyyy年MM月";

    @Override
    public void onWeekChange(DateTime currentDateTime, DateTime targetDateTime, boolean tag) {
        SimpleDateFormat sdf = new SimpleDateFormat(DISPLAY_TITLE_DATE);
        // The title takes its month from currentDateTime; targetDateTime and tag are not read.
        currentMonth.setText(sdf.format(currentDateTime.toDate()));
    }

    @Override
    public void onItemClick(int pos, int data) {
        // The int id is sent as a string, e.g. 42 becomes "42".
        new BetIntent(getActivity()).toGameTape(data + "");
    }

    /**
     * 筛选返回的页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as an Intent came back; without one, the filter and
        // the list are left untouched.
        if(requestCode == BetConstants.TAPE_SELECT_DATA && data != null){
            games = data.getStringExtra("TAPE_SELECT_DATA_KEY");
            if(!TextUtils.isEmpty(games)){
                // Any selection that contains "all" is cut down to just "all", so a value holding
                // "all" together with other entries is sent as "all".
                if(games.contains("all")){
                    games = "all";
                }
            }
            // Refetches even when the extra is missing: getStringExtra then gives null, and
            // sendRequest replaces it with "all".
            sendRequest();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-down reloads the same date and filter that are already stored.
        sendRequest();
    }
}
