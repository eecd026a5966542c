/*
 * Feeds a RecyclerView with user rows, where a null entry in the shared list stands for a loading
 * row that shows only an indeterminate progress bar. getItemViewType picks VIEW_ITEM or VIEW_PROG
 * from that null check, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills a user row with avatar, name, distance, like count, role badge, a nested three-column grid
 * of the user's productions and a follow button. The list is held by reference, so the caller's
 * changes show after a notify. Tapping a row opens UserDetailActivity for that user, and tapping
 * follow posts to the server and marks the user followed when the server reports success.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.UserDetailActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.NestedRecyclerGridLayoutManager;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = UserListAdapter.class.getSimpleName();

    private Context mContext;

    /**
     * Shared with the caller and handed to every user-row holder; its size is the item count, and
     * its null entries render as progress rows.
     */
    private ArrayList<User> mDataSet;

    /**
     * Assigned on each bind of a user row, before any follow button gets its listener, and read
     * later by doAttention when that button is clicked.
     */
    HttpApi httpApi;

    public UserListAdapter(Context context, ArrayList<User> list) {
        mContext = context;
        mDataSet = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // viewType comes from getItemViewType, so every other value, which is VIEW_PROG for a null
        // entry, gets the progress layout.
        if(viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_user, viewGroup, false);
            holder = new ViewHolder(mContext, view, mDataSet);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_progress, viewGroup, false);
            holder = new ProgressViewHolder(mContext, view);  // 加载进度条
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if(viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            httpApi = AgHttp.getInstance(mContext);

            final User user = mDataSet.get(position);
            if (user != null) {

                // A null or empty icon skips the network load and sets the default avatar
                // directly, which also replaces whatever a recycled holder showed before.
                if (user.icon != null && !"".equals(user.icon)) {
                    httpApi.loadImage(user.icon, holder.userImgBiv, R.drawable.user_icon_default); // 头像
                } else {
                    holder.userImgBiv.setImageResource(R.drawable.user_icon_default);
                }

                holder.userNicknameTv.setText(user.username); // 姓名

                // A distance of "0" or one CommonUtil.isNull rejects clears the text, so a
                // recycled row never keeps the last user's distance; any other string goes into
                // the msg_realtime_order_distance format unchanged.
                if (!CommonUtil.isNull(user.distance) && !"0".equals(user.distance)) {
                    holder.userLocationTv.setText(String.format(mContext.getString(R.string.msg_realtime_order_distance), user.distance)); // 距离
                } else {
                    holder.userLocationTv.setText("");
                }
                if (!CommonUtil.isNull(user.totallikenum) && !"0".equals(user.totallikenum)) {
                    // The count is parsed with Integer.valueOf before formatting, so "12" is
                    // passed as the integer 12, and text that is not a number throws
                    // NumberFormatException.
                    holder.userLikeNumTv.setText(String.format(mContext.getString(R.string.user_like_num), Integer.valueOf(user.totallikenum))); // 喜欢数
                } else {
                    holder.userLikeNumTv.setText("");
                }

                // The badge shows only when role is non-blank and parses to User.ROLE_CAMERAMAN.
                // Inside that branch, an is_check of 1 adds the cert_cameraman icon left of the
                // text, and any other value keeps the label without an icon. is_check is parsed as
                // an integer, so it must hold a number whenever the role matches.
                if (user.role != null && !"".equals(user.role.trim()) && User.ROLE_CAMERAMAN == Integer.valueOf(user.role)) {

                    if (1 == Integer.valueOf(user.is_check)) {
                        mContext.getResources();
                        Drawable cameramanCert = ContextCompat.getDrawable(mContext, R.drawable.cert_cameraman);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first; left at their empty default, the icon
                        // would not show.
                        cameramanCert.setBounds(0, 0, cameramanCert.getMinimumWidth(), cameramanCert.getMinimumHeight());
                        holder.userRolesTv.setVisibility(View.VISIBLE);
                        holder.userRolesTv.setCompoundDrawables(cameramanCert, null, null, null);
                    } else {
                        holder.userRolesTv.setVisibility(View.VISIBLE);
                        holder.userRolesTv.setCompoundDrawables(null, null, null, null);
                    }

                } else {
                    holder.userRolesTv.setVisibility(View.GONE);
                    holder.userRolesTv.setCompoundDrawables(null, null, null, null);
                }

                // The nested adapter reads this same list, so it is cleared and refilled before
                // the notify; a recycled row loses the previous user's works, and a user with no
                // carmen entries gets an empty grid.
                holder.mProducts.clear();
                if(mDataSet != null && mDataSet.get(position).carmen != null && mDataSet.get(position).carmen.size() > 0) {
                    holder.mProducts.addAll(mDataSet.get(position).carmen); // 产品图片集合
                }
                holder.mProdcutAdapter.notifyDataSetChanged();

                // The button is set visible again in the else branch so a recycled row does not
                // keep a button hidden for an earlier followed user.
                if("1".equals(user.is_about)) {
                    holder.userAttentionBtn.setVisibility(View.GONE);
                } else {
                    holder.userAttentionBtn.setVisibility(View.VISIBLE);
                }

                // The position is fixed at bind time: the click reads the uid at that index and
                // passes the index to doAttention so the success callback marks that same entry
                // followed.
                holder.userAttentionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doAttention(mDataSet.get(position).uid, holder, position);
                    }
                });
            }

        } else if(viewHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Null placeholder entries are counted too, since they occupy positions as progress rows.
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataSet.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Holds one user row and owns a nested product grid whose adapter reads mProducts;
     * onBindViewHolder refills that list for each user bound here.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        // 每行显示3个图片产品
        private static final int SPAN_COUNT = 3;

        @InjectView(R.id.user_img)
        BezelImageView userImgBiv; // 头像

        @InjectView(R.id.user_nickename)
        TextView userNicknameTv; // 昵称

        @InjectView(R.id.user_location)
        TextView userLocationTv; // 地址

        @InjectView(R.id.user_roles)
        TextView userRolesTv; // 身份

        @InjectView(R.id.user_like_num)
        TextView userLikeNumTv; // 喜欢数

        @InjectView(R.id.user_list_attention)
        Button userAttentionBtn; // 关注

        @InjectView(R.id.product_list)
        RecyclerView productListRv; // 作品

        ArrayList<Production> mProducts = new ArrayList<Production>(); // 产品图片集合

        LinearLayoutManager mLayoutManager; // 创建LayoutManager

        OrderDetailProductAdapter mProdcutAdapter; // 创建adapter

        public ViewHolder(Context context, View itemView, final ArrayList<User> userlist) {
            super(itemView);
            // The annotated fields stay null until this call fills them, so it must run before
            // productListRv is configured below.
            ButterKnife.inject(this, itemView);

            productListRv.setHasFixedSize(true);

            mLayoutManager = new NestedRecyclerGridLayoutManager(context, SPAN_COUNT);
            productListRv.setLayoutManager(mLayoutManager);
            productListRv.setItemAnimator(new DefaultItemAnimator());
            // DivideItemDecoration is an inner class so it can read this holder's mProducts as the
            // grid's item count.
            productListRv.addItemDecoration(new DivideItemDecoration());
            mProdcutAdapter = new OrderDetailProductAdapter(context, mProducts);
            productListRv.setAdapter(mProdcutAdapter);

            // The user is fetched with getLayoutPosition at click time, so the click follows the
            // holder's current place in the list; the entry is cast to Parcelable to go into the
            // intent extra.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra("user_info", (Parcelable) userlist.get(getLayoutPosition())); // user info
                    context.startActivity(intent);
                }
            });

        }

        final class DivideItemDecoration extends RecyclerView.ItemDecoration {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A 2dp gap is converted to pixels and halved, so two neighbouring cells each add
                // half and meet at the full gap; at a density of 2.0, 2dp is 4px and halfTrace is
                // 2.
                float space = 2;
                int halfTrace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        space, view.getResources().getDisplayMetrics()) / 2;

                int childCount = mProducts.size();
                int itemPosition = parent.getChildPosition(view);
                int spanCount = getTotalSpan(view, parent);
                // Column index from position, e.g. position 4 in 3 columns is column 1 of the
                // second row.
                int spanIndex = itemPosition % spanCount;

                // A layout manager that is not a grid reports -1 here, and then no offsets are set
                // at all.
                if (spanCount < 1) return;

                // Every side starts at half the gap; only the first row's top and the last row's
                // bottom drop to 0, while the left and right edge checks assign the same half gap,
                // so outer columns keep their half gap too.
                outRect.top = halfTrace;
                outRect.bottom = halfTrace;
                outRect.left = halfTrace;
                outRect.right = halfTrace;
                // TOP EDGE: row == 0
                if (isTopEdge(itemPosition, spanCount)) {
                    outRect.top = 0;
                }
                //LEFT EDGE: spanIndex == 0
                if (isLeftEdge(spanIndex, spanCount)) {
                    outRect.left = halfTrace;
                }
                //RIGHT EDGE: spanIndex == last column
                if (isRightEdge(spanIndex, spanCount)) {
                    outRect.right = halfTrace;
                }
                //BOTTOM EDGE: row == last row
                if (isBottomEdge(itemPosition, childCount, spanCount)) {
                    outRect.bottom = 0;
                }

            }

            /**
             * Reads the span count from GridLayoutManager or StaggeredGridLayoutManager; any other
             * manager, or none, gives -1.
             */
            protected int getTotalSpan(View itemView, RecyclerView parent) {
                RecyclerView.LayoutManager mgr = parent.getLayoutManager();
                if (mgr instanceof GridLayoutManager) {
                    return ((GridLayoutManager) mgr).getSpanCount();
                } else if (mgr instanceof StaggeredGridLayoutManager) {
                    return ((StaggeredGridLayoutManager) mgr).getSpanCount();
                }

                return -1;
            }

            /**
             * Determines if the card is in the left most column.
             *
             * @param spanIndex
             * @return true if the card is at the leftmost edge
             */
            protected boolean isLeftEdge(int spanIndex, int totalSpan) {
                return spanIndex ==0;
            }

            /**
             * Determines if the card is in the right most column.
             *
             * @param spanIndex
             * @return true if the card is at the rightmost edge
             */
            protected boolean isRightEdge(int spanIndex, int totalSpan) {
                return spanIndex == totalSpan-1;
            }

            /**
             * Determines if the card is in the top most row.
             *
             * @param position
             * @param spanCount
             * @return true if the card is at the top most edge
             */
            protected boolean isTopEdge(int position, int spanCount) {
                // Positions 0 to spanCount - 1 make up the first row.
                return position < spanCount;
            }

            /**
             * Determines if the card is in the bottom most row (the last row).
             *
             * @param childItemCount
             * @param spanCount
             * @return true if the card is at the bottom most row.
             */
            protected boolean isBottomEdge(int itemPosition, int childItemCount, int spanCount) {
                // The last row starts at (count - 1) / spanCount * spanCount; with 7 items in 3
                // columns that is 6 / 3 * 3 = 6, so only position 6 is on the bottom edge, while 6
                // items give 5 / 3 * 3 = 3, covering positions 3 to 5.
                return itemPosition >= (childItemCount - 1) / spanCount * spanCount;
            }

        }

    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.progressBar)
        ProgressBar progressBar;

        public ProgressViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Returned by getItemViewType and compared in onCreateViewHolder to choose the progress or
     * user layout.
     */
    public static final int VIEW_PROG = 0;
    public static final int VIEW_ITEM = 1;

    /**
     * 点击关注
     */
    private void doAttention(String auid, final ViewHolder viewHolder, final int pos) {
        // Nothing is sent when auid is rejected by CommonUtil.isNull.
        if (!CommonUtil.isNull(auid)) {

            HashMap<String, String> params = new HashMap<String, String>();
            // The saved token, or an empty string when none is stored, goes with the followed
            // user's uid as auid.
            params.put("token", Preferences.getSharedPreString(mContext, "token", ""));
            params.put("auid", auid); // 关注的uid

            // 用户用token授权
            httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/about",
                    null, params,
                    new Response.Listener<AgResponse>(){

                        @Override
                        public void onResponse(AgResponse response) {

                            if (response != null) {

                                // status is parsed from text, so a non-numeric value throws here.
                                // Status 0 shows the server's msg, status 1 falls through into the
                                // status 2 branch so both count as a successful follow, and any
                                // other value is ignored.
                                switch (Integer.valueOf(response.status)) {

                                    case 0:
                                        // 用token授权失败
                                        Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1:
                                        // 用token授权成功
                                    case 2:
                                        // 关注
                                        Toast.makeText(mContext, "关注成功！", Toast.LENGTH_SHORT).show();
                                        // Hides the button on the holder captured at click time
                                        // and stores is_about as "1" on the entry at pos, so a
                                        // later bind of that position keeps the button hidden.
                                        viewHolder.userAttentionBtn.setVisibility(View.GONE);
                                        mDataSet.get(pos).is_about = "1";
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    },
                    new Response.ErrorListener(){
                        // Network errors are ignored: no message is shown and the button stays
                        // visible.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
        }
    }
}
