/*
 * Shows image paths in a RecyclerView grid with a checkbox in each cell, and tracks the ticked
 * positions in mSelectMap. Each checkbox click adds or removes its position under a cap, one
 * picture when mIsChat is set and nine in the other branches. When the cap is hit it shows a toast
 * and unticks the box, and it rewrites the text and clickability of the shared sure button.
 * Tapping the cell itself opens PickPictureGalleryActivity at that picture, and getSelectedItem
 * turns the ticked positions back into paths.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.PickPictureGalleryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PickPictureAdapter extends RecyclerView.Adapter<PickPictureAdapter.ViewHolder> {
    private static final String TAG = "PickPictureAdapter";

    private Context mContext;
    private ArrayList<String> mDataSet;
    /**
     * Button passed in by the caller; every checkbox click may change its label and whether it can
     * be clicked.
     */
    private Button mSureBtn;
    /**
     * Keys are positions in mDataSet and values are always true, so the list must keep its order
     * while selections exist; HashMap iteration follows neither click order nor position order.
     */
    private HashMap<Integer,Boolean> mSelectMap = new HashMap<>();
    private boolean mIsChat = false;
    private boolean mIsUserInfo = false;

    /**
     * Initialize the dataset of the Adapter.
     *
     * @param context
     * @param dataSet image paths containing the data to populate views to be used by RecyclerView.
     */
    public PickPictureAdapter(Context context, ArrayList<String> dataSet, Button sureBtn, boolean isChat,boolean isUserInfo) {
        // The two flags choose which cap and label rule the checkbox listener applies.
        mContext = context;
        mDataSet = dataSet;
        mSureBtn = sureBtn;
        mIsChat = isChat;
        mIsUserInfo = isUserInfo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Create a new view.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.grid_item_pick_picture, viewGroup, false);

        // The holder gets the context and the full list so that its own click can launch the
        // gallery.
        return new ViewHolder(mContext, v, mDataSet);
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     *
     * @param viewHolder
     * @param position
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        Log.d(TAG, "Element " + position + " set.");

        // Get element from your dataset at this position and replace the contents of the view
        // with that element
        String image = mDataSet.get(position);
        // Glide loads the path into the recycled ImageView, replacing what the previous binding
        // showed.
        Glide.with(mContext).load(image)
                .into(viewHolder.imageIv);

        // A new listener is set on every bind and captures this bind's position, so a recycled
        // checkbox toggles the entry of the cell it now shows.
        viewHolder.checkBoxCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //聊天界面
                if(mIsChat){
                    if (viewHolder.checkBoxCb.isChecked()) {
                        // Chat mode allows one selection: with one already ticked, the next check
                        // is rejected.
                        if (mSelectMap.size() < 1) {
                            mSelectMap.put(position, true);
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.chat_picture_num_limit_toast), Toast.LENGTH_SHORT).show();
                            // The rejected position was never stored, so this unticks the box
                            // again.
                            viewHolder.checkBoxCb.setChecked(mSelectMap.containsKey(position) ? mSelectMap.get(position) : false);
                        }

                    } else {
                        if (mSelectMap.size() <= 1) {
                            mSelectMap.remove(position);
                        }
                    }
                    if (mSelectMap.size() <= 0) {
                        mSureBtn.setClickable(false);
                    }
                    mSureBtn.setText(mContext.getString(R.string.sure));
                }
                if (mIsUserInfo) {
                    if (viewHolder.checkBoxCb.isChecked()) {
                        // Allows up to nine: with nine ticked, a tenth click shows the toast and
                        // is unticked.
                        if (mSelectMap.size() < 9) {
                            mSelectMap.put(position, true);
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.picture_num_limit_toast), Toast.LENGTH_SHORT).show();
                            viewHolder.checkBoxCb.setChecked(mSelectMap.containsKey(position) ? mSelectMap.get(position) : false);
                        }
                    } else {
                        if (mSelectMap.size() <= 9) {
                            mSelectMap.remove(position);
                        }
                    }
                    if (mSelectMap.size() >= 0) {
                        mSureBtn.setText(mContext.getString(R.string.sure) + "(" + mSelectMap.size() + ")");
                    } else {
                        mSureBtn.setText(mContext.getString(R.string.sure));
                        mSureBtn.setClickable(false);
                    }
                } else {
                    if (viewHolder.checkBoxCb.isChecked()) {
                        if (mSelectMap.size() < 9) {
                            mSelectMap.put(position, true);
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.picture_num_limit_toast), Toast.LENGTH_SHORT).show();
                            viewHolder.checkBoxCb.setChecked(mSelectMap.containsKey(position) ? mSelectMap.get(position) : false);
                        }
                    } else {
                        if (mSelectMap.size() <= 9) {
                            // Removing a position that was never stored leaves the map unchanged.
                            mSelectMap.remove(position);
                        }
                    }
                    // Example: three ticked gives the sure text followed by (3/9) and a clickable
                    // button; none ticked gives the bare text and a button that can't be clicked.
                    if (mSelectMap.size() > 0) {
                        mSureBtn.setText(mContext.getString(R.string.sure) + "(" + mSelectMap.size() + "/9)");
                        mSureBtn.setClickable(true);
                    } else {
                        mSureBtn.setText(mContext.getString(R.string.sure));
                        mSureBtn.setClickable(false);
                    }
                }
            }
        });
        // Restores the box from the map so a recycled cell does not keep the previous position's
        // tick; setChecked does not fire the click listener.
        viewHolder.checkBoxCb.setChecked(mSelectMap.containsKey(position) ? mSelectMap.get(position) : false);
    }

    // Return the size of your dataSet (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.child_image)
        ImageView imageIv;
        @InjectView(R.id.child_checkbox)
        CheckBox checkBoxCb;

        public ViewHolder(final Context context, View v, final ArrayList<String> data) {
            super(v);
            ButterKnife.inject(this, v);
            // Define click listener for the ViewHolder's View.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The extra keys data and item_position must match what the gallery activity
                    // reads.
                    Intent intent = new Intent(context, PickPictureGalleryActivity.class);
                    intent.putExtra("data", data);
                    // The position is read at click time, so it reflects where the holder sits
                    // then rather than at creation.
                    intent.putExtra("item_position", getPosition());
                    context.startActivity(intent);
                }
            });
        }
    }

    public ArrayList<String> getSelectedItem() {
        ArrayList<String> array = new ArrayList<String>();
        // Every stored value is true, so each key yields a path; an empty map gives an empty list.
        for (Map.Entry<Integer, Boolean> entry : mSelectMap.entrySet()) {
            if (entry.getValue()) {
                array.add(mDataSet.get(entry.getKey()));
            }
        }
        return array;
    }

}
