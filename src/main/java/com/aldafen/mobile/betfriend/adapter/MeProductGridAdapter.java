/*
 * Shows a user's products in a grid by overriding onCreateView, onBindView, getCount and
 * getViewType of RecyclerviewAdapterWithHeader. An empty or null list gives one placeholder row,
 * whose layout depends on isOther. A null entry gives a progress row, and any other entry gives a
 * card with a cover and a count. Tapping a card opens ProductDetailActivity with the Production at
 * layout position minus one as a Parcelable extra. The adapter and its card holders share
 * mDataSet.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.ui.ProductDetailActivity;
import com.aldafen.mobile.betfriend.ui.widget.RoundImageView;
import com.aldafen.mobile.betfriend.util.RecyclerviewAdapterWithHeader;

import java.util.ArrayList;

public class MeProductGridAdapter extends RecyclerviewAdapterWithHeader<RecyclerView.ViewHolder> {

    private static final String TAG = "MeProductGridAdapter";

    private Context mContext;
    private ArrayList<Production> mDataSet;
    /**
     * Package-private. It is reassigned on each bind of a product card.
     */
    HttpApi httpApi;
    public static final int VIEW_PROG = 0;
    public static final int VIEW_ITEM = 1;
    /**
     * Type of the single placeholder row used when there is no data.
     */
    public static final int VIEW_NOT_DATA = 2;
    /**
     * When true, the placeholder uses the other-user layout instead of the own-products layout.
     * The two-argument constructor leaves it false.
     */
    private boolean isOther = false;

    public MeProductGridAdapter(Context context, ArrayList<Production> dataSet) {
        super(context);
        mContext = context;
        mDataSet = dataSet;
    }

    public MeProductGridAdapter(Context context, ArrayList<Production> dataSet, boolean isOther) {
        super(context);
        mContext = context;
        mDataSet = dataSet;
        this.isOther = isOther;
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        if (viewType == VIEW_PROG) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_progress, parent, false);
            vh = new ProgressViewHolder(mContext, v);
        } else if (viewType == VIEW_NOT_DATA) {
            if (isOther) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_otheruser_product_not_data, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_me_product_not_data, parent, false);
            }
            vh = new NotDataViewHolder(mContext, v);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item_me_product, parent, false);
            vh = new ViewHolder(mContext, v, mDataSet);
        }

        return vh;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            httpApi = AgHttp.getInstance(mContext);
            Production p = mDataSet.get(position);
            // A null entry leaves the card as it was last bound.
            if (p != null) {
                if (p.icon != null && !"".equals(p.icon)) {
                    httpApi.loadImage(p.icon, vh.productCoverFri,
                            R.drawable.default_image);
                } else {
                    vh.productCoverFri.setImageResource(R.drawable.default_image);
                }
                vh.productNumTv.setText(p.nums);
            }
        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder vh = (ProgressViewHolder) holder;
            // The bar spins without a set progress value.
            vh.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getCount() {
        // Counts only the data rows. An empty or null list counts as 1, so the placeholder row
        // exists, and a list of three products counts as 3.
        return mDataSet== null || mDataSet.size()==0 ? 1 : mDataSet.size();
    }

    @Override
    public int getViewType(int position) {
        // This is checked before indexing, so position 0 of an empty list never reaches
        // mDataSet.get.
        if (mDataSet==null || mDataSet.size()==0) {
            return VIEW_NOT_DATA;
        }
        return mDataSet.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.product_item)
        CardView productItemCv;
        @InjectView(R.id.product_cover)
        RoundImageView productCoverFri;
        @InjectView(R.id.product_num)
        TextView productNumTv;

        public ViewHolder(final Context context, View itemView, final ArrayList<Production> dataSet) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    // Layout position includes the header row
                    intent.putExtra("product_info", (Parcelable) dataSet.get(getLayoutPosition() - 1));
                    context.startActivity(intent);
                }
            });
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.progressBar)
        ProgressBar progressBar;
        public ProgressViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds the placeholder row. It has no bound fields, and onBindView does nothing for it.
     */
    public static class NotDataViewHolder extends RecyclerView.ViewHolder {
        public NotDataViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Clips source to a rounded rectangle. It draws an opaque rounded rect with radius mRaduis on
     * a new ARGB_8888 bitmap of the same size, then draws source over it with SRC_IN, so only
     * pixels inside that shape keep the image and the corners stay transparent. For example, a
     * 100×100 source with radius 10 gives a 100×100 bitmap with corners rounded by 10 pixels.
     */
    private Bitmap createRoundConerImage(Bitmap source, float mRaduis) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, mRaduis, mRaduis, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return target;

    }

}
