package com.aldafen.mobile.betfriend.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar image: a CircleImageView without a ring.
 */
public class BezelImageView extends CircleImageView {

    /**
     * Adds nothing to CircleImageView; the ring stays off because the border width starts at 0.
     */
    public BezelImageView(Context context) {
        super(context);
    }

    public BezelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
