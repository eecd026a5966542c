/*
 * Shows one activity's detail screen. The host activity adds a single fragment to the content
 * area. That fragment first fills the header from a summary parcel passed in the launch intent,
 * then requests the full record from the server. The fragment is itself the Volley success and
 * error listener: onResponse fills the publisher card, up to five model avatars, up to eight
 * applicant avatars, the audio row, a WebView description and the uploaded-work count, and stores
 * lists that onClick later hands to other screens. Apply and close actions post the same token and
 * aid pair. The flags isFirst, detailLoaded and reloadDetail decide when the detail is fetched,
 * cancelled on stop, and fetched again on the next start.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.Activity;
import com.aldafen.mobile.betfriend.model.ActivityApplyUser;
import com.aldafen.mobile.betfriend.model.ActivityImg;
import com.aldafen.mobile.betfriend.model.ActivityModel;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.ResizableImageView;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.DateTimeUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Hosts the detail fragment directly in android.R.id.content, so no layout of its own is set here.
 */
public class ActivityDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when none is present yet. After a configuration change the
        // fragment manager restores the existing one, and adding a new one unconditionally would
        // stack two copies on top of each other.
        if (fm.findFragmentById(android.R.id.content) == null) {
            ActivityDetailFrg f = new ActivityDetailFrg();
            fm.beginTransaction().add(android.R.id.content, f).commit();
        }
    }

    /**
     * Acts as the click listener for every tappable view and as both success and error callback of
     * the detail request, which is why `this` fills both listener slots in loadData.
     * doSubscribeBtn and finishAct also reuse it as their error listener.
     */
    public static class ActivityDetailFrg
            extends BaseFragment
            implements View.OnClickListener,
            Response.Listener<AgResponse<Activity>>,
            Response.ErrorListener {

        /**
         * Log tag used only by onErrorResponse.
         */
        private static final String TAG = "ActivityDetailFrg";
        /**
         * Summary read from the "activity_info" intent extra. It supplies the header shown before
         * the detail arrives and the aid sent with every request. If the extra is absent it stays
         * null, and then neither initData nor loadData does anything.
         */
        private Activity mActivitySummary;
        /**
         * Built from the detail response in onResponse and sent to the user screen as "user_info".
         * It stays null until a successful response, so taps on the publisher card do nothing
         * before then.
         */
        public User publisher;

        /**
         * All views below are bound by ButterKnife.inject in onCreateView and must not be touched
         * before that call has run.
         */
        @InjectView(R.id.toolbar_label) TextView toolbarLabelTv;
        @InjectView(R.id.desc_content) WebView descContent;
        @InjectView(R.id.act_img_layout) FrameLayout actImgLl;
        @InjectView(R.id.activity_image) ResizableImageView activityImageRiv;
        @InjectView(R.id.activity_title) TextView activityTitleTv;
        @InjectView(R.id.pay_desc) TextView activityPayDescTv;
        @InjectView(R.id.activity_time) TextView activityTimeTv;
        @InjectView(R.id.activity_location) TextView activityLocationTv;
        @InjectView(R.id.activity_duration) TextView activityDurationTv;
        @InjectView(R.id.publish_info) RelativeLayout publishInfoRl;
        @InjectView(R.id.info_image) BezelImageView publisherImageBiv;
        @InjectView(R.id.info_nickname) TextView publisherNicknameTv;
        @InjectView(R.id.info_city) TextView publishCityTv;
        @InjectView(R.id.info_profession) TextView publishProTv;
        @InjectView(R.id.info_sex) TextView publisheSexTv;
        @InjectView(R.id.info_age) TextView publishAgeTv;
        @InjectView(R.id.info_roles) TextView publishRolesTv;
        @InjectView(R.id.model_num) TextView actModleNumTv;
        @InjectView(R.id.modle_layout) LinearLayout actModelLl;
        /**
         * The five model slots and the eight applicant slots further down map by position: slot n
         * shows element n of the response list. Code here only ever makes a slot visible, so
         * unfilled slots keep whatever visibility the layout gives them.
         */
        @InjectView(R.id.model_one) BezelImageView actModelOneBiv;
        @InjectView(R.id.model_two) BezelImageView actModeTwoBiv;
        @InjectView(R.id.model_three) BezelImageView actModeThreeBiv;
        @InjectView(R.id.model_four) BezelImageView actModeFourBiv;
        @InjectView(R.id.model_five) BezelImageView actModeFiveBiv;
        @InjectView(R.id.apply_num) TextView actApplyNumTv;
        @InjectView(R.id.apply_layout) LinearLayout actApplylLl;
        @InjectView(R.id.apply_one) BezelImageView actApplyOneBiv;
        @InjectView(R.id.apply_two) BezelImageView actApplyTwoBiv;
        @InjectView(R.id.apply_three) BezelImageView actApplyThreeBiv;
        @InjectView(R.id.apply_four) BezelImageView actApplyFourBiv;
        @InjectView(R.id.apply_five) BezelImageView actApplyFiveBiv;
        @InjectView(R.id.apply_six) BezelImageView actApplySixBiv;
        @InjectView(R.id.apply_serven) BezelImageView actApplyServenBiv;
        @InjectView(R.id.apply_eight) BezelImageView actApplyEightBiv;
        @InjectView(R.id.act_finish) TextView actFinishTv;
        @InjectView(R.id.uploaded_product) LinearLayout uploadedProductLl;
        @InjectView(R.id.uploaded_product_label) TextView uploadedProductLabel;
        @InjectView(R.id.act_apply) Button actApplyBtn;
        @InjectView(R.id.audio_layout) RelativeLayout audioRl;
        @InjectView(R.id.audio_play) ImageButton audioPlay;
        @InjectView(R.id.audio_message) TextView audioMessage;

        /**
         * Guards initData and loadData so they run on the first initView of this fragment instance
         * only. If the view is rebuilt for the same instance, isFirst stays false and no second
         * fetch starts from here.
         */
        private boolean isFirst = true;
        /**
         * Set as soon as any detail response is delivered, whatever its status. onStop reads it to
         * decide whether a reload is needed.
         */
        private boolean detailLoaded = false;
        /**
         * Computed in onStop as the negation of detailLoaded and consumed, then cleared, in
         * onStart.
         */
        private boolean reloadDetail = false;
        private int commentCount;
        /**
         * Becomes true only when the detail reports acbmstatus 0. The apply button's click is
         * ignored while it is false, which includes the time before the detail arrives.
         */
        private boolean canApply = false;
        String descUrl;

        /**
         * Gallery images from the detail, forwarded to the photo gallery on a tap of the image
         * area.
         */
        ArrayList<ActivityImg> actImages;
        /**
         * applyUsers and actApplys both end up referring to the same list from the response.
         * applyUsers is set whenever that list is non-null, but actApplys only when it is
         * non-empty, so the applicant list screen opens only if at least one applicant exists.
         */
        public ArrayList<ActivityApplyUser> applyUsers;
        /**
         * Set only when the detail contains at least one model; otherwise model taps do nothing.
         */
        ArrayList<ActivityModel> modelInfos;
        ArrayList<ActivityApplyUser> actApplys;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The summary is read before inflating so it is ready when initData runs later in
            // onActivityCreated. This depends on the host activity having been started with the
            // "activity_info" extra.
            mActivitySummary = (Activity) getActivity().getIntent().getParcelableExtra("activity_info");
            View root = inflater.inflate(R.layout.fragment_activity_detail, container, false);
            ButterKnife.inject(this, root);
            setRootView(root);

            // The toolbar comes from the base class and may be null, in which case no navigation
            // icon is set. The up arrow finishes the hosting activity outright instead of popping
            // any back stack.
            Toolbar toolbar = getActionBarToolbar();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
            return root;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Wiring and loading happen here, after the views are injected in onCreateView and the
            // host activity has completed its own onCreate.
            initView();
        }

        private void initView() {
            // httpApi is inherited from BaseFragment rather than declared here. loadData creates
            // it too if it is still null, so loadData does not depend on this line having run.
            httpApi = AgHttp.getInstance(getActivity());
            // Every clickable view routes to this fragment's onClick, which dispatches on the view
            // id. A view added to the layout needs both a registration here and a case there.
            publishInfoRl.setOnClickListener(this);
            publisherImageBiv.setOnClickListener(this);
            uploadedProductLl.setOnClickListener(this);
            actImgLl.setOnClickListener(this);
            actApplyBtn.setOnClickListener(this);
            actModelLl.setOnClickListener(this);
            actModelOneBiv.setOnClickListener(this);
            actModeTwoBiv.setOnClickListener(this);
            actModeThreeBiv.setOnClickListener(this);
            actModeFourBiv.setOnClickListener(this);
            actModeFiveBiv.setOnClickListener(this);
            actApplylLl.setOnClickListener(this);
            actApplyOneBiv.setOnClickListener(this);
            actApplyTwoBiv.setOnClickListener(this);
            actApplyThreeBiv.setOnClickListener(this);
            actApplyFourBiv.setOnClickListener(this);
            actApplyFiveBiv.setOnClickListener(this);
            actApplySixBiv.setOnClickListener(this);
            actApplyServenBiv.setOnClickListener(this);
            actApplyEightBiv.setOnClickListener(this);
            if (isFirst) {
                initData();
                loadData();
                isFirst = false;
            }

        }

        /**
         * Paints the header from the intent summary so the screen shows title, price, date and
         * city before the network reply. An image URL that is null or empty shows the default
         * image instead of starting a load.
         */
        private void initData() {
            if (mActivitySummary != null) {
                if (mActivitySummary.img == null || "".equals(mActivitySummary.img)) {
                    activityImageRiv.setImageResource(R.drawable.default_image);
                } else {
                    httpApi.loadImage(mActivitySummary.img, activityImageRiv, R.drawable.default_image);
                }
                activityTitleTv.setText(mActivitySummary.title);
                // The price shown here is overwritten in onResponse with the price from the detail
                // record.
                activityPayDescTv.setText(String.format(getString(R.string.activity_detail_pay), mActivitySummary.price));
                // starttime must match "yyyy-MM-dd HH:mm:ss". It is reformatted as "yyyy.MM.dd",
                // so the time of day is dropped. On a ParseException the stack trace is printed
                // and the time view keeps whatever text the layout gave it; the city is still set
                // afterwards.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                try {
                    Date date = sdf.parse(mActivitySummary.starttime);
                    String datetimeStr = sdf1.format(date);
                    activityTimeTv.setText(datetimeStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                activityLocationTv.setText(mActivitySummary.city);

            }
        }
        /**
         * Issues the detail GET with the stored token and the summary's aid, and delivers the
         * reply to onResponse or onErrorResponse. It is called once from initView and again from
         * onStart when an earlier attempt was cut off by onStop.
         */
        private void loadData() {
            if (httpApi == null) {
                httpApi = AgHttp.getInstance(getActivity());
            }
            if (mActivitySummary != null) {
                // Because of type erasure, this expression yields plain AgResponse.class; the
                // unchecked cast only satisfies the generic parameter. That is why Activity.class
                // is passed separately as the last argument of the request.
                Class<AgResponse<Activity>> resCls = (Class<AgResponse<Activity>>) new AgResponse<Activity>().getClass();
                HashMap<String, String> params = new HashMap<>();
                String token = Preferences.getSharedPreString(getActivity(), "token", "");
                params.put("token", token);
                params.put("aid", mActivitySummary.aid);
                // onStop cancels by this same URL string, so both places must be changed together.
                httpApi.httpGetJsonRequest(resCls, "http://203.0.113.10:808/aapi/activedetail", null, params, this, this, Activity.class);
            }
        }

        /**
         * Shared by the detail GET and by both POST requests. The progress indicator is dismissed
         * before the toast. The attachment check matters because the callback can arrive after the
         * fragment has been detached from its activity.
         */
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Log.v(TAG, "onErrorResponse" + volleyError.getMessage());
            dismissProgress();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Fills the rest of the screen from the detail record. detailLoaded is set before the
         * status check, so even a reply whose status is not "1" counts as loaded and stops onStop
         * from scheduling a reload. Any status other than "1", or a null data field, leaves the
         * screen as initData painted it.
         */
        @Override
        public void onResponse(AgResponse<Activity> activityAgResponse) {
            detailLoaded = true;
            if (activityAgResponse != null && "1".equals(activityAgResponse.status)) {
                final Activity activity = activityAgResponse.data;
                if (activity != null) {
                    String loginUserId = Preferences.getSharedPreString(getActivity(), "uid", "");
                    // The apply button is removed when the viewer published this activity, or when
                    // the stored user type is 1.
                    if (loginUserId.equals(activity.uid) || UserManagerUtil.getUserType(getActivity()) == 1) {
                        actApplyBtn.setVisibility(View.GONE);
                    }
                    // Only the publisher sees the finish label. Status "1" makes it tappable,
                    // which calls finishAct. Status "0" shows the ended text with no listener. Any
                    // other status leaves the label as the layout defines it.
                    if (loginUserId.equals(activity.uid)) {
                        if ("1".equals(activity.status)) {
                            actFinishTv.setVisibility(View.VISIBLE);
                            actFinishTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finishAct(actFinishTv);
                                }
                            });
                        } else if ("0".equals(activity.status)) {
                            actFinishTv.setVisibility(View.VISIBLE);
                            actFinishTv.setText("活动已结束");
                        }
                    }

                    // Stored for the gallery tap in onClick.
                    actImages = activity.activeimg;
                    activityPayDescTv.setText(String.format(getString(R.string.activity_detail_pay), activity.price));
                    // A User assembled from the flat publisher fields of the detail record. It is
                    // opened by taps on the publisher card or avatar.
                    publisher = new User();
                    publisher.uid = activity.uid;
                    publisher.icon = activity.avastr;
                    publisher.username = activity.username;
                    publisher.realname = activity.realname;
                    publisher.birth = activity.birth;
                    publisher.sex = activity.sex;
                    publisher.is_check = activity.is_check;
                    if (activity.avastr == null || "".equals(activity.avastr)) {
                        publisherImageBiv.setImageResource(R.drawable.user_icon_default);
                    } else {
                        httpApi.loadImage(activity.avastr, publisherImageBiv, R.drawable.user_icon_default);
                    }
                    publisherNicknameTv.setText(activity.username);
                    publishCityTv.setText(activity.city);
                    publisheSexTv.setText(UserManagerUtil.getSex(activity.sex));
                    // The age is computed from birth by DateTimeUtil, turned into a string, and
                    // inserted into the age_num resource.
                    publishAgeTv.setText(String.format(getString(R.string.age_num), String.valueOf(DateTimeUtil.getAge(activity.birth))));
                    // A null or empty is_check leaves the role label untouched. Otherwise, 1 shows
                    // the certified label with an icon and any other number shows the plain label
                    // with no icon.
                    if (activity.is_check != null && !"".equals(activity.is_check)) {
                        if (1 == (Integer.valueOf(activity.is_check))) {
                            getActivity().getResources();
                            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.cert_cameraman);
                            // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws
                            // nothing for a drawable without bounds, so the bounds are set to the
                            // drawable's minimum size first.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            publishRolesTv.setCompoundDrawables(drawable, null, null, null);
                            publishRolesTv.setText("认证摄影师");
                        } else {
                            publishRolesTv.setCompoundDrawables(null, null, null, null);
                            publishRolesTv.setText("摄影师");
                        }
                    }
                    // Apply status from the server. 0 enables applying; 1 and 2 change the button
                    // text and disable applying. Any other number leaves canApply and the button
                    // text as they were.
                    if (!CommonUtil.isNull(activity.acbmstatus)) {
                        switch ((Integer.valueOf(activity.acbmstatus))) {
                            case 0:
                                canApply = true;
                                break;
                            case 1:
                                actApplyBtn.setText("您已报名，请等待对方确认");
                                canApply = false;
                                break;
                            case 2:
                                actApplyBtn.setText("您已参加该活动");
                                canApply = false;
                                break;
                        }
                    }
                    if (!CommonUtil.isNull(activity.file)) {
                        audioRl.setVisibility(View.VISIBLE);
                        audioMessage.setText(String.format(getString(R.string.audio_message),activity.file_duration));
                        audioPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(activity.file);
                                intent.setDataAndType(uri, "audio/*");
                                startActivity(intent);
                            }
                        });
                    } else {
                        audioRl.setVisibility(View.GONE);
                    }
                    // The description is a web page. JavaScript is enabled and caching is off, so
                    // every load fetches fresh content. The WebViewClient loads clicked links
                    // inside this same WebView and returns true to mark them handled, instead of
                    // leaving navigation to another app.
                    descUrl = activity.weburl;
                    WebSettings webSettings = descContent.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    descContent.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                        }
                    });
                    descContent.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    descContent.loadUrl(descUrl);

                    // The count label uses the full list size, but only the first five models get
                    // a slot. With seven models, for example, the label shows 7 and slots one to
                    // five are filled. Each slot uses the model's firstImg(), and a null or empty
                    // result shows the default icon.
                    int modelSize = activity.model != null ? activity.model.size() : 0;
                    if (activity.model != null && modelSize > 0) {
                        modelInfos = activity.model;
                        actModelLl.setVisibility(View.VISIBLE);
                        actModleNumTv.setVisibility(View.VISIBLE);
                        actModleNumTv.setText(String.format(getString(R.string.activity_model_num), activity.model.size()));
                        if (modelSize > 0) {
                            actModelOneBiv.setVisibility(View.VISIBLE);
                            String modelPic = activity.model.get(0).firstImg();
                            if (modelPic == null || "".equals(modelPic)) {
                                actModelOneBiv.setImageResource(R.drawable.user_icon_default);
                            } else {
                                httpApi.loadImage(modelPic, actModelOneBiv, R.drawable.user_icon_default);
                            }
                        }
                        if (modelSize > 1) {
                            actModeTwoBiv.setVisibility(View.VISIBLE);
                            String modelPic = activity.model.get(1).firstImg();
                            if (modelPic == null || "".equals(modelPic)) {
                                actModeTwoBiv.setImageResource(R.drawable.user_icon_default);
                            } else {
                                httpApi.loadImage(modelPic, actModeTwoBiv, R.drawable.user_icon_default);
                            }
                        }
                        if (modelSize > 2) {
                            actModeThreeBiv.setVisibility(View.VISIBLE);
                            String modelPic = activity.model.get(2).firstImg();
                            if (modelPic == null || "".equals(modelPic)) {
                                actModeThreeBiv.setImageResource(R.drawable.user_icon_default);
                            } else {
                                httpApi.loadImage(modelPic, actModeThreeBiv, R.drawable.user_icon_default);
                            }
                        }
                        if (modelSize > 3) {
                            actModeFourBiv.setVisibility(View.VISIBLE);
                            String modelPic = activity.model.get(3).firstImg();
                            if (modelPic == null || "".equals(modelPic)) {
                                actModeFourBiv.setImageResource(R.drawable.user_icon_default);
                            } else {
                                httpApi.loadImage(modelPic, actModeFourBiv, R.drawable.user_icon_default);
                            }
                        }
                        if (modelSize > 4) {
                            actModeFiveBiv.setVisibility(View.VISIBLE);
                            String modelPic = activity.model.get(4).firstImg();
                            if (modelPic == null || "".equals(modelPic)) {
                                actModeFiveBiv.setImageResource(R.drawable.user_icon_default);
                            } else {
                                httpApi.loadImage(modelPic, actModeFiveBiv, R.drawable.user_icon_default);
                            }
                        }
                    }
                    // Applicants follow the same pattern with eight slots and each applicant's
                    // avatar URL. With three applicants, for example, the label shows 3 and only
                    // slots one to three become visible. A null list skips this block entirely and
                    // leaves applyUsers and actApplys unset.
                    if (activity.bm != null) {

                        applyUsers = activity.bm;
                        int applyUserSize = activity.bm.size();
                        if (activity.bm != null && applyUserSize > 0) {
                            actApplys = activity.bm;
                            actApplylLl.setVisibility(View.VISIBLE);
                            actApplyNumTv.setVisibility(View.VISIBLE);
                            actApplyNumTv.setText(String.format(getString(R.string.activity_apply_num), activity.bm.size()));

                            if (applyUserSize > 0) {
                                actApplyOneBiv.setVisibility(View.VISIBLE);
                                String modelPic = activity.bm.get(0).avastr;
                                if (modelPic == null || "".equals(modelPic)) {
                                    actApplyOneBiv.setImageResource(R.drawable.user_icon_default);
                                } else {
                                    httpApi.loadImage(modelPic, actApplyOneBiv, R.drawable.user_icon_default);
                                }
                            }
                            if (applyUserSize > 1) {
                                actApplyTwoBiv.setVisibility(View.VISIBLE);
                                String modelPic = activity.bm.get(1).avastr;
                                if (modelPic == null || "".equals(modelPic)) {
                                    actApplyTwoBiv.setImageResource(R.drawable.user_icon_default);
                                } else {
                                    httpApi.loadImage(modelPic, actApplyTwoBiv, R.drawable.user_icon_default);
                                }
                            }
                            if (applyUserSize > 2) {
                                actApplyThreeBiv.setVisibility(View.VISIBLE);
                                String modelPic = activity.bm.get(2).avastr;
                                if (modelPic == null || "".equals(modelPic)) {
                                    actApplyThreeBiv.setImageResource(R.drawable.user_icon_default);
                                } else {
                                    httpApi.loadImage(modelPic, actApplyThreeBiv, R.drawable.user_icon_default);
                                }
                            }
                            if (applyUserSize > 3) {
                                actApplyFourBiv.setVisibility(View.VISIBLE);
                                String modelPic = activity.bm.get(3).avastr;
                                if (modelPic == null || "".equals(modelPic)) {
                                    actApplyFourBiv.setImageResource(R.drawable.user_icon_default);
                                } else {
                                    httpApi.loadImage(modelPic, actApplyFourBiv, R.drawable.user_icon_default);
                                }
                            }
                            if (applyUserSize > 4) {
                                actApplyFiveBiv.setVisibility(View.VISIBLE);
                                String modelPic = activity.bm.get(4).avastr;
                                if (modelPic == null || "".equals(modelPic)) {
                                    actApplyFiveBiv.setImageResource(R.drawable.user_icon_default);
                                } else {
                                    httpApi.loadImage(modelPic, actApplyFiveBiv, R.drawable.user_icon_default);
                                }
                            }
                            if (applyUserSize > 5) {
                                actApplySixBiv.setVisibility(View.VISIBLE);
                                String modelPic = activity.bm.get(5).avastr;
                                if (modelPic == null || "".equals(modelPic)) {
                                    actApplySixBiv.setImageResource(R.drawable.user_icon_default);
                                } else {
                                    httpApi.loadImage(modelPic, actApplySixBiv, R.drawable.user_icon_default);
                                }
                            }
                            if (applyUserSize > 6) {
                                actApplyServenBiv.setVisibility(View.VISIBLE);
                                String modelPic = activity.bm.get(6).avastr;
                                if (modelPic == null || "".equals(modelPic)) {
                                    actApplyServenBiv.setImageResource(R.drawable.user_icon_default);
                                } else {
                                    httpApi.loadImage(modelPic, actApplyServenBiv, R.drawable.user_icon_default);
                                }
                            }
                            if (applyUserSize > 7) {
                                actApplyEightBiv.setVisibility(View.VISIBLE);
                                String modelPic = activity.bm.get(7).avastr;
                                if (modelPic == null || "".equals(modelPic)) {
                                    actApplyEightBiv.setImageResource(R.drawable.user_icon_default);
                                } else {
                                    httpApi.loadImage(modelPic, actApplyEightBiv, R.drawable.user_icon_default);
                                }
                            }
                        }
                    }

                    // The uploaded-works row is hidden when CommonUtil.isNull reports no count;
                    // otherwise it shows the count through the upload_num resource.
                    if (CommonUtil.isNull(activity.cpnum)) {
                        uploadedProductLl.setVisibility(View.GONE);
                    } else {
                        uploadedProductLl.setVisibility(View.VISIBLE);
                        uploadedProductLabel.setText(String.format(getString(R.string.upload_num),activity.cpnum));
                    }
                }
            }
        }

        /**
         * Dispatches taps by view id. Each branch first checks that the data it forwards has
         * arrived, so taps made before the detail response are ignored.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The gallery opens only when the detail supplied at least one image; the type
                // extra is fixed at 1 for this caller.
                case R.id.act_img_layout:
                    if (actImages != null && actImages.size() > 0) {
                        Intent intent1 = new Intent(getActivity(), ProductPhotoGalleryActivity.class);
                        intent1.putParcelableArrayListExtra("act_images",actImages);
                        intent1.putExtra("type", 1);

                        startActivity(intent1);
                    }
                    break;
                case R.id.publish_info:
                case R.id.info_image:
                    if (publisher != null) {
                        Intent userItent = new Intent(getActivity(), UserDetailActivity.class);
                        userItent.putExtra("user_info", publisher);
                        getActivity().startActivity(userItent);
                    }
                    break;
                case R.id.apply_layout:
                    if (actApplys != null) {
                        Intent applyIntent = new Intent(getActivity(), ActivityApplyListActivity.class);
                        applyIntent.putParcelableArrayListExtra("apply_info", actApplys);
                        startActivity(applyIntent);
                    }
                    break;
                // The model container and all five model avatars open the same full model list,
                // flagged with from_act_detail.
                case R.id.modle_layout:
                case R.id.model_one:
                case R.id.model_two:
                case R.id.model_three:
                case R.id.model_four:
                case R.id.model_five:
                    if (modelInfos != null) {
                        Intent modeIntent = new Intent(getActivity(), PaManageModelActivity.class);
                        modeIntent.putExtra("from_act_detail", true);
                        modeIntent.putParcelableArrayListExtra("models", modelInfos);
                        startActivity(modeIntent);
                    }
                    break;
                // Applying is attempted only while canApply is true, that is, only after a detail
                // response reported status 0.
                case R.id.act_apply:
                    if (canApply) {
                        doSubscribeBtn();
                    }
                    break;
                // Each applicant avatar opens that applicant's profile. The size check guards the
                // list index, since a slot can be tapped even when hidden slots exceed the list.
                // This User carries only uid, avatar, username and real name, unlike the
                // publisher, which also carries birth, sex and is_check.
                case R.id.apply_one:
                    if (applyUsers != null && applyUsers.size() > 0) {
                        Intent userItent = new Intent(getActivity(), UserDetailActivity.class);
                        User applyUser = new User();
                        applyUser.uid = applyUsers.get(0).uid;
                        applyUser.icon = applyUsers.get(0).avastr;
                        applyUser.username = applyUsers.get(0).username;
                        applyUser.realname = applyUsers.get(0).realname;
                        userItent.putExtra("user_info", applyUser);
                        getActivity().startActivity(userItent);
                    }
                    break;
                case R.id.apply_two:
                    if (applyUsers != null && applyUsers.size() > 1) {
                        Intent userItent = new Intent(getActivity(), UserDetailActivity.class);
                        User applyUser = new User();
                        applyUser.uid = applyUsers.get(1).uid;
                        applyUser.icon = applyUsers.get(1).avastr;
                        applyUser.username = applyUsers.get(1).username;
                        applyUser.realname = applyUsers.get(1).realname;
                        userItent.putExtra("user_info", applyUser);
                        getActivity().startActivity(userItent);

                    }
                    break;
                case R.id.apply_three:
                    if (applyUsers != null && applyUsers.size() > 2) {
                        Intent userItent = new Intent(getActivity(), UserDetailActivity.class);
                        User applyUser = new User();
                        applyUser.uid = applyUsers.get(2).uid;
                        applyUser.icon = applyUsers.get(2).avastr;
                        applyUser.username = applyUsers.get(2).username;
                        applyUser.realname = applyUsers.get(2).realname;
                        userItent.putExtra("user_info", applyUser);
                        getActivity().startActivity(userItent);

                    }
                    break;
                case R.id.apply_four:
                    if (applyUsers != null && applyUsers.size() > 3) {
                        Intent userItent = new Intent(getActivity(), UserDetailActivity.class);
                        User applyUser = new User();
                        applyUser.uid = applyUsers.get(3).uid;
                        applyUser.icon = applyUsers.get(3).avastr;
                        applyUser.username = applyUsers.get(3).username;
                        applyUser.realname = applyUsers.get(3).realname;
                        userItent.putExtra("user_info", applyUser);
                        getActivity().startActivity(userItent);
                    }
                    break;
                case R.id.apply_five:
                    if (applyUsers != null && applyUsers.size() > 4) {
                        Intent userItent = new Intent(getActivity(), UserDetailActivity.class);
                        User applyUser = new User();
                        applyUser.uid = applyUsers.get(4).uid;
                        applyUser.icon = applyUsers.get(4).avastr;
                        applyUser.username = applyUsers.get(4).username;
                        applyUser.realname = applyUsers.get(4).realname;
                        userItent.putExtra("user_info", applyUser);
                        getActivity().startActivity(userItent);
                    }
                    break;
                case R.id.apply_six:
                    if (applyUsers != null && applyUsers.size() > 5) {
                        Intent userItent = new Intent(getActivity(), UserDetailActivity.class);
                        User applyUser = new User();
                        applyUser.uid = applyUsers.get(5).uid;
                        applyUser.icon = applyUsers.get(5).avastr;
                        applyUser.username = applyUsers.get(5).username;
                        applyUser.realname = applyUsers.get(5).realname;
                        userItent.putExtra("user_info", applyUser);
                        getActivity().startActivity(userItent);
                    }
                    break;
                case R.id.apply_serven:
                    if (applyUsers != null && applyUsers.size() > 6) {
                        Intent userItent = new Intent(getActivity(), UserDetailActivity.class);
                        User applyUser = new User();
                        applyUser.uid = applyUsers.get(6).uid;
                        applyUser.icon = applyUsers.get(6).avastr;
                        applyUser.username = applyUsers.get(6).username;
                        applyUser.realname = applyUsers.get(6).realname;
                        userItent.putExtra("user_info", applyUser);
                        getActivity().startActivity(userItent);
                    }
                    break;
                case R.id.apply_eight:
                    if (applyUsers != null && applyUsers.size() > 7) {
                        Intent userItent = new Intent(getActivity(), UserDetailActivity.class);
                        User applyUser = new User();
                        applyUser.uid = applyUsers.get(7).uid;
                        applyUser.icon = applyUsers.get(7).avastr;
                        applyUser.username = applyUsers.get(7).username;
                        applyUser.realname = applyUsers.get(7).realname;
                        userItent.putExtra("user_info", applyUser);
                        getActivity().startActivity(userItent);
                    }
                    break;
                // Passes only the activity id; the uploaded works screen receives no other data
                // from here.
                case R.id.uploaded_product:
                    if (mActivitySummary != null) {
                        Intent uploadIntent = new Intent(getActivity(), UploadedProductActivity.class);
                        uploadIntent.putExtra("activity_id",mActivitySummary.aid);
                        startActivity(uploadIntent);
                    }
                    break;
            }

        }
        /**
         * Posts an application for this activity and shows a progress indicator until the reply.
         * mActivitySummary is non-null here because canApply can only be set by a detail response,
         * and the detail is only requested when the summary exists. Status 0 toasts the server's
         * message, statuses 1 and 2 toast success, and any other status only dismisses the
         * progress. The button text and canApply are not updated by this reply.
         */
        private void doSubscribeBtn() {
            HashMap<String, String> params = new HashMap<>();
            String token = Preferences.getSharedPreString(getActivity(), "token", "");
            params.put("token", token);
            params.put("aid", mActivitySummary.aid);
            showProgress("正在提交");
            // The raw AgResponse class is used because only status and msg are read.
            httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/activebm", null, params,
                    new Response.Listener<AgResponse>() {
                        @Override
                        public void onResponse(AgResponse res) {
                            dismissProgress();
                            if (res != null && getActivity() != null) {
                                switch (Integer.valueOf(res.status)) {
                                    case 0:
                                        Toast.makeText(getActivity(), res.msg, Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1:
                                    case 2:
                                        Toast.makeText(getActivity(), "报名成功！", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        }
                    },
                    this);
        }

        /**
         * Closes the activity on the server; it is reachable only from the owner's finish label
         * set in onResponse, so the summary exists. The label is passed in so the success branch
         * can switch it to the ended text. Status 0 toasts the server's message, statuses 1 and 2
         * update the label and toast, and any other status only dismisses the progress.
         */
        private void finishAct(final TextView actFinishTv) {
            HashMap<String, String> params = new HashMap<>();
            String token = Preferences.getSharedPreString(getActivity(), "token", "");
            params.put("token", token);
            params.put("aid", mActivitySummary.aid);
            showProgress("正在提交");
            httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/activeclose", null, params,
                    new Response.Listener<AgResponse>() {
                        @Override
                        public void onResponse(AgResponse res) {
                            dismissProgress();
                            if (res != null && getActivity() != null) {
                                switch (Integer.valueOf(res.status)) {
                                    case 0:
                                        Toast.makeText(getActivity(), res.msg, Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1:
                                    case 2:
                                        actFinishTv.setText("活动已结束");
                                        Toast.makeText(getActivity(), "结束活动成功！", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        }
                    },
                    this);

        }

        /**
         * Refetches only if the last stop happened before any detail response arrived. The flag is
         * cleared before loading so a later start does not repeat the request unless another stop
         * sets it again.
         */
        @Override
        public void onStart() {
            super.onStart();
            if (reloadDetail) {
                reloadDetail = false;
                loadData();
            }
        }

        /**
         * Cancels an in-flight detail request so it cannot call back into a stopped screen, and
         * records whether a reload is due. For example, leaving the screen before the reply gives
         * detailLoaded false, so reloadDetail becomes true and onStart fetches again. Leaving
         * after the reply sets reloadDetail false and nothing is refetched. Pending apply or close
         * POSTs are not cancelled here.
         */
        @Override
        public void onStop() {
            super.onStop();
            reloadDetail = !detailLoaded;
            if (httpApi != null) {
                httpApi.cancelRequest("http://203.0.113.10:808/aapi/activedetail");
            }
        }

    }
}
