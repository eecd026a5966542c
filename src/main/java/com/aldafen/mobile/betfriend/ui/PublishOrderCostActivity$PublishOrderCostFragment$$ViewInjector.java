/*
 * Binds the toolbar label, the cost hint text and the cost list of a PublishOrderCostFragment:
 * inject finds each id in the source as a required view and casts it into the matching field, and
 * reset nulls all three fields.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PublishOrderCostActivity$PublishOrderCostFragment$$ViewInjector<T extends PublishOrderCostActivity.PublishOrderCostFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.order_cost_hint, "field 'mCostHintTv'");
    target.mCostHintTv = finder.castView(view, R.id.order_cost_hint, "field 'mCostHintTv'");
    view = finder.findRequiredView(source, R.id.publish_order_cost_list, "field 'mCostList'");
    // mCostList is cast to RecyclerView, so the view with this id must be one.
    target.mCostList = finder.castView(view, R.id.publish_order_cost_list, "field 'mCostList'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.mCostHintTv = null;
    target.mCostList = null;
  }
}
