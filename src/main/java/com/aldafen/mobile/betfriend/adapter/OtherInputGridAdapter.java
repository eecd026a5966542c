package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.baidu.MyLocationListener;
import com.aldafen.mobile.betfriend.baidu.PositionSelectActivity;
import com.aldafen.mobile.betfriend.ui.MsgChatActivity;
import com.aldafen.mobile.betfriend.ui.PickPictureActivity;

import java.util.ArrayList;

/**
 * Adapter for the extra chat inputs: position 0 picks a picture, position 1 selects a location.
 * Starts a Baidu location request when created.
 */
public class OtherInputGridAdapter extends RecyclerView.Adapter<OtherInputGridAdapter.ViewHolder>
        implements MyLocationListener.HandleReceiveLocation {
    /**
     * TAG for logging
     */
    private static final String TAG = "OtherInputGridAdapter";
    /**
     * May be null; image and location results then go to the activity, which must be a
     * BaseActivity.
     */
    BaseFragment fragment;
    public LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    /**
     * Holds latitude and longitude, in that order, in bd09ll coordinates; it stays null until the
     * first fix, and selectPosition waits on it.
     */
    public double[] currentGeoPoint;
    public String currentPlaceName;
    /**
     * Set only when setLocationOption completes, so a failed option setup stops the client from
     * being started.
     */
    private boolean mLocationInit;
    /**
     * Context associated with the adapter
     */
    private Context context;

    /**
     * Input entries shown in the grid
     */
    private ArrayList<String> mDataSet;

    /**
     * Constructor taking the data array
     *
     * @param context  Context associated with the adapter
     * @param dataSet  Data to initialize the grid with
     * @param fragment Fragment that receives the activity results, may be null
     */
    public OtherInputGridAdapter(Context context, final ArrayList<String> dataSet, BaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.mDataSet = dataSet;

        initBaiduLocation();
        // Location requests start as soon as the adapter is built, so a position is usually
        // already known when the user taps location.
        startRequestLocation();
    }

    @Override
    public OtherInputGridAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // create a new view
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.grid_item_other_input, viewGroup, false);
        ViewHolder vh = new OtherInputGridAdapter.ViewHolder(context, v, fragment, OtherInputGridAdapter.this);
        return vh;
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     *
     * @param viewHolder The ViewHolder which should be updated to represent the contents of the
     *                   item at the given position in the data set.
     * @param position   The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(final OtherInputGridAdapter.ViewHolder viewHolder, final int position) {
        Log.d(TAG, "Element " + position + " set.");

        // Only the position chooses the icon; the string entry's value is not used, and positions
        // after 1 keep whatever icon the recycled view had.
        String inputStr = mDataSet.get(position);

        switch (position) {
            case 0: // 图片
                viewHolder.otherInputIb.setImageResource(R.drawable.chat_img_input);
                break;
            case 1: // 位置
                viewHolder.otherInputIb.setImageResource(R.drawable.chat_location_input);
                break;
        }
    }

    /**
     * Simple viewholder that stores the ImageView for an input in the grid
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.other_input)
        ImageView otherInputIb;

        public ViewHolder(final Context context, final View boundView,
                          final BaseFragment fragment, final OtherInputGridAdapter adapter) {
            super(boundView);
            ButterKnife.inject(this, boundView);
            // Set the OnClick listener of the holding view
            boundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is handled by position: 0 opens the picture picker with request
                    // code GALLERY, 1 selects a location with request code LOCATION.
                    switch (getPosition()) {
                        case 0: // 图片
                            Intent intent1 = new Intent(context, PickPictureActivity.class);
                            intent1.putExtra("is_chat", true);
                            if (fragment != null) {
                                // Starting the picker from the fragment sends the result to that
                                // fragment's onActivityResult.
                                fragment.startActivityForResult(intent1, MsgChatActivity.GALLERY);
                            } else {
                                ((BaseActivity) context).startActivityForResult(intent1, MsgChatActivity.GALLERY);
                            }
                            break;
                        case 1: // 位置
                            adapter.selectPosition();
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * 初始化百度定位
     */
    public void initBaiduLocation() {
        // 百度地图
        mLocationClient = new LocationClient(context.getApplicationContext());
        mMyLocationListener = new MyLocationListener(this);
        mLocationClient.registerLocationListener(mMyLocationListener);
    }

    /**
     * start to request location
     */
    public void startRequestLocation() {
        // The options are set before the init check because mLocationInit is decided by
        // setLocationOption.
        setLocationOption();
        if (mLocationClient == null || !mLocationInit) {
            Toast.makeText(context, R.string.option_baidu_location,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Results come back to handleLocation through MyLocationListener, which was registered in
        // initBaiduLocation.
        mLocationClient.start();
    }

    /**
     * set request location option
     */
    private void setLocationOption() {
        try {
            LocationClientOption locationClientOption = new LocationClientOption();
            // 设置定位模式
            locationClientOption
                    .setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 设置百度返回类型是bd09ll坐标系
            locationClientOption.setCoorType("bd09ll");
            // The address is needed so getAddrStr can give currentPlaceName.
            locationClientOption.setIsNeedAddress(true);
            // 需要方向信息
            locationClientOption.setNeedDeviceDirect(true);
            // 设置使用gps
            locationClientOption.setOpenGps(true);

            mLocationClient.setLocOption(locationClientOption);
            mLocationInit = true;
        } catch (Exception e) {
            e.printStackTrace();
            mLocationInit = false;
        }
    }

    /**
     * receive location
     */
    @Override
    public void handleLocation(BDLocation location) {
        // A null result is ignored and the last known point is kept.
        if (location != null) {
            currentGeoPoint = new double[]{location.getLatitude(), location.getLongitude()};
            currentPlaceName = location.getAddrStr();
        }
    }

    /**
     * 选择地址
     */
    public void selectPosition() {
        // Until the first location arrives the user is only told that locating is under way.
        if (currentGeoPoint != null) {
            Intent intent = new Intent(context, PositionSelectActivity.class);
            intent.putExtra("location_info", currentGeoPoint);
            intent.putExtra("location_name", currentPlaceName);
            intent.putExtra("is_chat", true);
            if (fragment != null) {
                fragment.startActivityForResult(intent, MsgChatActivity.LOCATION);
            } else {
                ((BaseActivity) context).startActivityForResult(intent, MsgChatActivity.LOCATION);
            }
        } else {
            Toast.makeText(context, "正在定位", Toast.LENGTH_SHORT).show();
        }
    }
}
