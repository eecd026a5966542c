/*
 * Shows a paged list of the users a given user follows, using the uid stored in preferences when
 * no user id is passed. Requests go through AgHttp to a list endpoint. Pull-to-refresh and manual
 * refresh fetch page 1 and replace the list, while loadMore appends the next page behind a
 * temporary null loading row. mScrollState records which kind of request is pending, and
 * onResponse and onErrorResponse read it to decide how to apply the result. currentPage, pageCount
 * and the inherited isLoading flag together stop overlapping or out-of-range page loads.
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
import com.aldafen.mobile.betfriend.adapter.AttrUserListAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我关注的人
 */
public class PiMyAttrFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        Response.Listener<AgResponse<Group<User>>>, Response.ErrorListener {

    private static final String TAG = "PiMyAttrFragment";

    @InjectView(R.id.toolbar_label)
    TextView toolbarLabelTv;

    @InjectView(R.id.attr_list)
    RecyclerView mAttrList;

    AttrUserListAdapter mAdapter;

    RecyclerView.LayoutManager mLayoutManager;

    @InjectView(android.R.id.empty)
    TextView mEmptyTv;

    /**
     * Backs the adapter directly; during a load-more its last element is a null placeholder for
     * the loading row.
     */
    ArrayList<User> mDataSet = new ArrayList<>();

    /**
     * Limits the initial fetch to the first onActivityCreated call on this instance.
     */
    private boolean isFirst = true;
    private int currentPage;
    /**
     * Total pages as reported by the server's pages field; loadMore stops once currentPage reaches
     * it.
     */
    private int pageCount;
    /**
     * Page size, sent as the num parameter.
     */
    private String mRows = "10";
    private ScrollState mScrollState = ScrollState.NONE;

    private String userSex;

    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userId = getActivity().getIntent().getStringExtra("user_id");
        userSex = getActivity().getIntent().getStringExtra("user_sex");
        View view = inflater.inflate(R.layout.fragment_pi_my_attr, container, false);
        ButterKnife.inject(this, view);
        setRootView(view);

        Toolbar toolbar = getActionBarToolbar();
        if (toolbar != null) {
            String text = "我关注的人";
            String sharedUid = Preferences.getSharedPreString(getActivity(), "uid", "");
            // Same title rule as the activity list: the user's own uid keeps the default,
            // otherwise sex "2" or "1" picks her or his followed users.
            if (!sharedUid.equals(userId)) {
                if (userSex != null && !"".equals(userSex) && 2 == Integer.valueOf(userSex)) {
                    text = "她关注的人";
                } else if (userSex != null && !"".equals(userSex) && 1 == Integer.valueOf(userSex)) {
                    text = "他关注的人";
                }
            }
            toolbarLabelTv.setText(text);
            toolbar.setNavigationIcon(R.drawable.ic_up);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        mAttrList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mAttrList.setLayoutManager(mLayoutManager);
        mAttrList.setItemAnimator(new DefaultItemAnimator());
        mAttrList.addItemDecoration(new DivideItemDecoration(getActivity()));
        mAdapter = new AttrUserListAdapter(getActivity(), mDataSet);
        mAttrList.setAdapter(mAdapter);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        trySetupSwipeRefresh();
        mSwipeRefreshLayout.setOnRefreshListener(this);

        listLoadMoreInit(mAttrList);
        // Two page-1 requests go out back to back, the first with showProgress false and the
        // second with the refresh spinner on. Both run in REFRESH state, so each response replaces
        // the whole list.
        if (isFirst) {
            loadCacheData();
            manualRefresh();
            isFirst = false;
        }
    }

    /**
     * 预加载缓存数据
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
        // Setting isLoading here keeps loadMore from starting a page fetch while the refresh is
        // pending.
        isLoading = true;
        initiateRefresh();
    }

    private void manualRefresh() {
        Log.i(TAG, "Manual Refresh");
        // Turns the spinner on for a refresh that was not started by a swipe, and leaves it alone
        // if it is already running.
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        isLoading = true;
        initiateRefresh();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // A next page is fetched only when nothing is loading and more pages exist: with pageCount
        // 3, currentPage 1 moves on to page 2, and at currentPage 3 nothing happens.
        if (!isLoading && pageCount > currentPage) {
            mDataSet.add(null);
            mAdapter.notifyItemInserted(mDataSet.size() - 1);
            // The page number is advanced before the request; cancelLoadMore steps it back if the
            // fetch fails.
            currentPage += 1;
            isLoading = true;
            initiateLoadMore(currentPage);
        }
    }

    private void initiateRefresh() {
        mScrollState = ScrollState.REFRESH;
        currentPage = 1;
        loadData(currentPage);
    }

    private void initiateLoadMore(int curPage) {
        mScrollState = ScrollState.LOAD_MORE;
        loadData(curPage);
    }

    private void onRefreshComplete(List<User> result) {
        Log.i(TAG, "onRefreshComplete");

        // The list is emptied first, so a null result leaves it empty with the empty-state text
        // shown.
        mDataSet.clear();
        mAdapter.notifyDataSetChanged();

        if (result != null) {
            mEmptyTv.setVisibility(View.GONE);
            mDataSet.addAll(result);
            mAdapter.notifyDataSetChanged();
        } else {
            mEmptyTv.setVisibility(View.VISIBLE);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void onLoadMoreComplete(List<User> result) {
        Log.i(TAG, "onLoadMoreComplete");

        // Drops the trailing null row added by loadMore. With 10 users plus the placeholder, index
        // 10 is removed, and the new size of 10 is the removed position passed to
        // notifyItemRemoved.
        mDataSet.remove(mDataSet.size() - 1);
        mAdapter.notifyItemRemoved(mDataSet.size());
        mDataSet.addAll(result);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        isLoading = false;
        Log.v(TAG, "onErrorResponse" + error.getMessage());
        // A failed refresh only stops the spinner; a failed load-more removes its loading row and
        // rolls the page back; in NONE state nothing happens.
        switch (mScrollState) {
            case REFRESH:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case LOAD_MORE:
                cancelLoadMore();
                break;
        }
    }

    private void cancelLoadMore() {
        removeLoadingRow(mDataSet, mAdapter);
        // Rolling back lets the next loadMore request the same page again.
        currentPage -= 1;
    }

    @Override
    public void onResponse(AgResponse<Group<User>> response) {
        isLoading = false;
        // Status "1" carries data and an updated page count; status "2" empties the list on
        // refresh or cancels a load-more; any other status, or a null response, only clears
        // isLoading.
        if (response != null && "1".equals(response.status)) {
            Group<User> res = response.data;
            pageCount = Integer.valueOf(response.pages);
            switch (mScrollState) {
                case REFRESH:
                    onRefreshComplete(res);
                    break;
                case LOAD_MORE:
                    onLoadMoreComplete(res);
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


    private void loadData(int page, boolean showProgress) {
        if (httpApi == null) {
            httpApi = AgHttp.getInstance(getActivity());
        }

        // Generic type arguments are erased at runtime, so the raw AgResponse class is passed
        // along with Group.class and User.class to describe the nested response type.
        Class clazz = new AgResponse<Group<User>>().getClass();
        String url = "http://203.0.113.10:808/aapi/aboutlist";

        HashMap<String, String> params = new HashMap<>();
        String tokenKey = Preferences.getSharedPreString(getActivity(), "token", "");
        String uidKey = Preferences.getSharedPreString(getActivity(), "uid", "");
        // Uses the intent's user id unless CommonUtil.isNull rejects it, and the stored uid
        // otherwise.
        String uid = CommonUtil.isNull(userId) ? uidKey : userId;

        params.put("token", tokenKey);
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params.put("num", mRows);

        httpApi.httpGetJsonRequest(showProgress, clazz, url, null, params, this, this, Group.class, User.class);
    }

    /**
     * Refresh and load-more use this form, which always passes showProgress as true.
     */
    private void loadData(int page) {
        loadData(page, true);
    }

    enum ScrollState {
        NONE,
        REFRESH,
        LOAD_MORE
    }


    /**
     * Draws the theme's listDivider under every visible row, spanning the list's width between its
     * left and right padding.
     */
    static final class DivideItemDecoration extends RecyclerView.ItemDecoration {

        private static final int[] ATTRS = new int[]{
                android.R.attr.listDivider
        };

        private Drawable mDivider;

        public DivideItemDecoration(Context context) {
            // Reads the divider drawable from the context's theme, then recycles the TypedArray
            // once the drawable is taken.
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // The divider starts just below the child's bottom margin: a row ending at 200 px
                // with a 0 margin and a 2 px divider gets bounds from 200 to 202.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }

    }

    public RecyclerView getList() {
        return mAttrList;
    }


    /**
     * A negative direction asks about scrolling toward the top, so this is true whenever the list
     * is not at its first row.
     */
    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        return ViewCompat.canScrollVertically(mAttrList, -1);
    }
}
