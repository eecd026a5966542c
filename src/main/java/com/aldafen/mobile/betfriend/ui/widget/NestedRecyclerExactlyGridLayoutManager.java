/*
 * A GridLayoutManager that works out its own size from its children, so a grid can sit inside
 * another scrolling container. onMeasure counts the rows and has measureScrapChild fetch, measure
 * and recycle one view per row. It adds those sizes along the scroll axis and takes the size
 * across from the first view. The span count is kept in its own field because the rows are counted
 * from it. An EXACTLY spec then replaces the summed value, while AT_MOST and UNSPECIFIED keep it.
 */
package com.aldafen.mobile.betfriend.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class NestedRecyclerExactlyGridLayoutManager extends GridLayoutManager {


    public NestedRecyclerExactlyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.mSpanCount = spanCount;
    }


    public NestedRecyclerExactlyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        mSpanCount = spanCount;
    }


    private int mSpanCount;
    /**
     * Scratch output reused by every measureScrapChild call: index 0 is the width plus side
     * margins, index 1 the height plus top and bottom margins.
     */
    private int[] mMeasuredDimension = new int[2];

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // One child is measured per row, rounding up; 7 items over 3 spans gives 3 rows measured
        // from positions 0, 1, 2. The smaller of the state's and the adapter's counts: the recycler
        // hands out only positions that both still hold, and after a data change (or while the grid
        // was gone) the state catches up only later in this pass.
        int count = (int) Math.ceil((float) Math.min(state.getItemCount(), getItemCount()) / mSpanCount);
        for (int i = 0; i < count; i++) {
            // The child height spec is UNSPECIFIED, so getChildMeasureSpec gives a fixed-height
            // child exactly its height and measures a wrap or match height without limit; the size
            // i does not constrain it.
            measureScrapChild(recycler, i,
                    widthSpec,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            // Horizontal grids add widths and take the height from row 0; vertical ones add
            // heights, e.g. rows of 120, 140 and 120 px give 380, with the width from the first
            // child.
            if (getOrientation() == HORIZONTAL) {
                width += mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height += mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // The cases fall through with no break and only EXACTLY assigns, so AT_MOST 500 with a
        // summed height of 700 still reports 700.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Top and bottom padding is taken off the parent spec before the child's own height is
            // resolved.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            // The grid's own width spec is passed on unchanged, so the child is measured as if it
            // spanned the full width.
            view.measure(widthSpec, childHeightSpec);

            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

            // Handed straight back to the recycler so the real layout pass can reuse the view.
            recycler.recycleView(view);
        }
    }
}
