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

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.PersonProductInfo;
import com.aldafen.mobile.betfriend.ui.PickPictureActivity;
import com.aldafen.mobile.betfriend.ui.ProductPhotoGalleryActivity;

import java.util.ArrayList;

/**
 * Adapter for the personal product grid. The first item adds a new product, the others show
 * the product images.
 */
public class PersonProductGridAdapter extends RecyclerView.Adapter<PersonProductGridAdapter.ViewHolder> {
    /**
     * TAG for logging
     */
    private static final String TAG = "ImageGridAdapter";
    /**
     * Context associated with the adapter
     */
    private Context mContext;
    /**
     * Fetched once in the constructor and reused for every bind.
     */
    public HttpApi httpApi;

    /**
     * Products shown in the grid
     */
    private ArrayList<PersonProductInfo> mDataSet;

    /**
     * Constructor taking the data array
     *
     * @param context Context associated with the adapter
     * @param dataSet Data to initialize the grid with
     */
    public PersonProductGridAdapter(final Context context, final ArrayList<PersonProductInfo> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        httpApi = AgHttp.getInstance(mContext);
    }

    @Override
    public PersonProductGridAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // create a new view
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.grid_item_image, viewGroup, false);
        ViewHolder vh = new ViewHolder(mContext, v, mDataSet);
        return vh;
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     *
     * @param viewHolder The ViewHolder which should be updated to represent the contents of the
     *                   item at the given position in the data set.
     * @param position   The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(final PersonProductGridAdapter.ViewHolder viewHolder, final int position) {
        Log.d(TAG, "Element " + position + " set.");
        // Position 0 is always the add-product tile, even when the data set is empty.
        if (position == 0) {
            viewHolder.imageInfoIv.setImageResource(R.drawable.person_product_add);
        } else {
            // Position 0 is the add item, so data set entries are shifted by one
            PersonProductInfo thumbImage = mDataSet.get(position - 1);
            // A null product leaves the recycled view's image unchanged.
            if (thumbImage != null) {
                if (thumbImage.img != null && !"".equals(thumbImage.img)) {
                    httpApi.loadImage(thumbImage.img, viewHolder.imageInfoIv, R.drawable.default_image);
                } else {
                    // A missing URL shows the local placeholder image, which is different from the
                    // default shown while a download fails.
                    viewHolder.imageInfoIv.setImageResource(R.drawable.local_picture_default);
                }
            }
        }
    }

    /**
     * Simple viewholder that stores the ImageView for a product in the grid
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.image_info) ImageView imageInfoIv;

        public ViewHolder(final Context context, final View boundView,
                          final ArrayList<PersonProductInfo> dataSet) {
            super(boundView);
            ButterKnife.inject(this, boundView);
            // Set the OnClick listener of the holding view
            boundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the layout position so the add tile and the index offset agree with
                    // what is on screen.
                    if (getLayoutPosition() == 0) {
                        // 添加个人产品
                        Intent intent1 = new Intent(context, PickPictureActivity.class);
                        intent1.putExtra("is_person_product", true);
                        context.startActivity(intent1);
                    } else {
                        Intent intent = new Intent(context,
                                ProductPhotoGalleryActivity.class);
                        // 个人产品
                        intent.putExtra("type", 3);
                        // 个人产品图片
                        intent.putParcelableArrayListExtra("person_product",
                                dataSet);
                        // The gallery index is moved back by one for the add tile; tapping the
                        // first product, at layout position 1, opens index 0.
                        intent.putExtra("position",
                                getLayoutPosition() - 1);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still gives one item, the add tile, so it can always be shown.
        if (mDataSet == null || mDataSet.size() == 0) {
            return 1;
        } else {
            return mDataSet.size() + 1;
        }
    }
}
