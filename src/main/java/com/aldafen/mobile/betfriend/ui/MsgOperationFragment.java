/*
 * Shows a paged, pull-to-refresh list of MessageOpt rows for the Message passed in the launching
 * intent. onCreateView reads that message, injects the views, and wires the list to an adapter
 * backed by mDataSet. onActivityCreated then starts the first loads. A refresh sets currentPage to
 * 1 and replaces every row. A load-more appends a null footer row, requests the next page, and
 * then swaps the footer for the new rows. mScrollState records which kind of request is
 * outstanding so onResponse and onErrorResponse can branch on it, and the inherited isLoading flag
 * keeps loadMore from starting while another request is pending.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.aldafen.mobile.betfriend.adapter.MsgOperationListAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.Message;
import com.aldafen.mobile.betfriend.model.MessageOpt;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own swipe-refresh listener and fills both Volley listener roles, so each
 * request started here reports back into this class.
 */
public class MsgOperationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<AgResponse<Group<MessageOpt>>>, Response.ErrorListener {

    private static final String TAG = "MsgOperationFragment";

    @InjectView(R.id.message_opt_list) RecyclerView mMsgOptList;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds the rows; the adapter receives this list when it is built, and each change here is
     * followed by a notify call. A trailing null entry stands for the footer while a next page is
     * pending.
     */
    ArrayList<MessageOpt> mDataSet = new ArrayList<>();
    MsgOperationListAdapter mAdapter;
    @InjectView(android.R.id.empty) TextView mEmptyTv;
    @InjectView(R.id.toolbar_label) TextView toolbarLabelTv;

    /**
     * Limits the initial loads to the first onActivityCreated, so a recreated view does not repeat
     * them.
     */
    private boolean isFirst = true;
    /**
     * Holds the last page requested. It is set to 1 by every refresh, raised by loadMore, and may
     * be lowered again by cancelLoadMore.
     */
    private int currentPage;

    /**
     * Holds the total pages from the last status "1" response; loadMore proceeds only while this
     * exceeds currentPage.
     */
    private int pageCount;
    private String mRows = "20";
    private Message message;

    /**
     * Tells the shared response handlers whether to replace the rows (REFRESH) or append to them
     * (LOAD_MORE). NONE holds only until the first load starts.
     */
    enum ScrollState {
        NONE,
        REFRESH,
        LOAD_MORE
    }

    private ScrollState mScrollState = ScrollState.NONE;
    public MsgOperationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // loadData reads message.nid and message.detail without a null check, so msg_info must be
        // present before any load runs.
        Intent it = getActivity().getIntent();
        message = it.getParcelableExtra("msg_info");

        View rootView = inflater.inflate(R.layout.fragment_msg_operation, container, false);
        // Injection has to come before any use of the @InjectView fields below.
        ButterKnife.inject(this, rootView);
        setRootView(rootView);

        Toolbar toolbar = getActionBarToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_up);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            // Falls back to an empty label when the intent carried no msg_info.
            toolbarLabelTv.setText(message != null ? message.content : "");
        }

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mMsgOptList.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mMsgOptList.setLayoutManager(mLayoutManager);
        mMsgOptList.setItemAnimator(new DefaultItemAnimator());
        // add a line to divide
        mMsgOptList.addItemDecoration(new DivideItemDecoration(getActivity()));

        // specify an adapter
        mAdapter = new MsgOperationListAdapter(getActivity(), mDataSet);
        mMsgOptList.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Swipe setup needs the view created in onCreateView, so it happens here and not earlier.
        trySetupSwipeRefresh();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        listLoadMoreInit(mMsgOptList);
        // On the first pass, this issues a page-1 request with showLoading false, then a normal
        // refresh that also shows the swipe spinner.
        if (isFirst) {
            loadCacheData();
            manualRefresh();
            isFirst = false;
        }
    }

    private void loadCacheData() {
        mScrollState = ScrollState.REFRESH;
        currentPage = 1;
        isLoading = true;
        loadData(currentPage, false);//refresh/load_more 都是调用 loadData(page)
    }

    /**
     * This is the swipe-gesture path: the spinner is already showing, so only the busy flag is set
     * before page 1 is requested.
     */
    @Override
    public void onRefresh() {
        Log.i(TAG, "Swipe Refresh");
        isLoading = true;
        initiateRefresh();
    }

    /**
     * Turns the spinner on itself, because no gesture did, then requests page 1.
     */
    private void manualRefresh() {
        Log.i(TAG, "Manual Refresh");
        if (mSwipeRefreshLayout != null) {
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }
        isLoading = true;
        initiateRefresh();
    }

    /**
     * Runs only when no request is pending and pages remain. Example: with pageCount 3,
     * currentPage 1 and 20 rows, a null footer goes in at index 20, currentPage becomes 2, and
     * page 2 is requested.
     */
    @Override
    public void loadMore() {
        super.loadMore();

        if (!isLoading && pageCount > currentPage) {
            mDataSet.add(null);
            mAdapter.notifyItemInserted(mDataSet.size() - 1);

            currentPage ++;
            isLoading = true;
            initiateLoadMore(currentPage);
        }
    }

    /**
     * Resetting to page 1 makes the response replace the list instead of appending.
     */
    private void initiateRefresh() {
        mScrollState = ScrollState.REFRESH;
        currentPage = 1;
        loadData(currentPage);
    }

    private void initiateLoadMore(final int currentPage) {
        mScrollState = ScrollState.LOAD_MORE;
        loadData(currentPage);
    }

    /**
     * Clears first so stale rows go even when result is null. A null result shows the empty text;
     * any other result hides it and fills the list.
     */
    private void onRefreshComplete(List<MessageOpt> result) {
        Log.i(TAG, "onRefreshComplete");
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

    /**
     * The last entry is the null footer added by loadMore. Example: with 20 rows plus the footer,
     * removing index 20 leaves size 20, which is the position reported as removed; the new page is
     * then appended.
     */
    private void onLoadMoreComplete(List<MessageOpt> appendList) {
        Log.i(TAG, "onLoadMoreComplete");

        mDataSet.remove(mDataSet.size() - 1);
        mAdapter.notifyItemRemoved(mDataSet.size());

        mDataSet.addAll(appendList);
        mAdapter.notifyDataSetChanged();
    }

    // http listener
    @Override
    public void onErrorResponse(VolleyError volleyError) {

        // Clears the busy flag and stops the refresh indicator; a failed load-more drops its
        // footer and steps currentPage back so the page is requested again.
        isLoading = false;
        // Only REFRESH touches the spinner, and NONE leaves the view as it is.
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
        Log.v(TAG, "onErrorResponse" + volleyError.getMessage());
    }

    /**
     * currentPage steps back only when removeLoadingRow reports true, so the page counter is left
     * alone if no footer was removed.
     */
    private void cancelLoadMore() {
        if (removeLoadingRow(mDataSet, mAdapter)) {
            currentPage--;
        }
    }

    @Override
    public void onResponse(AgResponse<Group<MessageOpt>> response) {
        // Cleared before any branch, so a null response or a status other than "1" or "2" still
        // lets loadMore run again.
        isLoading = false;
        if (response != null) {
            if ("1".equals(response.status)) {
                Group<MessageOpt> groups = response.data;
                // Integer.valueOf throws NumberFormatException if pages is not a decimal integer.
                // pageCount is updated for refresh and load-more results alike.
                pageCount = Integer.valueOf(response.pages);
                switch (mScrollState) {
                    case REFRESH:
                        onRefreshComplete(groups);
                        break;
                    case LOAD_MORE:
                        onLoadMoreComplete(groups);
                        break;

                }
            } else if("2".equals(response.status)) {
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

    private void loadData(int currentPage, boolean showLoading) {
        if(httpApi == null) {
            httpApi = AgHttp.getInstance(getActivity());
        }

        // Generic arguments are erased, so this is the raw AgResponse class. The element types are
        // passed separately as Group.class and MessageOpt.class.
        Class clazz = new AgResponse<Group<MessageOpt>>().getClass();
        HashMap<String, String> params = new HashMap<>();
        // The token is read from shared preferences and defaults to an empty string when none is
        // stored.
        params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
        params.put("page", String.valueOf(currentPage));
        params.put("num", mRows);
        params.put("nid", message.nid);
        // This fragment fills both listener slots, and showLoading is passed through unchanged.
        httpApi.httpGetJsonRequest(showLoading, clazz, message.detail, null, params, this, this, Group.class, MessageOpt.class);
    }

    /**
     * This is the overload used by refresh and load-more; only loadCacheData passes false.
     */
    private void loadData(int currentPage) {
        loadData(currentPage, true);
    }


    // define getter
    public RecyclerView getList() {
        return mMsgOptList;
    }


    /**
     * Draws the theme's listDivider drawable beneath every child the list currently shows.
     */
    static final class DivideItemDecoration extends RecyclerView.ItemDecoration {
        private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
        private Drawable mDivider;

        public DivideItemDecoration(Context context) {
            // The TypedArray is recycled as soon as the drawable has been read from it.
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Example: a width of 1080 with 16 px padding on each side gives left 16 and right
            // 1064. Each divider starts at the child's bottom plus its bottom margin and is the
            // drawable's intrinsic height tall.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }

    }
}
