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
import com.aldafen.mobile.betfriend.model.Order;
import com.aldafen.mobile.betfriend.ui.OrderDetailActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.FixedRatioImageView;
import com.aldafen.mobile.betfriend.util.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter for the order grid. A null entry in the data set is shown as a progress item.
 */
public class OrderGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * VIEW_PROG marks a null entry in the data set and VIEW_ITEM a real order; getItemViewType
     * picks between them and onCreateViewHolder branches on VIEW_ITEM alone, so any other type
     * value gets a progress view.
     */
    public static final int VIEW_PROG = 0;
    public static final int VIEW_ITEM = 1;
    /**
     * TAG for logging
     */
    private static final String TAG = "OrderGridAdapter";
    /**
     * Assigned on every bind from AgHttp.getInstance rather than once in the constructor; it stays
     * null until the first order item is bound.
     */
    HttpApi httpApi;
    /**
     * Context associated with the adapter
     */
    private Context mContext;

    /**
     * Orders shown in the grid
     */
    private ArrayList<Order> mDataSet;

    /**
     * Constructor taking the data array
     *
     * @param context Context associated with the adapter
     * @param dataSet Data to initialize the grid with
     */
    public OrderGridAdapter(final Context context, final ArrayList<Order> dataSet) {
        mContext = context;
        // The list is kept by reference, not copied, so callers that change it must notify the
        // adapter before the next layout pass.
        mDataSet = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        RecyclerView.ViewHolder vh;
        if (i == VIEW_ITEM) {
            // create a new view
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.grid_item_order, viewGroup, false);
            // The holder keeps the same list reference so its click handler reads the order at the
            // current position when tapped, not the one bound earlier.
            vh = new ViewHolder(mContext, v, mDataSet);
        } else {
            // create a new progress view
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_progress, viewGroup, false);

            vh = new ProgressViewHolder(mContext, v);
        }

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
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        Log.d(TAG, "Element " + position + " set.");
        if (viewHolder instanceof ViewHolder) {
            ViewHolder mVh = (ViewHolder) viewHolder;

            // Get element from the given position of the data set - use it to populate
            httpApi = AgHttp.getInstance(mContext);
            // Only reached for order holders, which getItemViewType creates only for non-null
            // entries, so the order is not null here.
            Order orderDetailInfo = mDataSet.get(position);
            if (orderDetailInfo.img != null && !"".equals(orderDetailInfo.img)) {
                // An empty or null image URL shows the default image directly, so a recycled view
                // never keeps the previous order's picture.
                httpApi.loadImage(orderDetailInfo.img, mVh.orderImageRi, R.drawable.default_image);
            } else {
                mVh.orderImageRi.setImageResource(R.drawable.default_image);
            }

            // 轧蓬 1: 预付, 3: 分摊
            if ("1".equals(orderDetailInfo.type)) {
                // Only types "1" and "3" set the badge; any other type clears the background and
                // text so nothing remains from the order this view showed before.
                mVh.orderPayDescTv.setBackgroundResource(R.drawable.bg_order_pay);
                mVh.orderPayDescTv.setText(String.format(mContext.getString(R.string.order_pay_desc), orderDetailInfo.price));
            } else if ("3".equals(orderDetailInfo.type)) {
                mVh.orderPayDescTv.setBackgroundResource(R.drawable.bg_order_collect);
                mVh.orderPayDescTv.setText(String.format(mContext.getString(R.string.order_collect_desc), orderDetailInfo.price));
            } else {
                mVh.orderPayDescTv.setBackgroundResource(0);
                mVh.orderPayDescTv.setText("");
            }
            // 主题
            mVh.orderThemeTv.setText(orderDetailInfo.title);
            // 时间
            if (!CommonUtil.isNull(orderDetailInfo.starttime)) {
                try {
                    // Server start times must match "yyyy-MM-dd HH:mm:ss"; for example "2015-03-07
                    // 18:30:00" is shown as "03月07日".
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = formatter.parse(orderDetailInfo.starttime);
                    SimpleDateFormat formatter1 = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                    String timeStr = formatter1.format(date);
                    mVh.orderTimeTv.setText(timeStr);
                } catch (ParseException e) {
                    // On a parse failure, or a null start time, the time view is left unchanged
                    // and may keep a recycled value.
                    e.printStackTrace();
                }
            }
            mVh.orderLocationTv.setText(orderDetailInfo.city);

            // 发布人头像
            if (orderDetailInfo.avastr != null && !"".equals(orderDetailInfo.avastr)) {
                httpApi.loadImage(orderDetailInfo.avastr, mVh.publishImgBiv, R.drawable.user_icon_default);
            } else {
                mVh.publishImgBiv.setImageResource(R.drawable.user_icon_default);
            }
        } else if (viewHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Simple viewholder that stores the views for an order in the grid
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.order_image)
        FixedRatioImageView orderImageRi; // 订单图片
        @InjectView(R.id.order_pay_desc)
        TextView orderPayDescTv; // 订单描述：预付, 分摊
        @InjectView(R.id.order_publisher_image)
        BezelImageView publishImgBiv; // 订单发布者头像
        @InjectView(R.id.order_theme)
        TextView orderThemeTv; // 订单主题
        @InjectView(R.id.order_time)
        TextView orderTimeTv; // 订单开始时间
        @InjectView(R.id.order_location)
        TextView orderLocationTv; // 订单地址

        public ViewHolder(final Context context, final View boundView, final ArrayList<Order> dataSet) {
            super(boundView);
            ButterKnife.inject(this, boundView);
            // Set the OnClick listener of the holding view
            boundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    // 订单信息
                    intent.putExtra("order_info", (Parcelable) dataSet.get(getPosition()));
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * add progress view holder
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.progressBar)
        ProgressBar progressBar;

        public ProgressViewHolder(final Context context, final View boundView) {
            super(boundView);
            ButterKnife.inject(this, boundView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes a loading row, so appending null to the list shows a progress
        // spinner at the end of the grid.
        return mDataSet.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}
