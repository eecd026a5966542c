/*
 * Shows a fixed-size pop-up advert: the caller stores an image address and a target link with
 * initData, then showLoacl adds the dialog to an activity and marks the shared DatasHelper as
 * open. When the view is inflated the image is loaded with Glide, tapping it opens the link in the
 * app's web view, and the close icon dismisses the dialog.
 */
package com.aldafen.mobile.betfriend.ui.home;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.pageroute.BetIntent;
import com.aldafen.mobile.betfriend.util.DensityUtil;

public class AdvertDialog extends DialogFragment {
    private ImageView imgHomeAdvert, imgHomeAdvertClose;
    /**
     * Both must be set through initData before the view is created, because initView reads them
     * once during onCreateView.
     */
    private String url,pic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_home_advert, container);
        initView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
       // The window is sized to 337 by 265 dp, converted to pixels for the current screen density.
       int height = (int) DensityUtil.dipToPixels(getActivity(), 265);
       int width =  (int) DensityUtil.dipToPixels(getActivity(), 337);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.tab_background);
        getDialog().getWindow().setLayout(width, height);
        getDialog().setCanceledOnTouchOutside(true);
    }

    private void initView(View v) {
        imgHomeAdvert = v.findViewById(R.id.img_home_advert);
        imgHomeAdvertClose = v.findViewById(R.id.img_home_advert_close);

        imgHomeAdvertClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows dismissal even after the activity has saved its state, when a plain
                // dismiss would throw.
                dismissAllowingStateLoss();
            }
        });

        Glide.with(getActivity()).load(pic).into(imgHomeAdvert);
        imgHomeAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BetIntent(getActivity()).toWebView(url);
            }
        });
    }


    public void initData(String pic,String url) {
        this.pic = pic;
        this.url = url;
    }

    public void showLoacl(Activity activity) {
        // Nothing is shown, and the open flag stays unchanged, when the activity is null or
        // already finishing.
        if (activity!=null&&!activity.isFinishing()) {
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            ft.add(this, "dialog_event");
            ft.commitAllowingStateLoss();
            ft.show(this);
            DatasHelper.getInstance().setOpen(true);
        }
    }
}
