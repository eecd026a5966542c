/*
 * Waiting screen shown after a real-time request is published. The activity only places one
 * PublishRealTimeSendFragment into its content area. The fragment loads the user's avatar over a
 * blurred background and spins a background image. Every three seconds it adds another placeholder
 * avatar to a square area through a self-reposting runnable. The 10, 30 and 60 minute buttons open
 * a wait dialog. The stop menu item cancels the spin, disables those buttons and ends the avatar
 * loop, and onDestroy also ends the loop.
 */
package com.aldafen.mobile.betfriend.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.ui.widget.BlurringView;
import com.aldafen.mobile.betfriend.ui.widget.CircleImageView;
import com.aldafen.mobile.betfriend.util.BlurUtil;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.DensityUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

public class PublishRealTimeSendActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already holds the restored fragment, so a new one
        // is added only when none exists; without this check a second copy would stack over the
        // first.
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            PublishRealTimeSendFragment realTime = new PublishRealTimeSendFragment();
            fm.beginTransaction()
                    .add(android.R.id.content, realTime)
                    .commit();
        }

    }

    /**
     * Public and static so the framework can recreate the fragment with its no-argument
     * constructor, which a fragment tied to an outer instance would not allow.
     */
    public static class PublishRealTimeSendFragment extends BaseFragment implements View.OnClickListener {

        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;

        @InjectView(R.id.background_img)
        ImageView backgroundImgIv;

        @InjectView(R.id.blur)
        BlurringView blurringView;

        @InjectView(R.id.personal_img)
        CircleImageView userImgCiv;

        @InjectView(R.id.realtime_background)
        ImageView realtimeImgIv;

        @InjectView(R.id.notifi_cameraman_num)
        TextView notifiNumTv;

        @InjectView(R.id.ten_minute)
        Button tenMinBtn;

        @InjectView(R.id.thirty_minute)
        Button thiMinBtn;

        @InjectView(R.id.sixty_minute)
        Button sixMinBtn;

        @InjectView(R.id.realtime_cameraman_layout)
        FrameLayout realtimeCameramanFl;

        /**
         * Created by startAnimator; stopAnimator cancels it only while it is running.
         */
        ObjectAnimator mAnimator;

        /**
         * Holds the dialog from the latest showWaitDialog call; each call replaces the reference.
         */
        private Dialog mDialog;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_publish_real_time_send, container, false);
            ButterKnife.inject(this, view);
            setRootView(view);
            Toolbar toolbar = getActionBarToolbar();
            if (toolbar != null) {
                toolbarLabelTv.setText("实时拍照");
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                            }
                        }
                );
            }
            return view;
        }

        private Drawable getBlurDrawable(int resId) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            Bitmap overlay = BlurUtil.fastblur(getActivity(), bitmap, 25);
            Drawable drawable = new BitmapDrawable(getResources(), overlay);
            return drawable;
        }

        /**
         * Null until onActivityCreated runs, which is why the stop menu item and onDestroy check
         * it before removing callbacks.
         */
        Handler mHandler;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The container is sized and the avatar loaded before the spin starts. margin and
            // mHandler are both set before the first delayed run, which reads them three seconds
            // later.
            initView();
            startAnimator();
            // The notification count text is formatted with the fixed value 1.
            notifiNumTv.setText(String.format(getString(R.string.notify_cameraman), 1));
            // Starting offset of 68 dp in pixels; at density 2 this gives 136.
            margin = (int) DensityUtil.dipToPixels(getActivity(), 68f);
            mHandler = new Handler();
            mHandler.postDelayed(runnable, 3000);
        }
        /**
         * Starts false, so the first added avatar is placed with a bottom margin; each run flips
         * it.
         */
        boolean isTop = false;
        /**
         * Grows by 60 raw pixels per avatar, not 60 dp. At density 2 the offsets go 136, 196, 256
         * and so on, so later avatars sit further from the centre.
         */
        int margin;
        // Every 3 seconds adds another avatar, alternating above and below with a growing offset
        Runnable runnable = new Runnable() {
            // Reposts itself before doing any work, so the loop keeps running every 3000 ms until
            // removeCallbacks is called from the stop item or onDestroy.
            @Override
            public void run() {
                mHandler.postDelayed(this, 3000);
                CircleImageView imageView = new CircleImageView(getActivity());
                // Each avatar is a 38 dp square; initView adds the same 38 dp to the container
                // height.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) DensityUtil.dipToPixels(getActivity(), 38f), (int) DensityUtil.dipToPixels(getActivity(), 38f));
                layoutParams.gravity = Gravity.CENTER;
                // Both branches shift the avatar with the same left margin, while the top or
                // bottom margin alternates the vertical side.
                if (isTop) {
                    layoutParams.topMargin = margin;
                    layoutParams.leftMargin = margin;
                    isTop = false;
                } else {
                    layoutParams.bottomMargin = margin;
                    layoutParams.leftMargin = margin;
                    isTop = true;
                }
                margin += 60;
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBorderWidth((int) DensityUtil.dipToPixels(getActivity(), 1f));
                imageView.setBorderColor(Color.WHITE);
                imageView.setImageResource(R.drawable.user_icon_default);
                realtimeCameramanFl.addView(imageView);
            }
        };

        private void initView() {
            // The container is as wide as the screen and one avatar size taller, measured from the
            // screen's x dimension, and it is centred.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CommonUtil.getScreenSize(getActivity()).x, CommonUtil.getScreenSize(getActivity()).x + (int) DensityUtil.dipToPixels(getActivity(), 38f));
            layoutParams.gravity = Gravity.CENTER;
            realtimeCameramanFl.setLayoutParams(layoutParams);
            tenMinBtn.setOnClickListener(this);
            thiMinBtn.setOnClickListener(this);
            sixMinBtn.setOnClickListener(this);
            // Same avatar loading as the publish screen: the error or an empty bitmap shows the
            // default icon, and a later call with the real bitmap replaces it.
            AgHttp.getInstance(getActivity()).getImageLoader().get(
                    Preferences.getSharedPreString(getActivity(), "icon", ""),
                    new ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            backgroundImgIv.setImageResource(R.drawable.user_icon_default);
                            userImgCiv.setImageResource(R.drawable.user_icon_default);
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {

                            if (response.getBitmap() != null) {
                                backgroundImgIv.setImageBitmap(response.getBitmap());
                                userImgCiv.setImageBitmap(response.getBitmap());
                            } else {
                                backgroundImgIv.setImageResource(R.drawable.user_icon_default);
                                userImgCiv.setImageResource(R.drawable.user_icon_default);
                            }
                        }
                    });
            // Hooked up after the image request starts, so the blur follows whatever bitmap
            // backgroundImgIv later receives.
            blurringView.setBlurredView(backgroundImgIv);
        }

        public void startAnimator() {
            // Rotates 0 to 360 degrees every 10000 ms, which is 36 degrees per second, and repeats
            // without end until stopAnimator cancels it.
            mAnimator = ObjectAnimator.ofFloat(realtimeImgIv, "rotation", 0f, 360f);
            mAnimator.setDuration(10000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.start();
        }

        public void stopAnimator() {
            // Cancels only a running animator, so calling this before startAnimator or twice is
            // harmless.
            if (mAnimator != null && mAnimator.isRunning()) {
                mAnimator.cancel();
            }
            // The null checks let this run even when the views are not bound; disabled buttons no
            // longer open wait dialogs.
            if (tenMinBtn != null)
                tenMinBtn.setClickable(false);
            if (thiMinBtn != null)
                thiMinBtn.setClickable(false);
            if (sixMinBtn != null)
                sixMinBtn.setClickable(false);
        }

        /**
         * stime is formatted into the title and is 10, 30 or 60, as chosen in onClick.
         */
        private void showWaitDialog(int stime) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            getActivity().getLayoutInflater();
            builder.setTitle(String.format(getString(R.string.realtime_wait), stime));
            builder.setMessage(getString(R.string.realtime_wait_label));
            builder.setNegativeButton(getString(R.string.know), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The only button just closes the dialog; nothing else changes.
                    dialogInterface.dismiss();
                }
            });
            mDialog = builder.create();
            mDialog.show();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // Applied to the menu before the stop item is inflated into it.
            setMenuIconVisible(menu);
            inflater.inflate(R.menu.menu_com_stop, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            switch (id) {
                // Stopping cancels the spin, disables the time buttons and removes the pending
                // avatar run. Avatars already added stay visible. Returning true marks the item as
                // handled.
                case R.id.stop:
                    stopAnimator();
                    if (mHandler != null) {
                        mHandler.removeCallbacks(runnable);
                    }
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onClick(View view) {
            // Maps each time button to its number of minutes for the dialog title; other ids are
            // ignored.
            switch (view.getId()) {
                case R.id.ten_minute:
                    showWaitDialog(10);
                    break;
                case R.id.thirty_minute:
                    showWaitDialog(30);
                    break;
                case R.id.sixty_minute:
                    showWaitDialog(60);
                    break;
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removing the pending run stops the self-reposting loop from adding views after the
            // fragment is destroyed.
            if (mHandler != null) {
                mHandler.removeCallbacks(runnable);
            }
        }

    }
}
