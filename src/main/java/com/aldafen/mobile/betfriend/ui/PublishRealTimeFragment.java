/*
 * Screen for publishing a real-time photo request. The view is inflated and bound, the toolbar is
 * set up and a location lookup starts; the stored avatar is loaded into a blurred background and a
 * round image. A submit click is accepted only once onObtainLocation has seen a geo point. The
 * form, stored credentials and coordinates are then posted as a JSON request, with this fragment
 * receiving both outcomes. On status 1 or 2 it opens PublishRealTimeSendActivity and closes
 * itself.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.network.NetworkManager;
import com.aldafen.mobile.betfriend.ui.widget.BlurringView;
import com.aldafen.mobile.betfriend.ui.widget.CircleImageView;
import com.aldafen.mobile.betfriend.ui.widget.RippleLayout;
import com.aldafen.mobile.betfriend.util.BlurUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.HashMap;

/**
 * Acts as its own click listener and as the Volley success and error listener for the order
 * request, so the callbacks below are all routed through this one instance.
 */
public class PublishRealTimeFragment extends BaseFragment implements View.OnClickListener, Response.Listener<AgResponse>, Response.ErrorListener {

    @InjectView(R.id.toolbar_label)
    TextView toolbarLabelTv;

    @InjectView(R.id.background_img)
    ImageView backgroundImgIv;

    @InjectView(R.id.blur)
    BlurringView blurringView;

    @InjectView(R.id.ripple_layout)
    RippleLayout rippleLayout;

    @InjectView(R.id.user_img)
    CircleImageView userImgCiv;

    @InjectView(R.id.pay_sum)
    EditText payNumEt;

    @InjectView(R.id.require_select_input)
    ImageButton requireAudioIb;

    @InjectView(R.id.require_input)
    EditText requireTextEt;

    @InjectView(R.id.submit)
    Button submitBtn;

    /**
     * Starts false and is only ever set to true, by onObtainLocation; while false, tapping submit
     * shows a toast instead of sending.
     */
    private boolean isObtainPoint = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Fetched once here; submitOrder fetches it again if it is still null, so a request never
        // goes through a null client.
        httpApi = AgHttp.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_real_time, container, false);
        // Must come before the toolbar block, which writes to toolbarLabelTv, a field filled only
        // by this injection.
        ButterKnife.inject(this, view);
        setRootView(view);
        Toolbar toolbar = getActionBarToolbar();
        if (toolbar != null) {
            // The label and back navigation are set only when the base class supplies a toolbar;
            // without one the screen has no up button.
            toolbarLabelTv.setText("实时拍照");
            toolbar.setNavigationIcon(R.drawable.ic_up);
            toolbar.setNavigationOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    }
            );
        }
        // Starts the base class's location lookup; onObtainLocation below decides from
        // mCurrentGeoPoint whether submission may go ahead.
        initBaiduLocation();
        startRequestLocation();
        return view;
    }

    @Override
    public void onObtainLocation() {
        // A callback that arrives without a point leaves the flag false, so submit keeps showing
        // the waiting toast.
        if (mCurrentGeoPoint != null) {
            isObtainPoint = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here rather than in onCreateView, but still after injection, so
        // the bound buttons are already non-null.
        submitBtn.setOnClickListener(this);
        requireAudioIb.setOnClickListener(this);
        rippleLayout.startRippleAnimation();
        initView();
    }

    private void initView() {

        // Loads the image whose URL is stored under "icon" (empty by default). The request error
        // and an empty bitmap both fall back to the default icon. Volley's ImageLoader can call
        // onResponse first with a null bitmap while the image is still loading, then again once it
        // arrives, so the null branch shows the default icon until then.
        AgHttp.getInstance(getActivity()).getImageLoader().get(
                Preferences.getSharedPreString(getActivity(), "icon", ""),
                new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        backgroundImgIv.setImageResource(R.drawable.user_icon_default);
                        userImgCiv.setImageResource(R.drawable.user_icon_default);
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {

                        if (response.getBitmap() != null) {
                            backgroundImgIv.setImageBitmap(response.getBitmap());
                            userImgCiv.setImageBitmap(response.getBitmap());
                        } else {
                            backgroundImgIv.setImageResource(R.drawable.user_icon_default);
                            userImgCiv.setImageResource(R.drawable.user_icon_default);
                        }
                    }
                });
        // The blurring view draws a blurred copy of backgroundImgIv, so it follows whatever bitmap
        // the image request later puts there.
        blurringView.setBlurredView(backgroundImgIv);
    }

    /**
     * Decodes resId into a bitmap, blurs it through BlurUtil.fastblur with the value 25 and wraps
     * the result as a drawable tied to this fragment's resources.
     */
    private Drawable getBlurDrawable(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        Bitmap overlay = BlurUtil.fastblur(getActivity(), bitmap, 25);
        Drawable drawable = new BitmapDrawable(getResources(), overlay);
        return drawable;
    }

    @Override
    public void onClick(View id) {
        // Only the submit id is handled; any other view that routes here does nothing.
        switch (id.getId()) {
            case R.id.submit:
                if (isObtainPoint) {
                    submitOrder();
                } else {
                    Toast.makeText(getActivity(), "正在定位...", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    private void submitOrder() {
        // The network check comes first, so when offline no progress indicator is shown and no
        // request is built.
        if (!NetworkManager.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            if (httpApi == null) {
                httpApi = AgHttp.getInstance(getActivity());
            }
            // The progress indicator shown here is dismissed in both onResponse and
            // onErrorResponse, so each outcome clears it.
            showProgress();

            HashMap<String, String> map = new HashMap<>();

            // Token and type come from shared preferences and become empty strings when absent;
            // they are sent as they are.
            String token = Preferences.getSharedPreString(getActivity(), "token", "");
            String type = Preferences.getSharedPreString(getActivity(), "type", "");
            map.put("token", token);
            map.put("type", type);
            map.put("optype", "2");
            map.put("province", mCurrentProvince);
            map.put("city", mCurrentCity);
            // Price and request text are sent as the raw field contents, so an empty field is
            // posted as an empty string.
            map.put("price", payNumEt.getText().toString());
            map.put("ord", requireTextEt.getText().toString());
            // Index 1 of mCurrentGeoPoint is sent as longitude and index 0 as latitude.
            map.put("lng", String.valueOf(mCurrentGeoPoint[1]));
            map.put("lat", String.valueOf(mCurrentGeoPoint[0]));

            httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/ypadd", null, map, this, this);

        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A failed request only hides the progress; the user gets no message and stays on this
        // screen.
        dismissProgress();
    }

    @Override
    public void onResponse(AgResponse response) {
        dismissProgress();
        // A null response is ignored after the progress is hidden.
        if (response != null) {
            // The status string is parsed as an integer. Status 0 shows the server's msg. Status 1
            // and 2 both open the send screen and finish this activity, so back does not return
            // here. Any other value does nothing.
            switch (Integer.valueOf(response.status)) {
                case 0:
                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                case 2:
                    Intent intent = new Intent(getActivity(), PublishRealTimeSendActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    break;
            }
        }
    }
}
