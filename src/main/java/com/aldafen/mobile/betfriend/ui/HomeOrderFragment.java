/*
 * Shows a paged two-column grid of orders with pull-to-refresh and scroll-to-load-more.
 * mScrollState is set before each loadData call and routes the reply in onResponse and
 * onErrorResponse. isLoading blocks overlapping load-mores, and pageCount caps currentPage. The
 * first load starts either in onActivityCreated, when the fragment is already visible, or in
 * setUserVisibleHint once the swipe layout exists; isLoadWithLocation records that it has started
 * so it runs once. A span lookup lets some rows fill the full width, and an item decoration adds
 * 6dp outer and 3dp inner spacing.
 */
package com.aldafen.mobile.betfriend.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.TypedValue;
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
import com.aldafen.mobile.betfriend.adapter.OrderGridAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.Order;
import com.aldafen.mobile.betfriend.ui.home.HomeFragment;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeOrderFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, Response.Listener<AgResponse<Group<Order>>>,
        Response.ErrorListener {

    /**
     * Number of grid columns; full-width items take both.
     */
    private static final int SPAN_COUNT = 2;

    private static final String TAG = "HomeOrderFragment";

    OrderGridAdapter mAdapter;
    GridLayoutManager mLayoutManager;

    @InjectView(R.id.order_list)
    RecyclerView mOrderGrid;
    @InjectView(android.R.id.empty)
    TextView mEmptyTv;

    /**
     * Shared with OrderGridAdapter and read by the decoration for the item count. During a
     * load-more, a trailing null entry marks the loading row.
     */
    ArrayList<Order> mDataSet = new ArrayList<Order>();

    /**
     * Cleared only by onLocation; while it is true, becoming visible can start the initial load,
     * subject to isLoadWithLocation.
     */
    private boolean isFirst = true;

    private String mRows = "10";

    enum ScrollState {
        NONE, REFRESH, LOAD_MORE;
    }

    private ScrollState mScrollState = ScrollState.NONE;

    private int currentPage;
    private int pageCount;
    private double lat;
    private double lng;

    private String sort;
    private String scope;
    private String cityName;
    private String cityId;
    private boolean isFrgVisible = false;
    /**
     * Marks that the initial load has started, so neither entry point starts it a second time.
     */
    private boolean isLoadWithLocation = false;

    HomeFragment parentFrg;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_home_order,
                container, false);
        ButterKnife.inject(this, rootView);
        setRootView(rootView);

        mOrderGrid.setHasFixedSize(true);

        mLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        mOrderGrid.setLayoutManager(mLayoutManager);
        mOrderGrid.setItemAnimator(new DefaultItemAnimator());

        mOrderGrid.addItemDecoration(new DivideItemDecoration());

        mAdapter = new OrderGridAdapter(getActivity(), mDataSet);
        mOrderGrid.setAdapter(mAdapter);

        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // View type 1 takes one of the two columns, so consecutive type-1 items sit side by
            // side under a type-0 row.
            @Override
            public int getSpanSize(int pos) {
                int type = mAdapter.getItemViewType(pos);
                // view type 0 spans the full row
                switch (type) {
                    case 0:
                        return 2;
                    case 1:
                        return 1;
                }
                return -1;
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        trySetupSwipeRefresh();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        gridLoadMoreInit((RecyclerView) mOrderGrid);

        // The hint is read here because an earlier setUserVisibleHint call may have run before
        // mSwipeRefreshLayout existed and skipped the load.
        isFrgVisible = getUserVisibleHint();
        if (isFrgVisible && isFirst) {
            loadCacheData();
            isLoadWithLocation = true;
        }
        // The empty text is shown whenever the list is empty at this point, even while the first
        // load is still outstanding; onRefreshComplete hides it once data arrives.
        if (mDataSet != null && mDataSet.size() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only clears isFirst; after that, becoming visible no longer starts the initial load.
     */
    public void onLocation() {
        if (isFirst) {
            isFirst = false;
        }
    }

    /**
     * Page 1 is requested with isCache false and handled as a refresh.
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
        // Blocks loadMore until this refresh is answered.
        isLoading = true;
        initiateRefresh();
    }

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
            mDataSet.add(null);
            mAdapter.notifyItemInserted(mDataSet.size() - 1);
            // Advanced before the request; cancelLoadMore rolls it back if the page fails or comes
            // back empty.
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

    private void initiateLoadMore(int currentPage) {
        mScrollState = ScrollState.LOAD_MORE;
        loadData(currentPage);
    }

    /**
     * 下拉页面刷新完成
     */
    private void onRefreshComplete(List<Order> list) {
        Log.i(TAG, "onRefreshComplete");
        // Clears and notifies first; a null list, used for the empty status, leaves the grid empty
        // with the empty text shown.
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
    private void onLoadMoreComplete(List<Order> resultList) {
        Log.i(TAG, "onLoadMoreComplete");
        // Removes the trailing loading row; after removal the size equals its former index, which
        // is the position passed to notifyItemRemoved.
        mDataSet.remove(mDataSet.size() - 1);
        mAdapter.notifyItemRemoved(mDataSet.size());
        mDataSet.addAll(resultList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        isLoading = false;
        // The spinner is stopped for any failure, and a failed load-more also removes its loading
        // row.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mScrollState == ScrollState.LOAD_MORE) {
            cancelLoadMore();
        }
        Log.v(TAG, "onErrorResponse" + error.getMessage());
    }

    private void cancelLoadMore() {
        // currentPage goes back only when removeLoadingRow returns true, so the page is not rolled
        // back unless that call reports it removed the loading row.
        if (removeLoadingRow(mDataSet, mAdapter)) {
            currentPage--;
        }
    }

    @Override
    public void onResponse(final AgResponse<Group<Order>> respons) {
        isLoading = false;
        if (respons != null && "1".equals(respons.status)) {
            final Group<Order> resData = respons.data;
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
        // Erasure makes this the plain AgResponse class, so Group.class and Order.class describe
        // the nested types for the request.
        Class dataClass = new AgResponse<Group<Order>>()
                .getClass();

        HashMap<String, String> params = new HashMap<String, String>();
        String token = "";
        String role = "";
        // Token and role are read only while attached to an activity; otherwise both are sent as
        // empty strings.
        if (getActivity() != null) {
            token = Preferences.getSharedPreString(getActivity(),
                    "token", "");
            role = Preferences.getSharedPreString(getActivity(),
                    "role", "");
        }
        params.put("token", token);
        params.put("role", role);
        params.put("page", String.valueOf(page));
        params.put("num", mRows);
        // The filter values cityName, sort and scope are sent as city, type1 and type2.
        params.put("city", cityName);
        params.put("type1", sort);
        params.put("type2", scope);

        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));

        httpApi.httpGetJsonRequest(isCache, dataClass,
                "http://203.0.113.10:808/aapi/yplist", null,
                params, this, this, Group.class, Order.class);
    }

    private void loadData(int page) {
        loadData(page, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        HomeFragment mHomeFragment = (HomeFragment) getParentFragment();
        isFrgVisible = isVisibleToUser;
        if (isFrgVisible && isFirst && !isLoadWithLocation
                && mSwipeRefreshLayout != null) {
            loadCacheData();
            isLoadWithLocation = true;
        }
    }

    public RecyclerView getList() {
        return mOrderGrid;
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        return ViewCompat.canScrollVertically(mOrderGrid, -1);
    }

    /**
     * Not static, because the bottom-edge test reads the fragment's mDataSet size.
     */
    final class DivideItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 6dp is converted to pixels, and inner edges get half of it so two neighbours add up
            // to the full gap. Example: at density 2.0, spacing is 12px and halfSpacing 6px,
            // giving 12px between adjacent items and 12px at the outer edges.
            int spacing = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6,
                    view.getResources().getDisplayMetrics());

            int halfSpacing = spacing / 2;
            int itemCount = mDataSet.size();

            int childPos = parent.getChildPosition(view);
            int spanCount = getTotalSpan(view, parent);
            // The column is the position modulo the span count; for example, position 5 in 2
            // columns gives column 1, the right edge.
            int spanPos = childPos % spanCount;

            // Layout managers other than the grid types report -1 here, and the offsets are then
            // left unchanged.
            if (spanCount < 1)
                return;

            outRect.top = halfSpacing;
            outRect.bottom = halfSpacing;
            outRect.left = halfSpacing;
            outRect.right = halfSpacing;

            // Edge sides are widened from the half gap to the full gap.
            if (isTopEdge(childPos, spanCount))
                outRect.top = spacing;
            if (isLeftEdge(spanPos, spanCount))
                outRect.left = spacing;
            if (isRightEdge(spanPos, spanCount))
                outRect.right = spacing;
            if (isBottomEdge(childPos, itemCount, spanCount))
                outRect.bottom = spacing;
        }

        /**
         * Returns the span count for the grid or staggered grid managers and -1 for anything else.
         */
        protected int getTotalSpan(View view, RecyclerView parent) {
            RecyclerView.LayoutManager mgr = parent.getLayoutManager();
            if (mgr instanceof GridLayoutManager) {
                return ((GridLayoutManager) mgr).getSpanCount();
            }
            else if (mgr instanceof StaggeredGridLayoutManager) {
                return ((StaggeredGridLayoutManager) mgr).getSpanCount();
            } else {
                return -1;
            }
        }

        /**
         * True for the first row, for example positions 0 and 1 with two columns.
         */
        protected boolean isTopEdge(int pos, int spanCount) {
            return (pos < spanCount);
        }

        protected boolean isLeftEdge(int pos, int spanCount) {
            return (pos == 0);
        }

        protected boolean isRightEdge(int pos, int spanCount) {
            return (pos == spanCount - 1);
        }

        protected boolean isBottomEdge(int pos, int itemCount, int spanCount) {
            // Flags positions at or after the last full-row boundary; for example, 7 items in 2
            // columns gives a boundary of 6, so only position 6 counts as the bottom edge.
            return (pos >= (itemCount / spanCount) * spanCount);
        }
    }
}
