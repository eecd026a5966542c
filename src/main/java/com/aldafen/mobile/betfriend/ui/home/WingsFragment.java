/*
 * Loads team pages from NetHepler.requestTeam, 20 rows at a time, into a MarketRecyclerAdapter
 * inside a SmartRefreshLayout. In that layout, pull-to-refresh is off and load-more fetches the
 * next page. The fragment registers as the WingsSort callback and sends its first request from
 * onActivityCreated. Sorting or refreshing clears the list and starts again at page 1. A
 * generation counter drops replies to requests sent before the latest reset, and load-more is
 * switched on or off depending on whether the last page has been reached.
 */
package com.aldafen.mobile.betfriend.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.market.TeamBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.ui.home.adapter.MarketRecyclerAdapter;
import com.aldafen.mobile.betfriend.ui.home.holders.HomeItemDecoration;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.views.WrapLinearLayoutManager;

public class WingsFragment extends BaseFragment implements NotifysHelper.WingsSort,OnLoadmoreListener {
  private View mMainView;

  private MarketRecyclerAdapter adapter;
  /**
   * Initial order code sent with each request; onSort replaces it and sort() returns it.
   */
  private int orderBy = 4;
  private int page = 1;
  private int pageSize = 20;
  /**
   * Raised on every reset; a reply is used only if its captured value still matches.
   */
  private int requestGen = 0;
  private RecyclerView rvMarket;
  private SmartRefreshLayout srlRefresh;
  LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false){
    @Override public boolean canScrollVertically() {
      return false;
    }
  };
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mMainView = inflater.inflate(R.layout.fragment_home_wings, container, false);
    NotifysHelper.getInstance().setWingsSort(this);
    return mMainView;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initView();
  }

  private void initView() {
    rvMarket = (RecyclerView) mMainView.findViewById(R.id.rv_market);
    srlRefresh = (SmartRefreshLayout) mMainView.findViewById(R.id.srl_refresh);
    srlRefresh.setOnLoadmoreListener(this);
    srlRefresh.setEnableRefresh(false);

    WrapLinearLayoutManager manager =
        new WrapLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    rvMarket.setLayoutManager(manager);
    rvMarket.addItemDecoration(new HomeItemDecoration(getActivity()));
    initData();
  }

  private void initData() {
    sendRequest();
  }

  private void sendRequest() {
    final int gen = requestGen;
    NetHepler.getInstance().requestTeam(orderBy, page, pageSize, new BetResponce<TeamBean>() {
      @Override protected void onSuccess(TeamBean bean) {
        // A stale reply returns before finishLoadmore, so only current replies and failures end
        // the load-more indicator.
        if (gen != requestGen) return;
        initMacketList(bean);
        srlRefresh.finishLoadmore();
      }

      // A failure leaves page unchanged, so the next load-more retries the same page.
      @Override protected void onFailed(BaseBean bean) {
        srlRefresh.finishLoadmore();
      }
    });
  }

  private void initMacketList(TeamBean bean) {
    if (adapter == null) {
      adapter = new MarketRecyclerAdapter(getActivity());
      rvMarket.setAdapter(adapter);
    }
    if (bean == null) return;
    // A null or empty reply switches load-more off, which stops further paging until a later reply
    // that is not on the last page switches it back on.
    if (bean.getData() == null || CommonUtil.isListEmpty(bean.getData().getData())){
      srlRefresh.setEnableLoadmore(false);
      return;
    }
    // last_page is a string compared with page as text. Every page's rows are added; before the
    // last page, page advances and load-more stays on; on the last page load-more is turned off.
    adapter.setmDatas(bean.getData().getData());
    if (!String.valueOf(page).equals(bean.getData().getLast_page())) {
      srlRefresh.setEnableLoadmore(true);
      page++;
    }else {
      srlRefresh.setEnableLoadmore(false);
    }
  }

  @Override public void onFragmentRefresh() {
    reSet();
    sendRequest();
  }

  /**
   * Load-more is not re-enabled here. Example: after reaching last_page "3", load-more is off; an
   * onSort then requests page 1, and that reply switches load-more back on if page 1 is not the
   * last page.
   */
  private void reSet() {
    requestGen++;
    page = 1;
    if (adapter != null) adapter.clear();
  }

  @Override public void onSort(int orderBy) {
    this.orderBy = orderBy;
    reSet();
    sendRequest();
  }

  @Override public int sort() {
    return orderBy;
  }

  /**
   * Sends the request for the current page, which already points one past the last page loaded.
   */
  @Override public void onLoadmore(RefreshLayout refreshlayout) {
    sendRequest();
  }
}
