package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.model.ActivityModel;
import com.aldafen.mobile.betfriend.model.ActivityModelImg;
import com.aldafen.mobile.betfriend.ui.widget.ModelImgRecyclerView;
import com.aldafen.mobile.betfriend.ui.widget.NestedRecyclerGridLayoutManager;

import java.util.ArrayList;

/**
 * Shows a list of activity models, each with its name, description and a
 * grid of its images.
 */
public class ModelListAdapter extends RecyclerView.Adapter<ModelListAdapter.ViewHolder> {

    /**
     * Log tag shared by every message this adapter writes.
     */
    private static final String TAG = "ModelListAdapter";

    /**
     * The list is held, not copied: the delete button removes from the caller's own list, and
     * outside changes show only after a notify call.
     */
    private ArrayList<ActivityModel> mDataSet;
    private Context mContext;

    // the item at swipeLeftPosition shows its delete button
    private static int swipeLeftPosition = -1;
    /**
     * Nothing in this adapter reads or writes this value.
     */
    private int swipeRightPosition = -1;


    // Provide a suitable constructor (depends on the kind of dataset)
    public ModelListAdapter(Context context, ArrayList<ActivityModel> dataSet) {
        // One log line per adapter built.
        Log.v(TAG, "Adapter init ======");
        mContext = context;
        mDataSet = dataSet;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.model_name)
        TextView modelNameTv;

        @InjectView(R.id.model_intro)
        TextView modelIntroTv;

        @InjectView(R.id.image_list)
        ModelImgRecyclerView imageListRv;

        @InjectView(R.id.swipe_delete)
        ImageButton deleteBtn;

        ModelImageListAdapter mAdapter;
        NestedRecyclerGridLayoutManager mLayoutManager;
        ArrayList<ActivityModelImg> images = new ArrayList<>();


        public ViewHolder(Context context, View v) {
            super(v);

            // Must run before any field below is used; it fills the four injected views from the
            // inflated row.
            ButterKnife.inject(this, v);

            // The inner grid is told its size does not depend on its content, so adapter changes
            // skip a full relayout of it.
            imageListRv.setHasFixedSize(true);

            // use a three-column grid layout manager
            mLayoutManager = new NestedRecyclerGridLayoutManager(context, 3);
            // The span count of 3 here is what getTotalSpan reads back when spacing the images.
            imageListRv.setLayoutManager(mLayoutManager);

            imageListRv.setItemAnimator(new DefaultItemAnimator());
            // The decoration and the inner adapter both hold this same list, so clearing and
            // refilling it in onBindViewHolder updates both; replacing the list object would leave
            // them on the old one.
            imageListRv.addItemDecoration(new DivideItemDecoration(images));

            mAdapter = new ModelImageListAdapter(context, images);
            imageListRv.setAdapter(mAdapter);

            // Returning true keeps the grid from handling any touch itself, so the images never
            // react to taps or scrolls.
            imageListRv.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // consume every touch on the image grid
                    return true;
                }
            });


            // An empty listener still makes the row clickable, so a tap is consumed by the row and
            // goes no further.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // intentionally empty
                }
            });
        }


        /**
         * Spaces the images of one row's grid: half the divide on inner sides, the full divide on
         * the top and bottom edges of the grid.
         */
        final class DivideItemDecoration extends RecyclerView.ItemDecoration {
            private ArrayList<ActivityModelImg> images;

            public DivideItemDecoration(ArrayList<ActivityModelImg> images) {
                this.images = images;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view,
                    RecyclerView parent, RecyclerView.State state) {
                // outRect will determine the position and rect of children
                // the full divide distance is 2dp, inner edges get half of it
                int padding = 2;
                // Turns 2dp into pixels; at density 1.5 this gives 3px, and divide_half is then 1.
                int divide = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, padding, view.getResources()
                        .getDisplayMetrics());
                int divide_half = divide / 2;

                int itemCount = images.size();
                // Position of this child in its adapter, used with the span count to find row and
                // column.
                int itemPosition = parent.getChildPosition(view);
                int spanCount = getTotalSpan(view, parent);
                // Column index: position 7 in 3 columns gives column 1.
                int childCount = itemPosition % spanCount;

                // getTotalSpan returns -1 for non-grid layouts; the modulo above has already run
                // by then, and a span count of 0 would throw there.
                if (spanCount < 1)
                    return;

                outRect.top = divide_half;
                outRect.bottom = divide_half;
                outRect.left = divide_half;
                outRect.right = divide_half;

                if (isTopEdge(itemPosition, spanCount)) {
                    outRect.top = divide;
                }

                // Left and right edges keep the half gap, so the only extra space goes to the
                // grid's top and bottom.
                if(isLeftEdge(childCount, spanCount)) {
                    outRect.left = divide_half;

                }

                if(isRightEdge(childCount, spanCount)) {
                    outRect.right = divide_half;
                }

                // With 7 images in 3 columns, positions 6 and up count as the bottom row; when the
                // count divides evenly, say 6, no item gets the full bottom gap.
                if (isBottomEdge(itemPosition, itemCount, spanCount)) {
                    outRect.bottom = divide;
                }
            }

            protected boolean isBottomEdge(int pos, int total, int lineCount) {
                // total / lineCount rounds down, so this marks only the trailing partial row, not
                // a full last row.
                return (pos) >= lineCount * (total / lineCount);
            }

            protected boolean isTopEdge(int pos, int lineCount) {
                return (pos) < lineCount;
            }

            protected boolean isLeftEdge(int childCount, int lineCount) {
                return childCount == 0;
            }

            protected boolean isRightEdge(int childCount, int lineCount) {
                return childCount == lineCount - 1;
            }

            /**
             * Span count of the parent's grid layout manager, or -1 when the parent uses any other
             * layout manager.
             */
            protected int getTotalSpan(View view, RecyclerView parent) {
                // determine the number of rows or columns
                RecyclerView.LayoutManager mManager = parent.getLayoutManager();
                if (mManager instanceof GridLayoutManager) {
                    return ((GridLayoutManager) mManager).getSpanCount();
                } else if (mManager instanceof StaggeredGridLayoutManager) {
                    return ((StaggeredGridLayoutManager) mManager).getSpanCount();
                }

                return -1; // in Recyclerview other than Grid mode, not supported
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ModelListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_model, parent, false);

        // Uses the adapter's context, not the parent's, to build the inner grid and its adapter.
        ViewHolder vh = new ViewHolder(mContext, v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        Log.d(TAG, "Element " + position + " set.");

        // Throws if position is outside the list; a null entry skips the content binding but still
        // sets the delete button.
        ActivityModel mActivityModel = mDataSet.get(position);

        if (mActivityModel != null) {
            holder.modelNameTv.setText(mActivityModel.name);
            holder.modelIntroTv.setText(mActivityModel.des);

            // Clear first so a reused holder never shows the images of the model it showed before.
            holder.images.clear();

            if (mActivityModel.modelimg != null && mActivityModel.modelimg.size() > 0) {
                holder.images.addAll(mActivityModel.modelimg);
            }

            // Refreshes the inner grid after its shared list is changed in place.
            holder.mAdapter.notifyDataSetChanged();
        }

        Log.d(TAG, "swipe left " + swipeLeftPosition);
        // Only one row at a time, across all instances of this adapter since the field is static,
        // shows the delete button.
        if (swipeLeftPosition == position) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
        }

        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; notifyItemRangeChanged rebinds the
                // later rows so their listeners capture shifted positions.
                mDataSet.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mDataSet.size());
                holder.deleteBtn.setVisibility(View.GONE);
            }
        });

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Row count follows the shared list directly.
        return mDataSet.size();
    }


}
