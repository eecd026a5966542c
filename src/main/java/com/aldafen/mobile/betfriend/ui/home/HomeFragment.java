/*
 * Builds the home screen: a collapsing header with a best-match card filled from one network
 * request, and a two-page pager for team and project market lists, each with its own sortable
 * column header. Header column widths come from the screen width, with the project header reusing
 * a width that the team header sets first. Pulling down, allowed only while the app bar is fully
 * expanded, reloads the card and calls onFragmentRefresh on every page. Sort taps pass a code to
 * the sorter from NotifysHelper and switch the arrow icons.
 */
package com.aldafen.mobile.betfriend.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.market.BestBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.ui.home.adapter.MainTabAdapter;
import com.aldafen.mobile.betfriend.util.BetLog;
import com.aldafen.mobile.betfriend.util.DensityUtil;
import com.aldafen.mobile.betfriend.util.FileManagerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Inflated once and kept for the fragment instance's lifetime, so a recreated view returns the
     * same widgets with their state.
     */
    private View rootView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private TabLayout tabLayout;

    private AppBarLayout appBarLayout;

    private LinearLayout llMain;
    private ViewPager mViewPager;

    private TabLayout mTabLayout;
    private MainTabAdapter mAdapter;
    /**
     * Pages in pager order, team page at index 0 and project page at index 1; null until
     * initFragmentAdapter runs, which onRefresh checks.
     */
    private List<BaseFragment> fragments;


    private ImageView imgHomeShare,imgWings,imgWingsTwo,imgStabilizationRate,imgYieldRate,imgProjectYieldRate;

    private TextView tvHomeCompelitionTopLeft,tvHomeCompelitionTopRight,tvHomeCompelitionSecondLeft,tvHomeCompelitionSecondRight,tvHomeCompelitionFourWingsOne,tvHomeCompelitionFourWingsResult,
            tvHomeCompelitionFourWingsTwo,tvHomeCompelitionFourWingsTimes,rlHomeCompelitionThirdRight,tvStabilizationRate,tvYieldRate,tvProjectStabilizationRate,tvProjectYieldRate,tvWings,tvWingsTwo;

    private LinearLayout rlHomeCompelition,rlHomeCompelitionFourWings,llProjectStabilizationRate,llProjectYieldRate,
            llWingsStabilizationRate,llWingsYieldRate,rlTabWings,llTabProject;
    private RelativeLayout rlHomeCompelitionTop,rlHomeCompelitionSecond,rlHomeCompelitionThird;
    private TextView tvWingsEmpty,//首个猜
            tvRecentWings,//战队行情
            tvProject,//项目行情
            tvProjectEmpty,//首个项目猜
            tvProjectRecentWings,//项目战队行情
            tvProjectProject;//项目项目行情

    /**
     * Header column widths in pixels, shared between initWingsTab and initProjectTab.
     */
    private int oneWidth,twoWidth,threeWidth,fourWidth,fiveWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first call inflates; later calls still run initView and initData over the
        // cached widgets, so listeners and widths are applied again and the card reloads, while
        // initFragmentAdapter returns early because mAdapter is already set.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_header_viewpager, null);
        }
        // A cached view may still sit in the container of an earlier view, and Android lets a view
        // have only one parent, so it is detached before being returned for the new container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        ((CollapsingToolbarLayout) rootView.findViewById(R.id.collapse_toolbar)).setTitleEnabled(false);

        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        llMain = rootView.findViewById(R.id.ll_main);
        imgHomeShare = rootView.findViewById(R.id.img_home_top_share);

        appBarLayout = rootView.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(this);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        // The refresh spinner starts at 0 px and comes to rest 100 px from the top.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, 100);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        mTabLayout = rootView.findViewById(R.id.tab_layout);

        // 战队页
        tvWingsEmpty = rootView.findViewById(R.id.tv_wings_empty);
        tvRecentWings = rootView.findViewById(R.id.tv_recent_wings);
        tvProject = rootView.findViewById(R.id.tv_project);
        llWingsStabilizationRate = rootView.findViewById(R.id.ll_wings_stabilization_rate);
        llWingsYieldRate = rootView.findViewById(R.id.ll_wings_yield_rate);

        // 项目页
        tvProjectEmpty = rootView.findViewById(R.id.tv_project_empty);
        tvProjectRecentWings = rootView.findViewById(R.id.tv_project_recent_wings);
        tvProjectProject = rootView.findViewById(R.id.tv_project_project);
        llProjectStabilizationRate = rootView.findViewById(R.id.ll_project_stabilization_rate);
        llProjectYieldRate = rootView.findViewById(R.id.ll_project_yield_rate);

        // 轮播中的赛事
        rlHomeCompelition = rootView.findViewById(R.id.rl_home_compelition);
        rlHomeCompelitionTop = rootView.findViewById(R.id.rl_home_compelition_top);
        tvHomeCompelitionTopLeft = rootView.findViewById(R.id.tv_home_compelition_top_left);
        tvHomeCompelitionTopRight = rootView.findViewById(R.id.tv_home_compelition_top_right);
        rlHomeCompelitionSecond = rootView.findViewById(R.id.rl_home_compelition_second);
        tvHomeCompelitionSecondLeft = rootView.findViewById(R.id.tv_home_compelition_second_left);
        tvHomeCompelitionSecondRight = rootView.findViewById(R.id.tv_home_compelition_second_right);
        rlHomeCompelitionThird = rootView.findViewById(R.id.rl_home_compelition_third);
        imgWings = rootView.findViewById(R.id.img_wings);
        tvWings = rootView.findViewById(R.id.tv_wings);
        imgWingsTwo = rootView.findViewById(R.id.img_wings_two);
        tvWingsTwo = rootView.findViewById(R.id.tv_wings_two);
        rlHomeCompelitionThirdRight = rootView.findViewById(R.id.rl_home_compelition_third_right);
        rlHomeCompelitionFourWings = rootView.findViewById(R.id.rl_home_compelition_four_wings);
        tvHomeCompelitionFourWingsOne = rootView.findViewById(R.id.tv_home_compelition_four_wings_one);
        tvHomeCompelitionFourWingsResult = rootView.findViewById(R.id.tv_home_compelition_four_wings_result);
        tvHomeCompelitionFourWingsTwo = rootView.findViewById(R.id.tv_home_compelition_four_wings_two);
        tvHomeCompelitionFourWingsTimes = rootView.findViewById(R.id.tv_home_compelition_four_wings_times);
        tabLayout = rootView.findViewById(R.id.tab_layout);

        rlTabWings = rootView.findViewById(R.id.rl_tab_wings);
        tvStabilizationRate = rootView.findViewById(R.id.tv_stabilization_rate);
        imgStabilizationRate = rootView.findViewById(R.id.img_stabilization_rate);
        tvYieldRate = rootView.findViewById(R.id.tv_yield_rate);

        imgYieldRate = rootView.findViewById(R.id.img_yield_rate);

        llTabProject = rootView.findViewById(R.id.ll_tab_project);
        tvProjectStabilizationRate = rootView.findViewById(R.id.tv_project_stabilization_rate);
        tvProjectYieldRate = rootView.findViewById(R.id.tv_project_yield_rate);
        imgProjectYieldRate = rootView.findViewById(R.id.img_project_yield_rate);

        // The top row's label is fixed; only its right-hand text comes from the network.
        tvHomeCompelitionTopLeft.setText("24小时最佳");
        initWingsTab();
        initProjectTab();
        // Runs after both headers are sized; it hides the project header so that only the team
        // header shows for page 0.
        initFragmentAdapter();

        imgHomeShare.setOnClickListener(this);
        tvStabilizationRate.setOnClickListener(this);
        tvYieldRate.setOnClickListener(this);
        tvProjectYieldRate.setOnClickListener(this);

        // Initial arrows: on the team header, yield shows the selected (_s) arrow and stability
        // the normal (_n) one; the project yield arrow starts normal.
        imgStabilizationRate.setImageResource(R.drawable.img_gray_down_n);
        imgYieldRate.setImageResource(R.drawable.img_gray_down_s);
        imgProjectYieldRate.setImageResource(R.drawable.img_gray_down_n);
    }

    /**
     * Splits the team header into a first column of one tenth of the screen and four equal columns
     * that share the rest. On 1080 px: oneWidth 108, twoWidth (1080-108)/4 = 243. Integer division
     * can leave the total a few pixels short of the screen.
     */
    private void initWingsTab() {
        int screen = DensityUtil.getScreenWidth(getActivity());
        oneWidth = screen / 10;
        twoWidth = (screen - oneWidth) / 4;

        tvWingsEmpty.getLayoutParams().width = oneWidth;
        // Setting the same params object back makes the view request a new layout, which changing
        // the width on the params alone does not do.
        tvWingsEmpty.setLayoutParams(tvWingsEmpty.getLayoutParams());

        tvRecentWings.getLayoutParams().width = twoWidth;
        tvRecentWings.setLayoutParams(tvRecentWings.getLayoutParams());

        tvProject.getLayoutParams().width = twoWidth;
        tvProject.setLayoutParams(tvProject.getLayoutParams());

        llWingsStabilizationRate.getLayoutParams().width = twoWidth;
        llWingsStabilizationRate.setLayoutParams(llWingsStabilizationRate.getLayoutParams());

        llWingsYieldRate.getLayoutParams().width = twoWidth;
        llWingsYieldRate.setLayoutParams(llWingsYieldRate.getLayoutParams());
    }

    private void initProjectTab()  {
        int screen = DensityUtil.getScreenWidth(getActivity());
        // The project header depends on twoWidth from initWingsTab, so that must run first. It
        // overwrites oneWidth with a sixth of the screen, and spaceWidth moves a twentieth from
        // the first column to the stabilization column. The game and team-count columns take
        // twoWidth each and the last two split the rest. On 1080 px: oneWidth 180, spaceWidth 54,
        // threeWidth (1080-180-2*243)/2 = 207.
        int spaceWidth = screen / 20;

        oneWidth = screen/6;

        threeWidth = (screen - oneWidth - 2 * twoWidth) / 2;

        // Taking spaceWidth from the first column and adding it to the stabilization column keeps
        // the row total unchanged; with the 1080 px figures the columns are 126, 243, 243, 261 and
        // 207.
        tvProjectEmpty.getLayoutParams().width = oneWidth - spaceWidth;
        tvProjectEmpty.setLayoutParams(tvProjectEmpty.getLayoutParams());

        tvProjectRecentWings.getLayoutParams().width = twoWidth;
        tvProjectRecentWings.setLayoutParams(tvProjectRecentWings.getLayoutParams());

        tvProjectProject.getLayoutParams().width = twoWidth;
        tvProjectProject.setLayoutParams(tvProjectProject.getLayoutParams());

        llProjectStabilizationRate.getLayoutParams().width = threeWidth + spaceWidth;
        llProjectStabilizationRate.setLayoutParams(llProjectStabilizationRate.getLayoutParams());

        llProjectYieldRate.getLayoutParams().width = threeWidth;
        llProjectYieldRate.setLayoutParams(llProjectYieldRate.getLayoutParams());
    }
    /**
     * Builds the pager at most once per fragment instance; the guard keeps repeated onCreateView
     * calls from adding the tabs and pages again.
     */
    private void initFragmentAdapter() {
        if (mAdapter != null) {
            return;
        }

        fragments = new ArrayList<>();
        // After a recreation the pager shows the pages the manager restored, so those are refreshed.
        BaseActivity host = (BaseActivity) getActivity();
        WingsFragment wings = host.findRestored(WingsFragment.class);
        // Order matters: positions 0 and 1 must match the titles below and the branch in
        // onPageSelected.
        fragments.add(wings != null ? wings : new WingsFragment());
        ProjectFragment project = host.findRestored(ProjectFragment.class);
        fragments.add(project != null ? project : new ProjectFragment());

        List<String> titles = new ArrayList<>();
        titles.add("战队行情（90天）");
        titles.add("项目行情（30天）");
        mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(1)));

        // The pages live in the activity's fragment manager rather than a child manager, which is
        // why restored instances are looked up through the host activity above.
        mAdapter = new MainTabAdapter(getActivity().getSupportFragmentManager(), fragments, titles);

        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);

        // Sets the header for page 0 directly instead of waiting for a page-selected callback.
        rlTabWings.setVisibility(View.VISIBLE);
        llTabProject.setVisibility(View.GONE);

        DensityUtil.reflexFixed(mTabLayout);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 shows the team header; any other position shows the project header.
                if (position == 0) {
                    rlTabWings.setVisibility(View.VISIBLE);
                    llTabProject.setVisibility(View.GONE);
                } else {
                    rlTabWings.setVisibility(View.GONE);
                    llTabProject.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * Requests the best match; both outcomes stop the refresh spinner so a pull always ends, and
     * on success initTopInfo fills the card.
     */
    private void initData() {
        NetHepler.getInstance().requestBest(new BetResponce<BestBean>() {
            @Override
            protected void onSuccess(BestBean bean) {
                if (bean.getData() != null) {
                    BetLog.i("yyj", bean.getData().getGuess_type_name());
                }
                initTopInfo(bean);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void onFailed(BaseBean bean) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Fills the best-match card; it returns without touching the views when the response has no
     * data, so the previous values stay on screen.
     */
    private void initTopInfo(BestBean bestBean) {
        BestBean.DataBean data = bestBean.getData();
        if (data == null) {
            return;
        }
        tvHomeCompelitionTopRight.setText(data.getGuess_type_name());

        Glide.with(this).load(data.getShow_icon_a()).into(imgWings);
        Glide.with(this).load(data.getShow_icon_b()).into(imgWingsTwo);
        tvWings.setText(data.getShow_name_a());
        tvWingsTwo.setText(data.getShow_name_b());

        // Concatenating with an empty string turns the score into text, so the CharSequence
        // setText is used rather than the overload that takes a resource id.
        tvHomeCompelitionFourWingsOne.setText(""+data.getScore_a());
        tvHomeCompelitionFourWingsTwo.setText(""+data.getScore_b());
        // Only a strictly higher first score gets color_FF5B5B for the first value and
        // color_55F4A7 for the second; otherwise they swap. Example: scores 3 and 1 give the first
        // color_FF5B5B, while 2 and 2 give it color_55F4A7.
        if (data.getScore_a()>data.getScore_b()) {
            tvHomeCompelitionFourWingsOne.setTextColor(getResources().getColor(R.color.color_FF5B5B));
            tvHomeCompelitionFourWingsTwo.setTextColor(getResources().getColor(R.color.color_55F4A7));
        } else {
            tvHomeCompelitionFourWingsOne.setTextColor(getResources().getColor(R.color.color_55F4A7));
            tvHomeCompelitionFourWingsTwo.setTextColor(getResources().getColor(R.color.color_FF5B5B));
        }

        // Status depends only on odds: exactly 0.0 shows 未结束 (not finished), and any other value
        // shows 已结束 (finished).
        if (0.0 == data.getOdds()) {
            tvHomeCompelitionFourWingsResult.setText("未结束");
        } else {
            tvHomeCompelitionFourWingsResult.setText("已结束");
        }

        tvHomeCompelitionFourWingsTimes.setText(data.getTime());

        rlHomeCompelitionThirdRight.setText(""+data.getOdds());

        tvHomeCompelitionSecondRight.setText(data.getWin_item_name());
    }

    // 垂直偏移量回调
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 仅在AppBarLayout完全展开时才允许SwipeRefreshLayout刷新
        mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
    }
    Handler handler=new Handler();
    // 刷新
    @Override
    public void onRefresh() {
        // The work is posted to the refresh layout's message queue, so it runs after the current
        // refresh callback returns; it reloads the card and asks each page to refresh itself.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                initData();

                // fragments is null if the pager was never built, and then only the card reloads.
                if (fragments != null) {
                    for (int i = 0; i < fragments.size(); i++) {
                        fragments.get(i).onFragmentRefresh();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the removal in onPause, so offset changes toggle refresh only while the
        // fragment is resumed.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each of the four listeners set in initView has a case here.
        switch (v.getId()) {
            case R.id.img_home_top_share:
                FileManagerUtil.saveLongPic(getActivity(), llMain);
                break;
            case R.id.tv_stabilization_rate:
                // Sort code 2 for stability and 4 for yield are passed as they stand to the
                // sorter; the chosen column gets the selected arrow (_s), the other the normal one.
                NotifysHelper.getInstance().getWingsSort().onSort(2);
                imgStabilizationRate.setImageResource(R.drawable.img_gray_down_s);
                imgYieldRate.setImageResource(R.drawable.img_gray_down_n);
                break;
            case R.id.tv_yield_rate:
                NotifysHelper.getInstance().getWingsSort().onSort(4);
                imgYieldRate.setImageResource(R.drawable.img_gray_down_s);
                imgStabilizationRate.setImageResource(R.drawable.img_gray_down_n);
                break;
            // The project sorter receives code 2 for yield; only the project yield arrow changes
            // here.
            case R.id.tv_project_yield_rate:
                NotifysHelper.getInstance().getProjectSort().onSort(2);
                imgProjectYieldRate.setImageResource(R.drawable.img_gray_down_s);
                break;
            default:
                break;
        }
    }
}
