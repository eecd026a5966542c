/*
 * Builds a screen of activity lists for one user, shown as swipeable pages under a sliding tab
 * strip. onCreateView reads the target user id and sex from the hosting activity's intent,
 * inflates and binds the layout, and picks the toolbar title. onActivityCreated then wires up the
 * pager, its adapter and the tabs. The adapter gives each page a MyActivityListFragment carrying
 * the page number and the same user id, and Config.PROFILE_PAGES sets both the page count and the
 * tab titles.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.Config;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.SlidingTabLayout;
import com.aldafen.mobile.betfriend.util.Preferences;

/**
 * 我的活动
 */
public class PiMyActivityFragment extends BaseFragment {

    private static final String TAG = "PiMyActivityFragment";

    @InjectView(R.id.toolbar_label)
    TextView toolbarLabelTv;

    @InjectView(R.id.view_pager)
    ViewPager mViewPager;

    @InjectView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabLayout;

    /**
     * Created in initView, with one page for each element of Config.PROFILE_PAGES.
     */
    OurViewPagerAdapter mViewPageAdapter;

    public boolean firstChildVisible = true;

    private String userSex;

    private String userId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Either extra may be null; a null user id never equals the stored uid, so it is treated
        // as another user's list when the title is chosen below.
        userId = getActivity().getIntent().getStringExtra("user_id");
        userSex = getActivity().getIntent().getStringExtra("user_sex");
        View view = inflater.inflate(R.layout.fragment_pi_my_activity, container, false);
        ButterKnife.inject(this, view);
        setRootView(view);

        Toolbar toolbar = getActionBarToolbar();
        if (toolbar != null) {
            String text = "我的活动";
            // The default title (my activities) stays when the stored uid equals the requested
            // user id; otherwise sex "2" gives her activities and "1" his activities, and a null,
            // empty or other value keeps the default.
            String sharedUid = Preferences.getSharedPreString(getActivity(), "uid", "");
            if (!sharedUid.equals(userId)) {
                if (userSex != null && !"".equals(userSex) && 2 == Integer.valueOf(userSex)) {
                    text = "她的活动";
                } else if (userSex != null && !"".equals(userSex) && 1 == Integer.valueOf(userSex)) {
                    text = "他的活动";
                }
            }
            toolbarLabelTv.setText(text);
            toolbar.setNavigationIcon(R.drawable.ic_up);
            // Up navigation simply closes the hosting activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the pager and tab views bound there are already set.
        initView();
    }

    private void initView() {
        // The pages are child fragments, so they are held by this fragment's own child manager.
        mViewPageAdapter = new OurViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mViewPageAdapter);
        // The limit equals the page count, so every page stays alive once created instead of being
        // dropped when off-screen.
        mViewPager.setOffscreenPageLimit(mViewPageAdapter.getCount());
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        Resources res = getResources();
        mSlidingTabLayout.setSelectedIndicatorColors(res.getColor(R.color.tab_selected_strip));
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // announceForAccessibility exists only from API 16, so older devices skip the
                // spoken page title.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mSlidingTabLayout.announceForAccessibility(Config.PROFILE_PAGES[position]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Passes true only when the pager is idle, and false while it is being dragged or
                // is settling.
                enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    private class OurViewPagerAdapter extends FragmentPagerAdapter {

        public OurViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return Config.PROFILE_PAGES.length;
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(TAG, "Creating fragment #" + position);

            BaseFragment frag = null;
            if (position == 0) {
                frag = new MyActivityListFragment();
                Bundle bundle = new Bundle();
                // Each page gets a MyActivityListFragment whose "arg" is the 1-based page number
                // (position 0 gives 1), plus the user id from the intent.
                bundle.putInt("arg", position + 1);
                bundle.putString("user_id", userId);
                frag.setArguments(bundle);
            } else {
                frag = new MyActivityListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("arg", position + 1);
                bundle.putString("user_id", userId);
                frag.setArguments(bundle);
            }

            return frag;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the same array that sets the page count, so titles and pages line
            // up by index.
            return Config.PROFILE_PAGES[position];
        }
    }
}
