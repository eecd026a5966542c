/*
 * Shows the signed-in user's profile header above a two-column grid of their products, paging the
 * products from the server with pull-to-refresh and load-more. onCreateView builds the list and
 * header, onActivityCreated wires refresh and paging and, on first creation only, fires two page-1
 * requests, and onResume refills the header from stored preferences each time. Every request goes
 * through loadData with this fragment as both callbacks; mScrollState, set just before a request,
 * tells onResponse and onErrorResponse whether to replace the list or append to it. mDataSet is
 * the list the adapter draws, so each change to it is followed by a notify call.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Intent;
import android.graphics.Bitmap;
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
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.MeProductGridAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.util.BlurUtil;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.DateTimeUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.RecyclerviewAdapterWithHeader;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeFragmentV2 extends BaseFragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Response.Listener<AgResponse<Group<Production>>>, Response.ErrorListener {

    private static final String TAG = "MeFragmentV2";
    /**
     * Column count of the grid; getSpanSize returns 2 for full-width rows, which matches this
     * value.
     */
    private static final int SPAN_COUNT = 2;

    /**
     * Bound by MeFragmentV2$$ViewInjector during ButterKnife.inject in onCreateView, so it is null
     * before that call.
     */
    @InjectView(R.id.me_product_list) RecyclerView productListRv;

    /**
     * Backing list handed to MeProductGridAdapter; a null entry is appended at its end while a
     * load-more request is pending and removed when that request ends.
     */
    ArrayList<Production> mDataSet = new ArrayList<Production>();

    MeProductGridAdapter mAdapter;
    GridLayoutManager mLayoutManager;

    /**
     * Instance flag so the cache load and manual refresh in onActivityCreated run only the first
     * time; later calls, such as after the view is rebuilt, keep the current list.
     */
    private boolean isFirst = true;
    private static boolean isToLogin = true;

    /**
     * Page size sent as the num parameter of every request.
     */
    private String mRows = "10";
    private String mAid = "";

    /**
     * 页数
     */
    private int currentPage;
    /**
     * Kind of request in flight, set before each loadData call and read by the callbacks to route
     * the result; while it is NONE, both callbacks leave the list alone.
     */
    private ScrollState mScrollState = ScrollState.NONE;
    /**
     * Total page count from the last response's pages field; it stays 0 until a response carries
     * one, which keeps loadMore from requesting anything.
     */
    private int pageCount = 0;
    /**
     * True after a refresh returns no products; it stops loadMore and makes DivideItemDecoration
     * skip spacing.
     */
    private boolean isNotData = false;


    /***********头view**********/
    ImageView backImgIv;
    ImageView coverImgIv;
    BezelImageView profileImgBiv;
    TextView profileNameTv;
    TextView profileCityTv;
    TextView profileTypeTv;
    TextView profileSexTv;
    TextView profileAgeTv;
    TextView profileSignatureTv;
    TextView profileOrderTv;
    TextView profileActivityTv;
    TextView profileLikeTv;
    TextView profileAttrTv;
    ImageButton profileSettingIb;

    /**
     * Raw values read from preferences in initData; profileSex is rewritten there into a display
     * label.
     */
    String profileName = "";
    String profileCity = "";
    String profileType = "";
    String profileSex = "";
    String profileAge = "";
    String profileSignature = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header is not part of this layout; it is inflated separately in initView and handed
        // to the adapter.
        View rootView = inflater.inflate(R.layout.fragment_me_v2, container, false);
        ButterKnife.inject(this, rootView);
        setRootView(rootView);
        initView();
        // A user type of 0 opens the login screen on top of this fragment; the fragment still
        // finishes building and returns its view.
        if (UserManagerUtil.getUserType(getActivity()) == 0){
            startActivity(new Intent(getActivity(), UserManLoginActivity.class));
        }
        return rootView;
    }

    private void initView() {
        productListRv.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        productListRv.setLayoutManager(mLayoutManager);
        productListRv.setItemAnimator(new DefaultItemAnimator());
        // Adds the spacing around product cells computed by DivideItemDecoration.
        productListRv.addItemDecoration(new DivideItemDecoration());

        mAdapter = new MeProductGridAdapter(getActivity(), mDataSet);
        // Inflated with the list as parent but not attached, so its layout params are generated
        // for the RecyclerView while the adapter, not the inflater, places it.
        View top = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me_header, productListRv, false);
        mAdapter.addHeaderView(top);
        productListRv.setAdapter(mAdapter);

        // Header views are looked up in the inflated header, not in rootView, because the header
        // lives inside the list.
        profileSettingIb = ButterKnife.findById(top, R.id.profile_setting);
        profileImgBiv = ButterKnife.findById(top, R.id.profile_image);
        profileNameTv = ButterKnife.findById(top, R.id.profile_name);
        profileCityTv = ButterKnife.findById(top, R.id.profile_city);
        profileTypeTv = ButterKnife.findById(top, R.id.profile_type);
        profileSexTv = ButterKnife.findById(top, R.id.profile_sex);
        profileAgeTv = ButterKnife.findById(top, R.id.profile_age);
        profileSignatureTv = ButterKnife.findById(top, R.id.profile_signature);
        profileOrderTv = ButterKnife.findById(top, R.id.profile_order);
        profileActivityTv = ButterKnife.findById(top, R.id.profile_activity);
        profileLikeTv = ButterKnife.findById(top, R.id.profile_like);
        profileAttrTv = ButterKnife.findById(top, R.id.profile_attr);
        backImgIv = ButterKnife.findById(top, R.id.background_img);
        coverImgIv = ButterKnife.findById(top, R.id.background_cover);

        // All five header entries are handled in onClick, which switches on the view id.
        profileSettingIb.setOnClickListener(this);
        profileOrderTv.setOnClickListener(this);
        profileActivityTv.setOnClickListener(this);
        profileLikeTv.setOnClickListener(this);
        profileAttrTv.setOnClickListener(this);

        // With two spans, the header, the progress row and the no-data row return 2 and fill a
        // whole line, while each product returns 1, so two products share a line.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch(mAdapter.getItemViewType(position)){
                    case RecyclerviewAdapterWithHeader.VIEW_TYPE_HEADER:
                    case MeProductGridAdapter.VIEW_PROG:
                    case MeProductGridAdapter.VIEW_NOT_DATA:
                        return 2;
                    case MeProductGridAdapter.VIEW_ITEM:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
    }

    private void initData() {
        // Loads the stored icon URL through Volley's ImageLoader; the listener fills both the
        // background and the round profile image.
        com.android.volley.toolbox.ImageLoader imageLoader = AgHttp.getInstance(getActivity()).getImageLoader();
        imageLoader.get(Preferences.getSharedPreString(getActivity(), "icon", ""), new com.android.volley.toolbox.ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                backImgIv.setImageResource(R.drawable.user_icon_default);
                profileImgBiv.setImageResource(R.drawable.user_icon_default);
            }
            @Override
            public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer imageContainer, boolean b) {
                // Volley's ImageLoader can call onResponse first with a null bitmap when the image
                // is not cached, then again with the loaded one; the default icon is shown until
                // then.
                if(imageContainer.getBitmap() != null){
                    backImgIv.setImageBitmap(imageContainer.getBitmap());
                    profileImgBiv.setImageBitmap(imageContainer.getBitmap());
                    // Blur runs only once a real bitmap is in place, so the cover is blurred from
                    // the user image rather than the default icon.
                    applyBlur();
                } else {
                    backImgIv.setImageResource(R.drawable.user_icon_default);
                    profileImgBiv.setImageResource(R.drawable.user_icon_default);
                }
            }
        });

        // Each of the six values falls back to the empty string when its key is missing.
        profileName = Preferences.getSharedPreString(getActivity(), "username", "");
        profileCity = Preferences.getSharedPreString(getActivity(), "city", "");
        profileType = Preferences.getSharedPreString(getActivity(), "profession", "");
        profileSex = Preferences.getSharedPreString(getActivity(), "sex", "");
        profileAge = Preferences.getSharedPreString(getActivity(), "birth", "");
        profileSignature = Preferences.getSharedPreString(getActivity(), "sign", "");

        profileNameTv.setText(profileName);
        profileCityTv.setText(profileCity);
        profileTypeTv.setText(profileType);

        //1:男 2:女
        if(!(profileSex == null || "".equals(profileSex))) {
            if (2 == Integer.valueOf(profileSex)) {
                profileSex = "女";
            } else if (1 == Integer.valueOf(profileSex)) {
                profileSex = "男";
            } else {
                profileSex = "";
            }
        }
        profileSexTv.setText(profileSex);
        // A negative result from DateTimeUtil.getAge blanks the age; otherwise it is inserted into
        // the age_num string, for example a result of 25 is formatted in as "25".
        if(DateTimeUtil.getAge(profileAge)>=0) {
            profileAgeTv.setText(String.format(getString(R.string.age_num), String.valueOf(DateTimeUtil.getAge(profileAge))));
        }else{
            profileAgeTv.setText("");
        }
        profileSignatureTv.setText(profileSignature);

        // User type 1 hides the activity entry and type 3 shows it; other types leave its
        // visibility as it was.
        switch (UserManagerUtil.getUserType(getActivity())){
            case 1:
                if(profileActivityTv!=null){
                    profileActivityTv.setVisibility(View.GONE);
                }
                break;
            case 3:
                if(profileActivityTv!=null){
                    profileActivityTv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The listener runs before the next frame and removes itself first, so each call blurs once;
     * by then the new bitmap is set and laid out, buildDrawingCache renders backImgIv into the
     * bitmap BlurUtil reads to fill coverImgIv, and returning true lets the frame proceed.
     */
    private void applyBlur() {
        backImgIv.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        backImgIv.getViewTreeObserver().removeOnPreDrawListener(this);
                        backImgIv.buildDrawingCache();
                        Bitmap bmp = backImgIv.getDrawingCache();
                        BlurUtil.blur(getActivity(), bmp, coverImgIv);
                        return true;
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // trySetupSwipeRefresh is called before mSwipeRefreshLayout is used on the next line.
        trySetupSwipeRefresh();
        // 设置下拉刷新监听器
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置上滑加载更多监听器
        gridLoadMoreInit(productListRv);
        // On first creation page 1 is requested twice, once with the cache flag false and once
        // with it true; both run in REFRESH state, so whichever answer arrives last decides the
        // list.
        if(isFirst) {
            loadCacheData();
            // 手动调用下拉刷新
            manualRefresh();
            isFirst = false;
        }
    }

    /**
     * 初始化时加载缓存数据
     */
    private void loadCacheData() {
        // Sets the same state as initiateRefresh but passes false as the cache flag to loadData.
        mScrollState = ScrollState.REFRESH;
        currentPage = 1;
        isLoading = true;
        loadData(currentPage, false);
    }

    /**
     * 由滑动触发的下拉刷新
     */
    @Override
    public void onRefresh() {
        Log.i(TAG, "Swipe Refresh");
        // isLoading is raised before the request so loadMore cannot start another one while the
        // refresh is pending.
        isLoading = true;
        initiateRefresh();
    }

    /**
     * 手动刷新
     */
    private void manualRefresh() {
        Log.i(TAG, "Manual Refresh");
        // Starts the spinner only if it isn't already spinning; onRefreshComplete or
        // onErrorResponse turn it off.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        isLoading = true;
        initiateRefresh();
    }

    @Override
    public void loadMore(){
        super.loadMore();
        // Starts the next page only when no request is pending, more pages remain and the last
        // refresh was not empty; for example with pageCount 3 and currentPage 1, page 2 is
        // requested, and once currentPage reaches 3 nothing happens.
        if((!isLoading) && pageCount > currentPage && !isNotData){
            // The null entry marks the pending row at the end of the list; onLoadMoreComplete or
            // onErrorResponse removes it.
            mDataSet.add(null);
            mAdapter.notifyItemInserted(mDataSet.size());
            // currentPage moves ahead before the request; onErrorResponse steps it back so the
            // next attempt asks for the same page.
            currentPage++;
            isLoading = true;
            initiateLoadMore(currentPage);
        }
    }

    /**
     * 刷新数据
     */
    private void initiateRefresh() {
        // Refresh always restarts from page 1.
        mScrollState = ScrollState.REFRESH;
        currentPage = 1;
        loadData(currentPage);
    }

    /**
     * 加载更多
     * @param page
     */
    private void initiateLoadMore(int page) {
        mScrollState = ScrollState.LOAD_MORE;
        loadData(page);
    }

    /**
     * 刷新结束
     */
    private void onRefreshComplete(List<Production> newDatas) {
        Log.i(TAG, "onRefreshComplete");
        // The old list is cleared even if the new result is empty, so an empty answer leaves only
        // the header and sets isNotData.
        mDataSet.clear();
        mAdapter.notifyDataSetChanged();
        if(null==newDatas || newDatas.size()==0){
            isNotData = true;
        } else {
            isNotData = false;
            mDataSet.addAll(newDatas);
            mAdapter.notifyDataSetChanged();
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 加载更多结束
     *
     * @param newDatas
     */
    private void onLoadMoreComplete(List<Production> newDatas) {
        Log.i(TAG, "onLoadMoreComplete");
        // Drops the last entry, which is the null added by loadMore, before appending the new
        // page.
        mDataSet.remove(mDataSet.size() - 1);
        mAdapter.notifyItemRemoved(mDataSet.size());
        if (null != newDatas) {
            mDataSet.addAll(newDatas);
        }
        mAdapter.notifyDataSetChanged();
    }

    public RecyclerView getList() {
        return productListRv;
    }

    /*****************************
     * 请求数据的回调
     *******************************************/
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Clears isLoading first so both pull-to-refresh and loadMore can try again.
        isLoading = false;
        Log.v(TAG, "onErrorResponse" + volleyError.getMessage());
        switch (mScrollState) {
            case REFRESH:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case LOAD_MORE:
                // Undoes loadMore: removes its null entry and steps currentPage back.
                mDataSet.remove(mDataSet.size() - 1);
                mAdapter.notifyItemRemoved(mDataSet.size() + 1); // 0 is the header row
                currentPage--;
                break;
        }
    }

    @Override
    public void onResponse(AgResponse<Group<Production>> response) {
        isLoading = false;
        Group<Production> list = response.data;
        // pageCount keeps its earlier value when pages is missing from the response.
        if(!CommonUtil.isNull(response.pages)){
            pageCount = Integer.valueOf(response.pages);
        }
        // NONE matches neither case, so a response arriving with no state set leaves the list
        // untouched.
        switch (mScrollState) {
            case REFRESH:
                onRefreshComplete(list);
                break;
            case LOAD_MORE:
                onLoadMoreComplete(list);
                break;
        }
    }

    private void loadData(int page, boolean cache) {
        // httpApi is created on first use here, which is why onStop checks it for null.
        if (null == httpApi) {
            httpApi = AgHttp.getInstance(getActivity());
        }
        // Generic type arguments are erased, so clazz is the raw AgResponse class; Group.class and
        // Production.class are passed separately to httpGetJsonRequest.
        Class clazz = new AgResponse<Group<Production>>().getClass();
        HashMap<String, String> params = new HashMap<String, String>();
        // Requests carry the stored token and uid; missing keys send empty strings.
        params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
        params.put("uid", Preferences.getSharedPreString(getActivity(), "uid", ""));
        params.put("page", String.valueOf(page));
        params.put("num", mRows);
        httpApi.httpGetJsonRequest(cache, clazz, "http://203.0.113.88:808/aapi/myzp", null, params, this, this, Group.class, Production.class);
    }

    /**
     * Default path used by refresh and load-more, with the cache flag true.
     */
    private void loadData(int page) {
        loadData(page, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Calls cancelRequest only if loadData has created httpApi.
        if (null != httpApi)
            httpApi.cancelRequest("");
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Direction -1 asks about scrolling up; true means the list is not at its top.
        return ViewCompat.canScrollVertically(productListRv, -1);
    }

    /**
     * 网络请求的状态
     */
    enum ScrollState {
        NONE, REFRESH, LOAD_MORE
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header fields are refilled from preferences on every resume, not only on creation.
        initData();
    }

    /**
     * 分割线
     */
    final class DivideItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 is the header row; it, and every row while isNotData is set, keeps the
            // default offsets.
            if(parent.getChildPosition(view) == 0 || isNotData){
                super.getItemOffsets(outRect, view, parent, state);
            } else {
                // 6dp is converted to pixels; inner edges get half on each side so two neighbours
                // add up to the full gap, and outer edges get the full amount, for example 12 px
                // and 6 px at density 2.0.
                int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, view.getResources().getDisplayMetrics());
                int halfSpace = spacingInPixels/2;
                int totalCount = mDataSet.size()+1;
                // Subtracting 1 for the header gives the product index; adapter position 3 gives
                // 2, so with 2 spans column is 0: not on the top row, but on the left edge.
                int childCount = parent.getChildPosition(view)-1;
                int spanCount = getTotalSpan(view, parent);
                int column = childCount % spanCount;

                // getTotalSpan returns -1 when the layout manager is not a grid, and then no
                // offsets are set.
                if (spanCount < 1) {
                    return;
                }

                outRect.top = halfSpace;
                outRect.bottom = halfSpace;
                outRect.left = halfSpace;
                outRect.right = halfSpace;

                if (isTopEdge(childCount, spanCount)) {
                    outRect.top = spacingInPixels;
                }
                if (isLeftEdge(column, spanCount)) {
                    outRect.left = spacingInPixels;
                }
                if (isRightEdge(column, spanCount)) {
                    outRect.right = spacingInPixels;
                }
                if (isBottomEdge(childCount, totalCount, spanCount)) {
                    outRect.bottom = spacingInPixels;
                }
            }
        }

        /**
         * Returns -1 for layout managers other than GridLayoutManager or
         * StaggeredGridLayoutManager.
         */
        protected int getTotalSpan(View view, RecyclerView parent) {
            int result = -1;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                result = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                result = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            return result;
        }

        protected boolean isBottomEdge(int position, int totalItemCount, int spanCount) {
            // totalItemCount is rounded down to a multiple of spanCount, and positions at or
            // beyond that index count as the last row.
            return (position >= (totalItemCount / spanCount) * spanCount);
        }

        protected boolean isLeftEdge(int column, int spanCount) {
            return column == 0;
        }

        protected boolean isRightEdge(int column, int spanCount) {
            return column == spanCount - 1;
        }

        protected boolean isTopEdge(int position, int spanCount) {
            // Indexes below spanCount form the first row.
            return position < spanCount; }

    }

    @Override
    public void onClick(View v) {
        // Each header entry opens its own activity; other ids do nothing.
        switch(v.getId()){
            case R.id.profile_order://我的订单
                startActivity(new Intent(getActivity(), PiMyOrderActivity.class));
                break;
            case R.id.profile_activity://我的活动
                startActivity(new Intent(getActivity(), PiMyActivityActivity.class));
                break;
            case R.id.profile_like://我的收藏
                startActivity(new Intent(getActivity(), PiMyLikeActivity.class));
                break;
            case R.id.profile_attr:
                startActivity(new Intent(getActivity(), PiMyAttrActivity.class));
                break;
            case R.id.profile_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
