/*
 * Lists the user's orders in a RecyclerView, where each null entry shows as a spinner row.
 * getItemViewType splits entries by a null check, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills in image, avatar, title, date and city. Tapping a row opens the order
 * detail screen. The edit button posts a delete by ypid, and a success reply removes the matching
 * row. The list passed in is shared by reference with every item holder, so the holders see
 * removals immediately.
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
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Order;
import com.aldafen.mobile.betfriend.ui.OrderDetailActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.FixedRatioImageView;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class MyOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MyOrderListAdapter";

    /**
     * Used for launching detail screens, reading preferences, showing toasts and getting AgHttp.
     * Layouts are inflated with the parent's context.
     */
    private Context mContext;

    /**
     * Holds the caller's list directly. Outside changes to it must be followed by a notify call on
     * this adapter.
     */
    private ArrayList<Order> mDataSet;

    /**
     * Codes returned by getItemViewType. onCreateViewHolder tests only VIEW_ITEM, so any other
     * code inflates the progress layout.
     */
    public static final int VIEW_PROG = 0;
    public static final int VIEW_ITEM = 1;

    /**
     * Set again from AgHttp on every item bind before the two image loads.
     */
    HttpApi httpApi;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.order_image)
        FixedRatioImageView orderImageRi;
        @InjectView(R.id.order_publisher_image)
        BezelImageView publishImgBiv;
        @InjectView(R.id.order_theme)
        TextView orderThemeTv;
        @InjectView(R.id.order_time)
        TextView orderTimeTv;
        @InjectView(R.id.order_location)
        TextView orderLocationTv;
        @InjectView(R.id.list_edit)
        ImageButton listEditIb;

        /**
         * ds is the same list the adapter holds, so a tap resolves to the order currently at this
         * holder's layout position.
         */
        public ViewHolder(final Context context, View view, final ArrayList<Order> ds) {
            super(view);
            ButterKnife.inject(this, view);
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // The layout position is NO_POSITION while the holder is detached or pending.
                    // Returning early avoids ds.get(-1).
                    if (getLayoutPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    // The cast throws unless Order implements Parcelable.
                    intent.putExtra("order_info", (Parcelable) ds.get(getLayoutPosition()));
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Row shown for a null entry. It has a spinner and no click handler.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.progressBar)
        ProgressBar progressBar;

        public ProgressViewHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public MyOrderListAdapter(Context context, ArrayList<Order> dataSet) {
        this.mContext = context;
        this.mDataSet = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // attachToRoot is false because the RecyclerView adds the row view itself.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_my_order, parent, false);
            holder = new ViewHolder(mContext, view, mDataSet);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_progress, parent, false);
            holder = new ProgressViewHolder(mContext, view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        Log.d(TAG, "Element " + position + " set.");

        // Branches on the holder's class, which onCreateViewHolder fixed from the view type.
        if (vh instanceof ViewHolder) {

            final ViewHolder holder = (ViewHolder) vh;

            httpApi = AgHttp.getInstance(mContext);

            final Order order = mDataSet.get(position);
            // Null entries normally become progress rows, so this guard only applies if the list
            // changed after the holder was created.
            if (order != null) {

                // Without a URL the placeholder is set directly. Otherwise loadImage fetches the
                // URL, using default_image as its fallback.
                if (order.img != null && !"".equals(order.img)) {
                    httpApi.loadImage(order.img, holder.orderImageRi, R.drawable.default_image);
                } else {
                    holder.orderImageRi.setImageResource(R.drawable.default_image);
                }

                // Both the missing-URL path and the loader fall back to user_icon_default.
                if (order.avastr != null && !"".equals(order.avastr)) {
                    httpApi.loadImage(order.avastr, holder.publishImgBiv, R.drawable.user_icon_default);
                } else {
                    holder.publishImgBiv.setImageResource(R.drawable.user_icon_default);
                }

                holder.orderThemeTv.setText(order.title);

                // Parses the server time with this pattern and shows just month and day. For
                // example, month 11 and day 5 render as 11 and 05 beside the CJK suffixes, and the
                // hours are discarded.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = simpleDateFormat.parse(order.starttime);
                    simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                    String _time = simpleDateFormat.format(date);
                    holder.orderTimeTv.setText(_time);
                } catch (ParseException e) {
                    // A string that will not parse leaves the time text unset for this bind.
                    e.printStackTrace();
                }

                holder.orderLocationTv.setText(order.city);

                // The stored uid defaults to "". The button appears only when bm is "0" and
                // order.uid equals the stored uid. A null bm is tolerated, but order.uid must not
                // be null.
                String uid = Preferences.getSharedPreString(mContext, "uid", "");
                if ("0".equals(order.bm) && order.uid.equals(uid)) {
                    holder.listEditIb.setVisibility(View.VISIBLE);
                } else {
                    holder.listEditIb.setVisibility(View.GONE);
                }

                // Set again on each bind, so a recycled holder deletes this row's ypid and not an
                // earlier one.
                holder.listEditIb.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        deleteOrder(MyOrderListAdapter.this, mContext, order.ypid, position);
                    }
                });
            }

        } else if (vh instanceof ProgressViewHolder) {

            ProgressViewHolder holder = (ProgressViewHolder) vh;
            // The spinner runs with no fixed progress.
            holder.progressBar.setIndeterminate(true);

        }
    }

    @Override
    public int getItemCount() {
        // Null placeholders count as items, so each one takes a position.
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: [x, null] maps to VIEW_ITEM, then VIEW_PROG.
        return mDataSet.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Static, taking the adapter as a parameter so the callbacks can change its list. It posts the
     * saved token with the ypid.
     */
    private static void deleteOrder(final MyOrderListAdapter adapter, final Context context,
                                    final String id, final int position) {
        AgHttp httpApi = AgHttp.getInstance(context);

        HashMap<String, String> params = new HashMap<String, String>();
        // The token falls back to "" if none has been saved.
        params.put("token", Preferences.getSharedPreString(context, "token", ""));
        params.put("ypid", id);

        httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/ypdel",
                null, params,
                new Response.Listener<AgResponse>() {
                    @Override
                    public void onResponse(AgResponse response) {

                        if (response != null) {
                            // status is parsed as an integer. 1 or 2 removes the row, 0 toasts the
                            // server's msg, and any other value is ignored.
                            switch (Integer.valueOf(response.status)) {
                                case 1:
                                case 2:
                                    // Matches on ypid instead of the bound position, since earlier
                                    // removals may have moved the row. It stops at the first match
                                    // and skips null placeholders.
                                    for (int i = 0; i < adapter.mDataSet.size(); i++) {
                                        Order o = adapter.mDataSet.get(i);
                                        if (o != null && o.ypid != null && o.ypid.equals(id)) {
                                            adapter.deleteSuccess(i);
                                            break;
                                        }
                                    }
                                    break;
                                case 0:
                                    // Falls into the empty default, so nothing else runs.
                                    Toast.makeText(context, response.msg, Toast.LENGTH_SHORT).show();
                                default:
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Errors are dropped; the row stays and no message appears.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * Example: with 3 rows, removing index 0 leaves 2. The two survivors rebind at 0 and 1, so
     * their delete listeners capture the new positions.
     */
    private void deleteSuccess(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDataSet.size());
    }
}
