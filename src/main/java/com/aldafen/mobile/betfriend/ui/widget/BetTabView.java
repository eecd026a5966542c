/*
 * Builds a tab in code as a horizontal LinearLayout. Its first child is an icon and its second is
 * a small hint badge. The icon's background colour changes with the tab's state through a
 * StateListDrawable, and the badge starts hidden until a caller makes it visible through the
 * public readStatusIv field.
 */
package com.aldafen.mobile.betfriend.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.util.DensityUtil;

public class BetTabView extends LinearLayout {

    /**
     * A hint badge next to the icon; it is GONE until a caller shows it, so until then it takes no
     * room in the row.
     */
    public ImageView readStatusIv;

    public BetTabView(Context content, int imageViewResId) {
        super(content);
        mImageView = new TabImageView(content);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        mImageView.setImageBitmap(BitmapFactory.decodeResource(
                content.getResources(), imageViewResId, options));

        // Order matters: a StateListDrawable uses the first state set that matches, and a selected
        // tab is normally also enabled, so the selected colour must be added before the enabled
        // one.
        StateListDrawable bg1 = new StateListDrawable();
        bg1.addState(SELECTED_STATE_SET, new ColorDrawable(getResources().getColor(R
                .color.bottom_tab_background_selected)));
        bg1.addState(ENABLED_STATE_SET, new ColorDrawable(getResources().getColor(R
                .color.bottom_tab_background_normal)));
        mImageView.setBackgroundDrawable(bg1);
        addView(mImageView);


        readStatusIv = new ImageView(content);
        readStatusIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        readStatusIv.setBackgroundColor(Color.TRANSPARENT);
        readStatusIv.setImageResource(R.drawable.msg_hint_image);
        LayoutParams viewParams = generateDefaultLayoutParams();
        viewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewParams.gravity = Gravity.CENTER;
        // Margins are converted from dp so the badge keeps the same visual offset on every screen
        // density; the int cast drops any fraction.
        viewParams.bottomMargin = (int) (DensityUtil.dipToPixels(content, 8.8f));
        viewParams.leftMargin = (int) (DensityUtil.dipToPixels(content, 12.5f));
        readStatusIv.setVisibility(View.GONE);
        addView(readStatusIv, viewParams);
    }

    /**
     * The tab icon, added first so it sits to the left of the badge.
     */
    public TabImageView mImageView;


}
