/*
 * Shows a paged list of Activity items for one user in a RecyclerView, fetching pages with Volley
 * and supporting pull-to-refresh and scroll-to-load-more. A refresh resets currentPage to 1 and
 * replaces the list. Load more appends a null placeholder row, requests the next page, and swaps
 * the placeholder for the results. mScrollState records which kind of request is in flight so
 * onResponse and onErrorResponse can route the reply. The inherited isLoading flag keeps loadMore
 * from starting a second page while one is pending. setUserVisibleHint and onActivityCreated share
 * isFirst, isFrgVisible and firstChildVisible to decide when the first load runs, because either
 * may be called first.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.MyActivityListAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.Activity;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的活动列表页
 */
public class MyActivityListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        Response.Listener<AgResponse<Group<Activity>>>, Response.ErrorListener {

    private static final String TAG = "MyActivityListFragment";
    @InjectView(R.id.activity_list)
    RecyclerView mActivityList;
    RecyclerView.LayoutManager mLayoutManager;
    MyActivityListAdapter mAdapter;
    ArrayList<Activity> mDataSet = new ArrayList<Activity>();
    /**
     * Stays true until a visible refresh has been started; both visibility entry points check it
     * so that refresh happens once.
     */
    private boolean isFirst = true;
    /**
     * Page size, sent as the "num" request parameter.
     */
    private String mRows = "10";
    private ScrollState mScrollState = ScrollState.NONE;
    private boolean isFrgVisible = false;

    @InjectView(android.R.id.empty)
    TextView mEmptyTv;
    /**
     * Set when this page became visible while the parent was absent or still flagged;
     * onActivityCreated then performs the deferred first load.
     */
    private boolean firstChildVisible = false;
    private int type = 1;

    /**
     * Total pages reported by the last successful response; loadMore compares it with currentPage
     * to know when the list is complete.
     */
    private int pageCount;
    private int currentPage;
    private String userId;

    enum ScrollState {
        NONE, REFRESH, LOAD_MORE
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle is dereferenced directly, so it must be present; type defaults to 1
        // and is sent as the "type" parameter, and a missing user_id falls back to the stored uid
        // in loadData.
        type = getArguments().getInt("arg",1);
        userId = getArguments().getString("user_id");
        View contentView = inflater.inflate(R.layout.fragment_home_activity,
                container, false);
        ButterKnife.inject(this, contentView);
        setRootView(contentView);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mActivityList.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());

        mActivityList.setLayoutManager(mLayoutManager);
        mActivityList.setItemAnimator(new DefaultItemAnimator());

        // 间距
        mActivityList.addItemDecoration(new DivideItemDecoration(
                (int) getResources().getDimension(R.dimen.list_vertical),
                (int) getResources().getDimension(R.dimen.list_horizontal)));

        // specify an adapter
        mAdapter = new MyActivityListAdapter(this.getActivity(), mDataSet);
        mActivityList.setAdapter(mAdapter);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        trySetupSwipeRefresh();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        listLoadMoreInit(mActivityList);

        // Only the first creation triggers a load; later creations keep whatever mDataSet already
        // holds.
        if (isFirst) {
            if (firstChildVisible) {// 作为 child fragment 显示第一次
                ((PiMyActivityFragment) getParentFragment()).firstChildVisible = false;// 它在加入父fragment之前就被设为可见, 没能清掉
                if (isFrgVisible) {
                    loadCacheData();
                    // Two requests go out here, with ifCache false and then true; both run in
                    // REFRESH state, so each reply replaces the list in onRefreshComplete.
                    manualRefresh();
                    isFirst = false;
                }

            } else {// 直接显示
                // This loads data but leaves isFirst true, so the first time the page becomes
                // visible, setUserVisibleHint still starts a manual refresh.
                loadCacheData();
            }
        }

        // Once loading has begun and the list is still empty, the empty text is shown instead of a
        // blank list.
        if (!isFirst && mDataSet != null && mDataSet.size() == 0)
            mEmptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This may be null when the hint arrives before the fragment is attached to its parent;
        // the cast assumes any parent is a PiMyActivityFragment.
        PiMyActivityFragment pi = (PiMyActivityFragment) getParentFragment();
        if (isVisibleToUser) {
            Log.v(TAG, type + "=====load data &&&&&&&&&&&&&&");
            isFrgVisible = true;
            // The first visible page defers its load to onActivityCreated, where the views and
            // swipe layout exist.
            if (pi == null || pi.firstChildVisible) {// pi == null: 第一页在加入父fragment之前就被设为可见
                firstChildVisible = true;
                if (pi != null) pi.firstChildVisible = false;
            } else {
                // Any other page refreshes the first time it is shown and never again on later
                // visibility changes.
                if (isFrgVisible && isFirst) {
                    manualRefresh();
                    isFirst = false;
                }
            }

        } else {
            Log.v(TAG, "not load data **************");
            isFrgVisible = false;
        }
    }

    private void loadCacheData() {
        // REFRESH state routes the reply to onRefreshComplete, which replaces the list.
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

    private void manualRefresh() {
        Log.i(TAG, "Manual Refresh");
        // The indicator is switched on only if it is not already showing, so a refresh already in
        // progress is not disturbed.
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        isLoading = true;
        initiateRefresh();
    }


    @Override
    public void loadMore() {
        super.loadMore();
        // For example, with pageCount 3 and currentPage 1, a null row is added, currentPage
        // becomes 2 and page 2 is requested; after page 3 the check 3 > 3 fails and nothing more
        // loads.
        if (!isLoading && pageCount > currentPage) {
            // The null element is the loading placeholder that onLoadMoreComplete or
            // cancelLoadMore removes.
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
        // The one-argument loadData sends ifCache as true.
        loadData(currentPage);
    }

    private void initiateLoadMore(int page) {
        mScrollState = ScrollState.LOAD_MORE;
        loadData(page);
    }

    private void onRefreshComplete(List<Activity> result) {
        Log.i(TAG, "onRefreshComplete");
        // Remove all items from the adapter, and then replace them with the new items
        mDataSet.clear();
        // The clear is announced before the new items are added, so the adapter never sees stale
        // positions.
        mAdapter.notifyDataSetChanged();

        // A null result comes from a status "2" reply and shows the empty text; a non-null but
        // empty page hides it.
        if (result != null) {
            mEmptyTv.setVisibility(View.GONE);
            mDataSet.addAll(result);
            mAdapter.notifyDataSetChanged();

        } else {
            mEmptyTv.setVisibility(View.VISIBLE);
        }

        // Stop the refreshing indicator
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void onLoadMoreComplete(List<Activity> result) {
        Log.i(TAG, "onLoadMoreComplete");

        // drop the loading placeholder added by loadMore()
        int index = mDataSet.size() - 1;
        mDataSet.remove(index);
        mAdapter.notifyItemRemoved(mDataSet.size());

        mDataSet.addAll(result);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        isLoading = false;
        Log.v(TAG, "onErrorResponse" + error.getMessage());
        // A failed page drops its placeholder and rolls back the page number; the refresh
        // indicator is turned off in every case.
        if (mScrollState == ScrollState.LOAD_MORE) {
            cancelLoadMore();
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void cancelLoadMore() {
        removeLoadingRow(mDataSet, mAdapter);
        // For example, a failed request for page 2 returns currentPage to 1, so the next scroll
        // asks for page 2 again.
        currentPage--;
    }

    @Override
    public void onResponse(AgResponse<Group<Activity>> response) {
        isLoading = false;

        // Status "1" carries data and a page count, status "2" is treated as no data, and any
        // other status only clears isLoading.
        if (response != null && "1".equals(response.status)) {
            Group<Activity> result = response.data;
            // A pages value that is not numeric throws NumberFormatException here, before the list
            // is updated.
            pageCount = Integer.valueOf(response.pages);

            switch (mScrollState) {
                case REFRESH:
                    onRefreshComplete(result);
                    break;
                case LOAD_MORE:
                    onLoadMoreComplete(result);
                    break;
                // NONE means no request was started from this fragment, so the reply is ignored.
                case NONE:
                default:
            }
        } else if (response != null && "2".equals(response.status)) {

            switch (mScrollState) {
                case REFRESH:
                    onRefreshComplete(null);
                    break;
                case LOAD_MORE:
                    cancelLoadMore();
                    break;
                case NONE:
                default:
            }
        }
    }

    private void loadData(int page, boolean ifCache) {
        if (httpApi == null)
            httpApi = AgHttp.getInstance(this.getActivity());

        // The raw cast is needed because generic class literals do not exist; the Group and
        // Activity classes are passed separately because the Class object carries no type
        // arguments.
        Class<AgResponse<Group<Activity>>> responseClass = (Class) new AgResponse<Group<Activity>>().getClass();
        HashMap<String, String> map = new HashMap<>();

        String tok = Preferences.getSharedPreString(this.getActivity(), "token", "");
        String u_id = Preferences.getSharedPreString(this.getActivity(), "uid", "");

        // A non-empty user_id argument shows that user's items; otherwise the logged-in uid from
        // preferences is used.
        String uid = !CommonUtil.isNull(userId) ? userId : u_id;
        map.put("token", tok);
        map.put("uid", uid);
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        map.put("num", mRows);

        httpApi.httpGetJsonRequest(ifCache, responseClass, "http://203.0.113.10:808/aapi/myactive", null, map, this, this, Group.class, com.aldafen.mobile.betfriend.model.Activity.class);
    }

    private void loadData(int page) {
        loadData(page, true);
    }

    public RecyclerView getList() {
        return mActivityList;
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Direction -1 asks whether the list can still scroll toward its top, which is true
        // whenever the first row is not fully in view.
        return ViewCompat.canScrollVertically(mActivityList, -1);
    }

    /**
     * Holds the list_vertical and list_horizontal dimensions given in onCreateView; getItemOffsets
     * applies only the base class offsets.
     */
    final class DivideItemDecoration extends RecyclerView.ItemDecoration {
        private int vertical;
        private int horizontal;

        public DivideItemDecoration(int vertical, int horizontal) {
            this.vertical = vertical;
            this.horizontal = horizontal;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
