/*
 * Builds one bottom-bar tab: an icon whose background color follows the selected state, stacked in
 * a FrameLayout beneath a small hint badge that starts hidden. Callers reach both children through
 * the public fields to change the icon state or show the badge.
 */
package com.aldafen.mobile.betfriend.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.util.DensityUtil;

public class TabView extends FrameLayout {

	public TabImageView mImageView;
	public ImageView readStatusIv;

	public TabView(final Context context, final int resId) {
		super(context);

		mImageView = new TabImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		BitmapFactory.Options bo = new BitmapFactory.Options();
		mImageView.setImageBitmap(BitmapFactory.decodeResource(
				context.getResources(), resId, bo));
		
		// The selected entry must come before the enabled one, because a StateListDrawable uses
		// the first state that matches and a selected tab is normally also enabled.
		final StateListDrawable drawable = new StateListDrawable();
		drawable.addState(
				SELECTED_STATE_SET,
				new ColorDrawable(getResources().getColor(
						R.color.bottom_tab_background_selected)));
		drawable.addState(
				ENABLED_STATE_SET,
				new ColorDrawable(getResources().getColor(
						R.color.bottom_tab_background_normal)));
		mImageView.setBackgroundDrawable(drawable);

		this.addView(mImageView);
		
		readStatusIv = new ImageView(context);
		readStatusIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		readStatusIv.setBackgroundColor(Color.TRANSPARENT);
		readStatusIv.setImageResource(R.drawable.msg_hint_image);

		LayoutParams lp = this.generateDefaultLayoutParams();
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		// With centered gravity, FrameLayout subtracts the bottom margin and adds the left margin,
		// so the badge sits 8.8dp above and 12.5dp right of center. The int cast drops any
		// fractional pixel.
		lp.bottomMargin = (int) DensityUtil.dipToPixels(context, 8.8f);
		lp.leftMargin = (int) DensityUtil.dipToPixels(context, 12.5f);
		readStatusIv.setVisibility(View.GONE);
		this.addView(readStatusIv, lp);
	}
}
