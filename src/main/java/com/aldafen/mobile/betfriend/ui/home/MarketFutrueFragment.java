/*
 * Shows the shared detail bean's future list in a vertical RecyclerView. The view is inflated in
 * onCreateView and the list is set up in onActivityCreated, but an adapter is only attached when
 * onFragmentRefresh runs, so the list stays empty until a refresh arrives.
 */
package com.aldafen.mobile.betfriend.ui.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.market.TeamDetailBean;
import com.aldafen.mobile.betfriend.ui.home.adapter.MarketFutrueAdapter;
import com.aldafen.mobile.betfriend.ui.home.holders.HomeRecentDecoration;
import com.aldafen.mobile.betfriend.views.WrapLinearLayoutManager;

public class MarketFutrueFragment extends BaseFragment {
  private View mMainView;
  private RecyclerView rvMarket;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mMainView = inflater.inflate(R.layout.fragment_market_futrue, container, false);
    return mMainView;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initView();
  }

  private void initView() {
    rvMarket = (RecyclerView) mMainView.findViewById(R.id.rv_market);
    WrapLinearLayoutManager manager =
        new WrapLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    rvMarket.setLayoutManager(manager);
    rvMarket.addItemDecoration(new HomeRecentDecoration(getActivity()));
  }

  /**
   * Relies on initView having run first, since rvMarket is assigned there. A null bean or null
   * future list returns early and leaves any adapter from an earlier refresh on screen; otherwise
   * each refresh builds a new adapter.
   */
  private void initData() {
    TeamDetailBean.DataBean detailBean = DatasHelper.getInstance().getDetailBean();
    if (detailBean == null || detailBean.getFuture() == null) return;
    MarketFutrueAdapter adapter = new MarketFutrueAdapter(detailBean.getFuture(), getActivity());
    rvMarket.setAdapter(adapter);
  }

  @Override public void onFragmentRefresh() {
    super.onFragmentRefresh();
    initData();
  }
}
