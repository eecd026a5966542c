/*
 * Lists Production items in a RecyclerView, where a null entry in the list stands for a loading
 * row with an indeterminate progress bar. getItemViewType picks VIEW_ITEM or VIEW_PROG for each
 * entry, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills a product row
 * with its cover, name, formatted add time and count. Tapping a product row opens
 * ProductDetailActivity with that Production as a Parcelable extra. The click reads from the same
 * list object the adapter holds, so the adapter and its holders share mDataSet.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.ui.ProductDetailActivity;
import com.aldafen.mobile.betfriend.ui.widget.FixedRatioImageView;
import com.aldafen.mobile.betfriend.util.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LikeProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "LikeProductListAdapter";

    private Context mContext;
    private ArrayList<Production> mDataSet;
    /**
     * Package-private. It is assigned on each bind of a product row, not in the constructor.
     */
    HttpApi httpApi;

    /**
     * View type ids returned by getItemViewType: 0 marks a null entry shown as a progress row, and
     * 1 marks a real product.
     */
    public static final int VIEW_PROG = 0;
    public static final int VIEW_ITEM = 1;

    public LikeProductListAdapter(Context context, ArrayList<Production> dataSet) {
        mContext = context;
        mDataSet = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        // Every type other than VIEW_ITEM gets the progress layout.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_like_product, parent, false);
            vh = new ViewHolder(mContext, v, mDataSet);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_progress, parent, false);
            vh = new ProgressViewHolder(mContext, v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "Element " + position + " set.");

        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            httpApi = AgHttp.getInstance(mContext);
            // p is non-null here, because only non-null entries get VIEW_ITEM and therefore a
            // ViewHolder.
            Production p = mDataSet.get(position);
            if (p.icon != null && !"".equals(p.icon)) {
                httpApi.loadImage(p.icon, vh.productCoverFiv,
                        R.drawable.default_image);
            } else {
                vh.productCoverFiv.setImageResource(R.drawable.default_image);
            }
            vh.productTitleTv.setText(p.name);
            if (!CommonUtil.isNull(p.addtime)) {
                try {
                    // addtime must match yyyy-MM-dd HH:mm:ss. Only its month and day are kept,
                    // written with the Chinese month and day characters, and text that fails to
                    // parse blanks the view instead.
                    Date date = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss")
                            .parse(p.addtime);
                    String dateStr = new SimpleDateFormat(
                            "MM月dd日", Locale.CHINA)
                            .format(date);
                    vh.pPublishTimeTv.setText(dateStr);

                } catch (ParseException e) {
                    e.printStackTrace();
                    vh.pPublishTimeTv.setText("");
                }

            }
            // The count is shown followed by the character 张.
            vh.pPublishNumTv.setText(p.nums + "张");
        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder vh = (ProgressViewHolder) holder;
            vh.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to VIEW_PROG, so putting a null into the list shows a progress row at
        // that index.
        return mDataSet.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.product_cover)
        FixedRatioImageView productCoverFiv;
        @InjectView(R.id.product_title)
        TextView productTitleTv;
        @InjectView(R.id.product_pubish_time)
        TextView pPublishTimeTv;
        @InjectView(R.id.product_pulish_number)
        TextView pPublishNumTv;

        public ViewHolder(final Context context, View itemView,
                          final ArrayList<Production> dataSet) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    // getLayoutPosition indexes dataSet directly, which matches only while no
                    // other rows come before the data. The cast requires the entry to be
                    // Parcelable.
                    intent.putExtra("product_info", (Parcelable) dataSet.get(getLayoutPosition()));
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
}
