/*
 * Shows the list of applicants passed in through the launching intent's "apply_info" extra. The
 * activity adds its single fragment only when the content container is empty. The fragment reads
 * the list and binds its views in onCreateView, then in onActivityCreated gives the RecyclerView a
 * linear layout, an item animator, a divider decoration and an adapter over that list. When the
 * list is null or empty it immediately starts PaAddModelActivity for a result with request code
 * ADD.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.ApplyUserListAdapter;
import com.aldafen.mobile.betfriend.model.ActivityApplyUser;

import java.util.ArrayList;

public class ActivityApplyListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        // After a configuration change the FragmentManager restores the earlier fragment into this
        // container, so adding only when none is found keeps a single copy.
        if (fragment == null) {
            fragment = new ActivityApplyFragment();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    public static class ActivityApplyFragment extends BaseFragment {
        private final static String TAG = "ActivityApplyFragment";
        /**
         * Request code passed to startActivityForResult; the result comes back tagged with this
         * value.
         */
        private final static int ADD = 1001;

        @InjectView(R.id.apply_list)
        RecyclerView mList;

        ApplyUserListAdapter mAdapter;
        RecyclerView.LayoutManager mLayoutManager;
        /**
         * The empty list is replaced in onCreateView by the intent extra, which is null when the
         * launching intent has no "apply_info".
         */
        ArrayList<ActivityApplyUser> mDataSet = new ArrayList<>();

        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // Read before onActivityCreated runs, so the adapter built there sees the list from
            // the intent.
            mDataSet = getActivity().getIntent().getParcelableArrayListExtra("apply_info");
            View view = inflater.inflate(R.layout.fragment_activity_apply, container, false);
            // Must follow inflation and precede any use of toolbarLabelTv or mList, which stay
            // null until injected.
            ButterKnife.inject(this, view);
            setRootView(view);

            final Toolbar toolbar = getActionBarToolbar();
            // When getActionBarToolbar returns null, neither the up icon nor the label text is
            // set.
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The up arrow simply finishes the host activity, returning to whatever
                        // screen launched it.
                        getActivity().finish();
                    }
                });
                toolbarLabelTv.setText("活动报名人");
            }

            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Set the LayoutManager that this RecyclerView will use.
            mList.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mList.setLayoutManager(mLayoutManager);
            mList.setItemAnimator(new DefaultItemAnimator());
            // Adds one divider line under each visible row; see DivideItemDecoration below.
            mList.addItemDecoration(new DivideItemDecoration(getActivity()));

            // Built after onCreateView has replaced mDataSet, so the adapter gets the intent's
            // list, possibly null.
            mAdapter = new ApplyUserListAdapter(getActivity(), mDataSet);
            mList.setAdapter(mAdapter);

            // Both a missing extra and an empty list send the user to PaAddModelActivity; the
            // adapter is attached first, so the list shows empty behind it.
            if (mDataSet == null || mDataSet.size() == 0) {
                Intent intent = new Intent(getActivity(), PaAddModelActivity.class);
                startActivityForResult(intent, ADD);
            }
        }

        /**
         * Draws the theme's list divider drawable under each attached row of the RecyclerView,
         * spanning the width inside the parent's horizontal padding.
         */
        static final class DivideItemDecoration extends RecyclerView.ItemDecoration {
            /**
             * Resolves the android:listDivider attribute from the context's theme, so the divider
             * follows the app theme.
             */
            private static final int[] ATTRS = new int[]{
                    android.R.attr.listDivider
            };

            private Drawable mDivider;

            public DivideItemDecoration(Context context) {
                final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
                mDivider = styledAttributes.getDrawable(0);
                // The TypedArray is recycled right after the drawable is read; the drawable itself
                // stays usable.
                styledAttributes.recycle();
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Left and right edges stay inside the parent's padding. Example: width 1080 with
                // 16 padding on each side gives left 16 and right 1064.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                int childCount = parent.getChildCount();
                // Only attached children, which are roughly the visible rows, are walked, and each
                // gets a divider, the last one included.
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                    // The divider starts just below the child's bottom margin. Example: child
                    // bottom 300, bottomMargin 8 and intrinsic height 2 give top 308 and bottom
                    // 310.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + mDivider.getIntrinsicHeight();

                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }

    }
}
