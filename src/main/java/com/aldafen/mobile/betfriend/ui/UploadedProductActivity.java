/*
 * Shows a paged, pull-to-refresh list of productions fetched from a remote favlist endpoint for
 * the activity ID passed in the launching intent. The activity only hosts UploadedProductFrg in
 * its content area. The fragment binds its views, sets up the RecyclerView and adapter over
 * mDataSet, and fires the initial requests the first time its activity is created. Every request
 * goes through loadData, and the Volley reply lands in onResponse or onErrorResponse, which route
 * it by mScrollState: REFRESH replaces the list, while LOAD_MORE appends after removing a
 * placeholder row. currentPage, pageCount, mScrollState and the inherited isLoading flag are the
 * state that decides when another page may be requested.
 */
package com.aldafen.mobile.betfriend.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.UploadedProductListAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadedProductActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // Looking up an existing fragment first means that when the fragment manager restores the
        // fragment after recreation, no second copy is added on top of it.
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new UploadedProductFrg();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /**
     * Acts as its own swipe-refresh listener and as both the Volley success and error listener, so
     * every request made in loadData reports back to this instance.
     */
    public static class UploadedProductFrg extends BaseFragment implements
            SwipeRefreshLayout.OnRefreshListener, Response.Listener<AgResponse<Group<Production>>>, Response.ErrorListener {

        private static final String TAG = "UploadedProductFrg";
        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(android.R.id.empty)
        TextView mEmptyTv;
        RecyclerView.LayoutManager mLayoutManager;
        /**
         * Passed to the adapter, which is notified of each change made here. During a load-more,
         * its last entry is a null placeholder that onLoadMoreComplete or onLoadMoreFailed
         * removes.
         */
        ArrayList<Production> mDataSet = new ArrayList<Production>();
        private String aId;
        /**
         * Page last requested, reset to 1 on refresh. loadMore raises it before requesting, and
         * onLoadMoreFailed lowers it again when the placeholder row was removed.
         */
        private int currentPage;
        /**
         * Total pages as parsed from the last status "1" response. It stays 0 until such a reply
         * arrives, so loadMore cannot request a page before the first successful load.
         */
        private int pageCount;
        @InjectView(R.id.like_list)
        RecyclerView mActivityList;
        /**
         * Makes the initial requests in onActivityCreated run only once per fragment instance.
         */
        private boolean isFirst = true;
        /**
         * Sent as the num parameter with every request.
         */
        private String mRows = "5";
        /**
         * Indicate the state of list.
         */
        enum ScrollState {NONE, REFRESH, LOAD_MORE}
        /**
         * Set before each request so the shared callbacks know whether a reply belongs to a
         * refresh or to a load-more.
         */
        private ScrollState mScrollState = ScrollState.NONE;
        UploadedProductListAdapter mAdapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_pi_my_like, container, false);
            // Sent as aid on every request. If the launching intent has no activity_id extra,
            // getStringExtra yields null.
            aId = getActivity().getIntent().getStringExtra("activity_id");
            // Views must be bound before the toolbar label and the list are configured below.
            ButterKnife.inject(this, v);
            setRootView(v);
            Toolbar toolbar = getActionBarToolbar();
            if (toolbar != null) {
                toolbarLabelTv.setText("已上传的作品");
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
            mActivityList.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mActivityList.setLayoutManager(mLayoutManager);

            mActivityList.setItemAnimator(new DefaultItemAnimator());
            mActivityList.addItemDecoration(new DivideItemDecoration(
                    (int) getResources().getDimension(R.dimen.list_vertical),
                    (int) getResources().getDimension(R.dimen.list_horizontal)));
            mAdapter = new UploadedProductListAdapter(getActivity(), mDataSet);
            mActivityList.setAdapter(mAdapter);
            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            trySetupSwipeRefresh();
            mSwipeRefreshLayout.setOnRefreshListener(this);
            // Set up the load more callback
            listLoadMoreInit(mActivityList);
            // loadCacheData requests page 1 with fromCache false. manualRefresh then shows the
            // spinner and requests page 1 again with fromCache true. Both requests run in REFRESH
            // state, so each reply replaces the list.
            if (isFirst) {
                loadCacheData();
                manualRefresh();
                isFirst = false;
            }
        }

        private void loadCacheData() {
            mScrollState = ScrollState.REFRESH;
            currentPage = 1;
            // Set isLoading = true to avoid request data repeatedly
            isLoading = true;
            loadData(currentPage, false);
        }


        @Override
        public void onRefresh() {
            Log.i(TAG, "Swipe Refresh");
            // isLoading is set before the request so loadMore cannot start a page request while
            // the refresh is pending.
            isLoading = true;
            initiateRefresh();
        }

        private void manualRefresh() {
            Log.i(TAG, "Manual Refresh");
            // The spinner is turned on only if it exists and is not already showing, so the
            // initial load shows the same indicator as a swipe.
            if(mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            isLoading = true;
            initiateRefresh();
        }

        @Override
        public void loadMore() {
            super.loadMore();
            // Example: with pageCount 3 and currentPage 1, reaching the end adds the placeholder
            // and requests page 2. At currentPage 3 nothing happens. isLoading blocks a further
            // request until a callback clears it.
            if (!isLoading && pageCount > currentPage) {

                // The null entry is the loading row at the end of the list. The completion and
                // failure paths expect it to be the last element.
                mDataSet.add(null);
                mAdapter.notifyItemInserted(mDataSet.size() - 1);

                currentPage++;
                isLoading = true;
                initiateLoadMore(currentPage);
            }
        }

        private void initiateRefresh() {
            mScrollState = ScrollState.REFRESH;
            // A refresh always restarts at page 1, dropping any pages that were appended.
            currentPage = 1;
            loadData(currentPage);
        }

        private void initiateLoadMore(int page) {
            mScrollState = ScrollState.LOAD_MORE;
            loadData(page);
        }

        private void onRefreshComplete(List<Production> result) {
            Log.i(TAG, "onRefreshComplete");
            // Remove all items in datas array and all views
            mDataSet.clear();
            mAdapter.notifyDataSetChanged();
            if(result != null) {
                mEmptyTv.setVisibility(View.GONE);
                mDataSet.addAll(result);
                mAdapter.notifyDataSetChanged();
            } else {
                mEmptyTv.setVisibility(View.VISIBLE);
            }
            mSwipeRefreshLayout.setRefreshing(false);
        }


        private void onLoadMoreComplete(List<Production> result) {
            Log.i(TAG, "onLoadMoreComplete");
            // Drops the null placeholder added by loadMore. notifyItemRemoved is given the new
            // size, which equals the index the placeholder had.
            mDataSet.remove(mDataSet.size() - 1);
            mAdapter.notifyItemRemoved(mDataSet.size());

            mDataSet.addAll(result);
            mAdapter.notifyDataSetChanged();
        }


        private void onLoadMoreFailed() {
            // The page number is rolled back only if a loading row was actually removed, so the
            // next loadMore asks for the same page again.
            if (removeLoadingRow(mDataSet, mAdapter)) {
                currentPage--;
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            isLoading = false;
            Log.v(TAG, "onErrorResponse" + error.getMessage());
            // A failed load-more removes its placeholder. In any other state the error only stops
            // the refresh spinner.
            if (mScrollState == ScrollState.LOAD_MORE) {
                onLoadMoreFailed();
            } else if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onResponse(AgResponse<Group<Production>> response) {
            isLoading = false;
            // Status "1" carries data and a page total. pages is parsed before the state switch,
            // so pageCount is updated for refreshes and load-mores alike.
            if (response != null && "1".equals(response.status)) {
                Group<Production> result = response.data;
                pageCount =  Integer.valueOf(response.pages);
                switch (mScrollState) {
                    case REFRESH:
                        onRefreshComplete(result);
                        break;
                    case LOAD_MORE:
                        onLoadMoreComplete(result);
                        break;
                    case NONE:
                        break;
                }
            } else if(response != null && "2".equals(response.status)) {

                switch (mScrollState) {
                    case REFRESH:
                        onRefreshComplete(null);
                        break;
                    case LOAD_MORE:
                        onLoadMoreFailed();
                        break;
                    case NONE:
                        break;
                }
            }
        }

        private void loadData(int page, boolean fromCache) {
            if (httpApi == null) {
                httpApi = AgHttp.getInstance(getActivity());
            }

            // Because of type erasure, the runtime class is plain AgResponse. The element types
            // are passed separately as Group.class and Production.class in the request call.
            Class<AgResponse<Group<Production>>> cls = (Class<AgResponse<Group<Production>>>) new AgResponse<Group<Production>>().getClass();

            String url = "http://203.0.113.10:808/aapi/favlist";
            // token is read from shared preferences. page, aid and num complete the query
            // parameters.
            HashMap params = new HashMap<String, String>();
            params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
            params.put("page", String.valueOf(page));
            params.put("aid", aId);
            params.put("num", mRows);
            // This fragment is passed as both the success and the error listener, so the reply
            // reaches onResponse or onErrorResponse.
            httpApi.httpGetJsonRequest(fromCache, cls, url, null, params, this, this, Group.class, Production.class);
        }

        /**
         * The single-argument form passes fromCache true. It is used by refresh and by load-more.
         */
        private void loadData(int page) {
            loadData(page, true);
        }

        public RecyclerView getList() {
            return mActivityList;
        }

        @Override
        public boolean canSwipeRefreshChildScrollUp() {
            // Direction -1 asks whether the list can still scroll toward its top.
            return ViewCompat.canScrollVertically(mActivityList, -1);
        }

        /**
         * Every item gets horizontal padding on its left and right and vertical padding at its
         * bottom. Only the child at position 0 also gets vertical padding on top. Example with
         * vertical 8: the first item has 8 above and 8 below, and each later item has 8 below, so
         * every gap between items is 8.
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
                outRect.bottom = vertical;

                if (parent.getChildPosition(view) == 0) {
                    outRect.top = vertical;
                }
            }
        }

    }
}
