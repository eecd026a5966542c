/*
 * Shows one activity's detail screen. The host activity attaches a single ActivityDetailFrg to its
 * content area. The fragment first fills title, image, price, dates and city from the summary
 * object passed in the launching intent, then requests the full detail over HTTP and overwrites or
 * adds to those views in onResponse. Fields set in onResponse (publisher, applicant and model
 * lists, images, coordinates, canApply) drive the click switch, so most taps do nothing until a
 * response has arrived. onStop cancels a pending detail request and onStart issues it again if it
 * never completed.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.ImageView;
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
import com.aldafen.mobile.betfriend.baidu.PositionShowActivity;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.Activity;
import com.aldafen.mobile.betfriend.model.ActivityApplyUser;
import com.aldafen.mobile.betfriend.model.ActivityImg;
import com.aldafen.mobile.betfriend.model.ActivityModel;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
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
 * Host activity with no layout of its own; the whole screen is the fragment placed in
 * android.R.id.content.
 */
public class ActivityDetailActivityV2 extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager has already restored the earlier
        // fragment into this container. Looking it up first keeps a second copy from being stacked
        // on top of it.
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new ActivityDetailFrg();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /**
     * Acts as both listener and error listener of the detail GET, and as error listener of the
     * sign-up and close-activity POSTs. onErrorResponse therefore serves all three requests.
     */
    public static class ActivityDetailFrg extends BaseFragment implements View.OnClickListener, Response.Listener<AgResponse<Activity>>, Response.ErrorListener {
        private static final String TAG = "ActivityDetailFrg";
        /**
         * Summary parcel from the host intent's "activity_info" extra. It can be null, and then
         * initData and loadData do nothing. Its aid is the key for every request and for the
         * uploaded-products screen.
         */
        private Activity mActivitySummary;

        @InjectView(R.id.toolbar_label) TextView toolbarLabelTv;
        @InjectView(R.id.desc_content) WebView descContent;
        @InjectView(R.id.act_img_layout) FrameLayout actImgLl;
        @InjectView(R.id.activity_image) ResizableImageView activityImageRiv;
        @InjectView(R.id.activity_title)  TextView activityTitleTv;
        @InjectView(R.id.pay_desc)  TextView activityPayDescTv;
        @InjectView(R.id.activity_time)  TextView activityTimeTv;
        @InjectView(R.id.activity_location)  TextView activityLocationTv;
        @InjectView(R.id.activity_limit_num)  TextView activityLimitNumTv;
        @InjectView(R.id.act_finish)  TextView actFinishTv;
        @InjectView(R.id.act_location)  LinearLayout actLocationLl;
        @InjectView(R.id.publish_info) RelativeLayout publishInfoRl;
        @InjectView(R.id.info_image)BezelImageView publisherImageBiv;
        @InjectView(R.id.info_nickname)TextView publisherNicknameTv;
        @InjectView(R.id.info_city)TextView publishCityTv;
        @InjectView(R.id.info_profession)TextView publishProTv;
        @InjectView(R.id.info_sex)TextView publisheSexTv;
        @InjectView(R.id.info_age)TextView publishAgeTv;
        @InjectView(R.id.info_roles)TextView publishRolesTv;
        @InjectView(R.id.act_model)LinearLayout actModelLl;
        @InjectView(R.id.model_one)BezelImageView actModelOneBiv;
        @InjectView(R.id.model_two)BezelImageView actModeTwoBiv;
        @InjectView(R.id.model_three)BezelImageView actModeThreeBiv;
        @InjectView(R.id.model_four)BezelImageView actModeFourBiv;
        @InjectView(R.id.model_five)BezelImageView actModeFiveBiv;
        @InjectView(R.id.apply_divide)ImageView actApplyDivideIv;
        @InjectView(R.id.apply_layout_nag)LinearLayout actApplylNagLl;
        @InjectView(R.id.apply_num)TextView actApplyNumTv;
        @InjectView(R.id.apply_layout)LinearLayout actApplylLl;
        @InjectView(R.id.apply_one)BezelImageView actApplyOneBiv;
        @InjectView(R.id.apply_two)BezelImageView actApplyTwoBiv;
        @InjectView(R.id.apply_three)BezelImageView actApplyThreeBiv;
        @InjectView(R.id.apply_four)BezelImageView actApplyFourBiv;
        @InjectView(R.id.apply_five)BezelImageView actApplyFiveBiv;
        @InjectView(R.id.apply_six)BezelImageView actApplySixBiv;
        @InjectView(R.id.apply_serven)BezelImageView actApplyServenBiv;
        @InjectView(R.id.uploaded_product)LinearLayout uploadedProductLl;
        @InjectView(R.id.uploaded_product_label)TextView uploadedProductLabel;
        @InjectView(R.id.act_apply)Button actApplyBtn;
        /**
         * Keeps initData and loadData to one run per fragment instance, even if the view and
         * initView are created again.
         */
        private boolean isFirst = true;
        /**
         * Set on any detail response, including failures. onStop reads it to decide whether the
         * request must be reissued.
         */
        private boolean detailLoaded = false;
        /**
         * Set in onStop when the detail never arrived, and cleared and acted on in onStart.
         */
        private boolean reloadDetail = false;
        private int commentCount;
        /**
         * Becomes true only when the server reports sign-up status 0. Until a response arrives,
         * tapping the apply button sends nothing.
         */
        private boolean canApply=false;
        /**
         * Default coordinates, used by the location click until onResponse replaces them with the
         * server's lat and lng. actAddress stays null until then.
         */
        private String actLng="118.772575",actLat="32.014705",actAddress;
        String descUrl;
        /**
         * The three lists stay null until onResponse. The click handlers test for null before
         * opening the model, applicant or gallery screens.
         */
        ArrayList<ActivityModel> modelInfos;
        ArrayList<ActivityApplyUser> actApplys;
        ArrayList<ActivityImg> actImages;
        public ArrayList<ActivityApplyUser> applyUsers;
        public User publisher;
        /**
         * Reads the summary before inflating, then injects the annotated views. Every field use
         * further down depends on ButterKnife.inject having run on this view.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            mActivitySummary = getActivity().getIntent().getParcelableExtra("activity_info");
            View view = inflater.inflate(R.layout.fragment_activity_detail_v2, container, false);
            ButterKnife.inject(this, view);
            setRootView(view);
            Toolbar actionBarToolbar = getActionBarToolbar();
            if (actionBarToolbar != null) {
                actionBarToolbar.setNavigationIcon(R.drawable.ic_up);
                // The up arrow closes the whole host activity, because the fragment is its only
                // content.
                actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            initView();
        }

        private void initView(){
            // Assigns the inherited httpApi field before any load. loadData checks it again
            // because it can also be reached from onStart.
            httpApi = AgHttp.getInstance(getActivity());
            // Every clickable area routes to this fragment's onClick, which tells them apart by
            // view id. A view left out here never reaches the switch.
            publishInfoRl.setOnClickListener(this);
            publisherImageBiv.setOnClickListener(this);
            uploadedProductLl.setOnClickListener(this);
            actImgLl.setOnClickListener(this);
            actApplyBtn.setOnClickListener(this);
            actLocationLl.setOnClickListener(this);

            actModelLl.setOnClickListener(this);
            actModelOneBiv.setOnClickListener(this);
            actModeTwoBiv.setOnClickListener(this);
            actModeThreeBiv.setOnClickListener(this);
            actModeFourBiv.setOnClickListener(this);
            actModeFiveBiv.setOnClickListener(this);

            actApplylLl.setOnClickListener(this);
            actApplylNagLl.setOnClickListener(this);
            actApplyOneBiv.setOnClickListener(this);
            actApplyTwoBiv.setOnClickListener(this);
            actApplyThreeBiv.setOnClickListener(this);
            actApplyFourBiv.setOnClickListener(this);
            actApplyFiveBiv.setOnClickListener(this);
            actApplySixBiv.setOnClickListener(this);
            actApplyServenBiv.setOnClickListener(this);

            // The summary fill and the network load run together only on the first view creation.
            // Later reloads after an interrupted request come from onStart.
            if(isFirst) {
                initData();
                loadData();
                isFirst = false;
            }
        }

        /**
         * Fills the header from the intent's summary so the screen shows something before the
         * network answers. onResponse later overwrites image, dates, price and location.
         */
        private void initData() {
            if(mActivitySummary != null){
                // A null or empty image URL shows the default drawable instead of starting a load.
                if(mActivitySummary.img != null && !"".equals(mActivitySummary.img)){
                    httpApi.loadImage(mActivitySummary.img,activityImageRiv, R.drawable.default_image);
                } else {
                    activityImageRiv.setImageResource(R.drawable.default_image);
                }
                activityTitleTv.setText(mActivitySummary.title);
                activityPayDescTv.setText(String.format(getString(R.string.activity_detail_pay),mActivitySummary.price));

                // The time label is set only when both start and end exist. Each "yyyy-MM-dd
                // HH:mm:ss" value is reformatted to "yyyy.MM.dd" and the two are joined with a
                // hyphen. If either value fails to parse, the label is left as the layout defines
                // it.
                if(!CommonUtil.isNull(mActivitySummary.starttime) && !CommonUtil.isNull(mActivitySummary.endtime)) {
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date start = simpleDateFormat.parse(mActivitySummary.starttime);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                        String timeStr = format.format(start);
                        String finishTime = "";
                        if (!CommonUtil.isNull(mActivitySummary.endtime)) {
                            Date end = simpleDateFormat.parse(mActivitySummary.endtime);
                            finishTime = format.format(end);
                        }
                        StringBuilder builder = new StringBuilder(timeStr);
                        if (!CommonUtil.isNull(finishTime)) {
                            builder.append("-");
                            builder.append(finishTime);
                        }

                        activityTimeTv.setText(builder);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The city shows until onResponse replaces it with a non-empty full address.
                activityLocationTv.setText(mActivitySummary.city);
            }
        }

        /**
         * Sends a GET with the stored token and the activity's aid. A missing token is sent as an
         * empty value. The URL must stay identical to the one onStop passes to cancelRequest, or a
         * pending request will not be cancelled.
         */
        private void loadData(){
            if (httpApi == null) {
                httpApi = AgHttp.getInstance(getActivity());
            }
            if (mActivitySummary != null) {
                // Generics are erased at runtime, so the plain AgResponse class is cast to the
                // parameterised type. Activity.class is passed along as the type of the payload.
                Class<AgResponse<Activity>> clazz = (Class<AgResponse<Activity>>) new AgResponse<Activity>().getClass();
                String url = "http://203.0.113.10:808/aapi/activedetail";
                HashMap<String, String> params = new HashMap<>();
                params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
                params.put("aid", mActivitySummary.aid);
                httpApi.httpGetJsonRequest(clazz, url, null, params, this, this, Activity.class);
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.v(TAG,"onErrorResponse" +error.getMessage());
            dismissProgress();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onResponse(AgResponse<Activity> response) {
            detailLoaded = true;
            if(response != null && "1".equals(response.status)){
                Activity info = response.data;
                if(info != null){
                    if(info.img != null && !"".equals(info.img)){
                        httpApi.loadImage(info.img,activityImageRiv, R.drawable.default_image);
                    } else {
                        activityImageRiv.setImageResource(R.drawable.default_image);
                    }
                    if(!CommonUtil.isNull(info.starttime)) {
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date start = simpleDateFormat.parse(info.starttime);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                            String timeStr = format.format(start);
                            String finishTime = "";
                            // The end date is dropped when it is empty or equals the all-zero
                            // placeholder string, and the label then shows only the start date.
                            if (!CommonUtil.isNull(info.endtime) && !"0000-00-00 00:00:00".equals(info.endtime)) {
                                Date end = simpleDateFormat.parse(info.endtime);
                                finishTime = format.format(end);
                            }
                            StringBuilder builder = new StringBuilder(timeStr);
                            if (!CommonUtil.isNull(finishTime)) {
                                builder.append("-");
                                builder.append(finishTime);
                            }

                            activityTimeTv.setText(builder);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    //活动地址和坐标
                    actAddress = info.address;
                    // The server's lat and lng replace the defaults even when they are null. The
                    // location click checks them with CommonUtil.isNull before parsing.
                    actLat = info.lat;
                    actLng = info.lng;
                    if(!CommonUtil.isNull(actAddress)){
                        activityLocationTv.setText(actAddress);
                    }
                    //发布者本人或用户类型为1时隐藏报名按钮
                    String uid = Preferences.getSharedPreString(getActivity(), "uid", "");
                    // The user id stored in preferences is compared with the publisher's id. The
                    // button is only ever hidden here, never shown again, so a reload cannot bring
                    // it back.
                    boolean isOwner = uid.equals(info.uid);
                    if(isOwner || UserManagerUtil.getUserType(getActivity()) == 1){
                        actApplyBtn.setVisibility(View.GONE);
                    }
                    //结束活动
                    if(uid.equals(info.uid) && "1".equals(info.status)) {
                        actFinishTv.setVisibility(View.VISIBLE);
                        actFinishTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishAct(actFinishTv);
                            }
                        });
                    }
                    if("0".equals(info.status)){
                        actFinishTv.setVisibility(View.VISIBLE);
                        actFinishTv.setText("活动已结束");
                    }

                    actImages = info.activeimg;
                    //价格
                    activityPayDescTv.setText(String.format(getString(R.string.activity_detail_pay),info.price));
                    //加载发布者信息
                    publisher = new User();
                    publisher.uid = info.uid;
                    publisher.icon = info.avastr;
                    publisher.username = info.username;
                    publisher.realname = info.realname;
                    publisher.birth = info.birth;
                    publisher.sex = info.sex;
                    publisher.is_check = info.is_check;
                    if(info.avastr != null && !"".equals(info.avastr)){
                        httpApi.loadImage(info.avastr,publisherImageBiv, R.drawable.user_icon_default);
                    } else {
                        publisherImageBiv.setImageResource(R.drawable.user_icon_default);
                    }
                    publisherNicknameTv.setText(info.username);
                    publishCityTv.setText(info.city);
                    publisheSexTv.setText(UserManagerUtil.getSex(info.sex));
                    // Age comes from DateTimeUtil.getAge on the birth value and is formatted into
                    // the age_num string resource as text.
                    publishAgeTv.setText(String.format(getString(R.string.age_num), String.valueOf(DateTimeUtil.getAge(info.birth))));
                    //职业
                    publishProTv.setText("");
                    //是否认证
                    if(info.is_check != null && !"".equals(info.is_check)){
                        // is_check has to be a decimal integer string, or Integer.valueOf throws.
                        // A null or empty value leaves the roles label unchanged.
                        // setCompoundDrawables draws nothing without bounds, which is why the
                        // bounds are set to the drawable's minimum size first.
                        if (1 == Integer.valueOf(info.is_check)){
                            getActivity().getResources();
                            Drawable checkDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.cert_cameraman);
                            checkDrawable.setBounds(0,0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());
                            publishRolesTv.setCompoundDrawables(checkDrawable, null, null, null);
                            publishRolesTv.setText("认证摄影师");
                        } else {
                            publishRolesTv.setCompoundDrawables(null, null, null, null);
                            publishRolesTv.setText("摄影师");
                        }
                    }

                    //报名状态
                    if(!CommonUtil.isNull(info.acbmstatus)) {
                        // The sign-up status picks the button state: 0 enables sign-up, 1 shows
                        // the pending message and 2 shows the already-joined message. Any other
                        // number changes nothing, so canApply keeps its earlier value.
                        switch (Integer.valueOf(info.acbmstatus)) {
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

                    //加载详情
                    descUrl = info.weburl;
                    WebSettings webSettings= descContent.getSettings();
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


                    //活动模特
                    int modelSize = info.model != null ? info.model.size() : 0;
                    if (info.model != null && modelSize > 0) {
                        modelInfos = info.model;
                        if(modelSize>0) {
                            actModelOneBiv.setVisibility(View.VISIBLE);
                            String modelUrl = info.model.get(0).firstImg();
                            if (modelUrl != null && !"".equals(modelUrl)) {
                                httpApi.loadImage(modelUrl, actModelOneBiv, R.drawable.user_icon_default);
                            } else {
                                actModelOneBiv.setImageResource(R.drawable.user_icon_default);
                            }
                        }
                        if(modelSize>1){
                            actModeTwoBiv.setVisibility(View.VISIBLE);
                            String modelUrl = info.model.get(1).firstImg();
                            if (modelUrl != null && !"".equals(modelUrl)) {
                                httpApi.loadImage(modelUrl, actModeTwoBiv, R.drawable.user_icon_default);
                            } else {
                                actModeTwoBiv.setImageResource(R.drawable.user_icon_default);
                            }
                        }
                        if(modelSize>2){
                            actModeThreeBiv.setVisibility(View.VISIBLE);
                            String modelUrl = info.model.get(2).firstImg();
                            if (modelUrl != null && !"".equals(modelUrl)) {
                                httpApi.loadImage(modelUrl, actModeThreeBiv, R.drawable.user_icon_default);
                            } else {
                                actModeThreeBiv.setImageResource(R.drawable.user_icon_default);
                            }
                        }
                        if(modelSize>3){
                            actModeFourBiv.setVisibility(View.VISIBLE);
                            String modelUrl = info.model.get(3).firstImg();
                            if (modelUrl != null && !"".equals(modelUrl)) {
                                httpApi.loadImage(modelUrl, actModeFourBiv, R.drawable.user_icon_default);
                            } else {
                                actModeFourBiv.setImageResource(R.drawable.user_icon_default);
                            }
                        }
                        if(modelSize>4){
                            actModeFiveBiv.setVisibility(View.VISIBLE);
                            String modelUrl = info.model.get(4).firstImg();
                            if (modelUrl != null && !"".equals(modelUrl)) {
                                httpApi.loadImage(modelUrl, actModeFiveBiv, R.drawable.user_icon_default);
                            } else {
                                actModeFiveBiv.setImageResource(R.drawable.user_icon_default);
                            }
                        }
                    }


                    //计算限制人数
                    String limitNum;
                    // An empty or "0" limit shows the "no limit" text. Otherwise the number is
                    // parsed and formatted into activity_limit_num, so "20" is shown through that
                    // resource with 20.
                    if(!CommonUtil.isNull(info.num) && !"0".equals(info.num)){
                        limitNum = String.format(getString(R.string.activity_limit_num),Integer.valueOf(info.num));
                    }else {
                        limitNum = "无限制";
                    }
                    activityLimitNumTv.setText(limitNum);

                    //已报名人数
                    if(info.bm != null){
                        // applyUsers is set even for an empty list, and the avatar clicks read it.
                        // actApplys is set only when the list is non-empty, so the list screen
                        // opens only when someone has signed up. The count uses the full size
                        // while at most seven avatars are drawn, so nine applicants show the count
                        // 9 and seven avatars.
                        applyUsers = info.bm;
                        int applySize = info.bm.size();
                        if (info.bm != null && applySize > 0) {
                            actApplys = info.bm;
                            actApplyDivideIv.setVisibility(View.VISIBLE);
                            actApplylNagLl.setVisibility(View.VISIBLE);
                            actApplylLl.setVisibility(View.VISIBLE);
                            actApplyNumTv.setVisibility(View.VISIBLE);
                            actApplyNumTv.setText(String.format(getString(R.string.activity_apply_num), info.bm.size()));
                            if(applySize>0) {
                                actApplyOneBiv.setVisibility(View.VISIBLE);
                                String applyUrl = info.bm.get(0).avastr;
                                if (applyUrl != null && !"".equals(applyUrl)) {
                                    httpApi.loadImage(applyUrl, actApplyOneBiv, R.drawable.user_icon_default);
                                } else {
                                    actApplyOneBiv.setImageResource(R.drawable.user_icon_default);
                                }
                            }
                            if(applySize>1){
                                actApplyTwoBiv.setVisibility(View.VISIBLE);
                                String applyUrl = info.bm.get(1).avastr;
                                if (applyUrl != null && !"".equals(applyUrl)) {
                                    httpApi.loadImage(applyUrl, actApplyTwoBiv, R.drawable.user_icon_default);
                                } else {
                                    actApplyTwoBiv.setImageResource(R.drawable.user_icon_default);
                                }
                            }
                            if(applySize>2){
                                actApplyThreeBiv.setVisibility(View.VISIBLE);
                                String applyUrl = info.bm.get(2).avastr;
                                if (applyUrl != null && !"".equals(applyUrl)) {
                                    httpApi.loadImage(applyUrl, actApplyThreeBiv, R.drawable.user_icon_default);
                                } else {
                                    actApplyThreeBiv.setImageResource(R.drawable.user_icon_default);
                                }
                            }
                            if(applySize>3){
                                actApplyFourBiv.setVisibility(View.VISIBLE);
                                String applyUrl = info.bm.get(3).avastr;
                                if (applyUrl != null && !"".equals(applyUrl)) {
                                    httpApi.loadImage(applyUrl, actApplyFourBiv, R.drawable.user_icon_default);
                                } else {
                                    actApplyFourBiv.setImageResource(R.drawable.user_icon_default);
                                }
                            }
                            if(applySize>4){
                                actApplyFiveBiv.setVisibility(View.VISIBLE);
                                String applyUrl = info.bm.get(4).avastr;
                                if (applyUrl != null && !"".equals(applyUrl)) {
                                    httpApi.loadImage(applyUrl, actApplyFiveBiv, R.drawable.user_icon_default);
                                } else {
                                    actApplyFiveBiv.setImageResource(R.drawable.user_icon_default);
                                }
                            }
                            if(applySize>5){
                                actApplySixBiv.setVisibility(View.VISIBLE);
                                String applyUrl = info.bm.get(5).avastr;
                                if (applyUrl != null && !"".equals(applyUrl)) {
                                    httpApi.loadImage(applyUrl, actApplySixBiv, R.drawable.user_icon_default);
                                } else {
                                    actApplySixBiv.setImageResource(R.drawable.user_icon_default);
                                }
                            }

                            if(applySize>6){
                                actApplyServenBiv.setVisibility(View.VISIBLE);
                                String applyUrl = info.bm.get(6).avastr;
                                if (applyUrl != null && !"".equals(applyUrl)) {
                                    httpApi.loadImage(applyUrl, actApplyServenBiv, R.drawable.user_icon_default);
                                } else {
                                    actApplyServenBiv.setImageResource(R.drawable.user_icon_default);
                                }
                            }
                        }
                    }

                    //上传的作品
                    if(CommonUtil.isNull(info.cpnum)){
                        uploadedProductLl.setVisibility(View.GONE);
                    } else {
                        uploadedProductLl.setVisibility(View.VISIBLE);
                        uploadedProductLabel.setText(String.format(getString(R.string.upload_num),info.cpnum));
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.act_img_layout:
                    // The gallery opens only with at least one image. The extra type 1 is passed
                    // so the gallery can tell which kind of images it gets.
                    if (actImages != null && actImages.size() > 0) {
                        Intent productImageIntent = new Intent(getActivity(), ProductPhotoGalleryActivity.class);
                        productImageIntent.putParcelableArrayListExtra("act_images", actImages);
                        productImageIntent.putExtra("type",1);
                        startActivity(productImageIntent);
                    }
                    break;
                case R.id.act_apply:
                    // User type 0 is sent to the login screen. Other users start the sign-up
                    // request only when the last response allowed it.
                    if(UserManagerUtil.getUserType(getActivity()) == 0) {
                        startActivity(new Intent(getActivity(), UserManLoginActivity.class));
                    } else {
                        if(canApply){
                            doSubscribeBtn();
                        }
                    }
                    break;
                // The model row and each of the five avatars all open the same screen with the
                // full model list, flagged as coming from this page.
                case R.id.act_model:
                case R.id.model_one:
                case R.id.model_two:
                case R.id.model_three:
                case R.id.model_four:
                case R.id.model_five:
                    if (modelInfos != null){
                        Intent intent = new Intent(getActivity(),PaManageModelActivity.class);
                        intent.putExtra("from_act_detail",true);
                        intent.putParcelableArrayListExtra("models", modelInfos);
                        startActivity(intent);
                    }
                    break;
                case R.id.apply_layout:
                case R.id.apply_layout_nag:
                    if (actApplys != null ) {
                        //查看报名用户列表
                        Intent intent = new Intent(getActivity(), ActivityApplyListActivity.class);
                        intent.putParcelableArrayListExtra("apply_info", actApplys);
                        startActivity(intent);
                    }
                    break;
                // Each applicant slot n opens the user at index n-1, after checking the list is
                // long enough. The User passed on carries only uid, icon, username and realname.
                // The six branches below repeat this pattern for indexes 1 to 6.
                case R.id.apply_one:
                    if(applyUsers != null && applyUsers.size()>0){
                        Intent intent = new Intent(getActivity(),UserDetailActivity.class);
                        User user = new User();
                        user.uid=applyUsers.get(0).uid;
                        user.icon=applyUsers.get(0).avastr;
                        user.username=applyUsers.get(0).username;
                        user.realname=applyUsers.get(0).realname;
                        intent.putExtra("user_info", user);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.apply_two:
                    if(applyUsers != null && applyUsers.size()>1){
                        Intent intent = new Intent(getActivity(),UserDetailActivity.class);
                        User user = new User();
                        user.uid=applyUsers.get(1).uid;
                        user.icon=applyUsers.get(1).avastr;
                        user.username=applyUsers.get(1).username;
                        user.realname=applyUsers.get(1).realname;
                        intent.putExtra("user_info", user);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.apply_three:
                    if(applyUsers != null && applyUsers.size()>2){
                        Intent intent = new Intent(getActivity(),UserDetailActivity.class);
                        User user = new User();
                        user.uid=applyUsers.get(2).uid;
                        user.icon=applyUsers.get(2).avastr;
                        user.username=applyUsers.get(2).username;
                        user.realname=applyUsers.get(2).realname;
                        intent.putExtra("user_info", user);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.apply_four:
                    if(applyUsers != null && applyUsers.size()>3){
                        Intent intent = new Intent(getActivity(),UserDetailActivity.class);
                        User user = new User();
                        user.uid=applyUsers.get(3).uid;
                        user.icon=applyUsers.get(3).avastr;
                        user.username=applyUsers.get(3).username;
                        user.realname=applyUsers.get(3).realname;
                        intent.putExtra("user_info", user);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.apply_five:
                    if(applyUsers != null && applyUsers.size()>4){
                        Intent intent = new Intent(getActivity(),UserDetailActivity.class);
                        User user = new User();
                        user.uid=applyUsers.get(4).uid;
                        user.icon=applyUsers.get(4).avastr;
                        user.username=applyUsers.get(4).username;
                        user.realname=applyUsers.get(4).realname;
                        intent.putExtra("user_info", user);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.apply_six:
                    if(applyUsers != null && applyUsers.size()>5){
                        Intent intent = new Intent(getActivity(),UserDetailActivity.class);
                        User user = new User();
                        user.uid=applyUsers.get(5).uid;
                        user.icon=applyUsers.get(5).avastr;
                        user.username=applyUsers.get(5).username;
                        user.realname=applyUsers.get(5).realname;
                        intent.putExtra("user_info", user);
                        getActivity().startActivity(intent);
                    }
                    break;

                case R.id.apply_serven:
                    if(applyUsers != null && applyUsers.size()>6){
                        Intent intent = new Intent(getActivity(),UserDetailActivity.class);
                        User user = new User();
                        user.uid=applyUsers.get(6).uid;
                        user.icon=applyUsers.get(6).avastr;
                        user.username=applyUsers.get(6).username;
                        user.realname=applyUsers.get(6).realname;
                        intent.putExtra("user_info", user);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.publish_info:
                case R.id.info_image:
                    //进入发布者详情
                    if(publisher != null){
                        Intent intent = new Intent(getActivity(),UserDetailActivity.class);
                        intent.putExtra("user_info", publisher);
                        getActivity().startActivity(intent);
                    }
                    break;
                // Uses the aid from the intent summary, so this works before the detail response
                // arrives.
                case R.id.uploaded_product:
                    if(mActivitySummary != null){
                        //进入已上传的作品
                        Intent intent = new Intent(getActivity(),UploadedProductActivity.class);
                        intent.putExtra("activity_id", mActivitySummary.aid);
                        startActivity(intent);
                    }
                    break;
                case R.id.act_location:
                    //跳转到百度地图查看活动地址
                    if(!CommonUtil.isNull(actLat) && !CommonUtil.isNull(actLng)) {
                        Intent intent = new Intent(getActivity(), PositionShowActivity.class);
                        // The coordinates are parsed with Double.valueOf and passed latitude
                        // first, then longitude. A value that is not a number throws here.
                        intent.putExtra("location_info", new double[]{Double.valueOf(actLat), Double.valueOf(actLng)});
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Posts a sign-up for this activity with token and aid. Status 1 or 2 shows a success
         * toast and closes the screen, so the stale button is never seen. Status 0 shows the
         * server's msg. Any other number only dismisses the dialog, and a status that is not a
         * number throws in Integer.valueOf. Network failures go to onErrorResponse.
         */
        private void doSubscribeBtn(){

            HashMap<String, String> params = new HashMap<>();
            params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
            params.put("aid", mActivitySummary.aid);

            showProgress("正在提交");
            httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/activebm", null, params, new Response.Listener<AgResponse>() {

            @Override
            public void onResponse(AgResponse response) {
                dismissProgress();
                // The dialog is dismissed before this check so it never stays open. Returning when
                // detached avoids building toasts with a null activity.
                if (response == null || getActivity() == null) return;
                switch (Integer.valueOf(response.status)) {
                    case 1:
                    case 2:
                        Toast.makeText(getActivity(), "报名成功！", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                        break;

                    case 0:
                        Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, this);

    }

        /**
         * Posts a request to close the activity, with the same token, aid and status handling as
         * the sign-up request. On success it only changes the label text. The label keeps its
         * click listener, and the screen stays open.
         */
        private void finishAct(final TextView button){

            HashMap<String, String> params = new HashMap<>();
            params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
            params.put("aid", mActivitySummary.aid);

            showProgress("正在提交");
            httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/activeclose", null, params, new Response.Listener<AgResponse>() {

                @Override
                public void onResponse(AgResponse response) {
                    dismissProgress();
                    if (response == null || getActivity() == null) return;
                    switch (Integer.valueOf(response.status)) {
                        case 1:
                        case 2:
                            button.setText("活动已结束");
                            Toast.makeText(getActivity(), "结束活动成功！", Toast.LENGTH_SHORT).show();
                            break;

                        case 0:
                            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }, this);

        }

        @Override
        public void onStart() {
            super.onStart();
            if (reloadDetail) {
                reloadDetail = false;
                loadData();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            reloadDetail = !detailLoaded;
            if (httpApi != null) {
                String url = "http://203.0.113.10:808/aapi/activedetail";
                httpApi.cancelRequest(url);
            }
        }
    }

    }
