/*
 * Shows one order's details in a full-screen fragment. OrderDetailActivity only hosts
 * OrderDetailFrg, which first paints the views from the Order parcelled into the launching intent,
 * then requests the full record from the server and repaints from the reply. In that reply,
 * optype, uid, add_status, oder_status and is_add are checked against the signed-in uid held in
 * shared preferences. Together they decide which bottom panel appears: agree/refuse buttons, a
 * subscribe button, or a hint line with an optional call button. Follow, agree, refuse and
 * subscribe clicks post to the server and update the panel in place when the status is 1 or 2.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.viewpagerindicator.CirclePageIndicator;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.OrderDetailProductAdapter;
import com.aldafen.mobile.betfriend.adapter.OrderImgAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Order;
import com.aldafen.mobile.betfriend.model.OrderImg;
import com.aldafen.mobile.betfriend.model.OrderPublisherImg;
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.NestedRecyclerGridLayoutManager;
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
 * Hosts the detail fragment in the window's content area and adds no views of its own.
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only when none is attached to the content area yet. After a
        // configuration change, the manager restores the existing fragment, and this check keeps a
        // second copy from stacking on top.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new OrderDetailFrg();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
    /**
     * Serves as the click listener for every button, and as the Volley success and error listener
     * for the detail request. The three POST requests have their own inline success listeners but
     * send errors to this fragment's onErrorResponse.
     */
    public static class OrderDetailFrg extends BaseFragment implements View.OnClickListener, Response.Listener<AgResponse<Order>>, Response.ErrorListener {
        private static final String TAG = "OrderDetailFrg";

        /**
         * These fields are bound by ButterKnife.inject in onCreateView and stay null until then,
         * so initView and every listener must run after inflation.
         */
        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(R.id.product_list)
        RecyclerView productListRv;
        @InjectView(R.id.detail_neste)
        LinearLayout detailNesteLl;

        /**
         * Each expand and collapse control is a layout plus an image button. A click on either
         * member of a pair toggles detailNesteLl in onClick.
         */
        @InjectView(R.id.order_expand_layout)
        LinearLayout expandLayout;
        @InjectView(R.id.order_expand)
        ImageButton expandBtn;
        @InjectView(R.id.order_collapse_layout)
        LinearLayout collapseLayout;
        @InjectView(R.id.order_collapse)
        ImageButton collapseBtn;


        /**
         * The image pager and its dot indicator. The pager is resized to a 4:3 box in
         * setPagerParams.
         */
        @InjectView(R.id.order_image_layout)
        FrameLayout orderImageFl;
        @InjectView(R.id.order_imgs)
        ViewPager orderImgsVp;
        @InjectView(R.id.order_indicator)
        CirclePageIndicator orderImgsIndicatorCpi;

        @InjectView(R.id.info_image)
        BezelImageView publisherImageBiv;
        @InjectView(R.id.profile_name)
        TextView publisherNameTv;
        @InjectView(R.id.profile_city)
        TextView publisherCityTv;
        @InjectView(R.id.profile_type)
        TextView publisherTypeTv;
        @InjectView(R.id.profile_sex)
        TextView publisherSexTv;
        @InjectView(R.id.profile_age)
        TextView publisherAgeTv;
        @InjectView(R.id.info_roles)
        TextView publisherRolesTv;

        @InjectView(R.id.pay_desc)
        TextView orderPayDescTv;
        @InjectView(R.id.order_time)
        TextView orderTimeTv;
        @InjectView(R.id.order_location)
        TextView orderLocationTv;
        @InjectView(R.id.order_duration)
        TextView orderDurationTv;


        /**
         * These requirement rows are shown for type "3" orders and hidden for type "1" in
         * onResponse. For other types they are left untouched.
         */
        @InjectView(R.id.appointment_item)
        LinearLayout appointmentLl;
        @InjectView(R.id.is_provide_film_item)
        LinearLayout isProvideLl;
        @InjectView(R.id.refinement_item)
        LinearLayout refItemLl;
        @InjectView(R.id.suggest_num_item)
        LinearLayout suggestNumLl;
        @InjectView(R.id.order_detail_divider)
        View detailDividerLl;


        @InjectView(R.id.appointment)
        TextView orderAppoTv;
        @InjectView(R.id.is_provide_film)
        TextView orderProvideFilmTv;
        @InjectView(R.id.refinement)
        TextView orderRefinementTv;
        @InjectView(R.id.suggest_num)
        TextView orderSuggestNumTv;
        @InjectView(R.id.other_req)
        TextView orderOtherReqTv;

        @InjectView(R.id.audio_layout)
        RelativeLayout audioRl;
        @InjectView(R.id.audio_play)
        ImageButton audioPlay;
        @InjectView(R.id.order_audio_message)
        TextView audioMessage;

        @InjectView(R.id.do_order_attention)
        ImageButton doAttentionIb;
        @InjectView(R.id.do_order)
        ImageButton doOrderIb;

        /**
         * The bottom action area. onResponse and the three POST callbacks decide which of these
         * views, and marginBottomView, become visible.
         */
        @InjectView(R.id.order_to_opt)
        LinearLayout orderToOptLl;
        @InjectView(R.id.opt_agree)
        Button orderAgreeBtn;
        @InjectView(R.id.opt_refus)
        Button orderRefusBtn;
        @InjectView(R.id.subscribe_order)
        Button doSubscribeBtn;
        @InjectView(R.id.order_hint_layout)
        LinearLayout orderHintLl;
        @InjectView(R.id.order_hint)
        Button orderHintTv;
        @InjectView(R.id.call_phone)
        ImageButton callPhoneIb;
        @InjectView(R.id.margin_bottom)
        View marginBottomView;

        /**
         * mProducts is handed to the adapter once, then cleared and refilled in place in
         * onResponse and followed by notifyDataSetChanged. It is not replaced.
         * DivideItemDecoration also reads its size.
         */
        LinearLayoutManager mLayoutManager;
        OrderDetailProductAdapter mProdcutAdapter;
        ArrayList<Production> mProducts = new ArrayList<>();
        private boolean isExpand = false;

        /**
         * The pager's image list. Like mProducts, it is mutated in place and then the adapter is
         * notified.
         */
        OrderImgAdapter orderImgAdapter;
        ArrayList<OrderImg> images = new ArrayList<>();

        /**
         * Number of columns in the product grid. The item decoration reads the live span from the
         * layout manager instead of this constant.
         */
        private static final int SPAN_COUNT = 3;
        /**
         * The number dialled by call_phone. It starts from the intent's summary and is overwritten
         * by the server reply only when the reply carries a non-empty mobile.
         */
        private String mobile;

        /**
         * uid and username are set only from a successful detail reply. Until then, the follow and
         * order clicks in onClick do nothing for a signed-in user, and doOriOrder's hint text uses
         * null values.
         */
        private String uid;
        private String username;
        /**
         * Built in onResponse only when the reply has a non-empty avastr. It is passed to
         * UserDetailActivity when the avatar is tapped.
         */
        User publisher;

        /**
         * The summary read from the intent, which may be null. When it is null, initData paints
         * nothing and loadData sends no request.
         */
        private Order mOrderSummary;
        private String isFrom;

        /**
         * Ensures initData and loadData run only on the first initView call for this fragment
         * instance. A later onActivityCreated rebinds listeners and adapters without fetching
         * again.
         */
        private boolean isFirst = true;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Both values come from the host activity's intent, not from fragment arguments.
            // "order_info" must hold a parcelable Order.
            mOrderSummary = getActivity().getIntent().getParcelableExtra("order_info");
            isFrom = getActivity().getIntent().getStringExtra("is_from");

            View view = inflater.inflate(R.layout.fragment_order_detail, container, false);
            // Binding must happen before any injected field is touched, including toolbarLabelTv
            // just below.
            ButterKnife.inject(this, view);
            setRootView(view);

            // When a toolbar exists, its up arrow finishes the host activity and its label shows
            // the order title. The label is blank when there is no summary.
            Toolbar toolbar = getActionBarToolbar();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                toolbarLabelTv.setText(mOrderSummary != null ? mOrderSummary.title : "");
            }
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Click wiring is split between this method and initView. Every listener goes to
            // onClick, which dispatches by view id.
            doSubscribeBtn.setOnClickListener(this);
            doAttentionIb.setOnClickListener(this);
            doOrderIb.setOnClickListener(this);
            callPhoneIb.setOnClickListener(this);
            initView();
        }

        private void initView() {
            // Gets the shared HTTP client before any request is sent. loadData repeats this step
            // if the field is still null.
            httpApi =AgHttp.getInstance(getActivity());
            // The pager is sized before its adapter is attached.
            setPagerParams(orderImgsVp);
            orderImgAdapter = new OrderImgAdapter(getFragmentManager(), images, getActivity());
            orderImgsVp.setAdapter(orderImgAdapter);
            // The indicator is bound after the adapter is set, because it reads the pager's
            // adapter when it is bound.
            orderImgsIndicatorCpi.setViewPager(orderImgsVp);

            productListRv.setHasFixedSize(true);
            // The grid has SPAN_COUNT columns. The fixed-size flag tells RecyclerView that adapter
            // changes won't resize the list itself.
            mLayoutManager = new NestedRecyclerGridLayoutManager(getActivity(), SPAN_COUNT);
            productListRv.setLayoutManager(mLayoutManager);
            productListRv.setItemAnimator(new DefaultItemAnimator());
            productListRv.addItemDecoration(new DivideItemDecoration());
            mProdcutAdapter = new OrderDetailProductAdapter(getActivity(), mProducts);
            productListRv.setAdapter(mProdcutAdapter);

            expandLayout.setOnClickListener(this);
            expandBtn.setOnClickListener(this);
            collapseLayout.setOnClickListener(this);
            collapseBtn.setOnClickListener(this);
            orderAgreeBtn.setOnClickListener(this);
            orderRefusBtn.setOnClickListener(this);
            // On the first pass, the summary fills the screen at once. The network request then
            // repaints the same views with the full record.
            if (isFirst) {
                initData();
                loadData();
                isFirst = false;
            }
        }

        /**
         * Sizes the view to the full display width and three quarters of that as its height. For
         * example, a 1080-pixel-wide display gives 1080×810. The cast requires the view's current
         * layout params to be FrameLayout.LayoutParams; any other type throws ClassCastException.
         */
        public void setPagerParams(View view) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int screenWidth = point.x;
            int screenHeight = point.y;

            double scale = 3.f / 4;
            ViewGroup.LayoutParams params = view.getLayoutParams();

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * scale);
            view.setLayoutParams(layoutParams);
        }

        /**
         * Paints only what the intent summary carries: image, price badge, start date, city and
         * publisher profile. Nothing here depends on the network, so the screen has content before
         * loadData's reply arrives.
         */
        private void initData() {
            if (mOrderSummary != null) {
                mobile = mOrderSummary.mobile;

                // Uses the summary's single image as the pager's only page. onResponse replaces
                // the whole list when the reply has ypimg.
                if (!CommonUtil.isNull(mOrderSummary.img)) {
                    OrderImg img = new OrderImg();
                    img.img = mOrderSummary.img;
                    images.add(img);
                    orderImgAdapter.notifyDataSetChanged();
                }
                // Type "1" gets the pay badge and type "3" gets the collect badge, each formatted
                // with the price. Any other type leaves the badge as the layout defines it.
                if ("1".equals(mOrderSummary.type)) {
                    orderPayDescTv.setBackgroundResource(R.drawable.bg_order_pay);
                    orderPayDescTv.setText(String.format(getActivity().getString(R.string.order_pay_desc), mOrderSummary.price));
                } else if ("3".equals(mOrderSummary.type)) {
                    orderPayDescTv.setBackgroundResource(R.drawable.bg_order_collect);
                    orderPayDescTv.setText(String.format(getActivity().getString(R.string.order_collect_desc), mOrderSummary.price));
                }
                if (!CommonUtil.isNull(mOrderSummary.starttime)) {
                    Date date = null;
                    try {
                        // The parser uses the default locale. A value in yyyy-MM-dd HH:mm:ss form
                        // is reduced to its date with dots as separators. A parse failure is
                        // printed and leaves the time view unchanged.
                        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mOrderSummary.starttime);
                        String dateST = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
                        orderTimeTv.setText(dateST);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                orderLocationTv.setText(mOrderSummary.city);
                // Loads the avatar from the avastr URL, with the default icon passed as a
                // fallback. An empty or null URL sets the default icon directly.
                if (mOrderSummary.avastr != null && (!"".equals(mOrderSummary.avastr))) {
                    httpApi.loadImage(mOrderSummary.avastr, publisherImageBiv, R.drawable.user_icon_default);
                } else {
                    publisherImageBiv.setImageResource(R.drawable.user_icon_default);
                }
                publisherNameTv.setText(CommonUtil.isNull(mOrderSummary.username) ? "" : mOrderSummary.username);
                publisherCityTv.setText(CommonUtil.isNull(mOrderSummary.city) ? "" : mOrderSummary.city);
                publisherTypeTv.setText(CommonUtil.isNull(mOrderSummary.profession) ? "" : mOrderSummary.profession);
                String sexStr = "";
                // The sex code is parsed as an integer. 2 gives the female label, 1 gives the male
                // label, and any other number leaves the text blank. A non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                if (!CommonUtil.isNull(mOrderSummary.sex)) {
                    if (2 == Integer.valueOf(mOrderSummary.sex)) {
                        sexStr = "女";
                    } else if (1 == Integer.valueOf(mOrderSummary.sex)) {
                        sexStr = "男";
                    }
                }
                publisherSexTv.setText(sexStr);
                // The age comes from DateTimeUtil.getAge on the birth string and gets the age-unit
                // suffix. An empty birth value leaves the view blank.
                publisherAgeTv.setText(CommonUtil.isNull(mOrderSummary.birth) ? "" : String.valueOf(DateTimeUtil.getAge(mOrderSummary.birth)) + "岁");
                // The role label applies only to type "3". is_check 1 shows the certification icon
                // with the certified-photographer label, and any other number shows the plain
                // photographer label. An empty is_check leaves the view as it was. Every other
                // non-empty type hides the role view.
                if (!(mOrderSummary.type == null || "".equals(mOrderSummary.type))) {
                    if ("3".equals(mOrderSummary.type)) {
                        if (!CommonUtil.isNull(mOrderSummary.is_check)) {
                            if (1 == Integer.valueOf(mOrderSummary.is_check)) {
                                Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.cert_cameraman);
                                // setCompoundDrawables draws nothing unless bounds are set first,
                                // so the icon is sized to its minimum width and height here.
                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                publisherRolesTv.setCompoundDrawables(nav_up, null, null, null);
                                publisherRolesTv.setText("认证摄影师");
                            } else {
                                publisherRolesTv.setCompoundDrawables(null, null, null, null);
                                publisherRolesTv.setText("摄影师");
                            }
                        }
                    } else {
                        publisherRolesTv.setVisibility(View.GONE);
                        publisherRolesTv.setCompoundDrawables(null, null, null, null);
                        publisherRolesTv.setText("");
                    }
                }
            }
        }

        /**
         * Sends a GET with the stored token and the order's ypid. Both the success and error
         * callbacks come back to this fragment.
         */
        private void loadData() {
            if (httpApi == null) {
                httpApi =AgHttp.getInstance(getActivity());
            }
            if (mOrderSummary != null) {
                // The client receives the raw AgResponse class plus Order.class for the data
                // element. The typed reply then arrives in onResponse.
                Class c = new AgResponse<Order>().getClass();
                HashMap<String, String> params = new HashMap<String, String>();
                // The token falls back to an empty string when none is stored.
                params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
                params.put("ypid", mOrderSummary.ypid);
                httpApi.httpGetJsonRequest(c, "http://203.0.113.88:808/aapi/ypdetail", null, params, this, this, Order.class);
            }
        }

        /**
         * Acts only on status "1" with non-null data while the fragment is still attached. Any
         * other reply is ignored without a message, and the summary's content stays on screen.
         */
        @Override
        public void onResponse(AgResponse<Order> response) {
            if (response != null) {
                if ("1".equals(response.status)) {
                    final Order order = response.data;
                    // The reply can arrive after the fragment has left its activity. In that case
                    // getActivity() is null and nothing is painted.
                    if (order != null && getActivity() != null) {
                        // For optype "3", the viewer whose uid equals order.uid sees a hint line
                        // keyed by add_status: 0 waiting, 1 agreed with the call button, 2
                        // refused, each naming the other party.
                        if ("3".equals(order.optype)) {
                            if (Preferences.getSharedPreString(getActivity(), "uid", "").equals(order.uid)) {
                                orderHintLl.setVisibility(View.VISIBLE);
                                if (!CommonUtil.isNull(order.add_status)) {
                                    // Codes other than 0, 1 and 2 fall through, so only the hint
                                    // container stays visible, with no text change. A non-numeric
                                    // add_status throws NumberFormatException.
                                    switch (Integer.valueOf(order.add_status)) {
                                        case 0:
                                            marginBottomView.setVisibility(View.VISIBLE);
                                            orderHintTv.setText(String.format(getActivity().getString(R.string.spec_order_from_wait), order.username));
                                            break;
                                        case 1:
                                            marginBottomView.setVisibility(View.VISIBLE);
                                            callPhoneIb.setVisibility(View.VISIBLE);
                                            orderHintTv.setText(String.format(getActivity().getString(R.string.spec_order_from_agree), order.username, order.mobile));
                                            break;
                                        case 2:
                                            marginBottomView.setVisibility(View.VISIBLE);
                                            orderHintTv.setText(String.format(getActivity().getString(R.string.spec_order_from_refuse), order.username));
                                            break;
                                    }
                                }
                            } else {
                                // Any other viewer of an optype "3" order gets the agree/refuse
                                // buttons while add_status is 0. Those buttons call doOriOrder.
                                // Codes 1 and 2 show the outcome instead.
                                if (!CommonUtil.isNull(order.add_status)) {
                                    switch (Integer.valueOf(order.add_status)) {
                                        case 0:
                                            marginBottomView.setVisibility(View.VISIBLE);
                                            orderToOptLl.setVisibility(View.VISIBLE);
                                            break;
                                        case 1:
                                            marginBottomView.setVisibility(View.VISIBLE);
                                            orderHintLl.setVisibility(View.VISIBLE);
                                            callPhoneIb.setVisibility(View.VISIBLE);
                                            orderHintTv.setText(String.format(getActivity().getString(R.string.spec_order_to_agree), order.username, order.mobile));
                                            break;
                                        case 2:
                                            marginBottomView.setVisibility(View.VISIBLE);
                                            orderHintLl.setVisibility(View.VISIBLE);
                                            orderHintTv.setText(String.format(getActivity().getString(R.string.spec_order_to_refuse), order.username));
                                            break;
                                    }
                                }
                            }
                        } else {
                            // For other optypes, the viewer whose uid equals order.uid sees a hint
                            // keyed by oder_status. 0 shows the jpushnum count, 1 shows the bmnum
                            // count, and 2 shows a confirmation with the phone and call button.
                            // Codes 0 and 1 pick different wording for type "3" orders.
                            if (Preferences.getSharedPreString(getActivity(), "uid", "").equals(order.uid)) {
                                if (!CommonUtil.isNull(order.oder_status)) {
                                    switch (Integer.valueOf(order.oder_status)) {
                                        case 0:
                                            if ("3".equals(order.type)) {
                                                marginBottomView.setVisibility(View.VISIBLE);
                                                orderHintLl.setVisibility(View.VISIBLE);
                                                orderHintTv.setText(String.format(getActivity().getString(R.string.cameraman_order_push_hint), order.jpushnum));
                                            } else {
                                                marginBottomView.setVisibility(View.VISIBLE);
                                                orderHintLl.setVisibility(View.VISIBLE);
                                                orderHintTv.setText(String.format(getActivity().getString(R.string.user_order_push_hint), order.jpushnum));
                                            }
                                            break;
                                        case 1:
                                            if ("3".equals(order.type)) {
                                                marginBottomView.setVisibility(View.VISIBLE);
                                                orderHintLl.setVisibility(View.VISIBLE);
                                                orderHintTv.setText(String.format(getActivity().getString(R.string.cameraman_order_hint), order.bmnum));
                                            } else {
                                                marginBottomView.setVisibility(View.VISIBLE);
                                                orderHintLl.setVisibility(View.VISIBLE);
                                                orderHintTv.setText(String.format(getActivity().getString(R.string.user_order_hint), order.bmnum));
                                            }
                                            break;
                                        case 2:
                                            marginBottomView.setVisibility(View.VISIBLE);
                                            orderHintLl.setVisibility(View.VISIBLE);
                                            callPhoneIb.setVisibility(View.VISIBLE);
                                            orderHintTv.setText(String.format(getActivity().getString(R.string.order_confirm), order.mobile));
                                            break;
                                    }
                                }
                            } else {
                                // Any other viewer is offered the subscribe button when is_add is
                                // 1. When is_add is 2, they see the participant hint keyed by
                                // add_status. Other is_add values show nothing.
                                if (!CommonUtil.isNull(order.is_add)) {
                                    switch (Integer.valueOf(order.is_add)) {
                                        case 1:
                                            marginBottomView.setVisibility(View.VISIBLE);
                                            doSubscribeBtn.setVisibility(View.VISIBLE);
                                            break;
                                        case 2:
                                            if (!CommonUtil.isNull(order.add_status)) {
                                                switch (Integer.valueOf(order.add_status)) {
                                                    case 0:
                                                        marginBottomView.setVisibility(View.VISIBLE);
                                                        orderHintLl.setVisibility(View.VISIBLE);
                                                        orderHintTv.setText(getString(R.string.parti_order_wait));
                                                        break;
                                                    case 1:
                                                        marginBottomView.setVisibility(View.VISIBLE);
                                                        marginBottomView.setVisibility(View.VISIBLE);
                                                        orderHintLl.setVisibility(View.VISIBLE);
                                                        callPhoneIb.setVisibility(View.VISIBLE);
                                                        orderHintTv.setText(String.format(getString(R.string.parti_order_agree), order.mobile));
                                                        break;
                                                    case 2:
                                                        marginBottomView.setVisibility(View.VISIBLE);
                                                        orderHintLl.setVisibility(View.VISIBLE);
                                                        orderHintTv.setText(getString(R.string.parti_order_refuse));
                                                        break;
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        // Saved for later clicks: uid gates follow and order in onClick and is
                        // sent by doAttention. username and mobile fill the hint text after
                        // doOriOrder succeeds.
                        uid = order.uid;
                        username = order.username;
                        // Keeps the summary's number when the reply's mobile is empty.
                        if (!CommonUtil.isNull(order.mobile)) {
                            mobile = order.mobile;
                        }
                        // Repeats initData's price badge with the server's type and price. It also
                        // shows or hides the requirement rows, which only type "3" orders display.
                        if ("1".equals(order.type)) {
                            orderPayDescTv.setBackgroundResource(R.drawable.bg_order_pay);
                            orderPayDescTv.setText(String.format(getActivity().getString(R.string.order_pay_desc), order.price));

                            appointmentLl.setVisibility(View.GONE);
                            isProvideLl.setVisibility(View.GONE);
                            refItemLl.setVisibility(View.GONE);
                            suggestNumLl.setVisibility(View.GONE);
                            detailDividerLl.setVisibility(View.GONE);

                        } else if ("3".equals(order.type)) {
                            orderPayDescTv.setBackgroundResource(R.drawable.bg_order_collect);
                            orderPayDescTv.setText(String.format(getActivity().getString(R.string.order_collect_desc), order.price));

                            appointmentLl.setVisibility(View.VISIBLE);
                            isProvideLl.setVisibility(View.VISIBLE);
                            refItemLl.setVisibility(View.VISIBLE);
                            suggestNumLl.setVisibility(View.VISIBLE);
                            detailDividerLl.setVisibility(View.VISIBLE);

                        }
                        if (!CommonUtil.isNull(order.starttime)) {
                            Date date = null;
                            try {
                                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.starttime);
                                String dateST = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
                                orderTimeTv.setText(dateST);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        orderLocationTv.setText(order.city);
                        // Replaces the pager pages only when the reply has an image list. A null
                        // ypimg keeps the summary's placeholder image.
                        if (order.ypimg != null) {
                            images.clear();
                            images.addAll(order.ypimg);
                            orderImgAdapter.notifyDataSetChanged();
                        }

                        // With an audio file, the row shows the duration text. The play button
                        // hands the file URL to any app that handles audio via ACTION_VIEW.
                        // Without a file, the row is hidden.
                        if (!CommonUtil.isNull(order.file)) {
                            audioRl.setVisibility(View.VISIBLE);
                            audioMessage.setText(String.format(getString(R.string.audio_message), order.file_duration));
                            audioPlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse(order.file), "audio/*");
                                    startActivity(intent);
                                }
                            });
                        } else {
                            audioRl.setVisibility(View.GONE);
                        }

                        // An empty longtime or "0" shows the no-time-limit label. Otherwise the
                        // value is formatted with duration_time; a longtime of "2", for example,
                        // goes into that string as "2".
                        orderDurationTv.setText(!CommonUtil.isNull(order.longtime) && !"0".equals(order.longtime) ? String.format(getString(R.string.duration_time), order.longtime) : "不限时");
                        orderAppoTv.setText(order.yuyue);
                        // is_dipian "0" shows the yes label and "1" shows the no label. Any other
                        // non-empty code leaves the previous text, and an empty code clears it.
                        if (!CommonUtil.isNull(order.is_dipian)) {
                            if ("0".equals(order.is_dipian)) {
                                orderProvideFilmTv.setText("是");
                            } else if ("1".equals(order.is_dipian)) {
                                orderProvideFilmTv.setText("否");
                            }
                        } else {
                            orderProvideFilmTv.setText("");
                        }

                        orderRefinementTv.setText(order.zhangshu);
                        orderSuggestNumTv.setText(order.sgnum);
                        orderOtherReqTv.setText(order.ord);

                        // The publisher profile, and the avatar tap that opens it, exist only when
                        // avastr is non-empty. With no avatar URL, tapping does nothing and the
                        // avatar keeps whatever initData set.
                        if (!CommonUtil.isNull(order.avastr)) {
                            if (order.avastr != null && (!"".equals(order.avastr))) {
                                httpApi.loadImage(order.avastr, publisherImageBiv, R.drawable.user_icon_default);
                            } else {
                                publisherImageBiv.setImageResource(R.drawable.user_icon_default);
                            }
                            this.publisher = new User();
                            publisher.icon = order.avastr;
                            publisher.username = order.username;
                            publisher.realname = order.realname;
                            publisher.birth = order.birth;
                            publisher.sex = order.sex;
                            publisher.role = order.role;
                            publisher.is_check = order.is_check;
                            // For optype "3", the profile opened is tuid's. Otherwise it is the
                            // order owner's uid.
                            if ("3".equals(order.optype)) {
                                publisher.uid = order.tuid;
                            } else {
                                publisher.uid = order.uid;
                            }

                            // Sends the assembled User under "user_info". The listener reads the
                            // publisher field when tapped, so a later reply's profile replaces an
                            // earlier one.
                            publisherImageBiv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                                    intent.putExtra("user_info", publisher);
                                    getActivity().startActivity(intent);
                                }
                            });
                        }
                        publisherNameTv.setText(CommonUtil.isNull(order.username) ? "" : order.username);
                        publisherCityTv.setText(CommonUtil.isNull(order.city) ? "" : order.city);
                        publisherTypeTv.setText(CommonUtil.isNull(order.profession) ? "" : order.profession);
                        String sex = "";
                        if (!CommonUtil.isNull(order.sex)) {
                            if (2 == Integer.valueOf(order.sex)) {
                                sex = "女";
                            } else if (1 == Integer.valueOf(order.sex)) {
                                sex = "男";
                            }
                        }
                        publisherSexTv.setText(sex);
                        publisherAgeTv.setText(CommonUtil.isNull(order.birth) ? "" : String.valueOf(DateTimeUtil.getAge(order.birth)) + "岁");

                        if (!(order.type == null || "".equals(order.type))) {
                            if ("3".equals(order.type)) {
                                if (!CommonUtil.isNull(order.is_check)) {
                                    if (1 == Integer.valueOf(order.is_check)) {
                                        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.cert_cameraman);
                                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                        publisherRolesTv.setCompoundDrawables(nav_up, null, null, null);
                                        publisherRolesTv.setText("认证摄影师");
                                    } else {
                                        publisherRolesTv.setCompoundDrawables(null, null, null, null);
                                        publisherRolesTv.setText("摄影师");
                                    }
                                }
                            } else {
                                publisherRolesTv.setVisibility(View.GONE);
                                publisherRolesTv.setCompoundDrawables(null, null, null, null);
                                publisherRolesTv.setText("");
                            }
                        }

                        // is_about "0" shows the follow style. Any other value shows the followed
                        // style and disables the button, the same state doAttention sets on
                        // success.
                        if ("0".equals(order.is_about)) {
                            doAttentionIb.setBackgroundResource(R.drawable.bg_attention);
                        } else {
                            doAttentionIb.setBackgroundResource(R.drawable.bg_attented);
                            doAttentionIb.setClickable(false);
                        }
                        // The order's owner doesn't see the follow and order buttons for their own
                        // order.
                        if (getActivity() != null && Preferences.getSharedPreString(getActivity(), "uid", "").equals(order.uid)) {
                            doAttentionIb.setVisibility(View.GONE);
                            doOrderIb.setVisibility(View.GONE);
                        }
                        // User type 1 sees the order button only on type "3" orders. Every other
                        // user type has it hidden. Because this runs last, it decides the button's
                        // final visibility.
                        if (UserManagerUtil.getUserType(getActivity()) == 1) {
                            if ("3".equals(order.type)) {
                                doOrderIb.setVisibility(View.VISIBLE);
                            } else {
                                doOrderIb.setVisibility(View.GONE);
                            }
                        } else {
                            doOrderIb.setVisibility(View.GONE);
                        }

                        // Each entry of carmen becomes a Production carrying only its acid and
                        // icon. The list is rebuilt in place before the grid is notified.
                        ArrayList<OrderPublisherImg> carmen = order.carmen;
                        mProducts.clear();
                        for (OrderPublisherImg img : carmen) {
                            Production p = new Production();
                            p.acid = img.acid;
                            p.icon = img.icon;
                            mProducts.add(p);
                        }
                        mProdcutAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        /**
         * Shared by the detail GET and all three POSTs. It hides any progress dialog the POSTs
         * opened and shows a short network-error toast if the fragment is still attached.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Expanding hides the expand pair and shows the nested detail with the collapse
                // pair. Collapsing does the reverse. isExpand records the current state.
                case R.id.order_expand_layout:
                case R.id.order_expand:
                    expandLayout.setVisibility(View.GONE);
                    expandBtn.setVisibility(View.GONE);
                    detailNesteLl.setVisibility(View.VISIBLE);
                    collapseLayout.setVisibility(View.VISIBLE);
                    collapseBtn.setVisibility(View.VISIBLE);
                    isExpand = true;
                    break;
                case R.id.order_collapse_layout:
                case R.id.order_collapse:
                    expandLayout.setVisibility(View.VISIBLE);
                    expandBtn.setVisibility(View.VISIBLE);
                    detailNesteLl.setVisibility(View.GONE);
                    collapseLayout.setVisibility(View.GONE);
                    collapseBtn.setVisibility(View.GONE);
                    isExpand = false;
                    break;
                // ACTION_DIAL opens the dialer with the number filled in but doesn't place the
                // call. The intent is started only if some app resolves it, and nothing happens
                // when mobile is empty.
                case R.id.call_phone:
                    if (!CommonUtil.isNull(mobile)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + mobile));
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.do_order:
                    // User type 0 is sent to the login screen. A signed-in user opens
                    // PublishOrderActivity with the order's uid as "cameraman_id", but only once
                    // the detail reply has supplied uid.
                    if (UserManagerUtil.getUserType(getActivity()) == 0) {
                        Intent intent = new Intent(getActivity(), UserManLoginActivity.class);
                        startActivity(intent);
                    } else if (!CommonUtil.isNull(uid)) {
                        Intent intent = new Intent(getActivity(), PublishOrderActivity.class);
                        intent.putExtra("cameraman_id", uid);
                        startActivity(intent);
                    }
                    break;
                case R.id.do_order_attention:
                    // The same login gate as ordering. The follow request needs uid from the
                    // detail reply.
                    if (UserManagerUtil.getUserType(getActivity()) == 0) {
                        Intent intent = new Intent(getActivity(), UserManLoginActivity.class);
                        startActivity(intent);
                    } else if (!CommonUtil.isNull(uid)) {
                        doAttention();
                    }
                    break;
                // Agree and refuse send optype 1 and 2 respectively. The response handler uses the
                // same values to choose the resulting hint.
                case R.id.opt_agree:
                    doOriOrder(1);
                    break;
                case R.id.opt_refus:
                    doOriOrder(2);
                    break;
                // Subscribing needs only the order's ypid, not uid, so it goes ahead for any
                // signed-in user.
                case R.id.subscribe_order:
                    if (UserManagerUtil.getUserType(getActivity()) == 0) {
                        Intent intent = new Intent(getActivity(), UserManLoginActivity.class);
                        startActivity(intent);
                    } else {
                        doSubscribeBtn();
                    }
                    break;
            }

        }

        /**
         * Posts token, ypid and optype, with a progress dialog that the success callback or
         * onErrorResponse closes. Status 0 shows the server's msg. Status 1 or 2 toasts success
         * and replaces the agree/refuse buttons with the matching hint. The status is parsed with
         * Integer.valueOf, so a non-numeric value throws.
         */
        private void doOriOrder(final int optype) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
            params.put("ypid", mOrderSummary.ypid);
            params.put("optype", String.valueOf(optype));
            showProgress("正在提交");
            httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.88:808/aapi/myypnoticedo", null, params, new Response.Listener<AgResponse>() {
                @Override
                public void onResponse(AgResponse response) {
                    dismissProgress();
                    if (response != null) {
                        switch (Integer.valueOf(response.status)) {
                            case 0:
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 1:
                            case 2:
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "操作成功！", Toast.LENGTH_SHORT).show();
                                }
                                // Agree shows the hint with the stored username and mobile plus
                                // the call button. Refuse shows the hint with the name only. Both
                                // match what onResponse shows on a later load for add_status 1 and
                                // 2.
                                if (optype == 1) {
                                    orderToOptLl.setVisibility(View.GONE);
                                    orderHintLl.setVisibility(View.VISIBLE);
                                    callPhoneIb.setVisibility(View.VISIBLE);
                                    orderHintTv.setText(String.format(getActivity().getString(R.string.spec_order_to_agree), username, mobile));
                                } else if (optype == 2) {
                                    orderToOptLl.setVisibility(View.GONE);
                                    orderHintLl.setVisibility(View.VISIBLE);
                                    orderHintTv.setText(String.format(getActivity().getString(R.string.spec_order_to_refuse), username));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }, this);
        }

        /**
         * Posts token and ypid. On status 1 or 2, it hides the subscribe button and shows the
         * waiting hint, the same state onResponse produces for is_add 2 with add_status 0. Status
         * 0 shows the server's msg.
         */
        private void doSubscribeBtn() {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
            params.put("ypid", mOrderSummary.ypid);
            showProgress("正在提交");
            httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.88:808/aapi/ypbm", null, params, new Response.Listener<AgResponse>() {
                @Override
                public void onResponse(AgResponse response) {
                    dismissProgress();
                    if (response != null) {
                        switch (Integer.valueOf(response.status)) {
                            case 0:
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 1:
                            case 2:
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "预约成功！", Toast.LENGTH_SHORT).show();
                                }
                                doSubscribeBtn.setVisibility(View.GONE);
                                orderHintLl.setVisibility(View.VISIBLE);
                                orderHintTv.setText(getString(R.string.parti_order_wait));
                                break;
                        }
                    }
                }
            }, this);
        }

        /**
         * Posts the token and the publisher's uid as auid. On status 1 or 2, the button switches
         * to the followed style and stops taking clicks, matching a later load where is_about
         * isn't "0".
         */
        private void doAttention() {
            if (!CommonUtil.isNull(uid)) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
                params.put("auid", uid);
                showProgress("正在提交");
                httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.88:808/aapi/about", null, params, new Response.Listener<AgResponse>() {
                    @Override
                    public void onResponse(AgResponse response) {
                        dismissProgress();
                        if (response != null) {
                            switch (Integer.valueOf(response.status)) {
                                case 0:
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case 1:
                                case 2:
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "操作成功！", Toast.LENGTH_SHORT).show();
                                    }
                                    doAttentionIb.setBackgroundResource(R.drawable.bg_attented);
                                    doAttentionIb.setClickable(false);
                                    break;
                            }
                        }
                    }
                }, this);
            }
        }

        /**
         * Gives each product cell half of a 6dp gap on every side, then zeroes the top on the
         * first row and the bottom on the last full-row boundary. It reads the item count from the
         * enclosing fragment's mProducts instead of the adapter.
         */
        final class DivideItemDecoration extends RecyclerView.ItemDecoration {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Converts 6dp to pixels and halves it. At a density of 2.0, 12 pixels become 6
                // per side, so neighbouring cells end up 12 pixels apart.
                int mItemOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, view.getResources()
                        .getDisplayMetrics()) / 2;
                int totalSize = mProducts.size();
                int childPosition = parent.getChildPosition(view);
                int spanCount = getTotalSpan(view, parent);
                int column = childPosition % spanCount;
                // A non-grid layout manager makes getTotalSpan return -1. Returning here leaves
                // outRect with no offsets.
                if (spanCount < 1) {
                    return;
                }

                outRect.top = mItemOffset;
                outRect.bottom = mItemOffset;
                outRect.left = mItemOffset;
                outRect.right = mItemOffset;

                // 第一行
                if (isTopEdge(childPosition, spanCount)) {
                    outRect.top = 0;
                }

                // 两边
                if (isLeftEdge(column, spanCount)) {
                    // Edge columns keep the same half offset as inner ones, so the outer margins
                    // are half the gap between cells.
                    outRect.left = mItemOffset;
                }
                if (isRightEdge(column, spanCount)) {
                    outRect.right = mItemOffset;
                }

                // 最后一行
                if (isBottomEdge(childPosition, totalSize, spanCount)) {
                    outRect.bottom = 0;
                }

            }

            /**
             * Reads the span count from a grid or staggered grid manager. Any other manager gives
             * -1, which getItemOffsets treats as a signal to skip.
             */
            protected int getTotalSpan(View view, RecyclerView parent) {
                RecyclerView.LayoutManager mgr = parent.getLayoutManager();
                if (mgr instanceof GridLayoutManager) {
                    return ((GridLayoutManager) mgr).getSpanCount();
                } else if (mgr instanceof StaggeredGridLayoutManager) {
                    return ((StaggeredGridLayoutManager) mgr).getSpanCount();
                }
                return -1;
            }

            /**
             * The threshold is the item count rounded down to a whole number of rows. With 7 items
             * and 3 columns, 7/3*3 is 6, so only position 6 counts as bottom.
             */
            protected boolean isBottomEdge(int itemPosition, int totalItemCount, int spanCount) {
                return itemPosition >= (totalItemCount / spanCount) * spanCount;
            }

            /**
             * Column values come from position modulo span, so the last column is span minus one.
             * With 3 columns, that is positions 2, 5 and 8.
             */
            protected boolean isRightEdge(int column, int spanCount) {
                return column == spanCount - 1;
            }

            protected boolean isLeftEdge(int column, int spanCount) {
                return column == 0;
            }

            /**
             * The first row holds positions 0 through span minus one. With 3 columns, that is
             * positions 0, 1 and 2.
             */
            protected boolean isTopEdge(int itemPosition, int spanCount) {
                return itemPosition < spanCount;
            }
        }
    }
}
