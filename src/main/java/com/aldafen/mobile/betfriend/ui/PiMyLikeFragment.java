/*
 * Shows a paged list of liked productions for a user, fetched five items at a time and refreshed
 * by swipe or on first start. A refresh always requests page 1 and replaces mDataSet. Loading more
 * appends a null loading row, asks for the next page, then swaps that row for the results.
 * mScrollState records which kind of request is in flight, so the shared onResponse and
 * onErrorResponse callbacks know how to finish it. isLoading blocks a second load-more while one
 * is pending, and pageCount from each successful reply bounds how far paging can go.
 */
package com.aldafen.mobile.betfriend.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.aldafen.mobile.betfriend.adapter.LikeProductListAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PiMyLikeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<AgResponse<Group<Production>>>, Response.ErrorListener {
    private final static String TAG = "PiMyLikeFragment";
    /**
     * Both ids come from the host activity's intent extras; userId, when present, replaces the
     * stored uid as the user whose likes are listed.
     */
    private String userId;
    private String userSex;
    @InjectView(R.id.toolbar_label)
    TextView toolbarLabelTv;
    @InjectView(android.R.id.empty)
    TextView mEmptyTv;
    @InjectView(R.id.like_list)
    RecyclerView mProductList;
    LikeProductListAdapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created once per fragment instance, so the items outlive a recreated view; during load-more
     * a trailing null is kept here as the placeholder row.
     */
    ArrayList<Production> mDataSet = new ArrayList<Production>();
    /**
     * Guards the initial load so that a recreated view on the same instance does not fetch again.
     */
    private boolean isFirst = true;
    /**
     * 1-based number of the page last requested; load-more stops once it reaches pageCount, the
     * server's total.
     */
    private int currentPage;
    private int pageCount;
    private String mRows = "5";
    /**
     * Starts as NONE, which has no case in either callback's switch.
     */
    private PiMyLikeFragment.ScrollState mScrollState = PiMyLikeFragment.ScrollState.NONE;

    public PiMyLikeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        userId = getActivity().getIntent().getStringExtra("user_id");
        userSex = getActivity().getIntent().getStringExtra("user_sex");
        View v = inflater.inflate(R.layout.fragment_pi_my_like, container, false);
        ButterKnife.inject(this, v);
        setRootView(v);

        Toolbar toolbar = this.getActionBarToolbar();
        if (toolbar != null) {
            toolbarLabelTv.setText("喜欢的作品");
            toolbar.setNavigationIcon(R.drawable.ic_up);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        mProductList.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mProductList.setLayoutManager(mLayoutManager);
        mProductList.setItemAnimator(new DefaultItemAnimator());

        mProductList.addItemDecoration(new DivideItemDecoration((int) getResources().getDimension(R.dimen.list_vertical), (int) getResources().getDimension(R.dimen.list_horizontal)));

        // The adapter gets this same mDataSet object, so later changes only need a notify call.
        mAdapter = new LikeProductListAdapter(getActivity(), mDataSet);
        mProductList.setAdapter(mAdapter);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mSwipeRefreshLayout is used on the next line, so the swipe setup has to come first.
        this.trySetupSwipeRefresh();
        mSwipeRefreshLayout.setOnRefreshListener(this);

        this.listLoadMoreInit(mProductList);

        // On first creation two page-1 requests go out: one without a loading dialog, then one
        // with it and the spinner shown. Both run in REFRESH state and each reply clears and
        // refills the list, so the last reply to arrive wins.
        if (isFirst) {
            loadCacheData();
            manualRefresh();
            isFirst = false;
        }
    }

    private void loadCacheData() {
        mScrollState = PiMyLikeFragment.ScrollState.REFRESH;
        currentPage = 1;
        isLoading = true;
        // Passing false means no loading dialog, unlike the initiateRefresh path.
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

        // Shows the spinner for a refresh that was not started by a swipe, and leaves it alone if
        // it is already showing.
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        isLoading = true;
        initiateRefresh();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Proceeds only when no request is pending and pages remain. With pageCount 3 and
        // currentPage 1, page 2 is requested; with currentPage 3 nothing happens.
        if (!isLoading && pageCount > currentPage) {
            // The null placeholder is appended and announced before the request, so the list ends
            // in a loading row while it waits.
            mDataSet.add(null);
            mAdapter.notifyItemInserted(mDataSet.size() - 1);
            currentPage++;
            isLoading = true;
            initiateLoadMore(currentPage);
        }
    }

    private void initiateRefresh() {
        mScrollState = PiMyLikeFragment.ScrollState.REFRESH;
        currentPage = 1;
        loadData(currentPage);
    }

    private void initiateLoadMore(int p) {
        mScrollState = PiMyLikeFragment.ScrollState.LOAD_MORE;
        loadData(p);
    }

    private void onRefreshComplete(List<Production> result) {

        Log.i(TAG, "onRefreshComplete");
        // The list is cleared and the adapter told first, so a null result leaves an empty list
        // with the empty view shown.
        mDataSet.clear();
        mAdapter.notifyDataSetChanged();
        if (result != null) {
            mEmptyTv.setVisibility(View.GONE);
            mDataSet.addAll(result);
            mAdapter.notifyDataSetChanged();
        } else {
            mEmptyTv.setVisibility(View.VISIBLE);
        }
        // Stops the spinner in both outcomes.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void onLoadMoreComplete(List<Production> result) {
        Log.i(TAG, "onLoadMoreComplete");
        // Drops the trailing null placeholder added in loadMore, which assumes it is still the
        // last element; notifyItemRemoved gets the new size, which equals the removed row's old
        // index.
        mDataSet.remove(mDataSet.size() - 1);
        mAdapter.notifyItemRemoved(mDataSet.size());
        mDataSet.addAll(result);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Cleared first, so a failed request does not block later loads.
        isLoading = false;
        Log.v(TAG, "onErrorResponse" + error.getMessage());
        switch (mScrollState) {
            case REFRESH:
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                break;
            case LOAD_MORE:
                cancelLoadMore();
                break;
        }
    }

    /**
     * Undoes loadMore's two changes: the loading row goes and currentPage steps back, for example
     * from 2 to 1, so the next loadMore asks for the same page again.
     */
    private void cancelLoadMore() {
        removeLoadingRow(mDataSet, mAdapter);
        currentPage--;
    }

    @Override
    public void onResponse(AgResponse<Group<Production>> response) {
        // Any reply, even one that is not used, ends the pending state.
        isLoading = false;
        if (response != null) {
            // Status "1" carries data and the page count, and "2" is handled as no data: a refresh
            // shows the empty view and a load-more is rolled back. Any other status, or a null
            // response, only clears isLoading.
            if ("1".equals(response.status)) {
                Group<Production> list = response.data;
                // pages arrives as text; Integer.valueOf throws NumberFormatException if it is not
                // a number.
                pageCount = Integer.valueOf(response.pages);
                switch (mScrollState) {
                    case REFRESH:
                        onRefreshComplete(list);
                        break;
                    case LOAD_MORE:
                        onLoadMoreComplete(list);
                        break;
                }
            } else if ("2".equals(response.status)) {
                // 没有数据吗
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
    }

    /**
     * Builds the favourites query for one page and sends it through httpApi, which is created on
     * first use; this fragment receives the reply as both the success and the error listener.
     */
    private void loadData(int pageIndex, boolean showLoadingDialog) {
        if (httpApi == null) {
            httpApi = AgHttp.getInstance(getActivity());
        }
        // Type erasure makes this plain AgResponse.class, so Group.class and Production.class are
        // passed alongside it in the request call.
        Class type = new AgResponse<Group<Production>>().getClass();
        final HashMap<String, String> form = new HashMap<String, String>();
        String token = Preferences.getSharedPreString(getActivity(), "token", "");
        String uid = Preferences.getSharedPreString(getActivity(), "uid", "");
        String localuid;
        // The intent's user id takes precedence; otherwise the logged-in uid from preferences is
        // used, defaulting to an empty string.
        if (!CommonUtil.isNull(userId)) {
            localuid = userId;
        } else {
            localuid = uid;
        }
        form.put("token", token);
        form.put("uid", localuid);
        form.put("page", String.valueOf(pageIndex));
        form.put("type", "1");
        // num sends mRows, a page size of five.
        form.put("num", mRows);
        httpApi.httpGetJsonRequest(showLoadingDialog, type,
                "http://203.0.113.10:808/aapi/favlist", null, form, this, this, Group.class, Production.class);

    }

    private void loadData(int pageIndex) {
        // The default path asks for the loading dialog; only loadCacheData passes false.
        loadData(pageIndex, true);
    }

    enum ScrollState {
        NONE, REFRESH, LOAD_MORE,
    }

    public RecyclerView getList() {
        return mProductList;
    }

    /**
     * Gives every item the horizontal offset on its left, right and bottom, and on its top only at
     * position 0.
     */
    final class DivideItemDecoration extends RecyclerView.ItemDecoration {
        private int vertical;
        private int horizontal;

        public DivideItemDecoration(int vertical, int horizontal) {
            this.vertical = vertical;
            this.horizontal = horizontal;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = horizontal;
            outRect.right = horizontal;
            outRect.bottom = horizontal;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildPosition(view) == 0) {
                outRect.top = horizontal;
            }
        }
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Direction -1 means upward, so this is true while the list is scrolled away from its top.
        return ViewCompat.canScrollVertically(mProductList, -1);
    }

}
