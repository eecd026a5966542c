/*
 * Shows the recent win count, loss count, win rate and recent-record list from the detail bean
 * that DatasHelper holds. Views are looked up and the list is configured in onActivityCreated. The
 * data is only filled in by onFragmentRefresh, which reads the bean again on every call, so the
 * screen shows whatever bean is current at that moment.
 */
package com.aldafen.mobile.betfriend.ui.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.market.TeamDetailBean;
import com.aldafen.mobile.betfriend.ui.home.adapter.MarketRecentAdapter;
import com.aldafen.mobile.betfriend.ui.home.holders.HomeRecentDecoration;
import com.aldafen.mobile.betfriend.util.NumParserUtil;
import com.aldafen.mobile.betfriend.views.WrapLinearLayoutManager;

public class MarketRecentFragment extends BaseFragment {
  private View mMainView;
  private RecyclerView rvMarket;
  private TextView tvRecentWin;
  private TextView tvRecentLose;
  private TextView tvRecentWinRate;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mMainView = inflater.inflate(R.layout.fragment_market_recent, container, false);
    return mMainView;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initView();
  }

  private void initView() {
    rvMarket = (RecyclerView) mMainView.findViewById(R.id.rv_market);
    tvRecentWin = (TextView) mMainView.findViewById(R.id.tv_recent_win);
    tvRecentLose = (TextView) mMainView.findViewById(R.id.tv_recent_lose);
    tvRecentWinRate = (TextView) mMainView.findViewById(R.id.tv_recent_win_rate);
    // Turning off nested scrolling keeps this list from joining nested scrolling, so an enclosing
    // scrolling layout handles the scroll.
    rvMarket.setNestedScrollingEnabled(false);
    WrapLinearLayoutManager manager =
        new WrapLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    rvMarket.setLayoutManager(manager);
    rvMarket.addItemDecoration(new HomeRecentDecoration(getActivity()));
  }

  /**
   * The counters are filled before the recent-record check, so win, loss and rate still show when
   * the record list is null. Appending an empty string turns each value into text before setText.
   * The rate goes through String.valueOf and the NumParserUtil formatter before the percent sign
   * is added.
   */
  private void initData() {
    TeamDetailBean.DataBean detailBean = DatasHelper.getInstance().getDetailBean();
    if (detailBean == null) return;
    tvRecentWin.setText(detailBean.getWin() + "");
    tvRecentLose.setText(detailBean.getLose() + "");
    tvRecentWinRate.setText(NumParserUtil.parserFloagFormatNo0(String.valueOf(detailBean.getWin_rate())) + "%");
    if (detailBean.getRecent_record() == null) return;
    MarketRecentAdapter adapter = new MarketRecentAdapter(detailBean.getRecent_record(), getActivity());
    rvMarket.setAdapter(adapter);
  }

  @Override public void onFragmentRefresh() {
    super.onFragmentRefresh();
    initData();
  }
}
