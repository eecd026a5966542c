/*
 * Pages through a list of image file paths with one ImageFragment per page, each showing its image
 * in a PhotoView through Glide. getItem creates the fragment with its index in the arguments and
 * hands it the paths and context both directly and through the arguments. The fragment settles its
 * index, paths and context in onCreate, inflates and binds its view in onCreateView, and loads the
 * image only in onActivityCreated, once all of these are in place.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.photoview.PhotoView;

import java.util.ArrayList;

public class LocalPhotoGalleryAdapter extends FragmentPagerAdapter {

    private ArrayList<String> paths;
    private Context context;

    public LocalPhotoGalleryAdapter(Context context, FragmentManager fm, ArrayList<String> paths) {
        super(fm);
        this.context = context;
        this.paths = paths;
    }

    @Override
    public Fragment getItem(int pos) {
        // The page index and paths travel in the arguments, so a fragment restored by the system
        // can still load its image.
        ImageFragment fragment = ImageFragment.newInstance(pos);
        // getArguments() is non-null here because newInstance always attaches a Bundle.
        fragment.getArguments().putStringArrayList("paths", paths);
        fragment.setContext(context);
        // The direct setters win: onCreate falls back to the arguments and the activity only for
        // fields that are still null.
        fragment.setData(paths);
        return fragment;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    public static class ImageFragment extends BaseFragment {

        /**
         * Page index read from the "num" argument. It selects which entry of paths this fragment
         * shows.
         */
        int mNum;
        private ArrayList<String> paths;
        private Context context;
        @InjectView(R.id.image)
        PhotoView mImageIv;

        static ImageFragment newInstance(int num) {
            ImageFragment f = new ImageFragment();

            // Supply num input as an argument.
            Bundle args = new Bundle();
            args.putInt("num", num);
            f.setArguments(args);

            return f;
        }

        public ImageFragment() {
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setData(ArrayList<String> paths) {
                this.paths = paths;
        }

        /**
         * When creating, retrieve this instance's number from its arguments.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With no arguments the index defaults to 1, which selects the second path.
            mNum = getArguments() != null ? getArguments().getInt("num") : 1;
            if (paths == null && getArguments() != null) {
                paths = getArguments().getStringArrayList("paths");
            }
            if (context == null) {
                context = getActivity();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_image, container, false);

            ButterKnife.inject(this, v);
            setRootView(v);

            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Glide receives the context settled in onCreate and the path at index mNum.
            if (mImageIv != null && paths!=null && paths.size()>0) {
                Glide.with(context).load(paths.get(mNum)).into(mImageIv);
            }
        }
    }
}
