package com.aldafen.mobile.betfriend.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.aldafen.mobile.betfriend.BaseFragment;

import java.util.List;

/**
 * Pager adapter over a fixed list of pages and their tab titles; both lists must be the same
 * length.
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public MainTabAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null page list gives an empty pager, and the titles are not read then.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from fragments alone, so a titles list shorter than fragments
        // throws here.
        return titles.get(position);
    }
}
