/*
 * Shows the current user's products as a three-column image grid loaded from a remote JSON
 * endpoint. The activity attaches the fragment. The fragment sets up the grid and adapter once its
 * activity exists, then requests data on every resume with the stored token as a header. A
 * successful response replaces the adapter's list in place, and the item decoration reads that
 * same list's size to decide which cells are on the bottom row.
 */
package com.aldafen.mobile.betfriend.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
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
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.PersonProductGridAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.PersonProductInfo;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonProductGridActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new ProductPhotoGridFrg();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    public static class ProductPhotoGridFrg extends BaseFragment implements Response.Listener<AgResponse<Group<PersonProductInfo>>>, Response.ErrorListener {
        /**
         * Column count for the grid. The decoration reads the count back from the layout manager
         * rather than from this constant.
         */
        private static final int SPAN_COUNT = 3;

        private static final String TAG = "ProductPhotoGridFrg";
        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(R.id.product_grid)
        RecyclerView photoGridRv;
        GridLayoutManager mImageLayoutManager;
        PersonProductGridAdapter mImageAdapter;
        /**
         * Shared by the adapter and the decoration, and replaced in place so the adapter keeps its
         * reference.
         */
        ArrayList<PersonProductInfo> mImageInfo = new ArrayList<PersonProductInfo>();

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_person_product, container, false);
            ButterKnife.inject(this, view);
            setRootView(view);
            Toolbar toolbar = getActionBarToolbar();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                // The title text comes from the caller through the title intent extra.
                final String title = getActivity().getIntent().getStringExtra("title");
                toolbarLabelTv.setText(title);
            }
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            initView();
        }

        private void initView() {
            photoGridRv.setHasFixedSize(true);
            mImageLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
            photoGridRv.setLayoutManager(mImageLayoutManager);
            photoGridRv.setItemAnimator(new DefaultItemAnimator());
            photoGridRv.addItemDecoration(new DivideItemDecoration());
            mImageAdapter = new PersonProductGridAdapter(getActivity(), mImageInfo);
            photoGridRv.setAdapter(mImageAdapter);
        }

        @Override
        public void onResume() {
            // Because loading happens in onResume rather than once, the grid refreshes each time
            // the screen returns to the foreground.
            super.onResume();
            loadData();
        }

        private void loadData() {
            // httpApi is created on the first load and reused afterwards.
            if (httpApi == null) {
                httpApi = AgHttp.getInstance(getActivity());
            }
            AgResponse<PersonProductInfo> response = new AgResponse<PersonProductInfo>();
            // The request receives the response class plus Group and PersonProductInfo, and this
            // fragment serves as both the success and the error listener.
            Class c = response.getClass();
            String url = "http://203.0.113.10:808/aapi/personzp";
            HashMap<String, String> header = new HashMap<String, String>();
            // A missing token is sent as an empty header value.
            String token = Preferences.getSharedPreString(getActivity(), "token", "");
            header.put("token", token);
            httpApi.httpGetJsonRequest(c, url, null, header, this, this, Group.class, PersonProductInfo.class);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors are only logged, and the grid keeps whatever it last showed.
            Log.v(TAG, "onErrorResponse" + error.getMessage());
        }

        @Override
        public void onResponse(AgResponse<Group<PersonProductInfo>> response) {
            // Only a status of "1" with data replaces the list; any other response leaves it as it
            // was.
            if (response != null && "1".equals(response.status) && response.data != null) {
                mImageInfo.clear();
                mImageInfo.addAll(response.data);
                mImageAdapter.notifyDataSetChanged();
            }
        }

        final class DivideItemDecoration extends RecyclerView.ItemDecoration {
            public DivideItemDecoration() {
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 2dp in pixels, for example 4px at density 2.0, which makes smallSpacing 2px.
                int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, view.getResources().getDisplayMetrics());
                int smallSpacing = spacing / 2;
                int totalItemCount = mImageInfo.size();
                int childItemPosition = parent.getChildPosition(view);
                // With the grid layout manager set in initView this returns 3. Any other manager
                // gives -1, and the method returns below before setting an offset.
                int spanCount = getTotalSpan(view, parent);
                // spanIndex is the column; for example, position 4 is column 1 of 3.
                int spanIndex = childItemPosition % spanCount;
                if (spanCount < 1) {
                    return;
                }
                // Every cell starts with half spacing on all sides, so neighbouring cells are one
                // full spacing apart. Only the outer top and bottom rows are widened to full
                // spacing.
                outRect.top = smallSpacing;
                outRect.bottom = smallSpacing;
                outRect.left = smallSpacing;
                outRect.right = smallSpacing;
                // Positions 0 to 2 form the top row when spanCount is 3.
                if (isTopEdge(childItemPosition, spanCount)) {
                    outRect.top = spacing;
                }
                if (isLeftEdge(spanIndex, spanCount)) {
                    outRect.left = smallSpacing;
                }
                if (isRightEdge(spanIndex, spanCount)) {
                    outRect.right = smallSpacing;
                }
                // With 7 items and 3 spans, isBottomEdge rounds 7 down to 6, so only position 6
                // counts as bottom. With 6 items the rounding gives 6 and no position qualifies.
                if (isBottomEdge(childItemPosition, totalItemCount, spanCount)) {
                    outRect.bottom = spacing;
                }
            }

            /**
             * Both grid manager types report a span count, and -1 marks any other manager.
             */
            protected int getTotalSpan(View view, RecyclerView parent) {
                RecyclerView.LayoutManager mgr = parent.getLayoutManager();
                if (mgr instanceof GridLayoutManager) {
                    return ((GridLayoutManager) mgr).getSpanCount();
                } else if (mgr instanceof StaggeredGridLayoutManager) {
                    return ((StaggeredGridLayoutManager) mgr).getSpanCount();
                }
                return -1;
            }

            protected boolean isBottomEdge(int position, int total, int spanCount) {
                total = total / spanCount * spanCount;
                return position >= total;
            }

            protected boolean isLeftEdge(int spanIndex, int spanCount) {
                return spanIndex == 0;
            }

            protected boolean isRightEdge(int spanIndex, int spanCount) {
                return spanIndex == spanCount - 1;
            }

            protected boolean isTopEdge(int position, int spanCount) {
                return position < spanCount;
            }
        }
    }
}
