/*
 * Shows a paged list of "income" entries from requestCounselList in a pull-to-refresh
 * XRecyclerView, and opens a detail screen for a tapped entry. onResume starts a refresh.
 * onRefresh resets page to 1 and empties listData; onLoadMore asks for the next page. Both go
 * through requestData, whose success path appends the page and advances the counter. listData is
 * the list handed to the adapter and indexed by onItemClick, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.module.Base.view.SpacesItemDecoration;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBean;
import com.aldafen.mobile.betfriend.network.BetResponce;

import java.util.ArrayList;

public class RoboAdvisorIncomeFragment extends BaseFragment implements XRecyclerView.LoadingListener, RoboAdvisorIncomeAdapter.ItemClickCallBack {

    private static final String TAG = "RoboAdvisorIncome";

    @InjectView(R.id.robo_advisor_income_list)
    XRecyclerView mRecyclerView;

    private RoboAdvisorIncomeAdapter mAdapter;

    /**
     * Holds every page loaded since the last refresh, in arrival order; only onRefresh clears it.
     */
    private ArrayList<RoboAdvisorBean.DataBeanX.DataBean> listData = new ArrayList<>();

    private int pageSize = 10;   //分页大小
    /**
     * Next page to request, counted from 1. It is reset to 1 on refresh and increased only after a
     * successful response, so a failed load-more asks for the same page again.
     */
    private int page = 1;   //页码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_robo_advisor_income, container, false);
        // Must run before mRecyclerView is used below, because the injection is what fills that
        // field.
        ButterKnife.inject(this, rootView);
        setRootView(rootView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新进度样式
        mRecyclerView.setLoadingMoreProgressStyle(7);//设置上拉加载进度样式
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);//设置刷新箭头
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(false);//下拉顶部隐藏刷新时间
        TextView refreshStatusTx = ((TextView) mRecyclerView.getDefaultRefreshHeaderView().findViewById(R.id.refresh_status_textview));
        refreshStatusTx.setTextColor(getResources().getColor(R.color.color_EEEEEF));
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中");
        mRecyclerView.getDefaultFootView().setNoMoreHint("加载完毕");
        mRecyclerView.setLimitNumberToCallLoadMore(2);
        mRecyclerView.setLoadingListener(this);
        // The adapter is built over listData, which the fragment later clears and appends to
        // before notifying the adapter.
        mAdapter = new RoboAdvisorIncomeAdapter(listData);
        mAdapter.setClickCallBack(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(5, 1));//设置分割线
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1: refresh shows the header and reaches onRefresh through
        // the listener set in onCreateView.
        mRecyclerView.refresh();//下拉刷新
    }

    private void requestData() {
        // Sends the current page and the page size as a string. The callback may arrive after
        // onDestroy has nulled mRecyclerView, which is why each branch checks it.
        NetHepler.getInstance().requestCounselList("income", page, String.valueOf(pageSize), new BetResponce<RoboAdvisorBean>() {
            @Override
            protected void onSuccess(RoboAdvisorBean bean) {
                // Only status 2000 counts as success; any other status leaves the list and the page
                // number unchanged and only stops the refresh indicator.
                if (bean.getStatus() == NetHepler.SUCCESS_INT) {
                    // Appends rather than replaces. With pageSize 10, a refresh followed by two
                    // load-mores leaves up to 30 entries, and page is then 4.
                    listData.addAll(bean.getData().getData());
                    mAdapter.notifyDataSetChanged();
                    if (mRecyclerView != null) {
                        mRecyclerView.refreshComplete();
                    }
                    page++;
                } else if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            protected void onFailed(final BaseBean baseBean) {
                // getActivity returns null once the fragment is detached; returning here avoids a
                // Toast with no context.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The toast and the indicator change are posted to the UI thread, since views may
                // only be touched there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, baseBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        if (mRecyclerView != null) {
                            mRecyclerView.refreshComplete();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the list and nulling the field lets late network callbacks see null and skip
        // the view.
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }

    }


    @Override
    public void onRefresh() {
        page = 1;
        // Clearing before the request leaves the list empty until page 1 arrives. The notify keeps
        // the adapter in step with the emptied list.
        listData.clear();
        mAdapter.notifyDataSetChanged();
        requestData();

    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), RoboAdvisorDetailActivity.class);
        // position indexes listData, the same list the adapter binds from. Its by_id goes to the
        // detail activity under the key "by_id".
        intent.putExtra("by_id", listData.get(position).getBy_id());
        startActivity(intent);
    }
}
