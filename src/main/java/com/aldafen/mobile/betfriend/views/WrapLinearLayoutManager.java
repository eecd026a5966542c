package com.aldafen.mobile.betfriend.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear layout manager for lists nested in other scrolling views that wrap their content.
 * The support library's LinearLayoutManager measures wrap_content itself (auto-measure), so
 * nothing needs overriding.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    /**
     * Both constructors only forward to LinearLayoutManager. Orientation and reverse layout mean
     * what they mean there.
     */
    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
