package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.OrderCost;

import java.util.ArrayList;

/**
 * 发布订单费用列表
 */

public class PublishOrderCostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type constants; every row uses the same item layout, whatever the type.
     */
    public static final int VIEW_ITEM = 1;
    public static final int VIEW_PROG = 0;
    private static final String TAG = "ActivityListAdapter";
    HttpApi httpApi;
    private ArrayList<OrderCost> mDataSet;
    private Context mContext;

    /**
     * Initialize the dataset of the Adapter.
     *
     * @param context
     * @param dataSet order costs containing the data to populate views to be used by RecyclerView.
     */
    public PublishOrderCostListAdapter(Context context, ArrayList<OrderCost> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        httpApi = AgHttp.getInstance(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        // Each row is inflated from the order description layout with a ViewHolder, and
        // ProgressViewHolder is never used.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_publish_order_desc, viewGroup, false);
        vh = new ViewHolder(mContext, v, mDataSet);
        return vh;
    }

    /**
     * Invoked by the layout manager; the item view is not filled in.
     *
     * @param viewHolder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Log.d(TAG, "Element " + position + " set.");
        // The entry is fetched only to check the position; the views are left as inflated.
        final OrderCost listActivity = mDataSet.get(position);
    }

    // Return the size of your dataSet (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Every element of mDataSet, null included, counts as one row.
        return mDataSet.size();
    }

    /**
     * Row holder that binds only the location text view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.activity_location)
        TextView activityLocationTv;

        public ViewHolder(final Context context, View v, final ArrayList<OrderCost> data) {
            super(v);
            ButterKnife.inject(this, v);
            final Handler handler = new Handler();

            // Define click listener for the ViewHolder's View.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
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
