/*
 * Shows a swipeable pager over a list of local image paths, opened at a given index, with the
 * toolbar label showing the current page number. The activity only hosts the fragment and adds it
 * when none is already in the content container. The fragment reads the path list and start index
 * from the launching intent in onCreateView. It builds the pager adapter in onActivityCreated once
 * the views are bound, and updates the label each time a page is selected.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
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
import com.aldafen.mobile.betfriend.adapter.LocalPhotoGalleryAdapter;

import java.util.ArrayList;

public class PickPictureGalleryActivity extends BaseActivity {
    private static final String TAG = "PickPicGallery";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding is skipped when a restored fragment is already present, so recreation does not
        // stack a second gallery.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new PickPictureGalleryFrg();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static class PickPictureGalleryFrg extends BaseFragment implements ViewPager.OnPageChangeListener {

        private static final String TAG = "PickPictureGalleryFrg";

        @InjectView(R.id.image_pager)
        ViewPager mImagePager;
        @InjectView(R.id.toolbar_label)
        TextView mPageNumTv;


        LocalPhotoGalleryAdapter mAdapter;
        private ArrayList<String> data;
        private int currentPosition;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The keys "data" and "item_position" come from the launching intent, and the index
            // defaults to the first image.
            data = getActivity().getIntent().getStringArrayListExtra("data");
            currentPosition = getActivity().getIntent().getIntExtra("item_position", 0);
            View view = inflater.inflate(R.layout.fragment_pick_picture_gallery, container, false);
            ButterKnife.inject(this, view);

            setRootView(view);

            Toolbar toolbar = getActionBarToolbar();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
            }

            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            initView();
        }

        private void initView() {
            // The adapter is built from the path list read in onCreateView, so this has to run
            // after it.
            mAdapter = new LocalPhotoGalleryAdapter(getActivity(), getFragmentManager(), data);
            mImagePager.setAdapter(mAdapter);
            mImagePager.setOnPageChangeListener(this);

            // Moving to the page already shown, such as index 0, does not fire onPageSelected,
            // which is why the label is also set directly below.
            mImagePager.setCurrentItem(currentPosition);
            // Shows a one-based page number over the total via the image_page format string: index
            // 0 of 5 images gives the arguments 1 and 5.
            mPageNumTv.setText(String.format(getString(R.string.image_page), currentPosition + 1, data.size()));

        }


        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Uses the same one-based format as initView: swiping to index 2 shows 3 over the
            // total.
            mPageNumTv.setText(String.format(getString(R.string.image_page), position + 1, data.size()));
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
