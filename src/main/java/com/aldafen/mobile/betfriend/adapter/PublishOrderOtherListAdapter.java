/*
 * Feeds a RecyclerView from a shared list of Activity items, where a null entry becomes a loading
 * row. getItemViewType maps null to VIEW_PROG and anything else to VIEW_ITEM, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills either the activity card or the
 * progress bar. Item holders keep the same list reference the adapter reads, so a tap reads
 * whatever that list holds at the tapped position. Tapping a card plays a short zoom and opens the
 * detail screen after a half-second delay.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.Activity;
import com.aldafen.mobile.betfriend.ui.ActivityDetailActivityV2;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.FixedRatioImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PublishOrderOtherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ActivityListAdapter";

    private Context mContext;
    /**
     * Held by reference, not copied, and also handed to every item holder, so binding, counting
     * and click handlers all read the same list.
     */
    private ArrayList<Activity> mDataSet;
    HttpApi httpApi;

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; any code other
     * than VIEW_ITEM gets a progress row.
     */
    public static final int VIEW_ITEM = 1;
    public static final int VIEW_PROG = 0;

    public PublishOrderOtherListAdapter(Context context, ArrayList<Activity> dataSet) {
        this.mContext = context;
        this.mDataSet = dataSet;

        httpApi = AgHttp.getInstance(mContext);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.activity_image) FixedRatioImageView activityImageRi;
        @InjectView(R.id.activity_publisher_image) BezelImageView publishImgBiv;
        @InjectView(R.id.activity_theme) TextView activityThemeTv;
        @InjectView(R.id.activity_time) TextView activityTimeTv;
        @InjectView(R.id.activity_location) TextView activityLocationTv;

        public ViewHolder(final Context context, View itemView, final ArrayList<Activity> dataSet) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            // Created once per holder and bound to the looper of the thread building it, which is
            // the thread onCreateViewHolder runs on; it is used only to delay the screen change.
            final Handler handler = new Handler();
            // 点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationSet animSet = new AnimationSet(true);
                    // Grows the tapped row to 110% around a pivot at half the parent's width and
                    // height over 500 ms; with fill-after off, the row returns to its normal size
                    // when the animation ends.
                    ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                            Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                    animation.setDuration(500);
                    animSet.addAnimation(animation);
                    animSet.setFillAfter(false);
                    v.startAnimation(animSet);

                    // The position is read after the animation starts, so a tap on a row no longer
                    // tied to an adapter position still animates but opens nothing.
                    final int position = getPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final Activity clicked = dataSet.get(position);

                    // The 500 ms delay equals the animation duration, so the detail screen opens
                    // after the zoom finishes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 跳转到活动详情页
                            Intent intent = new Intent(context, ActivityDetailActivityV2.class);
                            // The item is captured at click time, so the tapped activity opens
                            // even if the list changes during the delay.
                            intent.putExtra("activity_info", (Parcelable) clicked);
                            context.startActivity(intent);
                        }
                    }, 500);
                }
            });
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.progressBar) ProgressBar progressBar;

        public ProgressViewHolder(Context context, View progressView) {
            super(progressView);
            ButterKnife.inject(this, progressView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_activity, parent, false);
            // Inflation uses the parent's context, while the holder gets the adapter's context,
            // which it uses to start the detail screen.
            vh = new ViewHolder(mContext, view, mDataSet);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_progress, parent, false);
            vh = new ProgressViewHolder(mContext, v);
        }
        return vh;
    }

    // 用数据填充子视图（ViewHolder中的视图）
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Log.d(TAG, "Element " + i + " set.");

        // Branches on holder class rather than on view type; both follow from the same null test
        // in getItemViewType.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Activity act = mDataSet.get(i);

            // 大图
            if (act.img != null && !"".equals(act.img)) {
                // A null or empty URL skips loadImage and shows the default image at once, which
                // also replaces a picture left over in a recycled holder.
                httpApi.loadImage(act.img, holder.activityImageRi, R.drawable.default_image);
            } else {
                holder.activityImageRi.setImageResource(R.drawable.default_image);
            }
            // 主题
            holder.activityThemeTv.setText(act.title);
            // 活动时间
            try {
                // Parses the start time with the default locale and shows only month and day,
                // using the Chinese month and day characters; on a ParseException the time view
                // keeps whatever text it already had.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(act.starttime);
                String time = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
                holder.activityTimeTv.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 活动地点
            holder.activityLocationTv.setText(act.city);
            // 发布活动的用户头像
            if (act.avastr != null && !"".equals(act.avastr)) {
                // Same fallback rule as the large image, using user_icon_default for a missing
                // avatar URL.
                httpApi.loadImage(act.avastr, holder.publishImgBiv, R.drawable.user_icon_default);
            } else {
                holder.publishImgBiv.setImageResource(R.drawable.user_icon_default);
            }
        } else if (viewHolder instanceof ProgressViewHolder) {
            ProgressViewHolder holder = (ProgressViewHolder) viewHolder;
            // Progress rows carry no data; binding only makes the bar indeterminate.
            holder.progressBar.setIndeterminate(true);
        }
    }

    // 返回数据的大小
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override public int getItemViewType(int position) {
        // The row kind depends only on whether the entry at position is null, so a null placed
        // anywhere in the list renders as a progress row.
        return mDataSet.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }
}
