/*
 * Pages through a list of ImageInfo entries, one ImageFragment per position. getItem hands each
 * new fragment its position and the whole list through an arguments Bundle, and onCreate reads
 * them back. onCreateView inflates the layout and binds mImageIv. onActivityCreated runs after the
 * view exists, picks the entry at that position, and either loads its img URL through AgHttp or
 * shows the default drawable.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.ImageInfo;
import com.aldafen.mobile.betfriend.photoview.PhotoView;

import java.util.ArrayList;

/**
 * Gallery图片浏览
 */

public class PhotoGalleryAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference and never replaced; getCount reads its size on each call, so a null list
     * throws there.
     */
    private ArrayList<ImageInfo> mImageInfo;


    public PhotoGalleryAdapter(FragmentManager fragmentManager, ArrayList<ImageInfo> imageInfos){
        super(fragmentManager);
        mImageInfo = imageInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // Every fragment gets the full list in its arguments and indexes it by its own position.
        return ImageFragment.newInstance(position, mImageInfo);
    }

    @Override
    public int getCount() {
        return mImageInfo.size();
    }

    public static class ImageFragment extends BaseFragment {
        /**
         * 记录该fragment加载的是哪个图
         */
        int mNum = 1;
        /**
         * Null until ButterKnife.inject runs in onCreateView, so only code from onActivityCreated
         * on can use it.
         */
        @InjectView(R.id.image)
        PhotoView mImageIv;
        private ArrayList<ImageInfo> imageInfos;

        /**
         * 返回一个新的fragment碎片实例
         */
        static ImageFragment newInstance(int num, ArrayList<ImageInfo> imageInfo) {
            ImageFragment f = new ImageFragment();

            // 供传递参数使用
            Bundle args = new Bundle();
            // Arguments are kept when the system re-creates the fragment, which is why onCreate
            // fills the fields from them instead of this factory setting them directly.
            args.putInt("num", num);
            args.putParcelableArrayList("images", imageInfo);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bd = getArguments();
            // Without arguments, imageInfos stays null and onActivityCreated loads nothing.
            if (bd != null) {
                mNum = bd.getInt("num");
                imageInfos = bd.getParcelableArrayList("images");
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View viewL = inflater.inflate(R.layout.fragment_image, container, false);
            // Must run before onActivityCreated, which draws into mImageIv.
            ButterKnife.inject(this, viewL);
            setRootView(viewL);
            return viewL;
        }
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if(imageInfos!=null&&imageInfos.size()>0){
                // mNum must be below the list size: with three images, position 2 shows the last
                // one.
                ImageInfo image = imageInfos.get(mNum);
                if (image != null) {
                    // Fills the httpApi field inherited from BaseFragment before it is used below.
                    httpApi = AgHttp.getInstance(getActivity());
                    // A null or empty img skips the request and shows default_image directly.
                    if (image.img != null && !"".equals(image.img)) {
                        httpApi.loadImage(image.img, mImageIv, R.drawable.default_image);

                    } else {
                        mImageIv.setImageResource(R.drawable.default_image);
                    }
                }
            }
        }
    }
}
