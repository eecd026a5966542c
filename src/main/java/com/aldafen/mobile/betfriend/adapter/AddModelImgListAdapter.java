package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.aldafen.mobile.betfriend.R;

import java.util.ArrayList;

/**
 * Horizontal list of image URLs. A null data set shows as empty.
 */
public class AddModelImgListAdapter extends RecyclerView.Adapter<AddModelImgListAdapter.ViewHolder> {
    private static final String TAG = "AddModelImgListAdapter";

    private ArrayList<String> mDataSet;
    private Context mContext;

    public AddModelImgListAdapter(Context context, ArrayList<String> dataSet) {
        mContext = context;
        mDataSet = dataSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hor_list_item_model_img, parent, false);

        ViewHolder vh = new ViewHolder(mContext, itemView);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d(TAG, "Element " + position + " set.");
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        String img = mDataSet.get(position);

        // Null or empty URLs skip loading, so a recycled view keeps the previous row's image.
        if (img != null && !"".equals(img)) {
            Glide.with(mContext).load(img).into(holder.descImageIv);
        }

    }

    @Override
    public int getItemCount() {
        // Null-safe, unlike the other adapters here.
        return mDataSet != null ? mDataSet.size() : 0;
    }


    // The class of view holder for RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.model_image)
        ImageView descImageIv;

        public ViewHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

    }
}
