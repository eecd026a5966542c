/*
 * Feeds a RecyclerView with a list of Activity objects in which a null entry stands for a loading
 * row. getItemViewType picks VIEW_ITEM or VIEW_PROG from whether the entry is null,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills item rows
 * with image, title, start date, city and publisher avatar. The adapter and every ViewHolder share
 * one list reference, so a tap reads the entry at the holder's current position, scales the row
 * briefly and then opens ActivityDetailActivityV2 with that Activity.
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

public class ActivityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ActivityListAdapter";
    /**
     * Shared by reference with each ViewHolder; a null entry marks a progress row and is never
     * bound as an item.
     */
    private ArrayList<Activity> mDataSet;
    private Context mContext;

    HttpApi httpApi;

    public static final int VIEW_PROG = 0;
    public static final int VIEW_ITEM = 1;

    public ActivityListAdapter(Context context, ArrayList<Activity> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        httpApi = AgHttp.getInstance(mContext);
    }

    /**
     * viewType comes from getItemViewType, so any value other than VIEW_ITEM, including VIEW_PROG,
     * gets the progress layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_activity, parent, false);

            vh = new ViewHolder(mContext, itemView, mDataSet);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_progress, parent, false);

            vh = new ProgressViewHolder(mContext, view);
        }

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, int position) {
        Log.d(TAG, "Element " + position + " set.");
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        if (vholder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) vholder;
            Activity activity = mDataSet.get(position);

            // Load activity logo
            if (activity.img != null && !"".equals(activity.img)) {
                httpApi.loadImage(activity.img, holder.activityImageRi, R.drawable.default_image);
            } else {
                holder.activityImageRi.setImageResource(R.drawable.default_image);
            }

            holder.activityThemeTv.setText(activity.title);

            // Set activity time
            Date d;
            try {
                // starttime must be in the form yyyy-MM-dd HH:mm:ss; only the month and day are
                // shown, formatted with the Chinese month and day characters.
                d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activity.starttime);
                String dateWeekStr = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(d);
                holder.activityTimeTv.setText(dateWeekStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.activityLocationTv.setText(activity.city);

            // Load publish user photo
            if (activity.avastr != null && !"".equals(activity.avastr)) {
                httpApi.loadImage(activity.avastr, holder.publishImgBiv, R.drawable.user_icon_default);
            } else {
                holder.publishImgBiv.setImageResource(R.drawable.user_icon_default);
            }
        } else if (vholder instanceof ProgressViewHolder) {
            ProgressViewHolder progressBar = (ProgressViewHolder) vholder;
            // Progress rows carry no data, so binding only puts the bar in indeterminate mode.
            progressBar.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of ten activities followed by one null gives the item type for
        // positions 0 to 9 and the progress type for position 10.
        return mDataSet.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    // The class of view holder for RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.activity_image)
        FixedRatioImageView activityImageRi;
        @InjectView(R.id.activity_publisher_image)
        BezelImageView publishImgBiv;
        @InjectView(R.id.activity_theme)
        TextView activityThemeTv;
        @InjectView(R.id.activity_time)
        TextView activityTimeTv;
        @InjectView(R.id.activity_location)
        TextView activityLocationTv;

        public ViewHolder(final Context context, View view, final ArrayList<Activity> dataSet) {
            super(view);
            ButterKnife.inject(this, view);

            // Created in the constructor, so it posts to the looper of the thread that builds the
            // holder, which is the thread running onCreateViewHolder.
            final Handler handler = new Handler();

            // Add click listener to the item view
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned when the holder is not bound to an adapter position,
                    // for example after its item was removed, and the tap is then ignored.
                    int position = getPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final Activity item = dataSet.get(position);
                    final AnimationSet animationSet = new AnimationSet(true);
                    // Grows the view from 100% to 110% over 500 ms, pivoting at half the parent's
                    // width and height; fill-after is off, so the view returns to normal size when
                    // it ends.
                    ScaleAnimation animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_PARENT,
                            0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                    animation.setDuration(500);
                    animationSet.addAnimation(animation);
                    animationSet.setFillAfter(false);
                    v.startAnimation(animationSet);
                    // Open the detail page once the scale animation has finished
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, ActivityDetailActivityV2.class);
                            // The item is taken at tap time, so an update to the list within
                            // those 500 ms does not change which item is opened.
                            // The cast requires Activity to implement Parcelable.
                            intent.putExtra("activity_info", (Parcelable) item);
                            context.startActivity(intent);
                        }
                    }, 500);
                }
            });
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.progressBar)
        ProgressBar progressBar;

        public ProgressViewHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
