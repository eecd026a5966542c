/*
 * Shows the signed-in user's profile tab: avatar, background image, name, city, type and sex, plus
 * links to settings, orders, activities, likes and attributes. onCreateView inflates and binds the
 * views. onActivityCreated sets up a horizontal product list and the click listeners, then
 * initView fills the header from values in Preferences and loads the avatar through Volley's
 * ImageLoader. Every onResume checks the login state and, if the user is not logged in, offers to
 * open the login screen. Clicks go through the fragment's own onClick, which starts a different
 * activity for each bound id.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.MeProductGridAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.Production;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.util.BlurUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

import java.util.ArrayList;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "MeFragment";

    @InjectView(R.id.root_container)
    LinearLayout rootContainerLl;
    @InjectView(R.id.profile_setting)
    ImageButton profileSettingIb;
    @InjectView(R.id.background_img)
    ImageView backgroundImgIv;
    @InjectView(R.id.profile_image)
    BezelImageView profileImgBiv;
    @InjectView(R.id.profile_name)
    TextView profileNameTv;
    @InjectView(R.id.profile_city)
    TextView profileCityTv;
    @InjectView(R.id.profile_type)
    TextView profileTypeTv;
    @InjectView(R.id.profile_sex)
    TextView profileSexTv;
    @InjectView(R.id.profile_age)
    TextView profileAgeTv;
    @InjectView(R.id.profile_signature)
    TextView profileSignatureTv;
    @InjectView(R.id.profile_order)
    TextView profileOrderTv;
    @InjectView(R.id.profile_activity)
    TextView profileActivityTv;
    @InjectView(R.id.profile_like)
    TextView profileLikeTv;
    @InjectView(R.id.profile_attr)
    TextView profileAttrTv;
    @InjectView(R.id.product_list)
    RecyclerView productListRv;
    /**
     * This list is handed to MeProductGridAdapter in onActivityCreated, so the adapter is built
     * around this same reference.
     */
    ArrayList<Production> mDataSet = new ArrayList<>();
    MeProductGridAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    /**
     * These start empty and are replaced from Preferences in initView.
     */
    String profileName = "";
    String profileCity = "";
    String profileType = "";
    String profileSex = "";
    String profileAge = "";
    String profileSignature = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // The fields must be bound before onActivityCreated, which uses them right away.
        ButterKnife.inject(this, view);
        setRootView(view);
        getActionBarToolbar(R.string.tab_me);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so the dialog shows again each time the fragment returns
        // while the user is still logged out. The positive "取消" button only dismisses it; the
        // negative "确定" button opens UserManLoginActivity.
        if (!UserManagerUtil.isUserLogin(getActivity())) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("用户登录").setMessage("账号尚未登录，请先登录").setPositiveButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getActivity(), UserManLoginActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            dialog.create().show();
        }
    }


    /**
     * Decodes the drawable resource to a bitmap, blurs it through BlurUtil.fastblur, and wraps the
     * result in a BitmapDrawable tied to the fragment's resources.
     */
    private Drawable getBlurDrawable(int resource) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resource);
        bitmap = BlurUtil.fastblur(getActivity(), bitmap, 25);

        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Same as the resource overload, but it starts from a bitmap the caller already has.
     */
    private Drawable getBlurDrawable(Bitmap bitmap) {
        bitmap = BlurUtil.fastblur(getActivity(), bitmap, 25);

        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Blurs on RenderScript into a new ARGB_8888 bitmap of the same size and returns it. A fresh
     * RenderScript context is created and destroyed on each call, so each call pays the setup
     * cost.
     */
    public Bitmap blurBitmap(Bitmap bitmap) {

        //Let's create an empty bitmap with the same size of the bitmap we want to blur
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        //Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(getActivity().getApplicationContext());

        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        // The output allocation is backed by outBitmap, so the blur writes into memory that copyTo
        // then syncs back to that bitmap.
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

        //Set the radius of the blur
        blurScript.setRadius(25.0f);

        //Perform the Renderscript
        blurScript.setInput(allIn);
        // Runs the blur over every cell of the output allocation, reading from the input set just
        // above. The radius of 25 is the largest ScriptIntrinsicBlur accepts.
        blurScript.forEach(allOut);

        //Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);

        //After finishing everything, we destroy the Renderscript.
        rs.destroy();

        return outBitmap;


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list's own size does not depend on its contents, which lets RecyclerView skip
        // relayout of itself when items change.
        productListRv.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        // The products scroll sideways in a single row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productListRv.setLayoutManager(mLayoutManager);
        productListRv.setItemAnimator(new DefaultItemAnimator());
        // getDimension returns pixels as a float, and the int cast drops the fraction: 8.6 px
        // becomes 8.
        productListRv.addItemDecoration(new DivideItemDecoration((int) getResources().getDimension(R.dimen.list_vertical), (int) getResources().getDimension(R.dimen.list_horizontal)));
        mAdapter = new MeProductGridAdapter(getActivity(), mDataSet);
        productListRv.setAdapter(mAdapter);
        // The fragment is the listener for all five views, and onClick tells them apart by id.
        profileSettingIb.setOnClickListener(this);
        profileOrderTv.setOnClickListener(this);
        profileActivityTv.setOnClickListener(this);
        profileLikeTv.setOnClickListener(this);
        profileAttrTv.setOnClickListener(this);
        // Called last, after every view is bound and the list is set up, because it writes
        // straight into those views.
        initView();
    }

    private void initView() {
        // The avatar URL comes from the "icon" preference. Volley's ImageLoader can call
        // onResponse right away with a null bitmap when the image is not cached, and again once it
        // loads. So the default icon may show first and then be replaced.
        AgHttp.getInstance(getActivity()).getImageLoader().get(Preferences.getSharedPreString(getActivity(), "icon", ""), new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                profileImgBiv.setImageResource(R.drawable.user_icon_default);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // A loaded image goes to the background and the profile view, while a failure or
                // null bitmap sets the profile image to the default icon.
                if (response.getBitmap() != null) {
                    // The same unblurred bitmap goes to both the background and the profile image.
                    backgroundImgIv.setImageBitmap(response.getBitmap());
                    profileImgBiv.setImageBitmap(response.getBitmap());
                } else {
                    profileImgBiv.setImageResource(R.drawable.user_icon_default);
                }
            }
        });
        profileName = Preferences.getSharedPreString(getActivity(), "username", "");
        profileCity = Preferences.getSharedPreString(getActivity(), "city", "");
        profileType = Preferences.getSharedPreString(getActivity(), "type", "");
        profileSex = Preferences.getSharedPreString(getActivity(), "sex", "");
        profileAge = Preferences.getSharedPreString(getActivity(), "birth", "");
        profileSignature = Preferences.getSharedPreString(getActivity(), "sign", "");
        profileNameTv.setText(profileName);
        profileCityTv.setText(profileCity);
        profileTypeTv.setText(profileType);
        // Sex is stored as a numeric string: "2" shows as 女, "1" as 男, and any other number such
        // as "0" is shown as stored. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        if (null != profileSex && !"".equals(profileSex)) {
            if (2 == Integer.valueOf(profileSex)) {
                profileSex = "女";
            } else if (1 == Integer.valueOf(profileSex)) {
                profileSex = "男";
            }
        }
        profileSexTv.setText(profileSex);
    }


    /**
     * Adds nothing beyond the base class behaviour.
     */
    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Stores a vertical and a horizontal pixel spacing, passed in from dimension resources.
     */
    final class DivideItemDecoration extends RecyclerView.ItemDecoration {
        private int vertical;
        private int horizontal;

        public DivideItemDecoration(int vertical, int horizontal) {
            this.vertical = vertical;
            this.horizontal = horizontal;
        }

        /**
         * The offsets come from the base implementation; the stored vertical and horizontal values
         * are not read here.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onClick(View v) {
        // Each id starts its own activity with no extras, and a click from any other view does
        // nothing.
        switch (v.getId()) {
            case R.id.profile_setting:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.profile_order:
                Intent p_order = new Intent(getActivity(), PiMyOrderActivity.class);
                startActivity(p_order);
                break;
            case R.id.profile_activity:
                Intent p_activity = new Intent(getActivity(), PiMyActivityActivity.class);
                startActivity(p_activity);
                break;
            case R.id.profile_like:
                Intent p_like = new Intent(getActivity(), PiMyLikeActivity.class);
                startActivity(p_like);
                break;
            case R.id.profile_attr:
                Intent p_attr = new Intent(getActivity(), PiMyAttrActivity.class);
                startActivity(p_attr);
                break;
            default:
                break;
        }
    }
}
