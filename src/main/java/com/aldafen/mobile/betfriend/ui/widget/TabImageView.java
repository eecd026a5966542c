package com.aldafen.mobile.betfriend.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The icon of a bottom tab (TabView, BetTabView); its background follows the tab's selected state.
 */
public class TabImageView extends ImageView {

    /**
     * Adds no behaviour to ImageView.
     */
    public TabImageView(Context context) {
        super(context);
    }

    public TabImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
