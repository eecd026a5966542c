/*
 * Shows one product: the activity only hosts a fragment in the content area, and the fragment does
 * all the work. The fragment first fills its views from a summary `Production` passed as the
 * intent extra `product_info`, then requests the full detail over HTTP and overwrites the views in
 * `onResponse`. Each time it resumes, it asks the Cyan comment SDK for the comment count and the
 * first two comments. It shares `isStop` with those callbacks so they skip view updates after
 * `onStop`. Taps are routed through one `onClick` that opens the gallery, comment, publisher,
 * login or order screens with data gathered by the earlier steps.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.ProductImg;
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.FixedRatioImageView;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.CyanUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProductDetailActivity extends BaseActivity{

    /**
     * Adds a new fragment only when none is already in `android.R.id.content`. When the activity
     * is recreated, the fragment manager restores the old fragment there, and without this check a
     * second copy would be stacked on top of it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new ProductDetailFrg();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /**
     * Acts as its own click listener and as the Volley success and error listener for the detail
     * request. The annotated view fields are filled by the generated injector during
     * `onCreateView`.
     */
    public static class ProductDetailFrg extends BaseFragment implements View.OnClickListener, Response.Listener<AgResponse<Production>>, Response.ErrorListener {
        private static final String TAG = "ProductDetailFrg";
        @InjectView(R.id.toolbar_label) TextView toolbarLabelTv;

        @InjectView(R.id.comment_view) LinearLayout commentViewLl;

        @InjectView(R.id.publisher_info) RelativeLayout publisherInfoRl;
        @InjectView(R.id.publisher_image) BezelImageView publisherImageBiv;
        @InjectView(R.id.publisher_nicke_name) TextView publisherNameTv;
        @InjectView(R.id.publish_time) TextView publisherTimeTv;

        @InjectView(R.id.product_cover) FixedRatioImageView productCoverFri;
        @InjectView(R.id.product_num) TextView productNumTv;
        @InjectView(R.id.product_title) TextView productTitleTv;
        @InjectView(R.id.product_desc) TextView productDescTv;

        @InjectView(R.id.product_look_num) TextView productLookNumTv;
        @InjectView(R.id.do_like) ImageButton doLikeIb;
        @InjectView(R.id.product_like_num) TextView productLikeNumTv;
        @InjectView(R.id.do_share) ImageButton doShareIb;
        @InjectView(R.id.detail_comment_num) TextView commentNumTv;

        @InjectView(R.id.do_product_contact) TextView doContactTv;
        @InjectView(R.id.do_divide) View doDivideView;
        @InjectView(R.id.do_product_comment) TextView doCommentTv;

        @InjectView(R.id.one_comment_layout) RelativeLayout oneCommentRl;
        @InjectView(R.id.one_comment_publish_img) BezelImageView onePublishImgBiv;
        @InjectView(R.id.one_commment_publish_nickname) TextView onePublishNicknameTv;
        @InjectView(R.id.one_comment_content) TextView oneCotentTv;
        @InjectView(R.id.one_comment_time) TextView oneCommentTimeTv;
        @InjectView(R.id.one_do_comment) ImageButton oneDoCommentIb;
        
        @InjectView(R.id.two_comment_layout) RelativeLayout twoCommentRl;
        @InjectView(R.id.two_comment_publish_img) BezelImageView twoPublishImgBiv;
        @InjectView(R.id.two_commment_publish_nickname) TextView twoPublishNicknameTv;
        @InjectView(R.id.two_comment_content) TextView twoCotentTv;
        @InjectView(R.id.two_comment_time) TextView twoCommentTimeTv;
        @InjectView(R.id.two_do_comment) ImageButton twoDoCommentIb;
        
        /**
         * Makes `loadViewData` run `initData` and `loadData` once per fragment instance, even if
         * `onActivityCreated` is called again on the same instance.
         */
        private boolean isFirst = true;
        /**
         * The summary from the launching intent. When the extra is missing it stays null, and
         * `initData` and `loadData` then skip their work.
         */
        private Production mProductSummary;
        /**
         * Set to false in `onResume` and to true in `onStop`. The Cyan callbacks check it before
         * touching views or showing a toast.
         */
        private boolean isStop = false;
        /**
         * Set when `loadTopic` succeeds. `reply` passes it to `editComment`, and `reply` is only
         * reachable from buttons installed in that same callback, after this value is stored.
         */
        long topicId;
        /**
         * The last count from `getCommentCount`, or 0 until that succeeds. It is forwarded as the
         * `comment_count` extra to `ProductCommentActivity`.
         */
        int commentCount;

        /**
         * `images` and `production` stay null until `onResponse` accepts a detail. `publisher` is
         * built there too, so the gallery, contact and publisher taps do nothing before then.
         */
        ArrayList<ProductImg> images;
        Production production;
        public User publisher;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Read before inflation so the toolbar label below can use the product name.
            mProductSummary = getActivity().getIntent().getParcelableExtra("product_info");
            View rootView = inflater.inflate(R.layout.fragment_product_detail, container, false);
            // Must come after inflation and before `initView`, because `initView` registers
            // listeners on the injected fields.
            ButterKnife.inject(this, rootView);
            setRootView(rootView);
            Toolbar toolBar = getActionBarToolbar();
            if (toolBar != null) {
                toolBar.setNavigationIcon(R.drawable.ic_up);
                toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                // The label is set only when a toolbar exists. Without a summary it shows an empty
                // string.
                toolbarLabelTv.setText(mProductSummary != null ? mProductSummary.name : "");
            }
            initView();
            return rootView;
        }
        
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Data loading starts here, after the view exists, so `initData` can write into the
            // injected views.
            loadViewData();
        }

        private void initView() {
            // Gets the `AgHttp` helper used for the detail request, the cover and avatar images,
            // and the comment avatars.
            httpApi = AgHttp.getInstance(getActivity());
            // Every listener registered here is this fragment, so each tap lands in `onClick`,
            // which switches on the view id. The two comment-row reply buttons get their own
            // listeners later, in `loadTopic`'s success callback.
            productCoverFri.setOnClickListener(this);
            commentViewLl.setOnClickListener(this);
            doLikeIb.setOnClickListener(this);
            doShareIb.setOnClickListener(this);
            doContactTv.setOnClickListener(this);
            doCommentTv.setOnClickListener(this);
            
            publisherInfoRl.setOnClickListener(this);
            publisherImageBiv.setOnClickListener(this);
        }

        private void loadViewData() {
            // The flag is cleared only after both calls, so the summary is shown and the request
            // is sent exactly once.
            if (isFirst) {
                initData();
                loadData();
                isFirst = false;
            }
        }

        /**
         * Shows the summary at once so the screen is not blank while the detail request is in
         * flight. A null or empty icon falls back to `default_image`, and null text fields show as
         * empty strings.
         */
        private void initData() {
            if (mProductSummary != null) {
                if (mProductSummary.icon != null && !"".equals(mProductSummary.icon)) {
                    httpApi.loadImage(mProductSummary.icon, productCoverFri, R.drawable.default_image);
                } else {
                    productCoverFri.setImageResource(R.drawable.default_image);
                }
                productNumTv.setText(CommonUtil.isNull(mProductSummary.nums) ? "" : mProductSummary.nums);
                productTitleTv.setText(CommonUtil.isNull(mProductSummary.name) ? "" : mProductSummary.name);
                productDescTv.setText(CommonUtil.isNull(mProductSummary.des) ? "" : mProductSummary.des);
                productLikeNumTv.setText(CommonUtil.isNull(mProductSummary.num) ? "" : mProductSummary.num);
            }
        }

        /**
         * 加载意境详情数据
         */
        private void loadData() {
            // Guards the request in case `initView` has not set `httpApi`.
            if (httpApi == null) {
                httpApi = AgHttp.getInstance(getActivity());
            }
            if (mProductSummary != null) {
                // Generic type arguments are erased at runtime, so this is simply the `AgResponse`
                // class. The element type travels separately as the last argument,
                // `Production.class`.
                Class responseCls = new AgResponse<Production>().getClass();
                HashMap<String, String> params = new HashMap<>();
                // An empty token is sent when none is stored. `acid` identifies the product on the
                // server.
                params.put("token", Preferences.getSharedPreString(getActivity(),"token",""));
                params.put("acid", mProductSummary.acid);
                // This fragment receives both the success and the error callback.
                httpApi.httpGetJsonRequest(responseCls, "http://203.0.113.10:808/aapi/zpdetail", null, params, this, this, Production.class);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failure is only logged, so the views keep the summary values written by
            // `initData`.
            Log.v(TAG, "onErrorResponse" + error.getMessage());
        }

        @Override
        public void onResponse(AgResponse<Production> response) {
            // Only status `"1"` counts as success. Any other status, or a null body or null data,
            // leaves the screen as `initData` left it.
            if (response != null && "1".equals(response.status)) {
                production = response.data;
                if (production != null) {
                    
                    // The contact button and its divider appear only when the current user type is
                    // 1 and the product's role is non-blank and equals `User.ROLE_CAMERAMAN`.
                    // Otherwise both are hidden together.
                    if ((UserManagerUtil.getUserType(getActivity()) == 1) && !CommonUtil.isNull(production.role) && User.ROLE_CAMERAMAN == Integer.valueOf(production.role)) {
                        doContactTv.setVisibility(View.VISIBLE);
                        doDivideView.setVisibility(View.VISIBLE);
                    } else {
                        doContactTv.setVisibility(View.GONE);
                        doDivideView.setVisibility(View.GONE);
                    }
                    
                    // The carmens list becomes the gallery source. The publisher is assembled from
                    // the detail's flat fields so that `onClick` can pass it to
                    // `UserDetailActivity`.
                    images = production.carmens;
                    publisher = new User();
                    publisher.uid = production.uid;
                    publisher.icon = production.avastr;
                    publisher.username = production.username;
                    publisher.realname = production.realname;
                    
                    if (production.avastr != null && !"".equals(production.avastr)) {
                        httpApi.loadImage(production.avastr, publisherImageBiv, R.drawable.user_icon_default);
                    } else {
                        publisherImageBiv.setImageResource(R.drawable.user_icon_default);
                    }
                    productTitleTv.setText(CommonUtil.isNull(production.name) ? "" : production.name);
                    productDescTv.setText(CommonUtil.isNull(production.des) ? "" : production.des);
                    productNumTv.setText(CommonUtil.isNull(production.nums) ? "" : production.nums);
                    publisherNameTv.setText(CommonUtil.isNull(production.username) ? "" : production.username);
                    // `addtime` is parsed as `yyyy-MM-dd HH:mm:ss` and redisplayed with only month
                    // and day. A parse failure clears the text, while a blank `addtime` leaves the
                    // existing text untouched.
                    if (!CommonUtil.isNull(production.addtime)) {
                        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date date = simpleDateFormat.parse(production.addtime);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                            String publishStr = dateFormat.format(date);
                            publisherTimeTv.setText(publishStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            publisherTimeTv.setText("");
                        }
                    }
                    // `clicknum` is inserted into the `product_look_num` format string. A null
                    // value shows an empty string instead.
                    productLookNumTv.setText(CommonUtil.isNull(production.clicknum) ? "" : String.format(getString(R.string.product_look_num), production.clicknum));
                }
            }
            
        }

        @Override
        public void onResume() {
            // Runs on every resume, not only the first, so the count and preview comments refresh
            // after returning from the comment screen.
            super.onResume();
            isStop = false;
            loadCyanInfo();
        }

        /**
         * Sends two independent SDK requests whose callbacks may arrive in either order. Both
         * identify the topic by a source id derived from the product's `acid`.
         */
        private void loadCyanInfo() {
            mCyanSdk.getCommentCount(CyanUtil.genProductSourceId(mProductSummary.acid), "", 0, new CyanRequestListener<TopicCountResp>() {
                @Override
                public void onRequestSucceeded(TopicCountResp topicCountResp) {
                    // Skipped after `onStop`. On failure the count text and `commentCount` keep
                    // their previous values.
                    if (!isStop) {
                        commentCount = topicCountResp.count;
                        commentNumTv.setText(String.format(getString(R.string.comment_num),String.valueOf(topicCountResp.count)));
                    }
                }

                @Override
                public void onRequestFailed(CyanException e) {
                }
            });

            mCyanSdk.loadTopic(CyanUtil.genProductSourceId(mProductSummary.acid),"","",null,2,1,null,"",0,0, new CyanRequestListener<TopicLoadResp>() {

                @Override
                public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
                    if (!isStop) {
                        topicId = topicLoadResp.topic_id;
                        // Hot comments are placed first, then regular ones. Only the first two
                        // entries of this combined list are shown. For example, one hot comment
                        // plus three regular ones shows the hot comment in row one and the first
                        // regular comment in row two.
                        ArrayList<Comment> comments = new ArrayList<>();
                        List<Comment> hots = topicLoadResp.hots;
                        List<Comment> replys = topicLoadResp.comments;
                        if (hots != null) {
                            for (Comment comment : hots) {
                                comments.add(comment);
                            }
                        }
                        if (replys != null) {
                            for (Comment comment : replys) {
                                comments.add(comment);
                            }
                        }
                        // Each row is made visible only when it has a comment, and rows are never
                        // hidden again here. With zero comments neither row is touched, and with
                        // one comment only row one is filled.
                        if (comments.size() > 0) {
                            oneCommentRl.setVisibility(View.VISIBLE);
                            final Comment commentone = comments.get(0);
                            if (!CommonUtil.isNull(commentone.passport.img_url)) {
                                httpApi.loadImage(commentone.passport.img_url, onePublishImgBiv, R.drawable.user_icon_default);
                            } else {
                                onePublishImgBiv.setImageResource(R.drawable.user_icon_default);
                            }
                            onePublishNicknameTv.setText(commentone.passport.nickname);
                            oneCotentTv.setText(commentone.content);
                            // `new Date(long)` treats `create_time` as milliseconds since the
                            // epoch. The result is formatted in the device's default time zone.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                            oneCommentTimeTv.setText(simpleDateFormat.format(new Date(commentone.create_time)));
                            // The comment is captured as a final local, so this button replies to
                            // the exact comment shown in row one.
                            oneDoCommentIb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reply(commentone.comment_id, commentone.passport.nickname);
                                }
                            });
                        }
                        if (comments.size() > 1) {
                            twoCommentRl.setVisibility(View.VISIBLE);
                            // The same steps as row one, applied to the second entry of the
                            // combined list.
                            final Comment commentTwo = comments.get(1);
                            if (!CommonUtil.isNull(commentTwo.passport.img_url)) {
                                httpApi.loadImage(commentTwo.passport.img_url, twoPublishImgBiv, R.drawable.user_icon_default);
                            } else {
                                twoPublishImgBiv.setImageResource(R.drawable.user_icon_default);
                            }
                            twoPublishNicknameTv.setText(commentTwo.passport.nickname);
                            twoCotentTv.setText(commentTwo.content);

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                            twoCommentTimeTv.setText(simpleDateFormat.format(new Date(commentTwo.create_time)));
                            twoDoCommentIb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reply(commentTwo.comment_id, commentTwo.passport.nickname);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    // A failed topic load is reported with the SDK's error message, but only while
                    // the fragment is not stopped.
                    if (!isStop) {
                        Toast.makeText(getActivity(), e.error_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Without a Cyan access token, the user is asked to log in instead of opening the editor.
         * In the dialog, the positive button only closes it and the negative button opens
         * `UserManLoginActivity`. The early return means `editComment` runs only when a token
         * exists.
         */
        private void reply(long commentId, String nickname) {
            // 回复评论
            if (mCyanSdk.getAccessToken() == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("用户登录").setMessage("账号尚未登录，请先登录").setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), UserManLoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
                builder.create().show();
                return;
            }
            mCyanSdk.editComment(getActivity(), topicId, commentId, nickname);
        }

        @Override
        public void onClick(View view) {
            // Handles every tap registered in `initView`. The two comment-row reply buttons are
            // not routed here.
            switch (view.getId()) {
                // Both comment entries open `ProductCommentActivity` with type 1 and the current
                // `commentCount`, which is 0 if the count request has not yet succeeded.
                case R.id.comment_view:// 查看评论
                    Intent commentIntent = new Intent(getActivity(), ProductCommentActivity.class);
                    commentIntent.putExtra("id", mProductSummary.acid);
                    commentIntent.putExtra("type", 1);
                    commentIntent.putExtra("comment_count", commentCount);
                    startActivity(commentIntent);
                    break;
                case R.id.do_product_comment: // 评论意境
                    if (mProductSummary != null) {
                        Intent productCommentIntent = new Intent(getActivity(), ProductCommentActivity.class);
                        productCommentIntent.putExtra("id", mProductSummary.acid);
                        productCommentIntent.putExtra("type", 1);
                        productCommentIntent.putExtra("comment_count", commentCount);
                        startActivity(productCommentIntent);
                    }
                    break;
                // The gallery opens only after `onResponse` has stored a non-empty image list.
                case R.id.product_cover:
                    if (images != null && images.size() > 0) {
                        Intent galleryIntent = new Intent(getActivity(), ProductPhotoGalleryActivity.class);
                        galleryIntent.putParcelableArrayListExtra("product_images", images);
                        galleryIntent.putExtra("type", 0);
                        startActivity(galleryIntent);
                    }
                    break;
                // Both publisher views fall through to the same branch, which needs the publisher
                // built in `onResponse`.
                case R.id.publisher_info: //打开作者详情
                case R.id.publisher_image:
                    if (publisher != null) {
                        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                        intent.putExtra("user_info", publisher);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.do_product_contact:// 联系他
                    // A user of type 0 is sent to login. Any other type needs a loaded detail with
                    // a non-blank uid, which is passed to `PublishOrderActivity` as
                    // `cameraman_id`.
                    if (UserManagerUtil.getUserType(getActivity()) == 0) {
                        Intent intent = new Intent(getActivity(), UserManLoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (production != null && !CommonUtil.isNull(production.uid) ) {
                            Intent intent = new Intent(getActivity(), PublishOrderActivity.class);
                            intent.putExtra("cameraman_id", production.uid);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.do_share:// 分享

                    break;
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            // Marks the fragment as stopped so pending Cyan callbacks leave views alone. It then
            // cancels the detail request by passing the same URL that `loadData` requested.
            isStop = true;
            if (httpApi != null) {
                httpApi.cancelRequest("http://203.0.113.10:808/aapi/zpdetail");
            }
        }

    }
}
