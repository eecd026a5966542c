/*
 * Feeds a RecyclerView from a list of MessageOpt entries in which a null entry stands for a
 * loading row: getItemViewType maps null to VIEW_PROG and anything else to VIEW_ITEM,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder. Each
 * item holder owns a nested three-column product grid, and every bind clears and refills that
 * grid's list. Tapping an item opens UserDetailActivity with user data read at click time from the
 * same list the adapter binds from. No method here changes that list, so whoever changes it must
 * also notify the adapter.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.MessageOpt;
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.UserDetailActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.NestedRecyclerGridLayoutManager;
import com.aldafen.mobile.betfriend.util.CommonUtil;

import java.util.ArrayList;

/**
 * RecyclerView 适配器
 */
public class MsgOptUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = "UserListAdapter";
    /**
     * View type ids: VIEW_PROG is returned for null entries and VIEW_ITEM for all others.
     */
    public static final int VIEW_PROG = 0;
    public static final int VIEW_ITEM = 1;
    private Context mContext;
    private ArrayList<MessageOpt> mDataSet;
    HttpApi httpApi;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param data    数据源
     */
    public MsgOptUserListAdapter(Context context, ArrayList<MessageOpt> data) {
        mContext = context;
        // The list is held by reference, so later changes to it are seen both by this adapter and
        // by every ViewHolder click listener built from it.
        mDataSet = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any type other than VIEW_ITEM, including VIEW_PROG, gets the progress layout.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_user_msg_opt,
                    viewGroup, false);

            // The holder gets the whole data list so its click listener can look up the entry at
            // its current layout position.
            vh = new ViewHolder(mContext, v, mDataSet);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_progress,
                    viewGroup, false);

            vh = new ProgressViewHolder(mContext, v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            httpApi = AgHttp.getInstance(mContext);
            MessageOpt opt = mDataSet.get(i);
            if (opt != null) {
                // An empty or null avatar URL sets the default icon directly; otherwise loadImage
                // is also passed R.drawable.user_icon_default.
                if (opt.avastr != null && !"".equals(opt.avastr)) {
                    httpApi.loadImage(opt.avastr, holder.userImgBiv, R.drawable.user_icon_default);
                } else {
                    holder.userImgBiv.setImageResource(R.drawable.user_icon_default);
                }
                holder.userNicknameTv.setText(opt.username);

                // Distance, like-count and order count are written only when present and
                // not "0"; otherwise the text is cleared.
                if (!CommonUtil.isNull(opt.distance) && !"0".equals(opt.distance)) {
                    holder.userLocationTv.setText(String.format(mContext.getString(R.string.msg_realtime_order_distance), opt.distance));
                } else {
                    holder.userLocationTv.setText("");
                }

                if (!CommonUtil.isNull(opt.totallikenum) && !"0".equals(opt.totallikenum)) {
                    // totallikenum is parsed with Integer.valueOf, so it must be integer text; for
                    // example "12" becomes the integer 12 in the user_like_num format.
                    holder.userLikeNumTv.setText(String.format(mContext.getString(R.string.user_like_num), Integer.valueOf(opt.totallikenum)));
                } else {
                    holder.userLikeNumTv.setText("");
                }

                // The role row is shown only for a non-blank role that parses to
                // User.ROLE_CAMERAMAN; role and is_check must then be integer text, since
                // Integer.valueOf throws on anything else.
                if (opt.role != null && !"".equals(opt.role.trim()) && User.ROLE_CAMERAMAN == Integer.valueOf(opt.role)) {
                    if (1 == Integer.valueOf(opt.is_check)) {
                        mContext.getResources();
                        // setCompoundDrawables draws nothing without bounds, hence setBounds to
                        // the drawable's minimum size. An is_check of 1 puts the certificate icon
                        // on the left; any other number shows the row with no icon.
                        Drawable cameramanCert = ContextCompat.getDrawable(mContext, R.drawable.cert_cameraman);
                        cameramanCert.setBounds(0, 0, cameramanCert.getMinimumWidth(), cameramanCert.getMinimumHeight());
                        holder.userRolesTv.setVisibility(View.VISIBLE);
                        holder.userRolesTv.setCompoundDrawables(cameramanCert, null, null, null);
                    } else {
                        holder.userRolesTv.setVisibility(View.VISIBLE);
                        holder.userRolesTv.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    // Every branch sets both visibility and drawables, so a recycled row never
                    // keeps the previous user's badge.
                    holder.userRolesTv.setVisibility(View.GONE);
                    holder.userRolesTv.setCompoundDrawables(null, null, null, null);
                }
                // mProducts is the list handed to mProdcutAdapter in the holder constructor. It is
                // emptied on each bind and refilled from carmen, so an entry with null or empty
                // carmen shows no products, and notifyDataSetChanged then redraws the grid.
                holder.mProducts.clear();
                if (mDataSet != null && mDataSet.get(i).carmen != null && mDataSet.get(i).carmen.size() > 0) {
                    holder.mProducts.addAll(mDataSet.get(i).carmen);
                }
                holder.mProdcutAdapter.notifyDataSetChanged();

                if (!CommonUtil.isNull(opt.ypnum) && !"0".equals(opt.ypnum)) {
                    // ypnum is parsed like totallikenum and must be integer text.
                    holder.userOrderNumTv.setText(String.format(mContext.getString(R.string.user_order_num), Integer.valueOf(opt.ypnum)));
                } else {
                    holder.userOrderNumTv.setText("");
                }

                if (!CommonUtil.isNull(opt.mobile) && !"0".equals(opt.mobile)) {
                    // The number is shown only when is_agree is "1"; otherwise the same format
                    // gets fixed placeholder text instead of the number.
                    if ("1".equals(opt.is_agree)) {
                        holder.userMobileTv.setText(String.format(mContext.getString(R.string.user_mobile), opt.mobile));
                    } else {
                        holder.userMobileTv.setText(String.format(mContext.getString(R.string.user_mobile), "保密，接受约拍后显示"));
                    }
                } else {
                    holder.userMobileTv.setText("");
                }

                // 设置标志
                if (!CommonUtil.isNull(opt.mstype)) {
                    // mstype values 1 to 4 each select one icon. Any other number, or a null
                    // mstype, leaves msgTypeIv showing whatever image the view had before.
                    switch (Integer.valueOf(opt.mstype)) {
                        case 1:
                            holder.msgTypeIv.setImageResource(R.drawable.msg_push);
                            break;
                        case 2:
                            holder.msgTypeIv.setImageResource(R.drawable.msg_orded);
                            break;
                        case 3:
                            holder.msgTypeIv.setImageResource(R.drawable.msg_neg);
                            break;
                        case 4:
                            holder.msgTypeIv.setImageResource(R.drawable.msg_agree);
                            break;
                    }
                }
            }
        } else if (viewHolder instanceof ProgressViewHolder) {
            ProgressViewHolder holder = (ProgressViewHolder) viewHolder;

            // Loading rows have no data, so binding only sets the bar to indeterminate.
            holder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading row; for example, a list [a, b, null] shows two user rows
        // followed by a progress bar.
        return (mDataSet.get(position) != null ? VIEW_ITEM : VIEW_PROG);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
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
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.user_img)
        BezelImageView userImgBiv;
        @InjectView(R.id.user_nickename)
        TextView userNicknameTv;
        @InjectView(R.id.user_location)
        TextView userLocationTv;
        @InjectView(R.id.user_roles)
        TextView userRolesTv;
        @InjectView(R.id.user_order_num)
        TextView userOrderNumTv;
        @InjectView(R.id.user_mobile)
        TextView userMobileTv;
        @InjectView(R.id.product_list)
        RecyclerView productListRv;
        @InjectView(R.id.user_like_num)
        TextView userLikeNumTv;
        @InjectView(R.id.msg_type)
        ImageView msgTypeIv;

        /**
         * Backing list for this row's product grid; onBindViewHolder refills it and
         * DivideItemDecoration reads its size as the item count.
         */
        ArrayList<Production> mProducts = new ArrayList<Production>();    // 摄影作品列表

        LinearLayoutManager mLayoutManager;
        OrderDetailProductAdapter mProdcutAdapter;    // 摄影作品列表适配器

        public ViewHolder(final Context context, View itemView, final ArrayList<MessageOpt> data) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // setHasFixedSize tells RecyclerView that the nested grid's size does not depend on
            // its adapter contents; the grid uses SPAN_COUNT columns and DivideItemDecoration
            // spacing.
            productListRv.setHasFixedSize(true);
            mLayoutManager = new NestedRecyclerGridLayoutManager(context, SPAN_COUNT);
            productListRv.setLayoutManager(mLayoutManager);
            productListRv.setItemAnimator(new DefaultItemAnimator());
            productListRv.addItemDecoration(new DivideItemDecoration());
            mProdcutAdapter = new OrderDetailProductAdapter(context, mProducts);
            productListRv.setAdapter(mProdcutAdapter);

            // The listener is set once per holder and reads the entry at click time through
            // getLayoutPosition, so it follows whichever item the holder is bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    MessageOpt opt = data.get(getLayoutPosition());
                    User user = new User();
                    // For mstype "1" the user shown is opt.uid and is_push_msg is set; for any
                    // other type it is opt.fuid.
                    if ("1".equals(opt.mstype)) {
                        user.uid = opt.uid;
                        intent.putExtra("is_push_msg", true);
                    } else {
                        user.uid = opt.fuid;
                    }
                    user.icon = opt.avastr;
                    user.username = opt.username;
                    user.realname = opt.realname;
                    // UserDetailActivity receives the User plus these message fields under their
                    // extra keys.
                    intent.putExtra("user_info", user);
                    intent.putExtra("is_msg", true);
                    intent.putExtra("nmid", opt.nmid);
                    intent.putExtra("is_agree", opt.is_agree);
                    intent.putExtra("mobile", opt.mobile);
                    intent.putExtra("game_over", opt.game_over);
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Column count for the product grid. getTotalSpan reads it back only when the layout
         * manager is a GridLayoutManager or StaggeredGridLayoutManager.
         */
        private static final int SPAN_COUNT = 3;    // 每行3个

        /**
         * 摄影作品列表间隔
         */
        final class DivideItemDecoration extends RecyclerView.ItemDecoration {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 6 dip is converted to pixels and halved. For example, at density 2.0 this gives
                // 12 px, so each side gets 6 px and two neighbours together leave 12 px between
                // them.
                int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, view.getResources().getDisplayMetrics());
                space = space / 2;
                int orderCount = mProducts.size();
                int itemPosition = parent.getChildPosition(view);
                int totalSpanCount = getTotalSpan(view, parent);
                // column is the item's index within its row; for example, position 4 with 3 spans
                // is column 1.
                int column = itemPosition % totalSpanCount;

                // getTotalSpan returns -1 for any other layout manager, and the offsets are then
                // left untouched.
                if (totalSpanCount < 1) {
                    return;
                }

                outRect.top = space; // 添加上下间隔
                outRect.bottom = space; // 添加上下间隔

                // 左右间隔
                outRect.left = space;
                outRect.right = space;

                // The first row gets no top gap and the last partial row, as isBottomEdge defines
                // it, gets no bottom gap. The left and right edge checks assign the same half
                // space as the default.
                if (isTopEdge(itemPosition, totalSpanCount)) {
                    outRect.top = 0;
                }

                if (isLeftEdge(column, totalSpanCount)) {
                    outRect.left = space;
                }

                if (isRightEdge(column, totalSpanCount)) {
                    outRect.right = space;
                }

                if (isBottomEdge(itemPosition, orderCount, totalSpanCount)) {
                    outRect.bottom = 0;
                }
            }

            /**
             * 获取每行所有摄影作品的跨度。
             */
            protected int getTotalSpan(View view, RecyclerView parent) {
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    return gridLayoutManager.getSpanCount();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    return staggeredGridLayoutManager.getSpanCount();
                }

                return -1;
            }

            protected boolean isBottomEdge(int position, int count, int spanCount) {
                // Integer division finds the first position after the last full row; for example,
                // count 7 and spanCount 3 give 7 / 3 * 3 = 6, so only position 6 counts as bottom.
                return (position >= count / spanCount * spanCount);
            }

            protected boolean isLeftEdge(int column, int spanCount) {
                return column == 0;
            }

            protected boolean isRightEdge(int column, int spanCount) {
                // With 3 spans, column 2 is the right edge.
                return column == spanCount - 1;
            }

            protected boolean isTopEdge(int position, int spanCount) {
                // Positions 0 to spanCount - 1 form the top row.
                return position < spanCount;
            }
        }
    }
}
