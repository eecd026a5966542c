/*
 * Hosts the order-cost step of publishing an order: a fragment showing a titled toolbar, a hint
 * and a vertical list of OrderCost rows, with a Next item that opens PublishOrderOtherActivity.
 * The list's adapter is built over the fragment's mDataSet, so rows added to that list and
 * announced to the adapter appear in it. A nested item decoration draws the theme's list divider
 * under each visible row.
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.PublishOrderCostListAdapter;
import com.aldafen.mobile.betfriend.model.OrderCost;

import java.util.ArrayList;

/**
 * 发布约拍：订单计费页面
 */
public class PublishOrderCostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // As in ProfileModifyActivity, the fragment is added only when the content container is
        // empty, so a recreated activity keeps the restored fragment instead of stacking another.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new PublishOrderCostFragment();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }

    }

    public static class PublishOrderCostFragment extends BaseFragment {

        private static final String TAG = "PublishOrderCost";


        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(R.id.order_cost_hint)
        TextView mCostHintTv;
        @InjectView(R.id.publish_order_cost_list)
        RecyclerView mCostList;

        RecyclerView.LayoutManager mLayoutManager;
        PublishOrderCostListAdapter mAdapter;

        /**
         * Backing list handed to the adapter in initView; it starts empty.
         */
        ArrayList<OrderCost> mDataSet = new ArrayList<OrderCost>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_publish_order_cost, container, false);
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
                toolbarLabelTv.setText(getString(R.string.publish_order));
            }

            initView();

            return rootView;
        }

        private void initView() {

            // Fixed size lets the RecyclerView skip resizing itself when item content changes,
            // since its own size does not depend on the items.
            mCostList.setHasFixedSize(true);

            mLayoutManager = new LinearLayoutManager(getActivity());
            mCostList.setLayoutManager(mLayoutManager);

            mCostList.setItemAnimator(new DefaultItemAnimator());

            // The decoration takes its divider drawable from the activity's theme.
            mCostList.addItemDecoration(new DivideItemDecoration(getActivity()));

            mAdapter = new PublishOrderCostListAdapter(getActivity(), mDataSet);
            mCostList.setAdapter(mAdapter);

            initData();

        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Override
        public void onResume() {
            super.onResume();

        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

            setMenuIconVisible(menu);
            inflater.inflate(R.menu.menu_com_next, menu);

            super.onCreateOptionsMenu(menu, inflater);

        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            // Next starts the following step without putting any data in the intent, and the
            // method still returns super's result.
            if (item.getItemId() == R.id.next) {

                Intent orderIntent = new Intent(getActivity(), PublishOrderOtherActivity.class);
                startActivity(orderIntent);

            }

            return super.onOptionsItemSelected(item);
        }

        private void initData() {}
    }

    /**
     * Draws the theme's listDivider drawable below each child. getItemOffsets is not overridden,
     * so no extra space is reserved, and because onDraw paints before the item views, a row can
     * cover the line.
     */
    static final class DivideItemDecoration extends RecyclerView.ItemDecoration {

        private static final int[] ATTRS = new int[]{
                android.R.attr.listDivider
        };

        private Drawable mDivider;

        public DivideItemDecoration(Context context) {

            // ATTRS holds a single attribute, so index 0 is listDivider; the TypedArray is
            // recycled once the drawable has been read.
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();

        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            // 分隔线的左侧的x坐标
            int left = parent.getPaddingLeft();
            // 分隔线的右侧的x坐标
            int right = parent.getWidth() - parent.getPaddingRight();

            // 分隔线上边的y坐标
            int top = 0;
            // 分隔线下边的y坐标
            int bottom = 0;

            int childCount = parent.getChildCount();
            // Example: a child with bottom 120 px, bottomMargin 8 and a 2 px divider gets bounds
            // top 128 and bottom 130, spanning the padded width from left to right.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                top = child.getBottom() + params.bottomMargin;
                bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);

            }

        }

    }

}
