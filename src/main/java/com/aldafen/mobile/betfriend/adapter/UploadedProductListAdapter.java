package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.ui.ActivityDetailActivityV2;
import com.aldafen.mobile.betfriend.ui.widget.FixedRatioImageView;

import java.util.ArrayList;

/**
 * Adapter for uploaded products; item count comes from the data set, but binding never reads the
 * elements, so entries may be any value including null.
 */
public class UploadedProductListAdapter extends RecyclerView.Adapter<UploadedProductListAdapter.ViewHolder> {
    private static final String TAG = "UploadedProListAdapter";

    private Context mContext;
    private ArrayList<Production> mDataSet;

    public UploadedProductListAdapter(Context context, ArrayList<Production> dataSet) {
        this.mContext = context;
        this.mDataSet = dataSet;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.product_cover) FixedRatioImageView productCoverFiv;
        @InjectView(R.id.product_title) TextView productTitleTv;
        @InjectView(R.id.product_publisher) TextView pPublisherTv;

        public ViewHolder(final Context context, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            // 点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationSet animSet = new AnimationSet(true);
                    ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                            Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                    animation.setDuration(500);
                    animSet.addAnimation(animation);
                    animSet.setFillAfter(false);
                    // Navigation starts right away, so the 500 ms scale animation may be cut off
                    // by the new screen.
                    v.startAnimation(animSet);

                    // 跳转到活动详情页
                    Intent intent = new Intent(context, ActivityDetailActivityV2.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_uploaded_product, parent, false);
        ViewHolder vh = new ViewHolder(mContext, view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        Log.d(TAG, "Element " + i + " set.");

        // All four branches set the same default cover, so every row shows the placeholder
        // whatever its index; title and publisher text are never set here.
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
    }

    // 返回数据的大小
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}
