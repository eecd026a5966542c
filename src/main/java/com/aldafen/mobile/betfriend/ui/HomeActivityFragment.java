/*
 * Shows a paged list of activities fetched over HTTP, with pull-to-refresh and load-more. loadData
 * sends the page, page size, city, filter codes and coordinates through AgHttp, with this fragment
 * acting as both response and error listener. onResponse reads mScrollState to choose its path: a
 * refresh replaces mDataSet, while a load-more swaps the trailing null footer row for the next
 * page. mDataSet is shared with ActivityListAdapter, so each change is followed by a notify call.
 * isLoading, currentPage and pageCount together decide whether loadMore may request another page.
 */
package com.aldafen.mobile.betfriend.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.ActivityListAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.Activity;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivityFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        Response.Listener<AgResponse<Group<Activity>>>, Response.ErrorListener {
    private static final String TAG = "HomeActivityFragment";

    /**
     * This list is shared with the adapter. A null entry at the end is the load-more footer row,
     * added by loadMore and removed when the page arrives or the load is cancelled.
     */
    ArrayList<Activity> mDataSet = new ArrayList<Activity>();

    @InjectView(R.id.activity_list)
    RecyclerView mActivityList;

    ActivityListAdapter mAdapter;

    LinearLayoutManager mLayoutManager;

    /**
     * isFirst stays true until the fragment is first shown. It decides whether onActivityCreated
     * starts a load and whether becoming visible triggers a refresh.
     */
    private boolean isFirst = true;

    private String mRows = "10";

    /**
     * Both coordinates stay 0 until onLocation copies them in, and they are sent as strings either
     * way, for example "0.0".
     */
    private double lat;
    private double lng;

    private boolean isLoadWithLocation = false;

    private String cityName = "南京";

    private String cityId = String.valueOf(320100);

    /**
     * The filter codes are kept as strings for the query: SORT_TIME 1 becomes "1" for type1, and
     * SCOPE_ALL 0 becomes "0" for type2.
     */
    private String sort = String.valueOf(HomeActivityFilterActivity.HomeFilterFragment.SORT_TIME);
    private String scope =  String.valueOf(HomeActivityFilterActivity.HomeFilterFragment.SCOPE_ALL);

    /**
     * currentPage is 1-based. pageCount comes from the last successful response's pages value.
     */
    private int currentPage;
    private int pageCount;

    /**
     * Records which kind of request is in flight, so that the response and error handlers know how
     * to apply the result.
     */
    enum ScrollState {
        /**
         * 没有状态
         */
        NONE,

        /**
         * 刷新状态
         */
        REFRESH,

        /**
         * 加载更多状态
         */
        LOAD_MORE
        ;
    }

    private ScrollState mScrollState = ScrollState.NONE;

    private boolean isFrgVisible = false;

    @InjectView(android.R.id.empty)
    TextView mEmptyTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_activity, container, false);
        ButterKnife.inject(this, view);


        setRootView(view);

        mActivityList.setHasFixedSize(true);

        //使用线性布局
        mLayoutManager = new LinearLayoutManager(getActivity());

        mActivityList.setLayoutManager(mLayoutManager);

        //设置增加或者删除条目的动画
        mActivityList.setItemAnimator(new DefaultItemAnimator());

        // getDimension returns a float, and the int casts drop any fractional pixels.
        mActivityList.addItemDecoration(new DivideItemDecoration((int) getResources().getDimension(R.dimen.list_vertical), (int) getResources().getDimension(R.dimen.list_horizontal)));

        // The adapter receives this same list instance, so every later change to mDataSet must be
        // followed by a notify call.
        mAdapter = new ActivityListAdapter(getActivity(), mDataSet);

        mActivityList.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置刷新监听器
        trySetupSwipeRefresh();

        // trySetupSwipeRefresh must run first, because it is where mSwipeRefreshLayout comes from.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        listLoadMoreInit(mActivityList);

        // A fresh fragment loads page 1. When the view is rebuilt after the first display and the
        // data is still empty, only the empty text is shown.
        if (isFirst) {
            loadCacheData();
        }

        if (!isFirst) {
            if (mDataSet != null && mDataSet.size() == 0) {
                mEmptyTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * isLoading is set before the request so that a scroll to the bottom cannot start a load-more
     * while page 1 is pending.
     */
    private void loadCacheData() {
        mScrollState = ScrollState.REFRESH;
        currentPage = 1;
        isLoading = true;
        loadData(currentPage, false);
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "Swipe Refresh");
        isLoading = true;
        initiateRefresh();
    }


    /**
     * Shows the spinner by hand, because this refresh does not start from a swipe gesture.
     */
    private void manualRefresh() {
        Log.i(TAG, "Manual Refresh");

        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        isLoading = true;
        initiateRefresh();
    }


    /**
     * For example, with pageCount 3 and currentPage 1, this appends a null footer, advances to
     * page 2 and requests it. Once currentPage reaches pageCount, nothing happens.
     */
    public void loadMore() {
        super.loadMore();
        if (!isLoading && pageCount > currentPage) {
            mDataSet.add(null);
            mAdapter.notifyItemInserted(mDataSet.size() - 1);
            currentPage++;
            isLoading = true;
            initiateLoadMore(currentPage);

        }

    }

    private void initiateRefresh() {
        mScrollState = ScrollState.REFRESH;
        currentPage = 1;
        loadData(currentPage);
    }

    private void initiateLoadMore(int page) {
        //Lets Call the Network Request here, i will use Volley here
        mScrollState = ScrollState.LOAD_MORE;
        loadData(page);
    }

    /**
     * The list is cleared first so that a refresh replaces the data rather than appending to it.
     * Null data shows the empty text instead.
     */
    private void onRefreshComplete(List<Activity> data) {
        Log.i(TAG, "onRefreshComplete");
        mDataSet.clear();
        mAdapter.notifyDataSetChanged();
        if (data != null) {
            mEmptyTv.setVisibility(View.GONE);
            mDataSet.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            mEmptyTv.setVisibility(View.VISIBLE);
        }
        mSwipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Expects the null footer to be the last row. After it is removed, the old footer index equals
     * the new size, which is the value passed to notifyItemRemoved.
     */
    private void onLoadMoreComplete(List<Activity> data) {
        Log.i(TAG, "onLoadMoreComplete");

        mDataSet.remove(mDataSet.size() - 1);
        mAdapter.notifyItemRemoved(mDataSet.size());
        mDataSet.addAll(data);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Clears the loading flag, drops a pending load-more footer and its page step, and stops
        // the refresh spinner.
        isLoading = false;
        if (mScrollState == ScrollState.LOAD_MORE) {
            cancelLoadMore();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        Log.v(TAG, "onErrorResponse" + error.getMessage());
    }

    /**
     * currentPage is rolled back only when a footer was actually removed, so the next loadMore
     * asks for the same page again.
     */
    private void cancelLoadMore() {
        if (removeLoadingRow(mDataSet, mAdapter)) {
            currentPage--;
        }
    }

    /**
     * Status "1" applies the data. Status "2" is treated as having no data: a refresh shows the
     * empty text and a load-more is cancelled. A null response or any other status only clears
     * isLoading.
     */
    @Override
    public void onResponse(AgResponse<Group<Activity>> response) {
        isLoading = false;
        if (response != null && "1".equals(response.status)) {
            Group<Activity> data = response.data;
            // A pages value that is not numeric makes Integer.valueOf throw NumberFormatException.
            pageCount = Integer.valueOf(response.pages);
            switch (mScrollState) {
                case REFRESH:
                    onRefreshComplete(data);
                    break;
                case LOAD_MORE:
                    onLoadMoreComplete(data);
                    break;
                default:
                    break;
            }
        } else if (response != null && "2".equals(response.status)) {
            switch (mScrollState) {
                case REFRESH:
                    onRefreshComplete(null);
                    break;
                case LOAD_MORE:
                    cancelLoadMore();
                    break;
            }
        }
    }

    /**
     * b is passed unchanged as the first argument of httpGetJsonRequest. loadCacheData passes
     * false, and the one-argument overload passes true.
     */
    private void loadData(int page, boolean b) {
        if (httpApi == null) {
            httpApi = AgHttp.getInstance(getActivity());
        }

        // Generic type arguments are erased at runtime, so the nested Group and Activity classes
        // are also passed separately in the request call below.
        Class<AgResponse<Group<Activity>>> clazz = (Class<AgResponse<Group<Activity>>>) new AgResponse<Group<Activity>>().getClass();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("num", mRows);
        params.put("city", cityName);
        params.put("type1", sort);
        params.put("type2", scope);
        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));

        httpApi.httpGetJsonRequest(b, clazz, "http://203.0.113.10:808/aapi/activelist", null, params, this, this, Group.class, Activity.class);

    }

    private void loadData(int page) {
        loadData(page, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        HomeFragment homeFrg = (HomeFragment) getParentFragment();
    }


    /**
     * The first time the fragment becomes visible it triggers a manual refresh. isFirst is then
     * cleared, so later visibility changes do not reload the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        HomeFragment homeFrg = (HomeFragment) getParentFragment();

        if (isVisibleToUser) {
            Log.v(TAG, "load data &&&&&&&&&&&&&&");
            isFrgVisible = true;

            if (isFrgVisible && isFirst) {
                manualRefresh();
                isFirst = false;
            }

        } else {
            Log.v(TAG, "not load data **************");
            isFrgVisible = false;
        }
    }


    /**
     * The parent's mCurrentGeoPoint holds the latitude at index 0 and the longitude at index 1. A
     * missing point shows a toast, and a refresh happens only when isLoadWithLocation is set and a
     * point is present.
     */
    public void onLocation() {
        BaseFragment frg = (BaseFragment) getParentFragment();

        if (!isLoadWithLocation || frg.mCurrentGeoPoint == null) {
            if (frg.mCurrentGeoPoint == null) {
                Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            //有定位数据
            lat = frg.mCurrentGeoPoint[0];
            lng = frg.mCurrentGeoPoint[1];
            manualRefresh();
        }

    }

    public RecyclerView getList() {
        return mActivityList;
    }

    /**
     * Swipe-to-refresh may start only at the top of the list, because a negative direction asks
     * whether content remains above.
     */
    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        return ViewCompat.canScrollVertically(mActivityList, -1);
    }


    final class DivideItemDecoration extends RecyclerView.ItemDecoration {

        private int vertical;
        private int horizontal;

        public DivideItemDecoration(int vertical, int horizontal) {
            this.vertical = vertical;
            this.horizontal = horizontal;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
