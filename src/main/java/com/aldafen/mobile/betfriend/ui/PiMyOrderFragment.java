/*
 * Builds a screen of order lists: a toolbar titled for the user's own profile or someone else's,
 * and a ViewPager of MyOrderListFragment pages linked to a SlidingTabLayout. The tab count and
 * titles both come from Config.PROFILE_PAGES, and each page receives its index and the viewed user
 * id through arguments. Swipe refresh is switched off while pages are being dragged.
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

public class PiMyOrderFragment extends BaseFragment {
    private static final String TAG = "PiMyOrderFragment";
    /**
     * Read from the host activity's intent; userId goes to every page and, together with userSex,
     * picks the toolbar title.
     */
    private String userId;
    private String userSex;
    @InjectView(R.id.view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabLayout;
    OurViewPagerAdapter mViewPageAdapter;
    public boolean firstChildVisible = true;
    @InjectView(R.id.toolbar_label)
    TextView toolbarLabelTv;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        userId = getActivity().getIntent().getStringExtra("user_id");
        userSex = getActivity().getIntent().getStringExtra("user_sex");
        View v = inflater.inflate(R.layout.fragment_pi_my_order, container, false);
        ButterKnife.inject(this, v);
        setRootView(v);

        Toolbar toolbar = this.getActionBarToolbar();
        if (toolbar != null) {
            String str = "我的约拍";
            // A different title is used only when the stored uid differs from userId and userSex
            // is non-empty, and userSex must then be numeric. A null userId never equals the uid,
            // so it passes the first test. The values 2 and 1 each select their own label, and any
            // other number keeps the default.
            if (!Preferences.getSharedPreString(getActivity(), "uid", "").equals(userId) && userSex != null && !"".equals(userSex)) {
                if (2 == Integer.valueOf(userSex)) {
                    str = "她的约拍";
                } else if (1 == Integer.valueOf(userSex)) {
                    str = "他的约拍";
                }
            }
            toolbarLabelTv.setText(str);
            toolbar.setNavigationIcon(R.drawable.ic_up);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has injected the views, so mViewPager and mSlidingTabLayout are
        // set by now.
        initView();
    }

    private void initView() {
        // Create the adapter that returns a fragment for each profile page.
        mViewPageAdapter = new OurViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mViewPageAdapter);
        // A limit equal to the page count keeps every created page alive while swiping, so their
        // lists are not rebuilt.
        mViewPager.setOffscreenPageLimit(mViewPageAdapter.getCount());
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        final Resources res = getResources();
        mSlidingTabLayout.setSelectedIndicatorColors(res.getColor(R.color.tab_selected_strip));
        mSlidingTabLayout.setDistributeEvenly(true);

        mSlidingTabLayout.setViewPager(mViewPager);
        // Page changes are observed through the tab layout rather than directly on the pager.
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // announceForAccessibility exists only from API 16 (Jelly Bean), hence the version
                // check; the title index lines up with the adapter's.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mSlidingTabLayout.announceForAccessibility(Config.PROFILE_PAGES[i]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Swipe refresh is off while a page is being dragged or settling, and back on once
                // the pager is idle.
                boolean enable = (state == ViewPager.SCROLL_STATE_IDLE);
                PiMyOrderFragment.this.enableDisableSwipeRefresh(enable);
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
        public Fragment getItem(int i) {
            Log.d(TAG, "Creating fragment #" + i);
            BaseFragment fragment;
            // Each position gets a MyOrderListFragment with its 1-based position under "arg", so
            // position 0 gets 1, plus the viewed user id.
            if (i == 0) {
                fragment = new MyOrderListFragment();
                Bundle args = new Bundle();
                args.putInt("arg", i + 1);
                args.putString("user_id",userId);
                fragment.setArguments(args);
            } else {
                fragment = new MyOrderListFragment();
                Bundle args = new Bundle();
                args.putInt("arg", i + 1);
                args.putString("user_id",userId);
                fragment.setArguments(args);
            }
            return fragment;
        }
        @Override
        public int getCount() {
            // Uses the same array as the titles and announcements, so their indices stay in step.
            return Config.PROFILE_PAGES.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return Config.PROFILE_PAGES[position];
        }
    }
}
