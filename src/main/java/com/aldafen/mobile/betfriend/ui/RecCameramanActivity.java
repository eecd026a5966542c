/*
 * Hosts a fragment that asks the server for one page of users and shows them in a vertical
 * RecyclerView, with a divider drawn under each row. The activity adds the fragment only when the
 * content container has none, so a recreated activity keeps the restored one. The fragment reads
 * an optional coordinate pair from the launching intent in onCreateView, then sets up the list and
 * requests page 1 in onActivityCreated. Each tap on the change menu item requests the next page.
 * Both network callbacks land on the fragment, which refills the shared mDataSet list behind the
 * adapter whenever a response carries data.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.UserListAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推荐摄影师
 */
public class RecCameramanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getSupportFragmentManager();
        // findFragmentById returns the fragment restored after a configuration change, so adding
        // only on null avoids stacking a second copy on top of it.
        Fragment f = fm.findFragmentById(android.R.id.content);
        if (f == null) {
            f = new RecCameramanFragment();
            fm.beginTransaction().add(android.R.id.content, f).commit();
        }
    }
    /**
     * The fragment is both the success and the error listener, which is why loadData passes this
     * twice to the HTTP call.
     */
    public static class RecCameramanFragment extends BaseFragment implements Response.Listener<AgResponse<Group<User>>>, Response.ErrorListener{

        private static final String TAG = "RecCameramanFragment";

        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(R.id.user_list)
        RecyclerView mUserList;
        @InjectView(android.R.id.empty)
        TextView mEmptyTv;

        RecyclerView.LayoutManager mLayoutManager;

        // 用户列表数据
        UserListAdapter mAdapter;
        /**
         * Handed to UserListAdapter in onActivityCreated; onResponse clears and refills this same
         * instance before notifying the adapter, rather than assigning a new list.
         */
        ArrayList<User> mDataSet = new ArrayList<User>();

        /**
         * Optional coordinates from the intent: index 0 is sent as lat and index 1 as lng, and
         * they are ignored unless at least two values are present.
         */
        private double[] mPublishPoint;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Read here, before onActivityCreated starts the first load, so loadData already sees
            // it; getDoubleArrayExtra gives null when the extra is absent.
            mPublishPoint = getActivity().getIntent().getDoubleArrayExtra("publish_point");

            View view = inflater.inflate(R.layout.fragment_recommend_cameraman, container, false);

            // Binding must happen before toolbarLabelTv or mUserList are touched, including later
            // in onActivityCreated.
            ButterKnife.inject(this, view);
            setRootView(view);

            // 相关设置
            Toolbar actionBarToolbar = getActionBarToolbar();
            // Without a toolbar, neither the up button nor the title is set; the list still loads.
            if (actionBarToolbar != null) {
                actionBarToolbar.setNavigationIcon(R.drawable.ic_up);
                actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });

                toolbarLabelTv.setText("为您推荐摄影师");
            }

            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // 绑定用户列表
            mUserList.setHasFixedSize(true);

            // Set the layout manager
            mLayoutManager = new LinearLayoutManager(getActivity());
            mUserList.setLayoutManager(mLayoutManager);
            // Set the animator
            mUserList.setItemAnimator(new DefaultItemAnimator());
            // Add a divider
            mUserList.addItemDecoration(new DivideItemDecoration(getActivity()));

            // Provide a suitable dataset for the adapter
            mAdapter = new UserListAdapter(getActivity(), mDataSet);
            mUserList.setAdapter(mAdapter);

            // Starting at 1 means the first tap on change requests page 2.
            currentPage = 1;
            loadData(currentPage);

        }

        // implements ...
        @Override
        public void onErrorResponse(VolleyError error) {
            // Clears the loading flag and the progress dialog first; getActivity is checked
            // because the reply can arrive after the fragment has detached.
            isLoading = false;
            dismissProgress();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
            Log.v(TAG, "onErrorResponse" + error.getMessage());
        }

        @Override
        public void onResponse(AgResponse<Group<User>> response) {
            dismissProgress();

            // An empty or missing data group returns before mDataSet is cleared, so the page
            // already on screen stays visible.
            if (response.data == null || response.data.size() == 0){
                Toast.makeText(getActivity(), "没有新的推荐摄影师", Toast.LENGTH_SHORT).show();
                return;
            }

            // From here the list is rebuilt: any status other than "1" leaves it empty, and only
            // status "2" also shows the empty view.
            mDataSet.clear();

            if(response != null && "1".equals(response.status)){
                // 隐藏emptyview，mAdapter.notifyDataSetChanged()会通知更新
                mEmptyTv.setVisibility(View.GONE);

                Group<User> list = response.data;
                mDataSet.addAll(list);
            } else if ("2".equals(response.status)){
                // 显示emptyview，mAdapter.notifyDataSetChanged()会通知更新
                mEmptyTv.setVisibility(View.VISIBLE);
            }

            mAdapter.notifyDataSetChanged();
        }

        // 获取推荐摄影师列表，page 为页数，num 为每页条数
        private String mRows = "10";
        /**
         * Builds the GET parameters: the stored token (empty when none is saved), the page, the
         * page size and, when two coordinates exist, lng and lat. Example: mPublishPoint {31.2,
         * 121.5} with pageNum 3 gives page=3, num=10, lat=31.2, lng=121.5.
         */
        private void loadData(int pageNum, boolean isError) {

            showProgress("正在加载...");

            // httpApi is created lazily on the first load and reused for later pages.
            if (httpApi == null)
                httpApi = AgHttp.getInstance(getActivity());

            // Generics are erased, so this is only AgResponse's class cast to the full type;
            // Group.class and User.class are passed separately at the end of the call.
            Class<AgResponse<Group<User>>> clazz = (Class<AgResponse<Group<User>>>) new AgResponse<Group<User>>()
                    .getClass();

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", Preferences.getSharedPreString(getActivity(),
                    "token", ""));
            params.put("page", String.valueOf(pageNum));
            params.put("num", mRows);

            if (mPublishPoint != null && mPublishPoint.length >1){
                params.put("lng", String.valueOf(mPublishPoint[1]));
                params.put("lat", String.valueOf(mPublishPoint[0]));
            }

            httpApi.httpGetJsonRequest(
                    isError, clazz, "http://203.0.113.10:808/aapi/syslist", null, params, this, this, Group.class, User.class);
        }

        /**
         * Both loads in this fragment, the first page and each change tap, go through here, so
         * isError is passed as true for both.
         */
        private void loadData(int index) {
            loadData(index, true);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            setMenuIconVisible(menu);
            inflater.inflate(R.menu.menu_recommend_change, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.change:

                    // Incremented before loading, so successive taps request pages 2, 3, 4 and so
                    // on; this fragment never lowers it, even after an empty page.
                    currentPage++;
                    loadData(currentPage);

                    return true;
            }

            return super.onOptionsItemSelected(item);
        }

        /**
         * 自定义列表分隔线
         */
        final static class DivideItemDecoration extends RecyclerView.ItemDecoration {

            /**
             * Taken from the theme's listDivider attribute when the decoration is built.
             */
            private Drawable mDivider;

            public DivideItemDecoration(Context context) {
                // use a Drawable from android.R
                final TypedArray a = context.obtainStyledAttributes(ATTRS);
                // Index 0 matches the single entry in ATTRS; recycle releases the TypedArray once
                // the drawable has been read.
                mDivider = a.getDrawable(0);
                a.recycle();
            }

            /**
             * Draws horizontal divider over each RecyclerView item
             */
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                // Each divider spans the parent's width inside its horizontal padding.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                    // The divider starts just below the child's bottom margin and is as tall as
                    // the drawable's intrinsic height. Example: child bottom 200, margin 0, height
                    // 1 gives bounds 200 to 201.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + mDivider.getIntrinsicHeight();

                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(canvas);
                }
            }

            private static final int[] ATTRS = new int[]{
                    android.R.attr.listDivider
            };
        }
    }
}
