package com.aldafen.mobile.betfriend.ui.home.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Common base of the app's list holders; subclasses look up their own views.
 */
public class BaseHolder extends RecyclerView.ViewHolder {
    /**
     * Adds nothing to RecyclerView.ViewHolder; it gives the home list holders one shared type.
     */
    public BaseHolder(View itemView) {
        super(itemView);
    }
}
