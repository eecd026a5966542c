/*
 * Shows the user's activities in a RecyclerView, where each null entry in the list appears as a
 * spinner row. getItemViewType chooses the row type by a null check, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills in image, title, date, city and avatar. A tap on
 * a row plays a short scale animation and opens the detail screen. The edit button posts a delete
 * request, and a success reply removes the row whose aid matches. The caller's list is held by
 * reference and shared with every item holder, so each of them sees removals at once.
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
import com.aldafen.mobile.betfriend.model.Activity;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.ui.ActivityDetailActivityV2;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.FixedRatioImageView;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class MyActivityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MyActivityListAdapter";

    /**
     * Passed to the holders to launch the detail screen, and used for preferences, toasts and
     * AgHttp. Inflation uses the parent's context instead.
     */
    private Context mContext;

    /**
     * The caller's list itself, not a copy. Whoever adds to it or removes from it outside this
     * class must also notify the adapter.
     */
    private ArrayList<Activity> mDataSet;

    /**
     * Codes returned by getItemViewType and checked in onCreateViewHolder. Only VIEW_ITEM is
     * tested there; every other value gets the spinner layout.
     */
    public static final int VIEW_PROG = 0;
    public static final int VIEW_ITEM = 1;

    /**
     * Fetched again from AgHttp on every item bind, then used to load both images.
     */
    HttpApi httpApi;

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
        @InjectView(R.id.list_edit)
        ImageButton listEditIb;

        /**
         * ds is the adapter's own list, so a click reads whatever entry sits at the holder's
         * current position, even after earlier rows were removed.
         */
        public ViewHolder(final Context context, View view, final ArrayList<Activity> ds) {
            super(view);
            ButterKnife.inject(this, view);
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // A holder that has been removed, or is waiting for layout, has no position.
                    // Returning here keeps ds.get from being called with -1.
                    if (getPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    AnimationSet animationSet1 = new AnimationSet(true);
                    // Grows the view from 100% to 110% on both axes around a pivot at half the
                    // parent's width and height, over 500 ms. Because fillAfter is false, the view
                    // returns to normal size when the animation ends. The detail screen starts
                    // right away, without waiting for the animation.
                    final ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F,
                            Animation.RELATIVE_TO_PARENT, 0.5F, Animation.RELATIVE_TO_PARENT, 0.5F);
                    scaleAnim.setDuration(500);
                    animationSet1.addAnimation(scaleAnim);
                    animationSet1.setFillAfter(false);
                    view.startAnimation(animationSet1);

                    Intent intent = new Intent(context, ActivityDetailActivityV2.class);
                    // The cast throws unless Activity implements Parcelable.
                    intent.putExtra("activity_info", (Parcelable) ds.get(getPosition()));
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Placeholder row for a null list entry. It has no click handling and shows only a spinner.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.progressBar)
        ProgressBar progressBar;

        public ProgressViewHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public MyActivityListAdapter(Context context, ArrayList<Activity> dataSet) {
        this.mContext = context;
        this.mDataSet = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_my_activity, parent, false);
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

        // Chooses the branch by the holder's class, which onCreateViewHolder picked from the view
        // type.
        if (vh instanceof ViewHolder) {

            final ViewHolder holder = (ViewHolder) vh;

            httpApi = AgHttp.getInstance(mContext);

            final Activity act = mDataSet.get(position);
            // getItemViewType already sends null entries to progress rows, so this guard only
            // matters if the list changed between create and bind.
            if (act != null) {
                // A null or empty URL shows default_image directly. Otherwise loadImage fetches
                // the URL with default_image as its fallback.
                if (act.img != null && !"".equals(act.img)) {
                    httpApi.loadImage(act.img, holder.activityImageRi, R.drawable.default_image);
                } else {
                    holder.activityImageRi.setImageResource(R.drawable.default_image);
                }

                holder.activityThemeTv.setText(act.title);

                // Reads the server time in this pattern and rewrites it as month and day only. For
                // example, month 3 and day 7 become 03 and 07 around the CJK suffixes, and the
                // time of day is dropped.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = simpleDateFormat.parse(act.starttime);
                    simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                    String _time = simpleDateFormat.format(date);
                    holder.activityTimeTv.setText(_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                holder.activityLocationTv.setText(act.city);

                // Shows the publisher's avatar, loaded with user_icon_default as the fallback.
                // Without a URL the view gets default_image.
                if (act.avastr != null && !"".equals(act.avastr)) {
                    httpApi.loadImage(act.avastr, holder.publishImgBiv, R.drawable.user_icon_default);
                } else {
                    holder.publishImgBiv.setImageResource(R.drawable.default_image);
                }

                // The stored uid is "" when none is saved. The button shows only when bmnum is "0"
                // and the row's uid matches the stored one. "0".equals allows a null bmnum, but
                // act.uid must not be null.
                String uid = Preferences.getSharedPreString(mContext, "uid", "");
                if ("0".equals(act.bmnum) && act.uid.equals(uid)) {
                    holder.listEditIb.setVisibility(View.VISIBLE);
                } else {
                    holder.listEditIb.setVisibility(View.GONE);
                }

                // The listener is replaced on every bind, so a recycled holder never keeps a
                // previous row's aid. It captures this row's act and position.
                holder.listEditIb.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        deleteOrder(MyActivityListAdapter.this, mContext, act.aid, position);
                    }
                });
            }

        } else if (vh instanceof ProgressViewHolder) {

            ProgressViewHolder holder = (ProgressViewHolder) vh;
            // Indeterminate mode makes the bar spin with no progress value.
            holder.progressBar.setIndeterminate(true);

        }
    }

    @Override
    public int getItemCount() {
        // The count includes null placeholder entries, so spinner rows count as positions too.
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for [a, b, null] this returns VIEW_ITEM, VIEW_ITEM, then VIEW_PROG.
        return mDataSet.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Static, with the adapter passed in, so the callbacks reach the adapter's list through that
     * reference. It posts the saved token and the aid.
     */
    private static void deleteOrder(final MyActivityListAdapter adapter, final Context context,
                                          final String id, final int position) {
        AgHttp httpApi = AgHttp.getInstance(context);

        HashMap<String, String> params = new HashMap<String, String>();
        // Sends "" when no token is saved.
        params.put("token", Preferences.getSharedPreString(context, "token", ""));
        params.put("aid", id);

        httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/activedel",
                null, params,
                new Response.Listener<AgResponse>() {
                    @Override
                    public void onResponse(AgResponse response) {

                        if (response != null) {
                            // Parses status as an integer. Values 1 and 2 both count as success
                            // and remove the row. 0 shows the server's msg as a toast. Any other
                            // value does nothing.
                            switch (Integer.valueOf(response.status)) {
                                case 1:
                                case 2:
                                    // Finds the row by aid instead of using the bound position,
                                    // because rows may have shifted while the request was in
                                    // flight. Only the first match is removed, and null
                                    // placeholders are skipped.
                                    for (int i = 0; i < adapter.mDataSet.size(); i++) {
                                        Activity item = adapter.mDataSet.get(i);
                                        if (item != null && item.aid != null && item.aid.equals(id)) {
                                            adapter.deleteSuccess(i);
                                            break;
                                        }
                                    }
                                    break;
                                case 0:
                                    // Falls through into the empty default, so nothing more
                                    // happens.
                                    Toast.makeText(context, response.msg, Toast.LENGTH_SHORT).show();
                                default:
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    // On a network or server error the list stays as it is and nothing is shown.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * Example: with 5 rows, deleting index 2 leaves 4. The rows that were at 3 and 4 rebind at 2
     * and 3, so their listeners capture the new positions.
     */
    private void deleteSuccess(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDataSet.size());
    }
}
