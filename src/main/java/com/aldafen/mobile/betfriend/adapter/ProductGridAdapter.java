/*
 * Shows Production items in a RecyclerView grid, rendering null entries in the list as loading
 * rows. getItemViewType maps each entry to VIEW_ITEM or VIEW_PROG, and onCreateViewHolder inflates
 * the matching layout and holder. onBindViewHolder then loads the product icon through the shared
 * AgHttp instance or starts the spinner. Clicking a product cell opens ProductDetailActivity with
 * that product as a Parcelable extra.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.ui.ProductDetailActivity;

import java.util.ArrayList;

/**
 * product展示
 */

public class ProductGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ProductGridAdapter";
    HttpApi httpApi;
    private ArrayList<Production> mDataSet;
    private Context mContext;
    /**
     * These values link getItemViewType to the layout chosen in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * Initialize the dataset of the Adapter.
     */
    public ProductGridAdapter(Context context, ArrayList<Production> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        // One HttpApi instance per adapter, reused for every icon load.
        httpApi = AgHttp.getInstance(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;

        // Any type other than VIEW_ITEM, including VIEW_PROG, gets the progress layout.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.grid_item_product, viewGroup, false);
            vh = new ViewHolder(mContext, v, mDataSet);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_progress, viewGroup, false);
            vh = new ProgressViewHolder(mContext, v);

        }
        return vh;

    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Log.d(TAG, "Element " + position + " set.");

        // Get element from your dataset at this position and replace the contents of the view
        // with that element
        if (viewHolder instanceof ViewHolder) {
            ViewHolder itemViewHolder = (ViewHolder) viewHolder;
            final Production production = mDataSet.get(position);
            // A null or empty icon shows default_image without a request.
            if (production.icon != null && !"".equals(production.icon)) {
                httpApi.loadImage(production.icon, itemViewHolder.descImageIv, R.drawable.default_image);
            } else {
                itemViewHolder.descImageIv.setImageResource(R.drawable.default_image);
            }
        } else if (viewHolder instanceof ProgressViewHolder) {
            ProgressViewHolder progView = (ProgressViewHolder) viewHolder;
            // Indeterminate because no progress value is tracked for the row.
            progView.progressBar.setIndeterminate(true);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The count includes null placeholder entries, so a loading row takes a position like any
        // product.
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for [p1, p2, null] the types are 1, 1, 0, so the third row shows a spinner.
        return mDataSet.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.production_desc_image)
        ImageView descImageIv;


        public ViewHolder(final Context context, View v, final ArrayList<Production> dataSet) {
            super(v);
            ButterKnife.inject(this, v);
            // Define click listener for the ViewHolder's View.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    // Read at click time, so the index matches the holder's current place in the
                    // shared list.
                    int position = getLayoutPosition();
                    Production production = dataSet.get(position);
                    // The cast selects the Parcelable overload of putExtra under the product_info
                    // key.
                    intent.putExtra("product_info", (Parcelable) production);
                    context.startActivity(intent);
                }
            });
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.progressBar)
        ProgressBar progressBar;


        public ProgressViewHolder(final Context context, View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }


}
