/*
 * Hosts a form screen that collects a model's name, description and one or more picked image
 * paths, and returns them to the caller as one intent extra. The activity only attaches the
 * fragment. The fragment opens an image picker and shows the returned paths in a horizontal list.
 * On save it validates the inputs, builds an ActivityModel with one ActivityModelImg per path, and
 * finishes with RESULT_OK. The picked list is shared state: onActivityResult fills it and the save
 * action reads it.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.AddModelImgListAdapter;
import com.aldafen.mobile.betfriend.model.ActivityModel;
import com.aldafen.mobile.betfriend.model.ActivityModelImg;
import com.aldafen.mobile.betfriend.util.CommonUtil;

import java.util.ArrayList;

public class PaAddModelActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // Looking up an existing fragment first avoids adding a second copy after a configuration
        // change, when the fragment manager has already restored the old one.
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new PaAddModelFragment();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    public static class PaAddModelFragment extends BaseFragment implements View.OnClickListener {
        private static final String TAG = "PaAddModelFragment";
        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(R.id.add_spec_image)
        Button addSpecImgBtn;
        @InjectView(R.id.img_list)
        RecyclerView imgListRv;
        @InjectView(R.id.name)
        EditText nameEt;
        @InjectView(R.id.intro)
        EditText introEt;
        LinearLayoutManager mLayoutManager;
        /**
         * Request code for the picker; onActivityResult acts only on results that carry this code.
         */
        public static final int GALLERY = 100;
        /**
         * Backing list handed to the adapter. It is cleared and refilled in place, so the adapter
         * keeps seeing the same list object.
         */
        ArrayList<String> paths = new ArrayList<String>();
        AddModelImgListAdapter mAdapter;
        /**
         * Last list returned by the picker. It stays null until a pick comes back, and the save
         * action validates and iterates this list rather than paths.
         */
        ArrayList<String> mImgPaths;

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_pa_add_model, container, false);
            // Injection has to run before the toolbar code below, which reads toolbarLabelTv.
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
                toolbarLabelTv.setText("添加模特");
            }
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            imgListRv.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imgListRv.setLayoutManager(mLayoutManager);
            imgListRv.setItemAnimator(new DefaultItemAnimator());
            imgListRv.addItemDecoration(new DivideItemDecoration());
            mAdapter = new AddModelImgListAdapter(getActivity(), paths);
            imgListRv.setAdapter(mAdapter);
            addSpecImgBtn.setOnClickListener(this);
            // The list starts hidden and becomes visible only once the picker returns at least one
            // path.
            imgListRv.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.add_spec_image:
                    Intent intent = new Intent(getActivity(), PickPictureActivity.class);
                    startActivityForResult(intent, GALLERY);
                    break;
            }
        }

        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            // Only the request code and a non-null intent decide the handling. A null intent
            // leaves the current list and its visibility untouched.
            if (requestCode == GALLERY && data != null) {
                mImgPaths = data.getStringArrayListExtra("seleted_image_paths");
                // mImgPaths was already overwritten above, so after an empty pick the save check
                // sees no images even though paths and the adapter still hold the earlier ones.
                if (mImgPaths != null && mImgPaths.size() > 0) {
                    imgListRv.setVisibility(View.VISIBLE);
                    paths.clear();
                    paths.addAll(mImgPaths);
                    mAdapter.notifyDataSetChanged();
                } else {
                    imgListRv.setVisibility(View.GONE);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            setMenuIconVisible(menu);
            inflater.inflate(R.menu.menu_com_save, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            switch (id) {
                case R.id.save:
                    // The checks short-circuit: the first one that fails stops the save, and
                    // returning true consumes the menu click while the screen stays open.
                    if (!CommonUtil.validateHave(getActivity(), mImgPaths) || !CommonUtil.validateNotNull(getActivity(), nameEt) || !CommonUtil.validateNotNull(getActivity(), introEt)) {
                        return true;
                    }

                    ActivityModel model = new ActivityModel();
                    model.name = nameEt.getText().toString();
                    model.des = introEt.getText().toString();
                    ArrayList<ActivityModelImg> imgs = new ArrayList<ActivityModelImg>();
                    // For example, two picked paths produce a model with two image entries in the
                    // same order.
                    for (String path : mImgPaths) {
                        ActivityModelImg img = new ActivityModelImg();
                        img.img = path;
                        imgs.add(img);
                    }
                    model.modelimg = imgs;
                    Intent intent = new Intent();
                    intent.putExtra("model_info", model);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        final class DivideItemDecoration extends RecyclerView.ItemDecoration {
            public DivideItemDecoration() {
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 8dp converted to pixels; at a density of 2.0 this is 16px, so each half below is
                // 8px.
                int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getResources().getDisplayMetrics());

                // Every item gets half the spacing on each side, so adjacent items end up one full
                // spacing apart. The first item gets a full spacing on its left, so the row's
                // leading margin matches the gap between items.
                outRect.right = (spacing / 2);
                outRect.left = (spacing / 2);
                if (parent.getChildPosition(view) == 0) {
                    outRect.left = spacing;
                }
            }
        }
    }
}
