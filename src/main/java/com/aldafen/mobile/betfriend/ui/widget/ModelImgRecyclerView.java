package com.aldafen.mobile.betfriend.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The image grid inside a model row of ModelListAdapter.
 */
public class ModelImgRecyclerView extends RecyclerView {

    /**
     * Adds no behaviour to RecyclerView.
     */
    public ModelImgRecyclerView(Context context) {
        super(context);
    }

    public ModelImgRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
