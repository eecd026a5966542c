/*
 * Shows a list of ImageInfo items as image cells in a RecyclerView and sends the tapped cell's
 * position back to the screen that opened the hosting activity. The constructor fetches one
 * HttpApi that every bind reuses. onCreateViewHolder inflates grid_item_image, and
 * onBindViewHolder fills the cell at a given index of mDataSet. A tap puts that position into an
 * Intent as "position", sets it as an OK result and finishes the activity, so the context passed
 * in must be a BaseActivity.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.ImageInfo;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {

    private static final String TAG = "ImageGridAdapter";

    private Context mContext;
    private ArrayList<ImageInfo> mDataSet;
    public HttpApi httpApi;

    public ImageGridAdapter(Context context, ArrayList<ImageInfo> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        httpApi = AgHttp.getInstance(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_image, parent, false);

        return new ViewHolder(mContext, v, mDataSet);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d(TAG, "Element " + position + " set.");

        // A null entry is skipped, so its cell keeps whatever image the holder already showed.
        ImageInfo i = mDataSet.get(position);
        if (i != null) {
            // A null or empty img uses the local_picture_default drawable directly. Any other img
            // is loaded through httpApi, with default_image passed along.
            if (i.img != null && !"".equals(i.img)) {
                httpApi.loadImage(i.img, holder.imageInfoIv, R.drawable.default_image);
            } else {
                holder.imageInfoIv.setImageResource(R.drawable.local_picture_default);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.image_info)
        ImageView imageInfoIv;

        public ViewHolder(final Context context, View itemView, ArrayList<ImageInfo> mDataSet) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // getPosition() is read at click time, so the extra holds the row the user
                    // actually tapped rather than the row the holder was created for.
                    intent.putExtra("position", getPosition());
                    ((BaseActivity) (context)).setResult(((BaseActivity) context).RESULT_OK, intent);
                    ((BaseActivity) (context)).finish();
                }
            });
        }
    }
}
