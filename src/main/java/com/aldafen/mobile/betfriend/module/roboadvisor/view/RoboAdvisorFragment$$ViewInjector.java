/*
 * Binds RoboAdvisorFragment's three views for Butter Knife. inject looks up the share button, view
 * pager and sliding tabs by id, fails through findRequiredView when any of them is absent, and
 * casts each one into the target's matching field. reset nulls the same three fields. The field
 * names written here must stay in step with the fragment's @InjectView fields.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.SlidingTabLayout;

// Generated code from Butter Knife. Do not modify!
public class RoboAdvisorFragment$$ViewInjector<T extends com.aldafen.mobile.betfriend.module.roboadvisor.view.RoboAdvisorFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.robo_advisor_share, "field 'mShareIb'");
    target.mShareIb = finder.castView(view, R.id.robo_advisor_share, "field 'mShareIb'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
  }

  @Override public void reset(T target) {
    target.mShareIb = null;
    target.mViewPager = null;
    target.mSlidingTabLayout = null;
  }
}
