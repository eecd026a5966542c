/*
 * Shows each ActivityModelImg of a list as an image cell, and a tap opens
 * ProductPhotoGalleryActivity with the whole list and the tapped position. The adapter works on
 * the list it was given rather than a copy. The same list reference goes to every ViewHolder, so
 * the gallery receives whatever the list holds at tap time.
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

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.ActivityModelImg;
import com.aldafen.mobile.betfriend.ui.ProductPhotoGalleryActivity;

import java.util.ArrayList;

/**
 * Grid of one model's images; a tap opens the gallery at that image.
 */
public class ModelImageListAdapter extends RecyclerView.Adapter<ModelImageListAdapter.ViewHolder> {
    private static final String TAG = "ModelImageListAdapter";

    private ArrayList<ActivityModelImg> mDataSet;
    private Context mContext;
    HttpApi httpApi;

    public ModelImageListAdapter(Context context, ArrayList<ActivityModelImg> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        // Fetched once here and used by every bind to load the image URLs into the cells.
        httpApi = AgHttp.getInstance(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_image, parent, false);
        // The holder gets the context and the list so that its click listener can build the
        // gallery intent without calling back into the adapter.
        return new ViewHolder(mContext, v, mDataSet);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d(TAG, "Element " + position + " set.");
        ActivityModelImg modelImg = mDataSet.get(position);
        // A null entry leaves the cell untouched. A null or empty img shows the default drawable
        // instead of requesting a URL.
        if (modelImg != null) {
            if (modelImg.img != null && !"".equals(modelImg.img)) {
                httpApi.loadImage(modelImg.img, holder.imageInfoIv, R.drawable.default_image);
            } else {
                holder.imageInfoIv.setImageResource(R.drawable.default_image);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet != null ? mDataSet.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageInfoIv;

        public ViewHolder(final Context context, View v, final ArrayList<ActivityModelImg> dataSet) {
            super(v);
            imageInfoIv = (ImageView) v.findViewById(R.id.image_info);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProductPhotoGalleryActivity.class);
                    // 模特图片
                    intent.putExtra("type", ProductPhotoGalleryActivity.ProductPhotoGalleryFrg.TYPE_MODEL);
                    intent.putParcelableArrayListExtra("model_images", dataSet);
                    // getLayoutPosition is read at click time, so the gallery opens at the cell's
                    // current place even after items have moved. A tap on the third cell sends 2.
                    intent.putExtra("position", getLayoutPosition());
                    context.startActivity(intent);
                }
            });
        }
    }
}
