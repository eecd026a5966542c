/*
 * Surrounds every item of a RecyclerView with an equal margin on all four sides, taken from the
 * size_10dp dimension.
 */
package com.aldafen.mobile.betfriend.ui.game.holders;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldafen.mobile.betfriend.R;

public class GameItemSelectDecoration extends RecyclerView.ItemDecoration {
    private Activity activity;
    public GameItemSelectDecoration(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The dimension is resolved on each offset request; because each item adds its own margin,
        // two neighbouring items end up two margins apart.
        int margin = activity.getResources().getDimensionPixelOffset(R.dimen.size_10dp);
        outRect.set(margin, margin, margin, margin);
    }
}
