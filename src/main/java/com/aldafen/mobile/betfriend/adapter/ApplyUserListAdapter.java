/*
 * Lists ActivityApplyUser entries in a RecyclerView, one user row per entry. onCreateViewHolder
 * inflates the user row layout for every row, onBindViewHolder sets the avatar and nickname and
 * hides the attention button, and a tap builds a User from the tapped entry and opens
 * UserDetailActivity with it. The adapter and each ViewHolder share the same list reference, so a
 * tap reads whatever entry sits at the holder's position at that moment.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.ActivityApplyUser;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.UserDetailActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;

import java.util.ArrayList;

public class ApplyUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "UserListAdapter";
    private ArrayList<ActivityApplyUser> mDataSet;
    private Context mContext;
    HttpApi httpApi;

    public ApplyUserListAdapter(Context context, ArrayList<ActivityApplyUser> dataSet) {
        mContext = context;
        mDataSet = dataSet;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_user, parent, false);

        // viewType is not consulted, so every row gets the user layout and a ViewHolder.
        ViewHolder vh = new ViewHolder(mContext, itemView, mDataSet);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        ViewHolder holder = (ViewHolder) vholder;
        // Looked up on every bind, since the constructor leaves httpApi unset.
        httpApi = AgHttp.getInstance(mContext);
        ActivityApplyUser user = mDataSet.get(position);
        // A null entry binds nothing.
        if (user != null) {

            // The attention button is hidden for every applicant row, and the location and roles
            // views are left unfilled.
            holder.userAttenBtn.setVisibility(View.GONE);

            // A null or empty avatar URL shows the default icon without a network load.
            if (user.avastr != null && !"".equals(user.avastr)) {
                httpApi.loadImage(user.avastr, holder.userImgBiv, R.drawable.user_icon_default);
            } else {
                holder.userImgBiv.setImageResource(R.drawable.user_icon_default);
            }

            holder.userNicknameTv.setText(user.username);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, null ones included.
        return mDataSet.size();
    }


    // The class of view holder for RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.user_img)
        BezelImageView userImgBiv;
        @InjectView(R.id.user_nickename)
        TextView userNicknameTv;
        @InjectView(R.id.user_location)
        TextView userLocationTv;
        @InjectView(R.id.user_roles)
        TextView userRolesTv;
        @InjectView(R.id.user_list_attention)
        Button userAttenBtn;

        public ViewHolder(final Context context, View view, final ArrayList<ActivityApplyUser> dataSet) {
            super(view);
            ButterKnife.inject(this, view);

            // Add click listener for the item view

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    User u = new User();
                    // The User is filled from the entry at the holder's current layout position,
                    // copying uid, avatar, username and real name.
                    u.uid = dataSet.get(getLayoutPosition()).uid;
                    u.icon = dataSet.get(getLayoutPosition()).avastr;
                    u.username = dataSet.get(getLayoutPosition()).username;
                    u.realname = dataSet.get(getLayoutPosition()).realname;


                    // putExtra resolves to the Serializable or Parcelable overload, so User must
                    // implement one of them for this to compile.
                    intent.putExtra("user_info", u);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holds a single progress bar injected by id progressBar.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.progressBar)
        ProgressBar progressBar;

        public ProgressViewHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
