/*
 * Shows a list of comments under a header, filling each row with the commenter's avatar, nickname,
 * text and time, and showing a spinner row for each null entry. The base class calls getCount,
 * getViewType, onCreateView and onBindView. Each row holder copies the public topicId when it is
 * created, so topicId must be set before rows are built. Tapping a row's reply button checks the
 * comment SDK's login state and then either offers the login screen or starts a reply to that
 * comment.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.util.RecyclerviewAdapterWithHeader;
import com.aldafen.mobile.betfriend.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CommentListAdapter extends RecyclerviewAdapterWithHeader<RecyclerView.ViewHolder> {
    public static final int VIEW_PROG = 0;
    public static final int VIEW_ITEM = 1;

    private static final String TAG = CommentListAdapter.class.getSimpleName();
    private ArrayList<Comment> mDataSet;
    private Context mContext;
    /**
     * A primitive copied into each ViewHolder at creation; changing it later does not reach rows
     * that already exist.
     */
    public long topicId;
    HttpApi httpApi;

    public CommentListAdapter(Context context, ArrayList<Comment> dataSet) {
        super(context);
        mContext = context;
        mDataSet = dataSet;
        // Fetched once here and reused by every bind.
        httpApi = AgHttp.getInstance(mContext);
    }

    /**
     * 创建列表时的视图容器
     */
    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_comment, parent, false);

            // The holder receives the list reference and the current topicId value.
            vh = new ViewHolder(mContext, v, mDataSet, topicId);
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
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "Element " + position + " set.");

        if (holder instanceof ViewHolder) {
            CommentListAdapter.ViewHolder viewHolder = (CommentListAdapter.ViewHolder)holder;
            Comment comment = mDataSet.get(position);

            if (comment != null) {
                // comment.passport is dereferenced without a check, so each non-null comment needs
                // a passport.
                if (!CommonUtil.isNull(comment.passport.img_url)) {
                    httpApi.loadImage(comment.passport.img_url, viewHolder.publishImgBiv, R.drawable.user_icon_default);
                } else {
                    viewHolder.publishImgBiv.setImageResource(R.drawable.user_icon_default);
                }

                viewHolder.publishNicknameTv.setText(comment.passport.nickname);
                viewHolder.cotentTv.setText(comment.content);

                // create_time is read as milliseconds since the epoch and printed as
                // year-month-day hour:minute in the default locale.
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                viewHolder.commentTimeTv.setText(sDateFormat.format(new Date(comment.create_time)));
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    /**
     * 得到数据的数目
     */
    @Override
    public int getCount() {
        // Null placeholders are counted too, each as one spinner row.
        return mDataSet.size();
    }

    @Override
    public int getViewType(int position) {
        // For [c1, null], position 0 is VIEW_ITEM and position 1 is VIEW_PROG.
        return mDataSet.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * 每一个item的具体控件类型，设计界面上，在Java里面，都抽象为这个ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.comment_publish_img)
        BezelImageView publishImgBiv;
        @InjectView(R.id.commment_publish_nickname)
        TextView publishNicknameTv;
        @InjectView(R.id.comment_content)
        TextView cotentTv;
        @InjectView(R.id.comment_time)
        TextView commentTimeTv;
        @InjectView(R.id.do_comment)
        ImageButton doCommentIb;

        /**
         * The list is kept by reference and read again on each reply click, so the reply targets
         * the entry at the row's position at that moment.
         */
        public ViewHolder(final Context context, View itemView, final ArrayList<Comment> dataSet, final long topicId) {
            super(itemView);

            ButterKnife.inject(this, itemView);

            // A row tap is taken with no action; only the reply button acts.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            doCommentIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is reduced by one before indexing dataSet, so the row
                    // at position 1 replies to entry 0.
                    ViewHolder.this.submitComment(context, dataSet.get(getPosition() - 1), topicId);
                }
            });
        }

        // 用户是否登录，如果已登录直接回复评论，否则登录
        private void submitComment(final Context context, Comment comment, long topicId) {
            // A null access token is taken as not logged in.
            CyanSdk sdk = CyanSdk.getInstance(context);
            if (sdk.getAccessToken() == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Only the button whose handler opens UserManLoginActivity does anything; the
                // other handler just returns, and the dialog closes either way.
                builder.setTitle("用户登录")
                        .setMessage("账号尚未登录，请先登录")
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        })
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, UserManLoginActivity.class);
                                context.startActivity(intent);
                            }
                        });

                builder.create().show();
            } else {
                // Opens the SDK's reply editor for this topic, passing the comment id and the
                // commenter's nickname.
                sdk.editComment(context, topicId, comment.comment_id, comment.passport.nickname);
            }
        }
    }

    /**
     * 每一个item的具体控件类型
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled in the constructor; onBindView sets it to indeterminate mode.
         */
        @InjectView(R.id.progressBar)
        ProgressBar progressBar;

        public ProgressViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
