/*
 * Shows a scrolling list of users, each row with avatar, name, distance, like count, role label
 * and a nested grid of that user's productions, and shows a spinner row for each null entry.
 * getItemViewType picks the row kind from whether the entry is null, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it. The adapter and every row holder share the
 * caller's list by reference. A row click reads that list at click time and opens the user's
 * detail screen.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.TypedValue;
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
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.UserDetailActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.NestedRecyclerGridLayoutManager;
import com.aldafen.mobile.betfriend.util.CommonUtil;

import java.util.ArrayList;

/**
 * used for users
 */
public class AttrUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType: VIEW_PROG for a null entry, VIEW_ITEM for a user.
     */
    public static final int VIEW_PROG = 0;
    public static final int VIEW_ITEM = 1;

    private static final String TAG = "UserListAdapter";
    /**
     * The caller's list, kept by reference and also handed to each row holder; null entries stand
     * for spinner rows.
     */
    private ArrayList<User> mDataSet;
    private Context mContext;
    /**
     * Fetched again from AgHttp on every user-row bind, just before the avatar is loaded.
     */
    HttpApi httpApi;

    public AttrUserListAdapter(Context context, ArrayList<User> dataSet) {
        mContext = context;
        mDataSet = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // Any other type, which here can only be VIEW_PROG, gets the spinner layout.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_user, parent, false);

            // The holder gets the same list reference so that its click handler can look up the
            // clicked user.
            vh = new ViewHolder(mContext, v, mDataSet);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_progress, parent, false);

            vh = new ProgressViewHolder(mContext, v);
        }

        return vh;
    }

    /**
     * 设置每个列表项目的内容信息
     * @param holder 每个列表项目allayout
     * @param position 每个列表项目在列表中哪个位置，索引
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "Element " + position + " set.");

        // Dispatches on the holder class, which follows from the view type chosen for this
        // position.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder)holder;

            httpApi = AgHttp.getInstance(mContext);

            User user = mDataSet.get(position);

            if (user != null) {
                // The attention view is hidden on every bound user row, recycled ones included.
                viewHolder.userAttrIv.setVisibility(View.GONE);
                // Without an icon URL the default image is set directly, so a recycled row does
                // not keep the previous user's avatar; loadImage receives the same default id.
                if ((user.icon != null) && !"".equals(user.icon)) {
                    httpApi.loadImage(user.icon, viewHolder.userImgBiv, R.drawable.user_icon_default);
                } else {
                    viewHolder.userImgBiv.setImageResource(R.drawable.user_icon_default);
                }

                viewHolder.userNicknameTv.setText(user.username);

                // When distance is null or "0" the text is cleared and no distance is shown
                // for this row.
                if (!CommonUtil.isNull(user.distance) && !"0".equals(user.distance)) {
                    viewHolder.userLocationTv.setText(String.format(mContext.getString(R.string.nearby_distance), user.distance));
                } else {
                    viewHolder.userLocationTv.setText("");
                }

                // The count is parsed with Integer.valueOf before formatting, so it must be a
                // decimal string: "12" is formatted into user_like_num, while "0" clears the text.
                if (!CommonUtil.isNull(user.totallikenum) && !"0".equals(user.totallikenum)) {
                    viewHolder.userLikeNumTv.setText(String.format(mContext.getString(R.string.user_like_num), Integer.valueOf(user.totallikenum)));//如果为0不显示
                } else {
                    viewHolder.userLikeNumTv.setText("");
                }

                // With a null or empty role the role text and badge are cleared.
                if (user.role != null && !"".equals(user.role)) {
                    // role is parsed as an integer, so a non-numeric role makes Integer.valueOf
                    // throw NumberFormatException; only the cameraman role gets a label, and every
                    // other role clears both text and icon.
                    if (User.ROLE_CAMERAMAN == Integer.valueOf(user.role)) {
                        // is_check is parsed as well; the value 1 selects the certificate icon and
                        // the certified label, and any other number gives the plain label with no
                        // icon.
                        if (1 == Integer.valueOf(user.is_check)) {
                            mContext.getResources();
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.cert_cameraman);
                            //这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            // setCompoundDrawables draws with the drawable's own bounds, which is
                            // why they are set just before this call.
                            viewHolder.userRolesTv.setCompoundDrawables(drawable, null, null, null);
                            viewHolder.userRolesTv.setText("认证摄影师");
                        } else {
                            // Icons are cleared in each non-certified branch, because a recycled
                            // row may still carry the certificate icon.
                            viewHolder.userRolesTv.setCompoundDrawables(null, null, null, null);
                            viewHolder.userRolesTv.setText("摄影师");
                        }

                    } else {
                        viewHolder.userRolesTv.setCompoundDrawables(null, null, null, null);
                        viewHolder.userRolesTv.setText("");
                    }
                } else {
                    viewHolder.userRolesTv.setCompoundDrawables(null, null, null, null);
                    viewHolder.userRolesTv.setText("");
                }

                // Clearing first keeps a recycled holder from adding this user's productions to
                // the previous user's.
                viewHolder.mProducts.clear();

                // A null or empty carmen list leaves the grid empty, and the notify below still
                // runs, so the nested grid redraws from the cleared list.
                if (mDataSet != null && mDataSet.get(position).carmen != null && mDataSet.get(position).carmen.size() > 0) {
                    viewHolder.mProducts.addAll(mDataSet.get(position).carmen);
                }

                viewHolder.mProdcutAdapter.notifyDataSetChanged();
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    /**
     * 得到数据的数目
     */
    @Override
    public int getItemCount() {
        // Null placeholders count as rows, so a trailing null adds one spinner row.
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For a list [userA, userB, null], positions 0 and 1 are VIEW_ITEM and position 2 is
        // VIEW_PROG.
        return mDataSet.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * 每一个item的具体控件类型
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Column count of each row's nested production grid.
         */
        private static final int SPAN_COUNT = 3;
        @InjectView(R.id.user_img)
        BezelImageView userImgBiv;
        @InjectView(R.id.user_nickename)
        TextView userNicknameTv;
        @InjectView(R.id.user_location)
        TextView userLocationTv;
        @InjectView(R.id.user_roles)
        TextView userRolesTv;
        @InjectView(R.id.user_list_attention)
        TextView userAttrIv;
        @InjectView(R.id.user_like_num)
        TextView userLikeNumTv;

        @InjectView(R.id.product_list)
        RecyclerView productListRv;
        /**
         * Declared as LinearLayoutManager but holds the nested grid manager created in the
         * constructor.
         */
        LinearLayoutManager mLayoutManager;

        /**
         * Owned by this holder and passed to mProdcutAdapter at construction; binding refills it
         * in place rather than replacing it, so the nested adapter keeps seeing the same list.
         */
        ArrayList<Production> mProducts = new ArrayList<Production>();
        OrderDetailProductAdapter mProdcutAdapter;

        public ViewHolder(final Context context, View itemView, final ArrayList<User> data) {
            super(itemView);
            // Injection must come before the productListRv setup below, because it is what fills
            // that field.
            ButterKnife.inject(this, itemView);//inject with butterknife

            // 产品列表
            productListRv.setHasFixedSize(true);
            mLayoutManager = new NestedRecyclerGridLayoutManager(context, SPAN_COUNT);
            productListRv.setLayoutManager(mLayoutManager);
            productListRv.setItemAnimator(new DefaultItemAnimator());//可加可不加,加了是增加删除动画
            productListRv.addItemDecoration(new DivideItemDecoration());//去掉分割线有分割线，调自定义函数
            mProdcutAdapter = new OrderDetailProductAdapter(context, mProducts);//初始化适配器
            productListRv.setAdapter(mProdcutAdapter);

            // The click reads the list when tapped, using getLayoutPosition, so it opens the user
            // at the row's current position; the entry is cast to Parcelable for the extra, so a
            // User that does not implement it would throw ClassCastException.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra("user_info", (Parcelable) data.get(getLayoutPosition()));
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Insets each production cell so that neighbouring cells are spaced apart, and drops the
         * top inset on the first row and the bottom inset where isBottomEdge matches.
         */
        final class DivideItemDecoration extends RecyclerView.ItemDecoration {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The int cast happens before the halving: at density 3.0, 2dp is 6px and value is
                // 3, so two adjacent cells end up 6px apart; at density 1.5 it is 3 / 2 = 1.
                int value = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, view.getResources().getDisplayMetrics()) / 2;
                // The item count for edge checks comes from this holder's product list, the same
                // list the nested adapter shows.
                int count = mProducts.size();

                int childPosition = parent.getChildPosition(view);
                int totalSpan = getTotalSpan(view, parent);
                int column = childPosition % totalSpan;

                // getTotalSpan yields -1 for managers without spans, and then the cell gets no
                // inset from this method.
                if (totalSpan < 1) return;

                outRect.top = value;
                outRect.bottom = value;
                outRect.left = value;
                outRect.right = value;

                // With 3 spans, positions 0 to 2 form the first row and get no top inset.
                if (isTopEdge(childPosition, totalSpan)) {
                    outRect.top = 0;
                }


                if (isLeftEdge(column, totalSpan)) {
                    outRect.left = value;
                }

                if (isRightEdge(column, totalSpan)) {
                    outRect.right = value ;
                }


                // With 7 items and 3 spans, 7 / 3 * 3 is 6, so position 6 is the only one with no
                // bottom inset.
                if (isBottomEdge(childPosition, count, totalSpan)) {
                    outRect.bottom = 0;
                }

            }

            /**
             * Reads the span count from a grid or staggered-grid manager; any other manager yields
             * -1.
             */
            protected int getTotalSpan(View view, RecyclerView parent) {
                RecyclerView.LayoutManager mgr = parent.getLayoutManager();
                if (mgr instanceof GridLayoutManager) {
                    return ((GridLayoutManager)mgr).getSpanCount();
                } else if (mgr instanceof StaggeredGridLayoutManager) {
                    return ((StaggeredGridLayoutManager) mgr).getSpanCount();
                }
                return -1;
            }

            protected boolean isTopEdge(int childPosition, int column) {
                return (childPosition < column);
            }

            protected boolean isLeftEdge(int column, int totalSpan) {
                return (column == 0);
            }

            protected boolean isRightEdge(int column, int totalSpan) {
                // True for the last column, for example column 2 when there are 3 spans.
                return (column == totalSpan-1);
            }

            protected boolean isBottomEdge(int childPosition, int itemCount, int column) {
                // Integer division runs before the multiplication, so itemCount / column * column
                // rounds the count down to a whole number of rows.
                return (childPosition >= itemCount / column*column);
            }
        }
    }

    /**
     * 每一个item的具体控件类型
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled by ButterKnife.inject in the constructor; onBindViewHolder sets it to
         * indeterminate mode.
         */
        @InjectView(R.id.progressBar)
        ProgressBar progressBar;

        public ProgressViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
