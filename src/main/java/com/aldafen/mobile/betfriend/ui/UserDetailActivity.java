/*
 * Shows one member's profile: the activity hosts a single fragment that renders a profile header
 * above a two-column grid of that member's productions. The fragment first fills the header from
 * the User passed in the intent, then overwrites it with a fresh server copy, and pages the grid
 * through a shared list, a page counter and a ScrollState that tells onResponse whether a reply
 * replaces the list or extends it. Intent extras decide which action row is visible: order/follow
 * buttons, agree/decline controls for a message, or a result line with a call button. onStop
 * cancels pending requests, and onResume restarts a load that was cut off.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.MeProductGridAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.util.BlurUtil;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.DateTimeUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.RecyclerviewAdapterWithHeader;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会员个人信息页面
 */
public class UserDetailActivity extends BaseActivity{

    /**
     * findFragmentById finds a fragment the manager restored after the activity was recreated, so
     * a new UserDetailFragment is added only on a fresh start and a second copy is never stacked
     * in the content container.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new UserDetailFragment();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /**
     * The fragment is the listener for its own clicks, pull-to-refresh and the product list
     * request; its onErrorResponse is also passed as the error listener for the profile, message
     * and follow requests, so every failure runs through the same reset logic.
     */
    public static class UserDetailFragment extends BaseFragment implements
            View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
            Response.Listener<AgResponse<Group<Production>>>, Response.ErrorListener {

        private static final String TAG = "UserDetailFragment";

        /**
         * Number of grid columns; full-width rows ask for this many spans in the span lookup.
         */
        private final static int SPAN_COUNT = 2;

        /**
         * OPT_TYPE_AGREE and OPT_TYPE_NEGATIVE are sent as "optype" and compared again in the
         * reply to pick the toast text.
         */
        private static final String OPT_TYPE_AGREE = "1";

        private static final String OPT_TYPE_NEGATIVE = "2";

        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;

        @InjectView(R.id.user_product_list)
        RecyclerView productListRv;

        ImageButton profileSettingIb;

        BezelImageView profileImgBiv;

        TextView profileNameTv;

        TextView profileCityTv;

        TextView profileTypeTv;

        TextView profileSexTv;

        TextView profileAgeTv;

        TextView profileSignatureTv;

        TextView profileOrderTv;

        TextView profileActivityTv;

        TextView profileLikeTv;

        TextView profileAttrTv;

        ImageView backImgIv;

        ImageView coverImgIv;

        @InjectView(R.id.user_order)
        Button doOrderBtn;

        @InjectView(R.id.user_attention)
        Button doAttentionBtn;

        @InjectView(R.id.user_opt)
        LinearLayout userOptLl;

        @InjectView(R.id.user_line_mark)
        View lineMarkView;

        @InjectView(R.id.opt_divide)
        View optDivideView;

        @InjectView(R.id.msg_opt)
        LinearLayout msgOptLl;

        @InjectView(R.id.msg_result)
        LinearLayout msgResultLl;

        @InjectView(R.id.do_agree)
        TextView doMsgAgreeTv;

        @InjectView(R.id.do_negative)
        TextView doMsgNegTv;

        @InjectView(R.id.call_phone)
        ImageButton callPhoneIb;

        @InjectView(R.id.result)
        TextView resutTv;

        /**
         * mDataSet is the list the adapter reads, so every change here must be followed by a
         * notify call; a trailing null entry is the load-more progress row.
         */
        MeProductGridAdapter mAdapter;

        ArrayList<Production> mDataSet = new ArrayList<Production>();

        GridLayoutManager mLayoutManager;

        private boolean isFirst = true;

        /**
         * Page size, sent as the "num" parameter with every product request.
         */
        private String mRows = "10";

        private User mUserSummary;

        /**
         * Set before each product request and read in onResponse and onErrorResponse to decide how
         * a reply or failure is applied; it is never reset to NONE after a reply.
         */
        private ScrollState mScrollState = ScrollState.NONE;

        /**
         * Sex code of the viewed member, forwarded as "user_sex" to the sub-list screens; the
         * server profile overwrites the intent value.
         */
        private String sex;

        /**
         * Total pages reported by the last product reply; it stays 0 until the first reply, so
         * loadMore cannot start before then.
         */
        private int pageCount = 0;

        /**
         * 1-based page number of the last requested page.
         */
        private int currentPage;

        /**
         * True when the last refresh returned no products; it blocks loadMore and makes the item
         * decoration skip all spacing.
         */
        private boolean isNotData = false;

        /**
         * Records in onStop whether a load was still running, so onResume knows to start it again.
         */
        private boolean isLoadInterrupted = false;

        /**
         * Whether the viewer follows this member; set from is_about and flipped locally after each
         * successful follow request.
         */
        private boolean isAbout = false;

        /**
         * These six fields are copied from the intent in onCreateView: nmid is the message id sent
         * back on agree/decline, isAgree is parsed as 0, 1 or 2, gameOver "1" and mobile feed the
         * action-row and call-button logic.
         */
        private boolean isFromMsg;
        private boolean isPushMsg;
        private String nmid;
        private String isAgree;
        private String gameOver;
        private String mobile;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The extras are read every time the view is created. If "user_info" is absent,
            // mUserSummary stays null and initData and loadUserInfo skip their work.
            mUserSummary = getActivity().getIntent().getParcelableExtra("user_info");
            isFromMsg = getActivity().getIntent().getBooleanExtra("is_msg", false);
            isPushMsg = getActivity().getIntent().getBooleanExtra("is_push_msg", false);
            nmid = getActivity().getIntent().getStringExtra("nmid");
            isAgree = getActivity().getIntent().getStringExtra("is_agree");
            gameOver = getActivity().getIntent().getStringExtra("game_over");
            mobile = getActivity().getIntent().getStringExtra("mobile");
            View rootView = inflater.inflate(R.layout.fragment_user_detail, container, false);
            // inject must run before anything touches the annotated fields; initView, called
            // below, sets listeners on several of them.
            ButterKnife.inject(this, rootView);
            setRootView(rootView);
            Toolbar toolbar = getActionBarToolbar();
            if (null != toolbar) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                // The label shows the username from the intent, or an empty string when no user
                // was passed, and is set only when the base class supplies a toolbar.
                toolbarLabelTv.setText(mUserSummary != null ? mUserSummary.username : "");

            }
            initView();
            return rootView;
        }

        /**
         * Builds the grid, adds the header as adapter position 0 and wires listeners, then calls
         * initData so the header views exist before they are filled. Because of the header,
         * product index i in mDataSet sits at adapter position i + 1.
         */
        private void initView() {
            productListRv.setHasFixedSize(true);
            mLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
            productListRv.setLayoutManager(mLayoutManager);
            productListRv.setItemAnimator(new DefaultItemAnimator());
            productListRv.addItemDecoration(new DivideItemDecoration());
            // The adapter keeps a reference to mDataSet, so the later add/remove/clear calls on
            // that list are what the grid displays.
            mAdapter = new MeProductGridAdapter(getActivity(), mDataSet, true);
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me_header, productListRv, false);

            mAdapter.addHeaderView(headerView);

            productListRv.setAdapter(mAdapter);

            // The header is not part of rootView, so ButterKnife.inject could not bind these; they
            // are found inside headerView instead.
            profileSettingIb = (ImageButton)ButterKnife.findById(headerView, R.id.profile_setting);
            profileImgBiv = (BezelImageView)ButterKnife.findById(headerView, R.id.profile_image);
            profileNameTv = (TextView)ButterKnife.findById(headerView, R.id.profile_name);
            profileCityTv = (TextView)ButterKnife.findById(headerView, R.id.profile_city);
            profileTypeTv = (TextView)ButterKnife.findById(headerView, R.id.profile_type);
            profileSexTv = (TextView)ButterKnife.findById(headerView, R.id.profile_sex);
            profileAgeTv = (TextView)ButterKnife.findById(headerView, R.id.profile_age);
            profileSignatureTv = (TextView)ButterKnife.findById(headerView, R.id.profile_signature);
            profileOrderTv = (TextView)ButterKnife.findById(headerView, R.id.profile_order);
            profileActivityTv = (TextView)ButterKnife.findById(headerView, R.id.profile_activity);
            profileLikeTv = (TextView)ButterKnife.findById(headerView, R.id.profile_like);
            profileAttrTv = (TextView)ButterKnife.findById(headerView, R.id.profile_attr);
            backImgIv = (ImageView)ButterKnife.findById(headerView, R.id.background_img);
            coverImgIv = (ImageView)ButterKnife.findById(headerView, R.id.background_cover);

            // The settings button in the shared header layout is hidden on this screen.
            profileSettingIb.setVisibility(View.GONE);
            profileOrderTv.setOnClickListener(this);
            profileActivityTv.setOnClickListener(this);
            profileLikeTv.setOnClickListener(this);
            profileAttrTv.setOnClickListener(this);
            doOrderBtn.setOnClickListener(this);
            doAttentionBtn.setOnClickListener(this);
            doMsgAgreeTv.setOnClickListener(this);
            doMsgNegTv.setOnClickListener(this);
            callPhoneIb.setOnClickListener(this);
            // Example with three products: position 0 is the header and takes both spans,
            // positions 1 and 2 share a row, position 3 starts the next row alone; the progress
            // and empty-state rows also take both spans.
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 头部和底部占满一行，内容项占一列
                    switch (mAdapter.getItemViewType(position)) {
                        case RecyclerviewAdapterWithHeader.VIEW_TYPE_HEADER:
                            return 2;
                        case MeProductGridAdapter.VIEW_PROG:
                            return 2;
                        case MeProductGridAdapter.VIEW_ITEM:
                            return 1;
                        case MeProductGridAdapter.VIEW_NOT_DATA:
                            return 2;
                        default:
                            return -1;
                    }
                }
            });
            initData();
        }

        /**
         * Fills the header and chooses the action rows from the intent data; nothing happens when
         * no User was passed. Visibility is decided in stages, and the own-profile check near the
         * end runs last so it overrides the message-based choice.
         */
        private void initData() {
            if(mUserSummary != null){
                // Decision table: not from a message shows the user action row; a push message
                // also shows it; a finished game ("1") shows it without the line mark; otherwise
                // an empty isAgree or 0 shows agree/decline, 1 shows the result line and 2 shows
                // the declined text.
                if (isFromMsg) {
                    if (isPushMsg) {
                        userOptLl.setVisibility(View.VISIBLE);
                        lineMarkView.setVisibility(View.VISIBLE);
                        msgResultLl.setVisibility(View.GONE);
                        msgOptLl.setVisibility(View.GONE);
                    } else {
                        if ("1".equals(gameOver)) {
                            userOptLl.setVisibility(View.VISIBLE);
                            lineMarkView.setVisibility(View.GONE);
                            msgResultLl.setVisibility(View.GONE);
                            msgOptLl.setVisibility(View.GONE);
                        } else {
                            if (!CommonUtil.isNull(isAgree)) {
                                // Integer.valueOf throws NumberFormatException on a non-numeric
                                // isAgree, and values other than 0, 1 and 2 leave every row as the
                                // layout set it.
                                switch (Integer.valueOf(isAgree)) {
                                    case 0:
                                        userOptLl.setVisibility(View.GONE);
                                        lineMarkView.setVisibility(View.VISIBLE);
                                        msgResultLl.setVisibility(View.GONE);
                                        msgOptLl.setVisibility(View.VISIBLE);
                                        break;
                                    case 1:
                                        userOptLl.setVisibility(View.GONE);
                                        lineMarkView.setVisibility(View.VISIBLE);
                                        msgOptLl.setVisibility(View.GONE);
                                        msgResultLl.setVisibility(View.VISIBLE);
                                        // With isAgree "1" and a mobile number present, the result
                                        // text ends with the number and the call button appears;
                                        // without a number the result line shows whatever the
                                        // layout holds.
                                        if (!CommonUtil.isNull(mobile)) {
                                            resutTv.setText("已选定，请联系:" + mobile);
                                            callPhoneIb.setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    case 2:
                                        userOptLl.setVisibility(View.GONE);
                                        lineMarkView.setVisibility(View.VISIBLE);
                                        msgOptLl.setVisibility(View.GONE);
                                        msgResultLl.setVisibility(View.VISIBLE);
                                        resutTv.setText("拒绝了您的请求");
                                        break;
                                }
                            } else {
                                userOptLl.setVisibility(View.GONE);
                                lineMarkView.setVisibility(View.VISIBLE);
                                msgResultLl.setVisibility(View.GONE);
                                msgOptLl.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } else {
                    msgOptLl.setVisibility(View.GONE);
                    msgResultLl.setVisibility(View.GONE);
                    userOptLl.setVisibility(View.VISIBLE);
                    lineMarkView.setVisibility(View.VISIBLE);
                }

                // The order button and its divider appear only when the viewer's own type is 1 and
                // the viewed member's role parses to ROLE_CAMERAMAN; an empty role hides them
                // without parsing.
                if (UserManagerUtil.getUserType(getActivity()) == 1
                        && !CommonUtil.isNull(mUserSummary.role)
                        && User.ROLE_CAMERAMAN == Integer.valueOf(mUserSummary.role)) {
                    doOrderBtn.setVisibility(View.VISIBLE);
                    optDivideView.setVisibility(View.VISIBLE);
                } else {
                    doOrderBtn.setVisibility(View.GONE);
                    optDivideView.setVisibility(View.GONE);
                }
                // Volley's ImageLoader may call onResponse once with isImmediate true and a null
                // bitmap when the image is not cached, then again with the bitmap; the null branch
                // therefore shows the default icon first, and the blur runs only once a real
                // bitmap is set.
                if (!CommonUtil.isNull(mUserSummary.icon)) {
                    AgHttp.getInstance(getActivity()).getImageLoader().get(mUserSummary.icon, new ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            backImgIv.setImageResource(R.drawable.user_icon_default);
                            profileImgBiv.setImageResource(R.drawable.user_icon_default);
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            if (null != response.getBitmap()) {
                                backImgIv.setImageBitmap(response.getBitmap());
                                profileImgBiv.setImageBitmap(response.getBitmap());
                                applyBlur();
                            } else {
                                backImgIv.setImageResource(R.drawable.user_icon_default);
                                profileImgBiv.setImageResource(R.drawable.user_icon_default);
                            }
                        }
                    });
                }
                sex = mUserSummary.sex;
                // The stored login uid decides the wording: equal uids get first-person labels,
                // other members get "his" labels that switch to "her" when sex parses to 2. Sex 1
                // shows the male label, while the own profile and unknown sex leave it blank.
                if (Preferences.getSharedPreString(getActivity(), "uid", "").equals(mUserSummary.uid)) {
                    profileSexTv.setText("");
                    profileOrderTv.setText("我的约拍");
                    profileActivityTv.setText("我的活动");
                    profileLikeTv.setText("我的喜欢");
                    profileAttrTv.setText("我的关注");
                } else {
                    profileSexTv.setText("");
                    profileOrderTv.setText("他的约拍");
                    profileActivityTv.setText("他的活动");
                    profileLikeTv.setText("他的喜欢");
                    profileAttrTv.setText("他的关注");
                    if (null != mUserSummary.sex && !"".equals(mUserSummary.sex)) {
                        if (2 == Integer.valueOf(mUserSummary.sex)) {
                            profileSexTv.setText("女");
                            profileOrderTv.setText("她的约拍");
                            profileActivityTv.setText("她的活动");
                            profileLikeTv.setText("她的喜欢");
                            profileAttrTv.setText("她的关注");
                        } else if (1 == Integer.valueOf(mUserSummary.sex)) {
                            profileSexTv.setText("男");
                        }
                    }
                }
                // Role types 0 and 1 hide the activity entry and 3 shows it; any other result
                // leaves its current visibility.
                int roleType = UserManagerUtil.getUserType(getActivity(), mUserSummary.role);
                switch (roleType) {
                    case 0:
                    case 1:
                        profileActivityTv.setVisibility(View.GONE);
                        break;
                    case 3:
                        profileActivityTv.setVisibility(View.VISIBLE);
                        break;
                }
                // A negative age is treated as unknown and clears the text; otherwise the age is
                // formatted into the age_num string resource.
                if (DateTimeUtil.getAge(mUserSummary.birth) >= 0) {
                    profileAgeTv.setText(String.format(getString(R.string.age_num), String.valueOf(DateTimeUtil.getAge(mUserSummary.birth))));
                } else {
                    profileAgeTv.setText("");
                }
                profileNameTv.setText(mUserSummary.username);
                profileCityTv.setText(mUserSummary.city);
                profileTypeTv.setText(mUserSummary.profession);
                profileSignatureTv.setText(mUserSummary.sign);

                // On the viewer's own profile the whole action row and its line mark are hidden,
                // overriding the message-based visibility chosen above.
                if (Preferences.getSharedPreString(getActivity(), "uid", "").equals(mUserSummary.uid)) {
                    userOptLl.setVisibility(View.GONE);
                    lineMarkView.setVisibility(View.GONE);
                } else {
                    // is_about "1" means the viewer already follows this member, so the button
                    // offers to unfollow and isAbout starts true.
                    if ("1".equals(mUserSummary.is_about)) {
                        doAttentionBtn.setText("取消关注");
                        isAbout = true;
                    } else {
                        doAttentionBtn.setText("关注Ta");
                        isAbout = false;
                    }
                }
            }
        }

        /**
         * The blur has to wait for a draw pass so backImgIv's drawing cache holds the newly set
         * bitmap. The listener removes itself on its first call, so one blur runs per applyBlur
         * call, and returning true lets that frame draw.
         */
        private void applyBlur() {
            backImgIv.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            if (null != backImgIv) {
                                backImgIv.getViewTreeObserver().removeOnPreDrawListener(this);
                                backImgIv.buildDrawingCache();

                                // The cached bitmap is the image as drawn in backImgIv;
                                // BlurUtil.blur writes the blurred result into coverImgIv, which
                                // lies over it in the header.
                                Bitmap bmp = backImgIv.getDrawingCache();
                                if (null != bmp && null != coverImgIv) {
                                    BlurUtil.blur(getActivity(), bmp, coverImgIv);
                                }
                            }
                            return true;
                        }
                    });
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            trySetupSwipeRefresh();
            mSwipeRefreshLayout.setOnRefreshListener(this);
            gridLoadMoreInit(productListRv);
            if (isFirst) {
                loadUserInfo();
                loadCacheData();
                manualRefresh();
                isFirst = false;
            }
        }

        /**
         * Fetches the viewed member's current profile and reapplies the header logic from initData
         * to the reply. Only replies with status "1" and non-null data are used, and the
         * getActivity() check drops replies that arrive after the fragment has detached. Failures
         * go to the shared onErrorResponse, which also clears the list's loading flag and refresh
         * spinner.
         */
        private void loadUserInfo() {
            if (null == httpApi)
                httpApi = AgHttp.getInstance(getActivity());

            if (null != mUserSummary) {
                // The type argument of AgResponse is erased at runtime, so only the raw class is
                // available here; User.class is passed as the last argument alongside it.
                Class clazz = new AgResponse<User>().getClass();

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
                params.put("uid", mUserSummary.uid);

                httpApi.httpGetJsonRequest(clazz, "http://203.0.113.10:808/aapi/otheruser", null, params,
                        new Response.Listener<AgResponse<User>>() {
                            @Override
                            public void onResponse(AgResponse<User> response) {
                                if (null != response &&
                                        "1".equals(response.status)) {
                                    User userDetailResp = response.data;
                                    if (null != userDetailResp && null != getActivity()) {
                                        AgHttp.getInstance(getActivity()).getImageLoader().get(userDetailResp.icon, new ImageLoader.ImageListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                backImgIv.setImageResource(R.drawable.user_icon_default);
                                                profileImgBiv.setImageResource(R.drawable.user_icon_default);
                                            }

                                            @Override
                                            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                                if (null != response.getBitmap()) {
                                                    backImgIv.setImageBitmap(response.getBitmap());
                                                    profileImgBiv.setImageBitmap(response.getBitmap());
                                                    applyBlur();
                                                } else {
                                                    backImgIv.setImageResource(R.drawable.user_icon_default);
                                                    profileImgBiv.setImageResource(R.drawable.user_icon_default);
                                                }
                                            }
                                        });
                                        sex = userDetailResp.sex;
                                        if (Preferences.getSharedPreString(getActivity(), "uid", "").equals(userDetailResp.uid)) {
                                            profileSexTv.setText("");
                                            profileOrderTv.setText("我的约拍");
                                            profileActivityTv.setText("我的活动");
                                            profileLikeTv.setText("我的喜欢");
                                            profileAttrTv.setText("我的关注");
                                        } else {
                                            profileSexTv.setText("");
                                            profileOrderTv.setText("他的约拍");
                                            profileActivityTv.setText("他的活动");
                                            profileLikeTv.setText("他的喜欢");
                                            profileAttrTv.setText("他的关注");
                                            if (null != userDetailResp.sex && !"".equals(userDetailResp.sex)) {
                                                if (2 == Integer.valueOf(userDetailResp.sex)) {
                                                    profileSexTv.setText("女");
                                                    profileOrderTv.setText("她的约拍");
                                                    profileActivityTv.setText("她的活动");
                                                    profileLikeTv.setText("她的喜欢");
                                                    profileAttrTv.setText("她的关注");
                                                } else if (1 == Integer.valueOf(userDetailResp.sex)) {
                                                    profileSexTv.setText("男");
                                                }
                                            }
                                        }
                                        int roleType = UserManagerUtil.getUserType(getActivity(), userDetailResp.role);
                                        switch (roleType) {
                                            case 0:
                                            case 1:
                                                profileActivityTv.setVisibility(View.GONE);
                                                break;
                                            case 3:
                                                profileActivityTv.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                        if (DateTimeUtil.getAge(userDetailResp.birth) >= 0) {
                                            profileAgeTv.setText(String.format(getString(R.string.age_num), String.valueOf(DateTimeUtil.getAge(userDetailResp.birth))));
                                        } else {
                                            profileAgeTv.setText("");
                                        }
                                        profileNameTv.setText(userDetailResp.username);
                                        profileCityTv.setText(userDetailResp.city);
                                        profileTypeTv.setText(userDetailResp.profession);
                                        profileSignatureTv.setText(userDetailResp.sign);
                                        if(UserManagerUtil.getUserType(getActivity()) == 1
                                                && !CommonUtil.isNull(userDetailResp.role)
                                                && User.ROLE_CAMERAMAN == Integer.valueOf(userDetailResp.role)){
                                            doOrderBtn.setVisibility(View.VISIBLE);
                                            optDivideView.setVisibility(View.VISIBLE);
                                        }else{
                                            doOrderBtn.setVisibility(View.GONE);
                                            optDivideView.setVisibility(View.GONE);
                                        }
                                        // Unlike initData, this checks the uid from the intent
                                        // rather than the reply and hides only the follow button,
                                        // not the whole action row.
                                        if(Preferences.getSharedPreString(getActivity(), "uid", "").equals(mUserSummary.uid)){
                                            doAttentionBtn.setVisibility(View.GONE);
                                        }else {
                                            if("1".equals(userDetailResp.is_about)){
                                                doAttentionBtn.setText("取消关注");
                                                isAbout = true;
                                            }else {
                                                doAttentionBtn.setText("关注Ta");
                                                isAbout = false;
                                            }
                                        }
                                    }
                                }

                            }
                        }, this, User.class);
            }
        }

        /**
         * Resets paging to page 1 in REFRESH state and raises isLoading so loadMore cannot start a
         * second request while this one runs.
         */
        private void loadCacheData() {
            mScrollState = ScrollState.REFRESH;
            currentPage = 1;
            isLoading = true;
            loadData(currentPage, false);
        }

        @Override
        public void onRefresh() {
            isLoading = true;
            initiateRefresh();
        }

        /**
         * Used when no gesture started the refresh, so it turns the spinner on itself before
         * requesting page 1.
         */
        private void manualRefresh() {
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            isLoading = true;
            initiateRefresh();
        }

        @Override
        public void loadMore() {
            super.loadMore();
            if (!isLoading && pageCount > currentPage && !isNotData) {
                mDataSet.add(null);
                mAdapter.notifyItemInserted(mDataSet.size());
                currentPage += 1;
                isLoading = true;
                initiateLoadMore(currentPage);
            }
        }

        /**
         * 开始刷新
         */
        private void initiateRefresh() {
            // Always restarts from page 1 and marks the reply as a full replacement.
            mScrollState = ScrollState.REFRESH;
            currentPage = 1;
            loadData(currentPage);
        }

        /**
         * 加载更多
         */
        private void initiateLoadMore(int page) {
            mScrollState = ScrollState.LOAD_MORE;
            loadData(page);
        }

        /**
         * 刷新结束
         *
         * @param newDataSet 新数据集
         */
        private void onRefreshComplete(List<Production> newDataSet) {
            // The list is cleared and notified before the refill, so an empty or null reply leaves
            // an empty grid, sets isNotData and blocks further paging. The spinner is stopped in
            // both cases.
            mDataSet.clear();
            mAdapter.notifyDataSetChanged();
            if (null != newDataSet && newDataSet.size() != 0) {
                isNotData = false;
                mDataSet.addAll(newDataSet);
                mAdapter.notifyDataSetChanged();
            } else {
                isNotData = true;
            }
            mSwipeRefreshLayout.setRefreshing(false);
        }

        /**
         * 加载更多完成
         */
        private void onLoadMoreComplete(List<Production> appendDataSet) {
            // Drops the null progress row that loadMore appended, then appends the new page; the
            // row must still be last when this runs.
            mDataSet.remove(mDataSet.size() - 1);
            mAdapter.notifyItemRemoved(mDataSet.size());
            mDataSet.addAll(appendDataSet);
            mAdapter.notifyDataSetChanged();
        }

        /**
         * 获取列表
         */
        public RecyclerView getList() {
            return productListRv;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            isLoading = false;
            dismissProgress();
            mSwipeRefreshLayout.setRefreshing(false);
            if (mScrollState == ScrollState.LOAD_MORE && !mDataSet.isEmpty() && null == mDataSet.get(mDataSet.size() - 1)) {
                mDataSet.remove(mDataSet.size() - 1);
                mAdapter.notifyItemRemoved(mDataSet.size() + 1); // 0 is the header row
                currentPage -= 1;
            }
        }

        @Override
        public void onResponse(AgResponse<Group<Production>> response) {
            isLoading = false;
            Group<Production> newDataSet = response.data;
            if (!CommonUtil.isNull(response.pages)) {
                pageCount = Integer.valueOf(response.pages);
            }
            switch (mScrollState) {
                case REFRESH:
                    onRefreshComplete(newDataSet);
                    break;
                case LOAD_MORE:
                    onLoadMoreComplete(newDataSet);
                    break;
            }
        }

        /**
         * Requests one page of the viewed member's productions with the login token, and registers
         * this fragment as both success and error listener. The Group and Production classes are
         * passed because the erased raw class cannot name the nested element type.
         */
        private void loadData(int page, boolean cache) {
            if (null == httpApi)
                httpApi = AgHttp.getInstance(getActivity());

            Class clazz = new AgResponse<Group<Production>>().getClass();

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
            params.put("uid", mUserSummary.uid);
            params.put("page", String.valueOf(page));
            params.put("num", mRows);

            httpApi.httpGetJsonRequest(cache, clazz, "http://203.0.113.10:808/aapi/myzp", null, params, this, this, Group.class, Production.class);
        }

        /**
         * Every page request except the first one in onActivityCreated passes true for the cache
         * flag.
         */
        private void loadData(int page) {
            loadData(page, true);

        }

        @Override
        public void onStop() {
            super.onStop();
            isLoadInterrupted = isLoading;
            if (null != httpApi) {
                httpApi.cancelRequest("http://203.0.113.10:808/aapi/otheruser");
            }
            httpApi.cancelRequest("http://203.0.113.10:808/aapi/myzp");
        }

        @Override
        public boolean canSwipeRefreshChildScrollUp() {
            return ViewCompat.canScrollVertically(productListRv, -1);
        }

        enum ScrollState {
            NONE,     //无状态
            REFRESH,  //刷新
            LOAD_MORE //加载更多
        }

        @Override
        public void onResume() {
            super.onResume();
            if (isLoadInterrupted) {
                isLoadInterrupted = false;
                if (mScrollState == ScrollState.LOAD_MORE) {
                    initiateLoadMore(currentPage);
                } else {
                    manualRefresh();
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        /**
         * Gives product cells a uniform gutter of 6dp at the outer edges and 3dp on inner sides,
         * so two neighbouring cells add up to 6dp between them. The header at position 0 and the
         * empty state get the default offsets.
         */
        final class DivideItemDecoration extends RecyclerView.ItemDecoration {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildPosition(view) == 0 || isNotData) {
                    super.getItemOffsets(outRect, view, parent, state);
                    return;
                }
                // Example at a density of 2: gap is 12px and half_gap 6px. Position 1 gives
                // child_count 0 and column 0, so top and left get 12 and right 6; position 2 gives
                // column 1, so left gets 6 and right 12.
                int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, view.getResources().getDisplayMetrics());
                int half_gap = gap / 2;
                // item_count adds one for the header, while child_count subtracts it, making it
                // the zero-based product index.
                int item_count = mDataSet.size() + 1;
                int child_count = parent.getChildPosition(view) - 1;
                int row = child_count;
                int totalSpan = getTotalSpan(view, parent);
                int column = row % totalSpan;
                if (totalSpan < 1) return;
                outRect.top = half_gap;
                outRect.bottom = half_gap;
                outRect.left = half_gap;
                outRect.right = half_gap;

                if (isTopEdge(child_count, totalSpan)) {
                    outRect.top = gap;
                }

                if (isLeftEdge(column, totalSpan)) {
                    outRect.left = gap;
                }

                if (isRightEdge(column, totalSpan)) {
                    outRect.right = gap;
                }

                if (isBottomEdge(child_count, item_count, totalSpan)) {
                    outRect.bottom = gap;
                }
            }

            /**
             * Returns -1 for layout managers that are neither grid nor staggered grid;
             * getItemOffsets then returns early and leaves outRect as it received it.
             */
            protected int getTotalSpan(View view, RecyclerView parent) {
                int span = -1;
                RecyclerView.LayoutManager mgr = parent.getLayoutManager();
                if (mgr instanceof GridLayoutManager) {
                    span = ((GridLayoutManager) mgr).getSpanCount();
                } else if (mgr instanceof StaggeredGridLayoutManager) {
                    span = ((StaggeredGridLayoutManager) mgr).getSpanCount();
                }
                return span;
            }

            /**
             * A cell counts as bottom edge when its index is at least itemCount rounded down to a
             * multiple of totalSpan.
             */
            protected boolean isBottomEdge(int childCount, int itemCount, int totalSpan) {
                return childCount >= (itemCount / totalSpan) * totalSpan;
            }

            protected boolean isLeftEdge(int column, int totalSpan) {
                return column == 0;
            }

            protected boolean isRightEdge(int column, int totalSpan) {
                return column == totalSpan - 1;
            }

            /**
             * Indices below the span count form the first product row, for example 0 and 1 with
             * two columns.
             */
            protected boolean isTopEdge(int childCount, int totalSpan) {
                return childCount < totalSpan;
            }
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.profile_order:
                    Intent myOrderIntent = new Intent(getActivity(), PiMyOrderActivity.class);
                    myOrderIntent.putExtra("user_id", mUserSummary.uid);
                    myOrderIntent.putExtra("user_sex", sex);
                    startActivity(myOrderIntent);
                    break;
                case R.id.profile_activity:
                    Intent myActivityIntent = new Intent(getActivity(), PiMyActivityActivity.class);
                    myActivityIntent.putExtra("user_id", mUserSummary.uid);
                    myActivityIntent.putExtra("user_sex", sex);
                    startActivity(myActivityIntent);
                    break;
                case R.id.profile_like:
                    Intent myLikeIntent = new Intent(getActivity(), PiMyLikeActivity.class);
                    myLikeIntent.putExtra("user_id", mUserSummary.uid);
                    myLikeIntent.putExtra("user_sex", sex);
                    startActivity(myLikeIntent);
                    break;
                case R.id.profile_attr:
                    Intent myAttrIntent = new Intent(getActivity(), PiMyAttrActivity.class);
                    myAttrIntent.putExtra("user_id", mUserSummary.uid);
                    myAttrIntent.putExtra("user_sex", sex);
                    startActivity(myAttrIntent);
                    break;
                case R.id.user_order:
                    if (UserManagerUtil.getUserType(getActivity()) == 0) {
                        startActivity(new Intent(getActivity(), UserManLoginActivity.class));
                    } else{
                        if(null != mUserSummary && !CommonUtil.isNull(mUserSummary.uid)){
                            Intent orderIntent = new Intent(getActivity(), PublishOrderActivity.class);
                            orderIntent.putExtra("cameraman_id", mUserSummary.uid);
                            startActivity(orderIntent);
                        }
                    }
                    break;
                case R.id.user_attention:
                    if (UserManagerUtil.getUserType(getActivity()) == 0 && null != getActivity()) {
                        startActivity(new Intent(getActivity(), UserManLoginActivity.class));
                    } else{
                        if(null != mUserSummary && !CommonUtil.isNull(mUserSummary.uid)){
                            doAttention();
                        }
                    }
                    break;
                case R.id.do_agree:
                    doOperationMsg(nmid, OPT_TYPE_AGREE);
                    break;
                case R.id.do_negative:
                    doOperationMsg(nmid, OPT_TYPE_NEGATIVE);
                    break;
                case R.id.call_phone:
                    if (!CommonUtil.isNull(mobile)) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + mobile));
                        // resolveActivity returns null when no app handles ACTION_DIAL;
                        // startActivity would then throw ActivityNotFoundException, so the dial
                        // intent is sent only when a handler exists.
                        if (callIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(callIntent);
                        }
                    }
                    break;
            }
        }

        /**
         * Posts the viewer's answer to a message. Status 0 toasts the server's message, while 1
         * and 2 toast the matching result and close the screen; failures go to the shared error
         * handler, which dismisses the progress dialog.
         */
        private void doOperationMsg(String mid, final String optType) {
            showProgress("正在提交");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
            params.put("nmid", mid);
            params.put("optype", optType);
            httpApi.httpPostJsonRequest(AgResponse.class,
                    "http://203.0.113.10:808/aapi/mymessagenoticedo", null, params, new Response.Listener<AgResponse>() {
                        @Override
                        public void onResponse(AgResponse response) {
                            dismissProgress();
                            if (null != response) {
                                switch (Integer.valueOf(response.status)) {
                                    case 0:
                                        if (null != getActivity())
                                            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1:
                                    case 2:
                                        if (null != getActivity()) {
                                            if (OPT_TYPE_AGREE.equals(optType)) {
                                                Toast.makeText(getActivity(), "已同意", Toast.LENGTH_SHORT).show();
                                                getActivity().finish();
                                            } else if (OPT_TYPE_NEGATIVE.equals(optType)) {
                                                Toast.makeText(getActivity(), "已拒绝", Toast.LENGTH_SHORT).show();
                                                getActivity().finish();
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    }, this);

        }

        /**
         * Sends the same request to follow or unfollow; the new state is not read from the reply
         * but derived by flipping isAbout when the status is 1 or 2, so the button text stays in
         * step only if every successful reply means the toggle happened.
         */
        private void doAttention(){
            if(!CommonUtil.isNull(mUserSummary.uid)){
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
                params.put("auid", mUserSummary.uid);
                showProgress("正在提交");
                httpApi.httpPostJsonRequest(AgResponse.class,
                        "http://203.0.113.10:808/aapi/about", null, params, new Response.Listener<AgResponse>() {
                            @Override
                            public void onResponse(AgResponse response) {
                                dismissProgress();
                                if (null != response) {
                                    switch (Integer.valueOf(response.status)) {
                                        case 0:
                                            if (null != getActivity())
                                                Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                                            break;
                                        case 1:
                                        case 2:
                                            isAbout = !isAbout;
                                            if (isAbout) {
                                                if (null != getActivity())
                                                    Toast.makeText(getActivity(), "关注成功！", Toast.LENGTH_SHORT).show();
                                                doAttentionBtn.setText("取消关注");
                                            } else {
                                                if (null != getActivity())
                                                    Toast.makeText(getActivity(), "取消成功！", Toast.LENGTH_SHORT).show();
                                                doAttentionBtn.setText("关注Ta");
                                            }
                                            break;
                                    }
                                }
                            }
                        }, this);
            }

        }

        /**
         * Posts the token with an empty "aid" field; status 0 toasts the server's message, and 1
         * or 2 toast a sign-up success message.
         */
        private void cancelAttention(){

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
            params.put("aid", "");
            showProgress("正在提交");
            httpApi.httpPostJsonRequest(AgResponse.class,
                    "http://203.0.113.10:808/aapi/activebm", null, params, new Response.Listener<AgResponse>() {
                        @Override
                        public void onResponse(AgResponse response) {
                            dismissProgress();
                            if (null != response) {
                                switch (Integer.valueOf(response.status)) {
                                    case 0:
                                        if (null != getActivity())
                                            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1:
                                    case 2:
                                        if (null != getActivity())
                                            Toast.makeText(getActivity(), "报名成功！", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        }
                    }, this);

        }

        /**
         * Wrapping the blurred bitmap with getResources() gives the drawable the screen's density,
         * so it is scaled like other resource images.
         */
        private Drawable getBlurDrawable(int resId) {
            //利用BitmapFactory.decodeResource(...)来获取一个Bitmap对象,后面进行模糊处理时，使用这个对像：
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
            //对个人resources 目录下的drawable 资源进行模糊处理
            bmp = BlurUtil.fastblur(getActivity(), bmp, 25);
            return new BitmapDrawable(getResources(), bmp);

        }


    }
}
