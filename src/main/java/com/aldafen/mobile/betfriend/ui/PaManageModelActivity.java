/*
 * Shows the models collected so far, lets the user add more through the add-model screen, and
 * hands the whole list back to the caller. The list comes from saved state or the starting intent.
 * It grows by one each time the add screen returns RESULT_OK with a model, and it is saved across
 * recreation. With an empty list the add screen opens at once, and if the list is still empty
 * after that screen returns, this screen closes. Navigating up returns the list as the result.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.aldafen.mobile.betfriend.adapter.ModelListAdapter;
import com.aldafen.mobile.betfriend.model.ActivityModel;

import java.util.ArrayList;

public class PaManageModelActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new PaManageModelFragment();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    public static class PaManageModelFragment extends BaseFragment {
        private static final String TAG = "ActivityApplyFragment";
        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(R.id.model_list)
        RecyclerView mModelList;
        /**
         * Set from the from_act_detail intent extra. When true, the title changes and the add menu
         * is not shown.
         */
        private boolean isFromActDetail = false;
        /**
         * Request code used both for the automatic launch and for the add menu item.
         */
        private static final int ADD = 1001;

        RecyclerView.LayoutManager mLayoutManager;

        ModelListAdapter mAdapter;

        /**
         * Replaced in onCreateView by the saved or passed list. The null fallback there keeps the
         * list non-null for the adapter and for onActivityResult.
         */
        ArrayList<ActivityModel> mDataSet = new ArrayList<ActivityModel>();

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Saved state takes priority over the intent, so models added before recreation are
            // kept.
            if (savedInstanceState != null) {
                mDataSet = savedInstanceState.getParcelableArrayList("models");
            } else {
                mDataSet = getActivity().getIntent().getParcelableArrayListExtra("models");
            }
            if (mDataSet == null) {
                mDataSet = new ArrayList<ActivityModel>();
            }
            isFromActDetail = getActivity().getIntent().getBooleanExtra("from_act_detail", false);
            View view = inflater.inflate(R.layout.fragment_pa_manage_model, container, false);
            ButterKnife.inject(this, view);
            setRootView(view);
            Toolbar toolbar = getActionBarToolbar();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The full list, including models added on this screen, is returned under
                        // the same key the add screen uses for a single model.
                        intent.putExtra("model_info", mDataSet);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
                if (isFromActDetail) {
                    toolbarLabelTv.setText("特邀模特");
                } else {
                    toolbarLabelTv.setText("模特管理");
                }
            }
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            mModelList.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mModelList.setLayoutManager(mLayoutManager);
            mModelList.setItemAnimator(new DefaultItemAnimator());
            // Both dimensions are read in pixels and truncated to int.
            mModelList.addItemDecoration(new DivideItemDecoration(((int) getResources().getDimension(R.dimen.list_vertical)), ((int) getResources().getDimension(R.dimen.list_horizontal))));

            mAdapter = new ModelListAdapter(getActivity(), mDataSet);
            mModelList.setAdapter(mAdapter);
            // With no models yet, go straight to the add screen
            if (savedInstanceState == null && (mDataSet == null || mDataSet.size() == 0)) {
                // This runs only on a first creation. After recreation savedInstanceState is
                // non-null, so the add screen is not launched a second time.
                Intent intent = new Intent(getActivity(), PaAddModelActivity.class);
                startActivityForResult(intent, ADD);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Read back in onCreateView under the same key.
            outState.putParcelableArrayList("models", mDataSet);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // The add action appears only when the screen was not opened from activity details.
            if (!isFromActDetail) {
                setMenuIconVisible(menu);
                inflater.inflate(R.menu.menu_com_add, menu);
            }
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            switch (id) {
                case R.id.add:
                    Intent intent = new Intent(getActivity(), PaAddModelActivity.class);
                    startActivityForResult(intent, ADD);
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            // A cancelled add, or a result without data, leaves the list unchanged.
            if (requestCode == ADD && resultCode == Activity.RESULT_OK && data != null) {
                ActivityModel model = data.getParcelableExtra("model_info");
                if (model != null) {
                    mDataSet.add(model);
                }
                mAdapter.notifyDataSetChanged();
            }
            // This is checked for every result, cancels included. If the user backs out of the
            // first add with nothing in the list, this screen also closes without setting a
            // result.
            if (mDataSet.size() == 0) {
                getActivity().finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

        final class DivideItemDecoration extends RecyclerView.ItemDecoration {
            private int vertical, horizontal;

            public DivideItemDecoration(int vertical, int horizontal) {
                this.vertical = vertical;
                this.horizontal = horizontal;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each row gets a bottom gap equal to the list_vertical dimension, which separates
                // consecutive rows.
                outRect.bottom = vertical;
            }
        }
    }
}
