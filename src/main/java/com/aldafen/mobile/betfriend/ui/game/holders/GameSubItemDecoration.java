/*
 * Puts a gap of the size_5dp dimension under every item of a RecyclerView; left, top and right
 * offsets stay zero.
 */
package com.aldafen.mobile.betfriend.ui.game.holders;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldafen.mobile.betfriend.R;

public class GameSubItemDecoration extends RecyclerView.ItemDecoration {
    private Activity activity;

    public GameSubItemDecoration(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Resolved to whole pixels on each call through the stored activity, which must be
        // non-null when the list lays out.
        outRect.set(0, 0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.size_5dp));
    }
}
