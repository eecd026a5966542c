/*
 * Shows a paged list of Message items fetched over HTTP in a RecyclerView, with swipe-to-refresh
 * and scroll-to-load-more. Every request reaches loadData after mScrollState, currentPage and
 * isLoading are set. Because this fragment is both the success and the error listener, onResponse
 * and onErrorResponse read mScrollState to decide between replacing the list and appending a page.
 * Load-more first appends a null placeholder row, which the completion, error or status "2" path
 * removes again. The pageCount from each successful reply bounds how far loadMore pages.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.swipe.util.Attributes;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.MsgListWithDeleteAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.Message;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息列表
 */
public class MessageFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        Response.Listener<AgResponse<Group<Message>>>, Response.ErrorListener
{
    private static final String TAG = "MessageFragment";

    @InjectView(R.id.toolbar_label) TextView toolbarLabelTv;

    @InjectView(android.R.id.empty) TextView mEmptyTv;

    @InjectView(R.id.message_list) RecyclerView mMsgList;

    /**
     * Backs the adapter directly. A null entry at the end stands for the loading row while a page
     * is being fetched.
     */
    ArrayList<Message> mDataSet = new ArrayList<>();
    RecyclerView.LayoutManager mLayoutManager;
    MsgListWithDeleteAdapter mAdapter;

    // paging
    private String mRows = "20";
    /**
     * Total pages from the last status "1" reply, and the page most recently requested. loadMore
     * continues only while pageCount exceeds currentPage.
     */
    private int pageCount;
    private int currentPage;

    enum ScrollState
    {
        NONE, REFRESH, LOAD_MORE
    }

    /**
     * Set before each request and read when the reply arrives. It is not reset afterwards, so it
     * keeps its last value until the next request sets it.
     */
    private ScrollState mScrollState = ScrollState.NONE;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);

        // Must run before any injected view is used below, since those fields stay null until
        // then.
        ButterKnife.inject(this, rootView);
        // set root view
        setRootView(rootView);

        if (getActionBarToolbar() != null)
        {
            toolbarLabelTv.setText(R.string.tab_message);
        }

        // setup recyclerview
        mMsgList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mMsgList.setLayoutManager(mLayoutManager);
        mMsgList.setItemAnimator(new DefaultItemAnimator());

        // 创建并设置分割线
        mMsgList.addItemDecoration(new DivideItemDecoration(getActivity()));

        // Create the adapter backed by the data set
        mAdapter = new MsgListWithDeleteAdapter(getActivity(), mDataSet);
        mAdapter.setMode(Attributes.Mode.Single);
        mMsgList.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Must come first because the next line dereferences mSwipeRefreshLayout.
        trySetupSwipeRefresh();
        mSwipeRefreshLayout.setOnRefreshListener(this);

        listLoadMoreInit(mMsgList);

        // This first fetch passes false as loadData's second argument, while refreshes and
        // load-more pass true. onResume then starts a second refresh request right after.
        loadCacheData();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        manualRefresh();
    }

    // cache data
    private void loadCacheData()
    {
        mScrollState = ScrollState.REFRESH;
        currentPage = 1;
        isLoading = true;
        loadData(currentPage, false);
    }

    // swipe refresh
    @Override
    public void onRefresh()
    {
        Log.i(TAG, "Swipe Refresh");
        isLoading = true;
        initiateRefresh();
    }

    // manual refresh
    private void manualRefresh()
    {
        Log.i(TAG, "Manual Refresh");

        if (mSwipeRefreshLayout != null)
        {
            if (!mSwipeRefreshLayout.isRefreshing())
            {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }

        isLoading = true;
        initiateRefresh();
    }

    @Override
    public void loadMore()
    {
        super.loadMore();

        // Skips while a request is in flight or once the last page is reached. With pageCount 3
        // and currentPage 1 this requests page 2; at currentPage 3 it does nothing.
        if (!isLoading && pageCount > currentPage)
        {
            // Add a null placeholder as the loading item at the bottom
            mDataSet.add(null);
            mAdapter.notifyItemInserted(mDataSet.size() - 1);

            currentPage += 1;
            isLoading = true;
            initiateLoadMore(currentPage);
        }
    }

    private void initiateRefresh()
    {
        mScrollState = ScrollState.REFRESH;
        currentPage = 1;
        loadData(currentPage);
    }

    private void initiateLoadMore(int page)
    {
        mScrollState = ScrollState.LOAD_MORE;
        loadData(page);
    }

    private void onRefreshComplete(List<Message> result)
    {
        Log.i(TAG, "onRefreshComplete");
        // Remove all items
        mDataSet.clear();
        // Clearing first means a null result leaves the list empty. Only a null result shows
        // mEmptyTv; a non-null empty list keeps it hidden and the list blank.
        mAdapter.notifyDataSetChanged();

        // Show the empty view if there is no result
        if (result != null)
        {
            mEmptyTv.setVisibility(View.GONE);

            mDataSet.addAll(result);
            mAdapter.notifyDataSetChanged();
        } else
        {
            mEmptyTv.setVisibility(View.VISIBLE);
        }

        mSwipeRefreshLayout.setRefreshing(false);

        unreadMsgHint();
    }

    private void onLoadMoreComplete(List<Message> result)
    {
        Log.i(TAG, "onLoadMoreComplete");
        // Remove loading item
        mDataSet.remove(mDataSet.size() - 1);
        // The placeholder added by loadMore is the last element. With 20 rows plus the null row,
        // index 20 is removed, the size drops to 20, and that same value is reported as the
        // removed position.
        mAdapter.notifyItemRemoved(mDataSet.size());

        // Load data
        mDataSet.addAll(result);
        mAdapter.notifyDataSetChanged();

        unreadMsgHint();
    }

    private void unreadMsgHint()
    {
        for (Message msg : mDataSet)
        {
            if ("0".equals(msg.is_read))
            {
                break;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        isLoading = false;
        Log.v(TAG, "onErrorResponse" + error.getMessage());
        // During load-more, the placeholder is removed and currentPage stepped back, so the next
        // loadMore asks for the same page again. A failed refresh leaves the list as it was.
        if (mScrollState == ScrollState.LOAD_MORE)
        {
            cancelLoadMore();
        }
        if (mSwipeRefreshLayout != null)
        {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void cancelLoadMore()
    {
        // Remove loading item and roll back the page counter
        removeLoadingRow(mDataSet, mAdapter);
        currentPage -= 1;
    }

    @Override
    public void onResponse(AgResponse<Group<Message>> response)
    {
        // Cleared before the null check, so a null reply does not block later loadMore calls.
        isLoading = false;
        if (response == null)
        {
            return;
        }

        if ("1".equals(response.status))
        {
            Group<Message> pageMsgGroup = response.data;
            // Integer.valueOf throws NumberFormatException if pages is not a decimal integer
            // string, and that happens before either list update.
            pageCount = Integer.valueOf(response.pages);//pages:总共有多少页
            switch (mScrollState)
            {
                case REFRESH:
                    onRefreshComplete(pageMsgGroup);
                    break;

                case LOAD_MORE:
                    onLoadMoreComplete(pageMsgGroup);
                    break;

                // NONE is only the initial value. Each request path sets REFRESH or LOAD_MORE
                // before calling loadData, so replies to those requests never land here.
                default:
                    break;
            }
        } else if ("2".equals(response.status))
        {
            // With status "2", a refresh is treated as having no data and a load-more is undone.
            // Any other status changes nothing but isLoading.
            switch (mScrollState)
            {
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
     * 按页请求消息列表
     */
    private void loadData(int page, boolean bGetCache)
    {
        if (httpApi == null)
        {
            httpApi = AgHttp.getInstance(getActivity());
        }

        // Generic arguments are erased at run time, so clazz is the plain AgResponse class;
        // Group.class and Message.class are passed as separate arguments.
        Class clazz = (new AgResponse<Group<Message>>()).getClass();

        HashMap<String, String> params = new HashMap<>();
        // The token comes from shared preferences, empty when none is stored. page is 1-based, and
        // num is the page size taken from mRows.
        params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
        params.put("page", String.valueOf(page));
        params.put("num", mRows);

        httpApi.httpGetJsonRequest(bGetCache, clazz, "http://203.0.113.1:808/aapi/mynotice", null, params, this, this,
                Group.class, Message.class);
    }

    private void loadData(int page)
    {
        loadData(page, true);
    }

    public RecyclerView getList()
    {
        return mMsgList;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * RecyclerView item decoration - draws the list divider below each item
     */
    static final class DivideItemDecoration extends RecyclerView.ItemDecoration
    {

        /**
         * Reads the theme's android:listDivider drawable. The TypedArray is recycled right after,
         * as Android requires.
         */
        private static final int[] ATTRS = new int[]{android.R.attr.listDivider,};
        private Drawable mDivider;

        public DivideItemDecoration(Context context)
        {
            final TypedArray a = context.obtainStyledAttributes(ATTRS);

            mDivider = a.getDrawable(0);

            a.recycle();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
        {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each divider sits just under its child, spanning the padded width. For example,
                // a child with bottom 120, no bottom margin and a 2-pixel divider gets top 120 and
                // bottom 122.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * 消息列表能否继续向上滚动
     */
    @Override
    public boolean canSwipeRefreshChildScrollUp()
    {
        // Direction -1 checks upward scrolling, so this returns true whenever the list is not at
        // its top.
        return ViewCompat.canScrollVertically(mMsgList, -1);
    }
}
