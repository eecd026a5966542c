/*
 * A GridLayoutManager that works out its own size from its children, so a grid can sit inside
 * another scrolling container. onMeasure counts the rows and has measureScrapChild fetch, measure
 * and recycle one view per row. It adds the results along the scroll axis and takes the size
 * across from the first view. measureScrapChild divides each measured size, margins included, by
 * the span count before it is summed. An EXACTLY spec then replaces the total, while AT_MOST and
 * UNSPECIFIED keep it.
 */
package com.aldafen.mobile.betfriend.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class NestedRecyclerGridLayoutManager extends GridLayoutManager {


    public NestedRecyclerGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.mSpanCount = spanCount;
    }


    public NestedRecyclerGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        mSpanCount = spanCount;
    }

    private int mSpanCount;
    /**
     * Scratch output reused by every measureScrapChild call: index 0 is the scaled width, index 1
     * the scaled height.
     */
    private int[] mMeasuredDimension = new int[2];
    private boolean isExactly = false;

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // Rows round up: 5 items over 2 spans gives 3 measured rows. The smaller of the state's and
        // the adapter's counts: the recycler hands out only positions that both still hold, and
        // after a data change the state catches up only later in this measure pass.
        int count = (int) Math.ceil((float) Math.min(state.getItemCount(), getItemCount()) / mSpanCount);
        for (int i = 0; i < count; i++) {
            // The child height spec is UNSPECIFIED, so a fixed-height child gets exactly its
            // height and a wrap or match height is measured without limit.
            measureScrapChild(recycler, i,
                    widthSpec,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            // Horizontal grids add widths and take the height from row 0; vertical ones add
            // heights and take the width from the first child.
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
        // The cases fall through with no break and only EXACTLY assigns, so AT_MOST and
        // UNSPECIFIED report the summed value as it is.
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

            // Integer division by the span count, e.g. a child 301 px tall with margins in a
            // 2-span grid records 150, so three such rows sum to 450.
            measuredDimension[0] = (view.getMeasuredWidth() + p.leftMargin + p.rightMargin) / mSpanCount;
            measuredDimension[1] = (view.getMeasuredHeight() + p.bottomMargin + p.topMargin) / mSpanCount;
            // Handed straight back to the recycler so the real layout pass can reuse the view.
            recycler.recycleView(view);
        }
    }
}
