/*
 * Lets the user pick a location on a Baidu map and returns it to the caller. PositionSelectFrg
 * starts from the coordinates and name in the launching intent and shows the name in an info
 * window. Each map tap asks GeoCoder for a reverse geocode; the reply replaces the selected point,
 * address, province and city, and makes the info window open PoiListActivity with nearby POIs. A
 * row chosen there updates the selection in onActivityResult. The confirm menu item returns the
 * selection, first saving a JPEG map snapshot when is_chat is set.
 */
package com.aldafen.mobile.betfriend.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.model.AgLatLng;
import com.aldafen.mobile.betfriend.model.AgPoiInfo;
import com.aldafen.mobile.betfriend.util.DensityUtil;
import com.aldafen.mobile.betfriend.util.FileManagerUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class PositionSelectActivity extends BaseActivity {

    private final Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	FragmentManager fm = getSupportFragmentManager();
	// Only add the fragment when none is attached yet; after a configuration change the restored
	// fragment already occupies the content container.
	if (fm.findFragmentById(android.R.id.content) == null) {
	    PositionSelectFrg frg = new PositionSelectFrg();
	    fm.beginTransaction().add(android.R.id.content, frg).commit();
	}
    }

    public static class PositionSelectFrg extends BaseFragment implements
	    BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {

	private final static String TAG = "PoSelectFrg";

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	// UI相关
	private TextView mDisaplayPlaceView;
	/**
	 * Request code passed to startActivityForResult for PoiListActivity and checked in
	 * onActivityResult to recognise its reply.
	 */
	private static final int REQUEST_POI_SEARCH = 1001;
	// 初始化全局 bitmap 信息，不用时及时 recycle
	BitmapDescriptor bd = BitmapDescriptorFactory
		.fromResource(R.drawable.location_marka_light);
	GeoCoder mSearch = null; // 搜索模块

	/**
	 * Currently selected point: set from the intent, set again at once on a map tap, then
	 * overwritten by the reverse geocode or a POI choice; the confirm result reads it.
	 */
	LatLng mSelectedGeoPoint;
	String mSelectedPlaceName;
	String mSelectedProvince;
	String mSelectedCity;
	/**
	 * Nearby POIs from the latest reverse geocode; the index returned by PoiListActivity refers to
	 * this list, because the AgPoiInfo list sent there is built from it in the same order.
	 */
	ArrayList<PoiInfo> mPoiInfos;
	int mPoiSearchPosition;
	private boolean isChat = false;

	@InjectView(R.id.toolbar_label)
	TextView toolbarLabelTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // is_chat decides whether confirming also saves a map snapshot and returns its file path.
	    isChat = getActivity().getIntent().getBooleanExtra("is_chat", false);

	    View rootView = inflater.inflate(R.layout.fragment_position_select,
		    container, false);

	    // ========= ButterKnife 注入
	    ButterKnife.inject(this, rootView);

	    setRootView(rootView);// 根视图
	    // ======= set-up action bar ====
	    Toolbar toolbar = getActionBarToolbar();
	    if (toolbar != null) {
		toolbar.setNavigationIcon(R.drawable.ic_up);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			getActivity().finish();
		    }
		});
		toolbarLabelTv.setText("选取位置");
	    }

	    // Must run before the map setup below, which centres on mSelectedGeoPoint, and before
	    // initOverlay, which needs the TextView created here.
	    getIntentData();// 获取位置信息

	    // ========== 地图相关
	    // 初始化地图
	    mMapView = (MapView) rootView.findViewById(R.id.bmap);
	    mBaiduMap = mMapView.getMap();
	    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
	    // 定义地图状态
	    MapStatus mMapStatus = new MapStatus.Builder()
		    .target(mSelectedGeoPoint).build();
	    mBaiduMap
		    .setMapStatus(MapStatusUpdateFactory.newLatLngZoom(
			    mSelectedGeoPoint, 14.0f));

	    mBaiduMap.setOnMapClickListener(this);// 地图点击监听器

	    // ===== 初始位置的 InfoWindow
	    initOverlay();

	    // ===== 初始化地理编码搜索模块，注册事件监听
	    mSearch = GeoCoder.newInstance();
	    // Registering the listener routes reverse-geocode replies to onGetReverseGeoCodeResult;
	    // onMapClick ignores taps while mSearch is still null.
	    mSearch.setOnGetGeoCodeResultListener(this);
	    return rootView;
	}

	/**
	 * 获取Intent传递的地点信息
	 */
	private void getIntentData() {
	    // location_info is read as latitude at index 0 and longitude at index 1; when the extra is
	    // absent, mSelectedGeoPoint keeps its previous value.
	    double[] locationInfo = getActivity().getIntent()
		    .getDoubleArrayExtra("location_info");
	    mSelectedPlaceName = getActivity().getIntent().getStringExtra(
		    "location_name");
	    if (locationInfo != null) {
		mSelectedGeoPoint = new LatLng(locationInfo[0], locationInfo[1]);
	    }

	    // The place-name TextView is created once and reused as the content of every InfoWindow
	    // this fragment shows.
	    if (mDisaplayPlaceView == null) {
		mDisaplayPlaceView = new TextView(getActivity());
		mDisaplayPlaceView.setLayoutParams(new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mDisaplayPlaceView.setTextSize(DensityUtil.spToPixels(
			getActivity(), 6));
		mDisaplayPlaceView.setTextColor(Color.WHITE);
		mDisaplayPlaceView.setGravity(Gravity.CENTER);
		mDisaplayPlaceView.setBackgroundResource(R.drawable.location_name_bg);
	    }
	}

	/**
	 * Shows the intent's place name in an info window anchored at the selected point, with a
	 * vertical offset of 0.
	 */
	public void initOverlay() {
	    mDisaplayPlaceView.setText(mSelectedPlaceName);
	    mBaiduMap.showInfoWindow(new InfoWindow(mDisaplayPlaceView,
		    mSelectedGeoPoint, 0));
	}

	@Override
	public void onPause() {
	    // MapView needs pause, resume and destroy to manage its rendering; each call is forwarded
	    // before the fragment's own lifecycle step.
	    mMapView.onPause();
	    super.onPause();
	}

	@Override
	public void onResume() {
	    mMapView.onResume();
	    super.onResume();
	}

	@Override
	public void onDestroy() {
	    mMapView.onDestroy();
	    super.onDestroy();
	    // 回收 bitmap 资源
	    bd.recycle();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	    Log.v(TAG, "onGetReverseGeoCodeResult");
	    // A null result or any error code leaves the current selection, info window and POI list
	    // unchanged.
	    if (result == null
		    || result.error != SearchResult.ERRORNO.NO_ERROR) {
		Log.v(TAG, "抱歉，未能找到结果");
		return;
	    }

	    mBaiduMap.clear();
	    String strInfo = result.getAddress();
	    ArrayList<PoiInfo> poiList = (ArrayList<PoiInfo>) result
		    .getPoiList();

	    // 保存最新更新的地址
	    mSelectedGeoPoint = result.getLocation();
	    // The geocoder's own location and address replace the tapped point stored in onMapClick,
	    // so the confirmed result matches the text shown.
	    mSelectedPlaceName = result.getAddress();
	    mSelectedProvince = result.getAddressDetail().province;
	    mSelectedCity = result.getAddressDetail().city;

	    // 更新 InfoWindow
	    mBaiduMap.hideInfoWindow();
	    // After a geocode the place view gains a trailing navigate icon that marks it as tappable;
	    // setBounds is needed because setCompoundDrawables draws a drawable only within its
	    // bounds.
	    Drawable navigateIcon = getResources().getDrawable(R.drawable.item_navigate);
	    navigateIcon.setBounds(0, 0, navigateIcon.getMinimumWidth(), navigateIcon.getMinimumHeight());
	    mDisaplayPlaceView.setCompoundDrawables(null, null, navigateIcon, null);
	    mDisaplayPlaceView.setCompoundDrawablePadding((int) DensityUtil
		    .dipToPixels(getActivity(), 6));
	    mDisaplayPlaceView.setText(strInfo);
	    InfoWindow infoWindow = new InfoWindow(mDisaplayPlaceView,
		    mSelectedGeoPoint, 0);
	    mBaiduMap.showInfoWindow(infoWindow);

	    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(result
		    .getLocation())); // 移动到新的位置上

	    // The click listener below reads this field rather than the local poiList, so each tap
	    // uses the POI list from the latest geocode.
	    mPoiInfos = poiList;
	    mDisaplayPlaceView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    // Each PoiInfo is copied field by field into a parcelable AgPoiInfo so the list can
		    // travel in the intent; order is kept, so a returned index maps straight back onto
		    // mPoiInfos.
		    ArrayList<AgPoiInfo> poiInfos = new ArrayList<AgPoiInfo>();
		    if (mPoiInfos != null) {
			for (PoiInfo info : mPoiInfos) {
			    AgPoiInfo agInfo = new AgPoiInfo();
			    agInfo.address = info.address;
			    agInfo.city = info.city;
			    agInfo.location = new AgLatLng(
				    info.location.latitude,
				    info.location.longitude);
			    agInfo.name = info.name;
			    agInfo.phoneNum = info.phoneNum;
			    agInfo.postCode = info.postCode;
			    poiInfos.add(agInfo);
			}
		    }
		    Intent intent = new Intent(getActivity(),
			    PoiListActivity.class);
		    intent.putParcelableArrayListExtra("poiInfos", poiInfos);
		    startActivityForResult(intent, REQUEST_POI_SEARCH);
		}
	    });

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (requestCode == REQUEST_POI_SEARCH
		    && resultCode == Activity.RESULT_OK) {
		// -1 marks a missing extra and is rejected by the check below; for example, tapping the
		// third row returns 2, which selects mPoiInfos.get(2).
		mPoiSearchPosition = data.getIntExtra("list_position", -1);
		if (mPoiInfos != null && mDisaplayPlaceView != null
			&& mPoiSearchPosition > -1) {
		    PoiInfo selectedPoi = mPoiInfos.get(mPoiSearchPosition);
		    if (selectedPoi != null) {
			// The POI's address, not its name, becomes the selected place name; the province keeps
			// the value from the last reverse geocode.
			String address = selectedPoi.address;
			mSelectedGeoPoint = new LatLng(selectedPoi.location.latitude, selectedPoi.location.longitude);
			mSelectedPlaceName = address;
			mSelectedCity = selectedPoi.city;

			// The info window is hidden and shown again because it uses the same reused TextView
			// at a new anchor.
			mBaiduMap.hideInfoWindow();
			mDisaplayPlaceView.setText(mSelectedPlaceName);
			InfoWindow infoWindow = new InfoWindow(mDisaplayPlaceView,
				mSelectedGeoPoint, 0);
			mBaiduMap.showInfoWindow(infoWindow);
		    }
		}
	    }
	    super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    setMenuIconVisible(menu);
	    inflater.inflate(R.menu.menu_com_confrim, menu);
	    super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Confirm returns the point as a two-element latitude, longitude array under
	    // position_latlng, plus name, province and city, with RESULT_OK, and then closes the
	    // activity.
	    if (item.getItemId() == R.id.confrim) {
		if (isChat) {
		    // The snapshot arrives in a callback, so the result is set and the activity finished
		    // inside it; a null bitmap leaves the screen open.
		    mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
			@Override
			public void onSnapshotReady(Bitmap snapshot) {
			    if (snapshot != null) {
				File file = FileManagerUtil
					.getOutputPicFile(getActivity());
				FileOutputStream out;
				try {
				    out = new FileOutputStream(file);
				    // Saved as JPEG at quality 80 to the file from FileManagerUtil; its absolute
				    // path is returned under snapshot.
				    snapshot.compress(Bitmap.CompressFormat.JPEG,
					    80, out);
				    Intent result = new Intent();
				    result.putExtra("position_latlng",
					    new double[] {
						    mSelectedGeoPoint.latitude,
						    mSelectedGeoPoint.longitude });
				    result.putExtra("position_name",
					    mSelectedPlaceName);
				    result.putExtra("position_province",
					    mSelectedProvince);
				    result.putExtra("position_city",
					    mSelectedCity);
				    result.putExtra("snapshot",
					    file.getAbsolutePath());
				    getActivity().setResult(
					    Activity.RESULT_OK, result);
				    getActivity().finish();
				} catch (FileNotFoundException e) {
				    e.printStackTrace();
				}
			    }
			}
		    });
		} else {
		    Intent result = new Intent();
		    result.putExtra("position_latlng", new double[] {
			    mSelectedGeoPoint.latitude,
			    mSelectedGeoPoint.longitude });
		    result.putExtra("position_name", mSelectedPlaceName);
		    result.putExtra("position_province", mSelectedProvince);
		    result.putExtra("position_city", mSelectedCity);
		    getActivity().setResult(Activity.RESULT_OK, result);
		    getActivity().finish();
		}
		return true;
	    } else {
		return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public void onMapClick(LatLng point) {
	    // Taps are ignored until the geocoder exists. The tapped point is stored at once, and the
	    // reply later replaces it with the geocoded location.
	    if (mSearch != null) {
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
		mSelectedGeoPoint = point;
	    }
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
	    // Taps on built-in map POIs start no search here; only onMapClick starts a reverse
	    // geocode.
	    return false;
	}

    }

}
