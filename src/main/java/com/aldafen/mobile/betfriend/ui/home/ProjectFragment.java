/*
 * Loads match pages from NetHepler.requestMatch, 50 rows at a time, and appends them to a
 * ProjectRecyclerAdapter. The fragment registers itself as the ProjectSort callback and fires its
 * first request from onCreateView. onSort and onFragmentRefresh both clear the list and request
 * page 1 again. A generation counter makes sure only replies to requests sent after the latest
 * reset are shown.
 */
package com.aldafen.mobile.betfriend.ui.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.market.MatchBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.ui.home.adapter.ProjectRecyclerAdapter;
import com.aldafen.mobile.betfriend.ui.home.holders.HomeItemDecoration;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.views.WrapLinearLayoutManager;

public class ProjectFragment extends BaseFragment implements NotifysHelper.ProjectSort,XRecyclerView.LoadingListener {
  private View mMainView;
  private TextView tvRecentWings;
  private TextView tvProject;
  private TextView tvStabilizationRate;
  private ImageView imgStabilizationRate;
  private TextView tvYieldRate;
  private ImageView imgYieldRate;
  private RecyclerView rvMarket;
  private ProjectRecyclerAdapter adapter;
  /**
   * Order code sent with every request and returned by sort(); onSort replaces it.
   */
  private int orderBy = 2;
  /**
   * One-based page number for the next request; it advances only after a reply with rows that is
   * not the last page.
   */
  private int page = 1;
  private int pageSize = 50;
  /**
   * Bumped by reSet; each request captures the value it had when it was sent.
   */
  private int requestGen = 0;
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mMainView = inflater.inflate(R.layout.fragment_home_project, container, false);
    NotifysHelper.getInstance().setProjectSort(this);
    initView();

    return mMainView;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  private void initView() {
    tvRecentWings = (TextView) mMainView.findViewById(R.id.tv_recent_wings);
    tvProject = (TextView) mMainView.findViewById(R.id.tv_project);
    tvStabilizationRate = (TextView) mMainView.findViewById(R.id.tv_stabilization_rate);
    imgStabilizationRate = (ImageView) mMainView.findViewById(R.id.img_stabilization_rate);
    tvYieldRate = (TextView) mMainView.findViewById(R.id.tv_yield_rate);
    imgYieldRate = (ImageView) mMainView.findViewById(R.id.img_yield_rate);
    rvMarket = (RecyclerView) mMainView.findViewById(R.id.rv_market);

    WrapLinearLayoutManager manager =
        new WrapLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

    rvMarket.setLayoutManager(manager);
    rvMarket.addItemDecoration(new HomeItemDecoration(getActivity()));
    initData();
  }

  private void initData() {
    sendRequst();
  }

  private void sendRequst() {
    // Example: a page-2 request is sent with gen 0, then onSort raises requestGen to 1, so that
    // reply fails the check below and is dropped.
    final int gen = requestGen;
    NetHepler.getInstance().requestMatch(orderBy, page, pageSize, new BetResponce<MatchBean>() {
      @Override protected void onSuccess(MatchBean bean) {
        // Replies that arrive while the activity is finishing are ignored.
        if (CommonUtil.isFinishing(getActivity())) return;
        if (gen != requestGen) return;
        initProjectInfo(bean);
      }

      // Failures change nothing, so page stays put and the next request asks for the same page.
      @Override protected void onFailed(BaseBean bean) {

      }
    });
  }

  private void initProjectInfo(MatchBean bean) {
    // The adapter is attached on the first reply, even a null or empty one.
    if (adapter == null) {
      adapter = new ProjectRecyclerAdapter(getActivity());
      rvMarket.setAdapter(adapter);
    }
    if (bean == null) return;
    if (bean.getData() == null || CommonUtil.isListEmpty(bean.getData().getData())) return;
    // last_page comes back as a string and is compared with page as text. Every reply's rows are
    // added; when page equals it, page stops advancing.
    adapter.setmDatas(bean.getData().getData());
    if (!String.valueOf(page).equals(bean.getData().getLast_page())) {
      page++;
    }
  }

  @Override public void onFragmentRefresh() {
    reSet();
    sendRequst();
  }

  /**
   * Resets to page 1 and clears the rows. Raising the generation first means that replies still in
   * flight for the old order or page are dropped.
   */
  private void reSet() {
    requestGen++;
    page = 1;
    if (adapter != null) adapter.clear();
  }

  @Override public void onSort(int orderBy) {
    this.orderBy = orderBy;
    reSet();
    sendRequst();
  }

  @Override public int sort() {
    return orderBy;
  }

  /**
   * Requests the page that page points to, which after a successful non-final reply is the one
   * after the last loaded.
   */
  @Override public void onLoadMore() {
    sendRequst();
  }

  @Override public void onRefresh() {

  }
}
