/*
 * Hosts a paged list of MessageOpt rows in a fragment placed directly in the activity's content
 * area. The fragment reads a Message from the launching intent, requests pages for its nid using
 * the stored token, and receives the results in its own onResponse and onErrorResponse. A refresh
 * sets currentPage to 1 and replaces the rows. Scrolling to load more appends a null footer,
 * requests the next page, and then swaps the footer for the new rows. mScrollState records which
 * of the two is outstanding, the inherited isLoading flag keeps loadMore from overlapping another
 * request, and the fragment refreshes again each time it resumes.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.aldafen.mobile.betfriend.adapter.MsgOptUserListAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.Message;
import com.aldafen.mobile.betfriend.model.MessageOpt;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgOptUserListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the framework restores the fragment already in android.R.id.content, so a
        // new one is added only when none is found. This avoids stacking a second copy.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if(fragment == null) {
            fragment = new MsgOptUserList();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /**
     * Inflates the same layout as the plain message-operation screen but fills it through
     * MsgOptUserListAdapter. It shares the paging state machine with that screen.
     */
    public static class MsgOptUserList extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<AgResponse<Group<MessageOpt>>>, Response.ErrorListener {

        private static final String TAG = "MsgOptUserList";

        @InjectView(R.id.message_opt_list) RecyclerView mMsgOptList;
        RecyclerView.LayoutManager mLayoutManager;
        /**
         * Holds the rows handed to the adapter at construction. A trailing null entry is the
         * footer while a next page is in flight, and every change is followed by a notify call.
         */
        ArrayList<MessageOpt> mDataSet = new ArrayList<>();
        MsgOptUserListAdapter mAdapter;
        @InjectView(android.R.id.empty) TextView mEmptyTv;
        @InjectView(R.id.toolbar_label) TextView toolbarLabelTv;

        /**
         * Makes onActivityCreated run its initial loads only once, even if the view is created
         * again.
         */
        private boolean isFirst = true;
        /**
         * Holds the page last requested. Refreshes reset it to 1, loadMore raises it, and
         * cancelLoadMore lowers it.
         */
        private int currentPage;

        /**
         * Holds the page total from the last status "1" reply; loadMore stops once currentPage
         * reaches it.
         */
        private int pageCount;
        /**
         * Page size, sent as the num parameter.
         */
        private String mRows = "20";
        private Message message;

        /**
         * Lets onResponse and onErrorResponse tell a replacing refresh from an appending
         * load-more.
         */
        enum ScrollState {
            NONE,
            REFRESH,
            LOAD_MORE
        }

        private ScrollState mScrollState = ScrollState.NONE;
        public MsgOptUserList() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            Intent it = getActivity().getIntent();
            // message must not be null by the time loadData runs, because its nid and detail are
            // read there directly.
            message = it.getParcelableExtra("msg_info");

            View rootView = inflater.inflate(R.layout.fragment_msg_operation, container, false);
            // The @InjectView fields are usable only after this call.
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
                // Uses an empty label when no msg_info extra was passed.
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
            mAdapter = new MsgOptUserListAdapter(getActivity(), mDataSet);
            mMsgOptList.setAdapter(mAdapter);

            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The swipe layout is set up here because it needs the view built in onCreateView. The
            // listener is attached right after.
            trySetupSwipeRefresh();
            mSwipeRefreshLayout.setOnRefreshListener(this);
            listLoadMoreInit(mMsgOptList);
            // The first pass sends a page-1 request with showLoading false, followed by a refresh
            // that also switches the spinner on.
            if (isFirst) {
                loadCacheData();
                manualRefresh();
                isFirst = false;
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            manualRefresh();
        }

        private void loadCacheData() {
            mScrollState = ScrollState.REFRESH;
            currentPage = 1;
            isLoading = true;
            loadData(currentPage, false);//refresh/load_more 都是调用 loadData(page)
        }

        @Override
        public void onRefresh() {
            isLoading = true;
            initiateRefresh();
        }

        /**
         * Shows the spinner if it is not already showing, then starts the same page-1 refresh as
         * the gesture.
         */
        private void manualRefresh() {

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

            if (!isLoading && pageCount > currentPage) {
                mDataSet.add(null);
                mAdapter.notifyItemInserted(mDataSet.size() - 1);

                currentPage ++;
                isLoading = true;
                initiateLoadMore(currentPage);
            }
        }

        /**
         * Page 1 with REFRESH means the reply replaces the whole list.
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
         * The old rows are cleared even when result is null. Null shows the empty text; a list
         * hides it and fills the rows.
         */
        private void onRefreshComplete(List<MessageOpt> result) {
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
         * Drops the null footer before appending. Example: with 20 rows plus the footer, index 20
         * is removed, size becomes 20, that position is reported removed, and the new page is
         * appended after it.
         */
        private void onLoadMoreComplete(List<MessageOpt> appendList) {

            mDataSet.remove(mDataSet.size() - 1);
            mAdapter.notifyItemRemoved(mDataSet.size());

            mDataSet.addAll(appendList);
            mAdapter.notifyDataSetChanged();
        }

        // http listener
        @Override
        public void onErrorResponse(VolleyError volleyError) {

            // Resets the busy flag, stops the spinner and drops any load-more footer.
            isLoading = false;
            // Only a failed load-more has a footer to drop. The spinner is stopped after either
            // kind of failure.
            if (mScrollState == ScrollState.LOAD_MORE) {
                cancelLoadMore();
            }
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        /**
         * Always steps currentPage back by one, whatever removeLoadingRow returns, so the same
         * page is asked for on the next loadMore.
         */
        private void cancelLoadMore() {
            removeLoadingRow(mDataSet, mAdapter);
            currentPage--;
        }

        @Override
        public void onResponse(AgResponse<Group<MessageOpt>> response) {
            // Cleared first, so even a null reply or an unhandled status frees loadMore again.
            isLoading = false;
            if (response != null) {
                if ("1".equals(response.status)) {
                    Group<MessageOpt> groups = response.data;
                    // Integer.valueOf throws NumberFormatException when pages is not a decimal
                    // integer. The total is refreshed on both refresh and load-more replies.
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

            // Generics are erased at runtime, so this yields the raw AgResponse class. The inner
            // types are passed separately as Group.class and MessageOpt.class.
            Class clazz = new AgResponse<Group<MessageOpt>>().getClass();
            HashMap<String, String> params = new HashMap<>();
            // Reads the stored token, or an empty string if none is saved.
            params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
            params.put("page", String.valueOf(currentPage));
            params.put("num", mRows);
            params.put("nid", message.nid);
            // The fragment is passed into both listener positions, and showLoading goes through as
            // given.
            httpApi.httpGetJsonRequest(showLoading, clazz, message.detail, null, params, this, this, Group.class, MessageOpt.class);
        }

        /**
         * Used by refresh and load-more; loadCacheData alone passes false.
         */
        private void loadData(int currentPage) {
            loadData(currentPage, true);
        }


        // define getter
        public RecyclerView getList() {
            return mMsgOptList;
        }

        @Override
        public boolean canSwipeRefreshChildScrollUp() {
            return ViewCompat.canScrollVertically(mMsgOptList, -1);
        }


        /**
         * Paints the theme's listDivider below each child the list is currently showing.
         */
        static final class DivideItemDecoration extends RecyclerView.ItemDecoration {
            private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
            private Drawable mDivider;

            public DivideItemDecoration(Context context) {
                // The attribute array is recycled right after the divider drawable is taken from
                // it.
                final TypedArray a = context.obtainStyledAttributes(ATTRS);
                mDivider = a.getDrawable(0);
                a.recycle();
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Example: a width of 720 with 8 px padding on each side gives left 8 and right
                // 712. Each divider sits at the child's bottom plus its bottom margin and is the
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
}
