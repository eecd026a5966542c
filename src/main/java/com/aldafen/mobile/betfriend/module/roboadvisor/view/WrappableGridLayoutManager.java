/*
 * Extends GridLayoutManager so a RecyclerView can size itself to its content when its specs are
 * not EXACTLY. onMeasure measures every item through measureScrapChild. That method borrows a view
 * from the recycler, writes its size plus margins into the shared mMeasuredDimension array, and
 * recycles the view. The size along the scroll direction adds up once per row or column, while the
 * cross size comes from item 0 alone.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrappableGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch buffer filled by measureScrapChild: [0] holds width and [1] height, margins
     * included. It is reused for each position.
     */
    private int[] mMeasuredDimension = new int[2];

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // Every adapter item is fetched and measured here, so the cost grows with item count.
        for (int i = 0; i < getItemCount(); i++) {
            measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            // Horizontal grids add the width of the first item of each column, and item 0 alone
            // sets the height.
            if (getOrientation() == HORIZONTAL) {
                if (i % getSpanCount() == 0) {
                    width = width + mMeasuredDimension[0];
                }
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                // Only the first item of each row adds height. For example, span 3 with 7 items
                // adds items 0, 3 and 6, giving three rows. Width is item 0's width times the span
                // count.
                if (i % getSpanCount() == 0) {
                    height = height + mMeasuredDimension[1];
                }
                if (i == 0) {
                    width = mMeasuredDimension[0] * getSpanCount();
                }
            }
        }
        // An EXACTLY spec overrides the computed size. UNSPECIFIED and AT_MOST keep the content
        // size, even when it exceeds the AT_MOST limit.
        switch (widthMode) {
            case View.MeasureSpec.UNSPECIFIED:
            case View.MeasureSpec.AT_MOST:
                break;
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
        }

        switch (heightMode) {
            case View.MeasureSpec.UNSPECIFIED:
            case View.MeasureSpec.AT_MOST:
                break;
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * 测量RecyclerView子项的尺寸
     *
     * @param recycler        recycler
     * @param position        position
     * @param widthSpec       widthSpec
     * @param heightSpec      heightSpec
     * @param measuredDimension measuredDimension
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        View view = null;
        // If the recycler cannot supply a view, the exception is swallowed. measuredDimension then
        // keeps the previous item's values, or zeros before any item.
        try {
            view = recycler.getViewForPosition(position);
        } catch (Exception ex) {
        }
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);

            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin
                    + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin
                    + p.topMargin;
            // The view goes back to the recycler so the real layout pass can reuse it.
            recycler.recycleView(view);
        }
    }
}
