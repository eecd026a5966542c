/*
 * Hosts the robo advisor tabs in a ViewPager driven by a SlidingTabLayout. Tab titles and the page
 * count come from Config.ROBO_ADVISOR_TABS. The pager adapter maps position 0 to the income
 * fragment and position 1 to the win-streak fragment through switchFragmentByTag. onCreateView
 * must inject views before initView, which wires the adapter and tabs. Page selection records
 * showPage and announces the tab title, while scroll-state changes switch swipe refresh on and
 * off.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.Config;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.SlidingTabLayout;

public class RoboAdvisorFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "RoboAdvisorFragment";
    /**
     * Updated by the tab listener on each page selection and starts at the first page.
     */
    public int showPage = 0;
    private static final String TAG_FRAGMENT_INCOME = "TAG_FRAGMENT_INCOME";
    private static final String TAG_FRAGMENT_WIN_STREAK = "TAG_FRAGMENT_WIN_STREAK";
    /**
     * Supplies both the tab titles and the adapter's page count.
     */
    private String mPageType[] = Config.ROBO_ADVISOR_TABS;

    @InjectView(R.id.robo_advisor_share)
    ImageButton mShareIb;
    @InjectView(R.id.view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabLayout;
    OurViewPagerAdapter mViewPageAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_robo_advisor_front, container, false);
        // Must run before initView, since initView dereferences the injected fields.
        ButterKnife.inject(this, rootView);
        setRootView(rootView);
        getActionBarToolbar();
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    private void initView(){
        mShareIb.setOnClickListener(this);
        mViewPageAdapter = new OurViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mViewPageAdapter);
        // The limit equals the page count, so every tab's fragment stays alive instead of being
        // torn down when it is off screen.
        mViewPager.setOffscreenPageLimit(mViewPageAdapter.getCount());;
        // Each tab is inflated from tab_indicator, with its title placed in the view whose id is
        // text1.
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        Resources res = getResources();
        mSlidingTabLayout.setSelectedIndicatorColors(res.getColor(R.color.tab_selected_strip));
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // announceForAccessibility exists only from API 16, hence the guard; older
                    // devices just skip the announcement.
                    mSlidingTabLayout.announceForAccessibility(mPageType[position]);
                }
                showPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Swipe refresh is disabled while the pager is dragging or settling, and is
                // re-enabled only once it is idle.
                enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.robo_advisor_share:

                break;
        }
    }

    /**
     * Looks the tag up in the activity's support fragment manager, not the child manager the pager
     * uses. When nothing is found it creates a fresh instance for the two known tags, and any
     * other tag yields null. A found fragment must be a BaseFragment or the cast throws.
     */
    private BaseFragment switchFragmentByTag(String tag) {

        BaseFragment toBeReplaced = null;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment toBeAttached = fm.findFragmentByTag(tag);
        if (toBeAttached == null) {
            //create a new fragment
            Log.d(TAG, tag + " not found, creating a new one.");
            switch (tag) {
                case TAG_FRAGMENT_INCOME:
                    toBeAttached = new RoboAdvisorIncomeFragment();
                    break;
                case TAG_FRAGMENT_WIN_STREAK:
                    toBeAttached = new RoboAdvisorWinstreakFragment();
                    break;
            }

        } else {
            Log.d(TAG, tag + " found.");
        }

        toBeReplaced = (BaseFragment) toBeAttached;
        return toBeReplaced;
    }


    /**
     * FragmentPagerAdapter calls getItem only when the child manager holds no fragment for that
     * position yet.
     */
    private class OurViewPagerAdapter extends FragmentPagerAdapter {


        public OurViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Positions 0 and 1 each get their fragment plus an empty argument Bundle; any other
            // position returns null.
            BaseFragment fragment = null;
            Log.d(TAG, "Creating fragment #" + i);
            if (i == 0) {
                fragment = switchFragmentByTag(TAG_FRAGMENT_INCOME);
                Bundle args = new Bundle();
                fragment.setArguments(args);
            } else if (i == 1) {
                fragment = switchFragmentByTag(TAG_FRAGMENT_WIN_STREAK);
                Bundle args = new Bundle();
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The count follows the tab array's length.
            return mPageType.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mPageType[position];
        }
    }

}
