/*
 * Sets RecyclerView item offsets for a list or grid of spanCount lanes: full space on a row's
 * outer sides, half space between neighbours, space below every item and space above first-lane
 * items. Span index and size come from GridLayoutManager parameters when present; otherwise the
 * index is position % spanCount and the size is 1.
 */
package com.aldafen.mobile.betfriend.module.Base.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount;

    public SpacesItemDecoration(int space) {
        this(space, 1);
    }


    /*
     *  space:grid item之间的间隔
     *  spanCount：默认为1，如果有grid需要穿透实现，必须满足 space=grid的宽度=列的宽度
     *             grid的宽度=列的宽度需要自己在xml中实现，或者根据实际像素计算得到
     * */
    public SpacesItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    /*
     *  不在范围内的不处理
     * */
    private int lastItemInFirstLane = -1;
    /**
     * RecyclerView passes outRect in zeroed, so the zero checks below mean "not set yet". With
     * spanCount 3 and space 20, lane 0 gets left 20 and right 10, lane 1 gets 10 and 10, and lane
     * 2 gets 10 and 20.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

        int position = p.getViewPosition();

        int spanSize = 1;
        int spanIndex;

        if(p instanceof GridLayoutManager.LayoutParams)
        {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) p;
            spanSize = params.getSpanSize();
            spanIndex = params.getSpanIndex();
        } else {
            // spanCount must be positive, because zero throws ArithmeticException here.
            spanIndex = position % spanCount;
        }

        if (spanSize < 1 || spanIndex < 0) {
            return;
        }

        if (spanSize == spanCount) {
            outRect.left = space;
            outRect.right = space;
        } else {

            if (spanIndex == 0) {
                outRect.left = space;
            }

            if (spanIndex == spanCount - 1) {
                outRect.right = space;
            }

            if (outRect.left == 0) {
                outRect.left = space / 2;
            }

            if (outRect.right == 0) {
                outRect.right = space / 2;
            }
        }

        // With spanCount 3 and span 1, positions 0 and 1 get top space. Position 2 fills the lane
        // and sets lastItemInFirstLane to 2, which it keeps for this decoration's lifetime.
        if (position < spanCount && spanSize <= spanCount) {
            if (lastItemInFirstLane < 0) {
                lastItemInFirstLane = (position + spanSize == spanCount)? position: lastItemInFirstLane;
                outRect.top = space;
            } else if (position <= lastItemInFirstLane) {
                outRect.top = space;
            }
        }
        outRect.bottom = space;

    }
}
