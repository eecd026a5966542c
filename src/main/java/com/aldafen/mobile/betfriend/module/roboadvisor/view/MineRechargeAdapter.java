/*
 * Feeds recharge packages into a RecyclerView grid and tracks a single selected package. Every row
 * is inflated from one card layout. A click records the row's adapter position as the selection,
 * hands the matching package to the registered listener and rebinds everything; binding then draws
 * the selected foreground on that row only. The data list is the caller's own, so the caller adds
 * items to it and calls notifyDataSetChanged.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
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
import com.aldafen.mobile.betfriend.netanddate.robo.RechargePackageBean;

import java.util.ArrayList;

public class MineRechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private static final String TAG = "MineRechargeAdapter";
    /**
     * -1 means nothing is selected, so no row gets the highlight until the first click.
     */
    private int mSelectedPosition = -1;
    private Context mContext;
    /**
     * Starts as the no-op NULL listener, so clicks before any registration, or after registering
     * null, never reach a null reference.
     */
    private OnMyListItemClick mOnMainMenuClickListener = OnMyListItemClick.NULL;
    private ArrayList<RechargePackageBean.DataBean> mDataSet;

    public  interface OnMyListItemClick {
        public static   OnMyListItemClick NULL =new OnMyListItemClick(){
            public void onMyListItemClick(RechargePackageBean.DataBean myListItem){
                //for nothing
            }
        };
        public void onMyListItemClick(RechargePackageBean.DataBean item);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder  {
        @InjectView(R.id.bo_money)
        TextView boMoneyTv;
        @InjectView(R.id.bo_desc)
        TextView boDescTv;
        @InjectView(R.id.real_money)
        TextView realMoneyTv;

        public ViewHolder(Context context, View view, ArrayList<RechargePackageBean.DataBean> mDataSet) {

            super(view);
            ButterKnife.inject(this, view);
            // onCreateViewHolder later sets another click listener on this same view, which
            // replaces this one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

    }
    public static class ProgressViewHolder extends RecyclerView.ViewHolder  {
        @InjectView(R.id.progressBar)
        ProgressBar progressBar;

        public ProgressViewHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
    public MineRechargeAdapter(Context context, ArrayList<RechargePackageBean.DataBean> dataSet) {
        mContext = context;
        mDataSet = dataSet;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {


        // viewType is not used, so every row is a ViewHolder inflated from grid_item_recharge.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_recharge, parent, false);
        final RecyclerView.ViewHolder vh = new ViewHolder(mContext, view, mDataSet);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION while the holder is being removed or a
                // data change is not laid out yet, and such clicks are dropped. Reading the
                // position at click time, rather than at creation, keeps it correct after inserts
                // or moves.
                int position = vh.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectedPosition = position;
                mOnMainMenuClickListener.onMyListItemClick(mDataSet.get(mSelectedPosition));
                // Rebinding every row is what removes the highlight from the previously selected
                // card.
                notifyDataSetChanged();
            }
        });


        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        Log.d(TAG, "Element " + position + " set.");
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Concatenating with an empty string forces the String overload of setText, whatever
            // type getName returns; a null name shows as the text null.
            holder.boMoneyTv.setText(""+mDataSet.get(position).getName());
            holder.boDescTv.setText(mDataSet.get(position).getDesc());
            holder.realMoneyTv.setText(mDataSet.get(position).getMoney()+"元");

            // Both branches set the foreground because holders are recycled; without the else
            // branch, a reused card would keep an old highlight. The item layout's root must be a
            // CardView, or the cast throws.
            if(mSelectedPosition == position) {
                CardView cardView=(CardView)holder.itemView;
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.bg_recharge_item_selected);
                cardView.setForeground(drawable);
            } else {
                CardView cardView=(CardView)holder.itemView;
                cardView.setForeground(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }




    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public void setOnMainMenuClickListener(OnMyListItemClick onListItemClick) {
        // Mapping null to NULL keeps the click handler free of null checks.
        mOnMainMenuClickListener = onListItemClick == null? OnMyListItemClick.NULL: onListItemClick;
    }
}
