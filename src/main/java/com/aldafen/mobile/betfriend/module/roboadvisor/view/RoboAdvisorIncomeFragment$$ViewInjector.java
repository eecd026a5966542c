/*
 * Puts the XRecyclerView from an inflated layout into the fragment's mRecyclerView field, and
 * clears the field on reset. inject must run after inflation and before the field is used.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class RoboAdvisorIncomeFragment$$ViewInjector<T extends com.aldafen.mobile.betfriend.module.roboadvisor.view.RoboAdvisorIncomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field in its message, when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.robo_advisor_income_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.robo_advisor_income_list, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
  }
}
