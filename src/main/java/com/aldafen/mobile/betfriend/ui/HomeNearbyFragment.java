/*
 * Shows a paged list of nearby users with pull-to-refresh and scroll-to-load-more, fetching each
 * page through AgHttp. The first time it becomes visible under a parent fragment, it asks the
 * parent's location client for a position; onLocation then copies the coordinates and starts a
 * refresh. Every request sets mScrollState before calling loadData, and the shared onResponse and
 * onErrorResponse callbacks use it to either replace or extend mDataSet. isLoading blocks a
 * load-more while a request is outstanding, and pageCount from each successful reply caps how far
 * currentPage can advance.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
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
import com.aldafen.mobile.betfriend.adapter.UserListAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.home.HomeFragment;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeNearbyFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, Response.Listener<AgResponse<Group<User>>>,
        Response.ErrorListener {

    private static final String TAG = "HomeNearbyFragment";

    UserListAdapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    @InjectView(R.id.user_list)
    RecyclerView mUserList;
    @InjectView(android.R.id.empty)
    TextView mEmptyTv;

    /**
     * Handed to UserListAdapter at creation; each change below is followed by a notify call on the
     * adapter. During a load-more, a trailing null entry stands for the loading row.
     */
    ArrayList<User> mDataSet = new ArrayList<>();

    /**
     * Stays true until the fragment is first made visible while it has a parent fragment; it gates
     * the initial load and the one-time location request.
     */
    private boolean isFirst = true;

    private String mRows = "10";
    /**
     * Set when the location request is issued; onLocation refreshes only while this is true.
     */
    private boolean isLoadWithLocation = false;
    private String cityName = "南京";
    private String cityId = String.valueOf(320100);
    private String type = String
            .valueOf(HomeUserFilterActivity.HomeUserFilterFragment.TYPE_ALL);

    /**
     * Both stay 0.0 until onLocation copies a fix, so requests sent before that carry "0.0" for
     * both coordinates.
     */
    private double lat;
    private double lng;

    enum ScrollState {
        NONE, REFRESH, LOAD_MORE;
    }

    /**
     * Written just before each request and read by the callbacks to route the reply; NONE routes
     * nothing.
     */
    private ScrollState mScrollState = ScrollState.NONE;

    private int currentPage;
    private int pageCount;
    private boolean isFrgVisible = false;

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_home_nearby,
                container, false);
        // Must run before the view fields are used, or mUserList and mEmptyTv are still null.
        ButterKnife.inject(this, rootView);
        setRootView(rootView);
        mUserList.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mUserList.setLayoutManager(mLayoutManager);
        mUserList.setItemAnimator(new DefaultItemAnimator());

        // Draws the theme's list divider under every row; see DivideItemDecoration.
        mUserList.addItemDecoration(new DivideItemDecoration(getActivity()));

        mAdapter = new UserListAdapter(getActivity(), mDataSet);
        mUserList.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        trySetupSwipeRefresh();

        mSwipeRefreshLayout.setOnRefreshListener(this);

        listLoadMoreInit((RecyclerView) mUserList);
        // On first creation, fetches page 1 with isCache false, unlike the refresh and load-more
        // paths, which pass true.
        if (isFirst) {
            loadCacheData();
        }
        // On re-creation after the first load, an empty list shows the empty text straight away.
        if (!isFirst && mDataSet != null && mDataSet.size() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
        }
        // Replays a visibility hint that may have arrived before the fragment was attached to its
        // parent. In that case the parent check in setUserVisibleHint failed, left isFirst true,
        // and no location request was made.
        if (isFirst && getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Primes the same state a refresh uses, so the reply is handled by onRefreshComplete.
     */
    private void loadCacheData() {
        mScrollState = ScrollState.REFRESH;
        currentPage = 1;
        isLoading = true;
        loadData(currentPage, false);
    }

    @Override
    public void onRefresh() {
        // 下拉更新刷新列表
        Log.i(TAG, "Swipe Refresh");
        // Marks a load in progress so loadMore ignores scrolling until this refresh answers.
        isLoading = true;
        initiateRefresh();
    }

    /**
     * Programmatic refresh: the spinner is turned on here because no swipe gesture started it.
     */
    private void manualRefresh() {
        // 手动触发刷新列表
        Log.i(TAG, "Manual Refresh");
        if (mSwipeRefreshLayout != null) {
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }
        isLoading = true;
        initiateRefresh();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // 加载更多
        if (!isLoading && pageCount > currentPage) {
            // The placeholder must be the last element, because onLoadMoreComplete and the cancel
            // path remove the last entry.
            mDataSet.add(null);
            mAdapter.notifyItemInserted(mDataSet.size() - 1);
            // The page advances before the request; cancelLoadMore steps it back if the page fails
            // or comes back empty.
            currentPage++;
            isLoading = true;
            initiateLoadMore(currentPage);
        }
    }

    /**
     * Always restarts from page 1, and the reply replaces the whole list.
     */
    private void initiateRefresh() {
        mScrollState = ScrollState.REFRESH;
        currentPage = 1;
        loadData(currentPage);
    }

    private void initiateLoadMore(int currentPage) {
        mScrollState = ScrollState.LOAD_MORE;
        loadData(currentPage);
    }

    /**
     * 下拉页面刷新完成
     */
    private void onRefreshComplete(List<User> list) {
        Log.i(TAG, "onRefreshComplete");
        // Clears and notifies first so the adapter drops the old rows. A null list, used for the
        // empty status, leaves the list empty and shows the empty text.
        mDataSet.clear();
        mAdapter.notifyDataSetChanged();
        if (list != null) {
            mEmptyTv.setVisibility(View.GONE);
            mDataSet.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            mEmptyTv.setVisibility(View.VISIBLE);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 滚动到页面底部加载更多完成
     */
    private void onLoadMoreComplete(List<User> resultList) {
        Log.i(TAG, "onLoadMoreComplete");
        // Removes the loading row added by loadMore. After removal the size equals the row's old
        // index, for example 10 users plus the placeholder gives size 11, the placeholder is
        // removed at index 10, and the new size is 10.
        mDataSet.remove(mDataSet.size() - 1);
        mAdapter.notifyItemRemoved(mDataSet.size());
        mDataSet.addAll(resultList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        isLoading = false;
        Log.v(TAG, "onErrorResponse" + error.getMessage());
        // A failed load-more removes the loading row and rolls back the page. A failed refresh
        // only stops the spinner and keeps the current list.
        switch (mScrollState) {
            case LOAD_MORE:
                cancelLoadMore();
                break;
            case REFRESH:
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Undoes loadMore: removes the loading row and decrements currentPage so the next scroll asks
     * for the same page again.
     */
    private void cancelLoadMore() {
        removeLoadingRow(mDataSet, mAdapter);
        currentPage--;
    }

    @Override
    public void onResponse(final AgResponse<Group<User>> respons) {
        isLoading = false;
        if (respons != null && "1".equals(respons.status)) {
            final Group<User> resData = respons.data;
            // Updated on every successful page so loadMore knows when the last page has been
            // reached.
            pageCount = Integer.valueOf(respons.pages);

            switch (mScrollState) {
                case LOAD_MORE:
                    onLoadMoreComplete(resData);
                    break;
                case REFRESH:
                    onRefreshComplete(resData);
                    break;
                default:
                    break;
            }
        } else if (respons != null && "2".equals(respons.status)) {
            // 数据为空 提示
            switch (mScrollState) {
                case REFRESH:
                    onRefreshComplete(null);
                    break;
                case LOAD_MORE:
                    cancelLoadMore();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取数据
     * 
     * @param page 当前加载的页数
     */
    private void loadData(int page, boolean isCache) {
        if (httpApi == null) {
            httpApi = AgHttp.getInstance(getActivity());
        }
        // Generics are erased, so this yields the plain AgResponse class; the nested element types
        // are passed separately as Group.class and User.class.
        Class dataClass = new AgResponse<Group<User>>()
                .getClass();

        HashMap<String, String> params = new HashMap<>();
        // Falls back to an empty token when none is stored.
        String token = Preferences.getSharedPreString(getActivity(),
                "token", "");
        params.put("token", token);
        params.put("page", String.valueOf(page));
        params.put("num", mRows);
        params.put("type", type);

        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));

        httpApi.httpGetJsonRequest(isCache, dataClass,
                "http://203.0.113.10:808/aapi/fjuserlist",
                null, params, this, this, Group.class, User.class);
    }

    /**
     * Refresh and load-more go through this overload, which passes isCache true.
     */
    private void loadData(int page) {
        loadData(page, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        HomeFragment mHomeFragment = (HomeFragment) getParentFragment();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        HomeFragment mHomeFragment = (HomeFragment) getParentFragment();
        if (isVisibleToUser) {
            Log.v(TAG, "load data &&&&&&&&&&&&&&");
            isFrgVisible = true;
            if (isFrgVisible && isFirst && getParentFragment() != null) {
                isLoadWithLocation = true;
                if (mSwipeRefreshLayout != null) {
                    if (!mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                }
                // onLocation later reads the parent's mCurrentGeoPoint and refreshes only because
                // isLoadWithLocation was set just above.
                requestLocatin(((BaseFragment) getParentFragment()).mLocationClient);
                isFirst = false;
            }
        } else {
            Log.v(TAG, "not load data **************");
            isFrgVisible = false;
        }
    }

    /**
     * Index 0 of the parent's geo point is used as latitude and index 1 as longitude. A null point
     * shows a short failure toast. A point that arrives while isLoadWithLocation is false is
     * ignored.
     */
    public void onLocation() {
        BaseFragment mHomeFragment = (BaseFragment) getParentFragment();
        if (isLoadWithLocation && mHomeFragment.mCurrentGeoPoint != null) {
            lat = mHomeFragment.mCurrentGeoPoint[0];
            lng = mHomeFragment.mCurrentGeoPoint[1];
            manualRefresh();
        } else {
            if (mHomeFragment.mCurrentGeoPoint == null) {
                Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public RecyclerView getList() {
        return mUserList;
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        return ViewCompat.canScrollVertically(mUserList, -1);
    }

    /**
     * Paints the theme's listDivider drawable across the padded width below every visible child.
     */
    final static class DivideItemDecoration extends
            RecyclerView.ItemDecoration {
        private static final int[] ATTRS = new int[] { android.R.attr.listDivider
        };

        private Drawable mDivider;

        public DivideItemDecoration(Context context) {
            // The attribute array holds a single entry, so index 0 is listDivider; recycle returns
            // the TypedArray to the framework.
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: a child whose bottom is at 120px with no bottom margin, and a 2px
                // divider, gets a divider spanning 120 to 122.
                final int top = child.getBottom()
                        + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
