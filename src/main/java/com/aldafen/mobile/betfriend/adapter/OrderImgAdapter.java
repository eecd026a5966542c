/*
 * Feeds a pager with one image fragment per entry of an OrderImg list. getItem builds each page
 * through newInstance, which packs the page index and the whole list into the fragment arguments,
 * and then hands over the activity directly. The fragment reads those arguments in onCreate, loads
 * its image in onActivityCreated once the view exists, and on click opens the photo gallery at its
 * own index. The lifecycle order matters: onCreateView must inject mImageIv before
 * onActivityCreated uses it.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.OrderImg;
import com.aldafen.mobile.betfriend.ui.ProductPhotoGalleryActivity;

import java.util.ArrayList;

public class OrderImgAdapter extends FragmentPagerAdapter {

    ArrayList<OrderImg> images;
    Activity mActivity;

    public OrderImgAdapter(FragmentManager fm, ArrayList<OrderImg> images, Activity activity) {
        super(fm);
        this.images = images;
        this.mActivity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = ImageFragment.newInstance(position, images);
        // The activity is a plain field rather than an argument, so a fragment recreated by the
        // system falls back to its host activity.
        fragment.activity = mActivity;
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return images != null ? images.size() : 0;
    }

    public static class ImageFragment extends BaseFragment implements View.OnClickListener {
        public Activity activity;

        /**
         * Every page receives the full list, not just its own image, so the gallery opened on
         * click can show all images starting from num.
         */
        static ImageFragment newInstance(int num, ArrayList<OrderImg> images) {
            ImageFragment f = new ImageFragment();
            // Supply num input as an argument.
            Bundle args = new Bundle();
            args.putInt("num", num);
            // 图片信息
            args.putParcelableArrayList("images", images);
            f.setArguments(args);
            return f;
        }

        int mNum;
        private ArrayList<OrderImg> imageInfos;
        @InjectView(R.id.image)ImageView mImageIv;

        /**
         * When creating, retrieve this instance's number from its arguments.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (activity == null) {
                activity = getActivity();
            }
            // Stays 1 when no arguments were set, and imageInfos then stays null, which makes
            // onClick and onActivityCreated do nothing.
            mNum = 1;
            Bundle args = getArguments();
            if (args != null) {
                mNum = args.getInt("num");
                imageInfos = args.getParcelableArrayList("images");
            }
        }

        /**
         * The Fragment's UI is a single image view that opens the gallery when clicked.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View prdPhotoIv = inflater.inflate(R.layout.fragment_order_image, container, false);
            ButterKnife.inject(this, prdPhotoIv);
            setRootView(prdPhotoIv);
            prdPhotoIv.setOnClickListener(this);
            return prdPhotoIv;
        }

        @Override
        public void onClick(View v) {
            // A missing or empty list leaves nothing to show in the gallery.
            if (imageInfos == null || imageInfos.size() <= 0) {
                return;
            }
            if (activity != null) {
                Intent intent = new Intent(activity, ProductPhotoGalleryActivity.class);
                intent.putParcelableArrayListExtra("order_images", imageInfos);
                // The gallery starts at this page's index; for example, a click on the third page
                // passes position 2.
                intent.putExtra("position", mNum);
                intent.putExtra("type", 2);
                activity.startActivity(intent);
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            if (imageInfos != null && imageInfos.size() > 0) {
                // mNum must be a valid index into the list, because get throws otherwise.
                OrderImg orderImg = imageInfos.get(mNum);

                if (orderImg != null) {
                    // httpApi is inherited from BaseFragment and is set here just before the load.
                    httpApi = AgHttp.getInstance(getActivity());

                    if (orderImg.img != null && !"".equals(orderImg.img)) {
                        httpApi.loadImage(orderImg.img, mImageIv, R.drawable.default_image);
                    } else {
                        // A null or empty image path shows the default image rather than a blank
                        // view.
                        mImageIv.setImageResource(R.drawable.default_image);
                    }
                }
            }
        }
    }
}
