/*
 * Connects PiMyActivityFragment to its layout: inject finds the toolbar label, view pager and
 * sliding tab views by id in the given source and casts each into the matching field, and reset
 * sets those same three fields back to null.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PiMyActivityFragment$$ViewInjector<T extends PiMyActivityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the description used if the required view cannot be found.
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.mViewPager = null;
    target.mSlidingTabLayout = null;
  }
}
