package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;

import com.aldafen.mobile.betfriend.model.Production;

import java.util.ArrayList;

/**
 * The product grid shown inside order details and user rows; it is the plain ProductGridAdapter.
 */
public class OrderDetailProductAdapter extends ProductGridAdapter {

    public OrderDetailProductAdapter(Context context, ArrayList<Production> dataSet) {
        super(context, dataSet);
    }
}
