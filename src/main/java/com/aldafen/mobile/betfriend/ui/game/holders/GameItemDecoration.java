/*
 * Adds a gap of the size_10dp dimension below every item of the RecyclerView it is attached to,
 * resolved through the stored activity's resources.
 */
package com.aldafen.mobile.betfriend.ui.game.holders;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldafen.mobile.betfriend.R;

public class GameItemDecoration extends RecyclerView.ItemDecoration {
    private Activity activity;
    public GameItemDecoration(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getDimensionPixelOffset turns the dp value into whole pixels; left, top and right stay
        // zero, so only vertical spacing changes.
        outRect.set(0, 0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.size_10dp));
    }
}
