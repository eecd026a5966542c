// Stand-in for the Changyan comment SDK (com.sohu.cyan.android.sdk): never published to a Maven registry; comments are kept in memory.
package com.sohu.cyan.android.sdk.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.sohu.cyan.android.sdk.entity.AccessToken;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Comments kept in memory for the life of the process. A topic is created the first time its
 * source id is asked for; its comments are listed newest first and paged from page 1. Posting
 * needs an account (setAccountInfo), whose nickname and avatar become the comment's author.
 * Answers arrive on the main thread, as from a request. URL, title, category, ordering, style and
 * depth arguments choose server-side presentation and change nothing here.
 */
public class CyanSdk {

    private static CyanSdk sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Long> mTopicIds = new HashMap<>();
    private final Map<Long, List<Comment>> mComments = new HashMap<>();
    private long mNextId = 1;
    private AccountInfo mAccount;
    private AccessToken mAccessToken;

    private CyanSdk() {
    }

    public static synchronized CyanSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CyanSdk();
        }
        return sInstance;
    }

    /** Null until an account is set. */
    public AccessToken getAccessToken() {
        return mAccessToken;
    }

    public void setAccountInfo(AccountInfo accountInfo, final CallBack callBack) {
        mAccount = accountInfo;
        // The token is made locally and the callback always reports success; the real SDK logs the
        // account in with its server and can fail.
        mAccessToken = new AccessToken("local-" + accountInfo.isv_refer_id);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.success();
            }
        });
    }

    public void loadTopic(String topicSourceId, String topicUrl, String topicTitle, String topicCategoryId,
                          int pageSize, int hotSize, String orderBy, String style, int depth, int subSize,
                          CyanRequestListener<TopicLoadResp> listener) {
        TopicLoadResp resp = new TopicLoadResp();
        resp.topic_id = topicId(topicSourceId);
        resp.hots = new ArrayList<>();
        resp.comments = page(resp.topic_id, pageSize, 1);
        succeed(listener, resp);
    }

    public void getTopicComments(long topicId, int pageSize, int pageNo, String orderBy, String style, int depth,
                                 int subSize, CyanRequestListener<TopicCommentsResp> listener) {
        TopicCommentsResp resp = new TopicCommentsResp();
        resp.comments = page(topicId, pageSize, pageNo);
        succeed(listener, resp);
    }

    /** Counts by topicId, or by the source id when topicId is 0. */
    public void getCommentCount(String topicSourceId, String topicUrl, long topicId,
                                CyanRequestListener<TopicCountResp> listener) {
        TopicCountResp resp = new TopicCountResp();
        resp.count = comments(topicId != 0 ? topicId : topicId(topicSourceId)).size();
        succeed(listener, resp);
    }

    public void submitComment(long topicId, String content, long replyId, String attachUrl, int type, float score,
                              String metadata, CyanRequestListener<SubmitResp> listener) throws CyanException {
        if (mAccessToken == null) {
            throw new CyanException("not logged in");
        }
        SubmitResp resp = new SubmitResp();
        resp.id = addComment(topicId, content, replyId).comment_id;
        succeed(listener, resp);
    }

    /**
     * Asks for the text in a dialog and posts it to the topic as the logged-in account, as a
     * reply to replyId when that is not 0.
     */
    public void editComment(Context context, final long topicId, final long replyId, String nickname) {
        final EditText input = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle(nickname != null ? "回复 " + nickname : "发表评论")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("发表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = input.getText().toString().trim();
                        if (!content.isEmpty() && mAccessToken != null) {
                            addComment(topicId, content, replyId);
                        }
                    }
                })
                .show();
    }

    private synchronized long topicId(String sourceId) {
        Long id = mTopicIds.get(sourceId);
        if (id == null) {
            id = mNextId++;
            mTopicIds.put(sourceId, id);
        }
        return id;
    }

    private synchronized List<Comment> comments(long topicId) {
        List<Comment> list = mComments.get(topicId);
        if (list == null) {
            list = new ArrayList<>();
            mComments.put(topicId, list);
        }
        return list;
    }

    private synchronized ArrayList<Comment> page(long topicId, int pageSize, int pageNo) {
        List<Comment> all = comments(topicId);
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size())));
    }

    private synchronized Comment addComment(long topicId, String content, long replyId) {
        Comment comment = new Comment();
        comment.comment_id = mNextId++;
        comment.reply_id = replyId;
        comment.content = content;
        comment.create_time = System.currentTimeMillis();
        comment.passport = new Passport();
        comment.passport.nickname = mAccount.nickname;
        comment.passport.img_url = mAccount.img_url;
        comments(topicId).add(0, comment);
        return comment;
    }

    /**
     * Every request succeeds here, so onRequestFailed is never called; the real SDK reports
     * network and server errors through it.
     */
    private <T> void succeed(final CyanRequestListener<T> listener, final T response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSucceeded(response);
            }
        });
    }
}
