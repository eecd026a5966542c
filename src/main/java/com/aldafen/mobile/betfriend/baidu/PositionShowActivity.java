/*
 * Displays one location on a Baidu map. PositonShowFrg reads latitude and longitude from the
 * location_info extra, centres the map there at zoom 14, and adds a single marker with the bd
 * icon. The fragment forwards pause, resume and destroy to the MapView and recycles the marker
 * bitmap when it is destroyed. It sets no result for the caller.
 */
package com.aldafen.mobile.betfriend.baidu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;

public class PositionShowActivity extends BaseActivity {

	private final Context mContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		// Adds the fragment only on first creation; after a configuration change the restored
		// fragment is already attached.
		if (fm.findFragmentById(android.R.id.content) == null) {
			PositonShowFrg frg = new PositonShowFrg();
			fm.beginTransaction().add(android.R.id.content, frg).commit();
		}
	}

	public static class PositonShowFrg extends BaseFragment {

		private MapView mMapView;
		private BaiduMap mBaiduMap;

		// 初始化全局 bitmap 信息，不用时及时 recycle
		BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.location_marka_light);

		/**
		 * Assigned only when location_info is present; the camera update and the marker both read
		 * it.
		 */
		LatLng mPosition;

		@InjectView(R.id.toolbar_label)
		TextView toolbarLabelTv;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			View rootView = inflater.inflate(R.layout.fragment_position_show, container, false);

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
				toolbarLabelTv.setText("位置信息");
			}

			// location_info holds latitude at index 0 and longitude at index 1, for example {39.9,
			// 116.4}.
			double[] locationInfo = getActivity().getIntent().getDoubleArrayExtra("location_info");
			String locationName = getActivity().getIntent().getStringExtra("location_name");
			if (locationInfo != null) {
				mPosition = new LatLng(locationInfo[0], locationInfo[1]);
			}

			// ========== 地图相关
			// 初始化地图
			mMapView = (MapView) rootView.findViewById(R.id.bmap);
			mBaiduMap = mMapView.getMap();
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			// 定义地图状态
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(mPosition, 14.0f));

			// ===== 初始位置的 Marker
			initOverlay();
			return rootView;
		}

		/**
		 * Adds one marker at mPosition with the bd icon, zIndex 9 and dragging enabled; it must
		 * run after mBaiduMap has been obtained.
		 */
		public void initOverlay() {
			// add marker overlay
			MarkerOptions option = new MarkerOptions().position(mPosition).icon(bd).zIndex(9).draggable(true);
			mBaiduMap.addOverlay(option);
		}

		@Override
		public void onPause() {
			// Lifecycle calls are forwarded to MapView, which needs them to pause, resume and
			// release its rendering.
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
			// bd is recycled after the map is destroyed, so this fragment instance must not use it
			// again.
			mMapView.onDestroy();
			super.onDestroy();
			// 回收 bitmap 资源
			bd.recycle();
		}

	}

}
