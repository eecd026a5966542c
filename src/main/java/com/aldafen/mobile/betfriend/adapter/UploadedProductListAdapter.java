/*
 * Shows uploaded works from a shared Production list using a single row type. onCreateViewHolder
 * always inflates the uploaded-product layout, and onBindViewHolder resets the cover and then, for
 * a non-null entry, loads its icon and sets its name and username. Each holder keeps the adapter's
 * list reference; on a tap it zooms the row and opens ProductDetailActivity straight away with the
 * entry at the holder's layout position.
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
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.ui.ProductDetailActivity;
import com.aldafen.mobile.betfriend.ui.widget.FixedRatioImageView;
import com.aldafen.mobile.betfriend.util.CommonUtil;

import java.util.ArrayList;

/**
 * Adapter for the works uploaded to an activity; a null entry is the loading row that loadMore
 * appends and shows the default cover only.
 */
public class UploadedProductListAdapter extends RecyclerView.Adapter<UploadedProductListAdapter.ViewHolder> {
    private static final String TAG = "UploadedProListAdapter";

    private Context mContext;
    /**
     * Held by reference and also given to every holder, so binding and clicks read the same list.
     */
    private ArrayList<Production> mDataSet;

    public UploadedProductListAdapter(Context context, ArrayList<Production> dataSet) {
        this.mContext = context;
        this.mDataSet = dataSet;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.product_cover) FixedRatioImageView productCoverFiv;
        @InjectView(R.id.product_title) TextView productTitleTv;
        @InjectView(R.id.product_publisher) TextView pPublisherTv;

        public ViewHolder(final Context context, View itemView, final ArrayList<Production> dataSet) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            // 点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationSet animSet = new AnimationSet(true);
                    // Scales the row to 110% around the parent's centre for 500 ms and then
                    // returns it to normal size; the detail screen starts immediately, without the
                    // delay used in the activity list.
                    ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                            Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                    animation.setDuration(500);
                    animSet.addAnimation(animation);
                    animSet.setFillAfter(false);
                    v.startAnimation(animSet);

                    // 跳转到作品详情页
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    // getLayoutPosition gives the position as last laid out, and the entry there
                    // goes to the detail screen under product_info; the cast requires that entry
                    // to be Parcelable.
                    intent.putExtra("product_info", (Parcelable) dataSet.get(getLayoutPosition()));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_uploaded_product, parent, false);
        // Inflation uses the parent's context, but the holder gets the adapter's context, which it
        // uses to start the detail screen.
        ViewHolder vh = new ViewHolder(mContext, view, mDataSet);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        Log.d(TAG, "Element " + i + " set.");

        // Every row starts from the default cover; the work's own cover replaces it once loaded.
        switch(i%4) {
            case 0:
                holder.productCoverFiv.setImageResource(R.drawable.default_image);
                break;
            case 1:
                holder.productCoverFiv.setImageResource(R.drawable.default_image);
                break;
            case 2:
                holder.productCoverFiv.setImageResource(R.drawable.default_image);
                break;
            case 3:
                holder.productCoverFiv.setImageResource(R.drawable.default_image);
                break;
        }
        Production p = mDataSet.get(i);
        // A null entry stops here with only the default cover, so its title and username views
        // keep the text set by this holder's previous bind.
        if (p == null) {
            return;
        }
        // When CommonUtil.isNull reports the icon as absent, the default cover set above stays.
        if (!CommonUtil.isNull(p.icon)) {
            AgHttp.getInstance(mContext).loadImage(p.icon, holder.productCoverFiv, R.drawable.default_image);
        }
        holder.productTitleTv.setText(p.name);
        holder.pPublisherTv.setText(p.username);
    }

    // 返回数据的大小
    @Override
    public int getItemCount() {
        // Null entries count as rows too, so the size includes them.
        return mDataSet.size();
    }
}
