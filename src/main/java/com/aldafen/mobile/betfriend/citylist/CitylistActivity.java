/*
 * Lets the user pick a city and hands it back to the calling screen as the extras cityName and
 * cityId with RESULT_OK. The activity only hosts CitylistFrg. That fragment opens the city
 * database in onActivityCreated and loads every city into a CityListAdapter. In onLoadData it adds
 * three list headers (location, hot cities, list title) and wires search, item clicks and the
 * alphabet bar. Typing switches the adapter to search results and hides the header contents, and
 * clearing the text restores both. onDestroy closes the database and removes the letter overlay
 * window.
 */
package com.aldafen.mobile.betfriend.citylist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.model.City;
import com.aldafen.mobile.betfriend.network.NetworkManager;
import com.aldafen.mobile.betfriend.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 城市列表
 * 
 */
public class CitylistActivity extends BaseActivity {
	
	private final Context mContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FragmentManager fm = getSupportFragmentManager();
		// A fragment restored after recreation already sits in android.R.id.content, so a new one
		// is added only when none is found, which avoids stacking duplicates.
		Fragment fragment = fm.findFragmentById(android.R.id.content);
		if (fragment == null) {
			fragment = new CitylistFrg();

			fm.beginTransaction().add(android.R.id.content, fragment).commit();
		}
		
	}

	public static class CitylistFrg extends BaseFragment implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, QuickAlphabeticBar.OnTouchingAlphaChangedListener{

		private static final String TAG = CitylistFrg.class.getSimpleName();

		public static final int CITY_ID_DEFAULT = 320100;// 当没有获取到城市时的默认城市id
		public static final String CITY_NAME_DEFAULT = "南京";// 当没有获取到城市时的默认城市

		private ArrayList<City> cityList;
		private ArrayList<City> searchCityList;
		private ListView mListView;
		private EditText searchEt;
		private CityListAdapter cityListAdapter;
		public static String cityObtainUrl = "";
		public static String cityObtainTime = "";
		/**
		 * Static, so it is shared by all instances and outlives the fragment. onTextChanged sets
		 * it, and onItemClick uses it to choose which list the tapped row indexes.
		 */
		public static boolean isSearchList = false;

		private QuickAlphabeticBar quickAlphabeticBar;
		private String[] alphabetic;
		private OverlayThread overlayThread;
		private Handler handler;
		private HashMap<String, Integer> alphaIndexer;
		private TextView overlay;
		private WindowManager windowManager;

		private HashMap<Integer, String> sections;
		
		private CityQuery cityQuery;
		
		private LinearLayout headerGPSView;
		private LinearLayout hotHeaderTitleView;
		private LinearLayout cityListHeaderTitleView;
		private TextView cityPositionLabelTv;
		private TextView enterYaoliLabelTv;
		private Button enterYaoliBtn;
		private ProgressBar getCurrentPositionPrssBr;
		private TextView cityNameTv;
		private TextView hotHeaderTitleLabelTv;
		private TextView cityListHeaderTitleLabelTv;
		private LinearLayout itemView;

		private GetCurrentCity getCurrentCity;
		
		/**
		 * Search mode turns it off so alphabet touches don't jump the list while results are
		 * filtered.
		 */
		private boolean isShowOverlay = true;

		
		@InjectView(R.id.toolbar_label)
		TextView toolbarLabelTv;
		
		public CitylistFrg() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_city_list, parent, false);
			
			ButterKnife.inject(this, v);
			setRootView(v);
			
			// The toolbar's up arrow just finishes the activity without setting a result. The
			// title is set only when a toolbar exists.
			final Toolbar toolbar = getActionBarToolbar();
			if (null != toolbar) {
				toolbar.setNavigationIcon(R.drawable.ic_up);
				toolbar.setNavigationOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						getActivity().finish();
					}
				});
			toolbarLabelTv.setText("城市列表");
			}


			mListView = (ListView) v.findViewById(R.id.citylistview);
			searchEt = (EditText) v.findViewById(R.id.city_search);
			quickAlphabeticBar = (QuickAlphabeticBar)v.findViewById(R.id.quickAlphabeticBar);

			return v;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
			cityQuery = new CityQuery(getActivity());
			// The database must be open before ensurUi, whose first step queries it.
			cityQuery.openDatabase();
			cityList = new ArrayList<City>();
			searchCityList = new ArrayList<City>();
			ensurUi();
		}

		/**
		 * 确定UI
		 */
		private void ensurUi() {
			// Null when the table is empty; the adapter receives the value as it is.
			cityList = cityQuery.getCityList();
			
			cityListAdapter = new CityListAdapter(getActivity(), cityList);
			// 设置字母提示条
			alphabetic = cityListAdapter.getAlphabetic();
			quickAlphabeticBar.setAlphas(alphabetic);
			// Both branches end in onLoadData with one hot city built from the defaults. Offline,
			// it runs at once after a toast. Online, it goes through GetHotCityListTask and
			// arrives on the main thread.
			if (!NetworkManager.isNetworkConnected(getActivity())) {
				Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT).show();
				ArrayList<City> hotCityNames = new ArrayList<City>();// 获取到热门城市列表
				City hotCity = new City();
				hotCity.cityId = String.valueOf(CITY_ID_DEFAULT);
				hotCity.cityName = CITY_NAME_DEFAULT;
				hotCityNames.add(hotCity);
				onLoadData(hotCityNames);
			} else {
				new GetHotCityListTask(getActivity()).execute();			}
		}
		
		/**
		 * 加载数据
		 */
		private void onLoadData(ArrayList<City> list) {
			// Headers are added before setAdapter, which ListView on older platform versions
			// requires. Search, item clicks and the alphabet bar are wired only here, so they stay
			// inactive until the hot-city list arrives.
			listViewAddHeaderView(list);
			searchEt.addTextChangedListener(this);// 设置搜索框的监听器
			mListView.setAdapter(cityListAdapter);
			mListView.setOnItemClickListener(this); // 设置listview的点击事件
			alphaIndexer = cityListAdapter.getAlphaIndexer();
			sections = cityListAdapter.getSections();
			quickAlphabeticBar.setOnTouchingAlphaChangedListener(this);
			handler = new Handler();
			overlayThread = new OverlayThread();
			initOverlay();
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int which,
				long id) {
			// Positions 0 to 2 are the three headers, so list position which maps to row which -
			// 3; for example, a tap at position 5 picks the third city. Taps on headers are
			// ignored here.
			if (which >= 3) {
				String cityName = "";
				String cityId = "";
				if (isSearchList) {
					if (searchCityList != null) {
						try {
							// An index past the end is caught and leaves cityName and cityId
							// empty, so the check below drops the click.
							cityName = searchCityList.get(which - 3).cityName;
							cityId = searchCityList.get(which - 3).cityId;
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
					// Reset after any tap in search mode, since the static flag would otherwise
					// carry over.
					isSearchList = false;
				} else {
					if (cityList != null) {
						cityName = cityList.get(which - 3).cityName;
						cityId = cityList.get(which - 3).cityId;
					}
				}
				if (CommonUtil.isNull(cityId) || CommonUtil.isNull(cityName)) {
					return;
				}
				// 获取到城市名称及城市id,返回到调用界面
				Intent data = new Intent();
				data.putExtra("cityName", cityName);
				data.putExtra("cityId", cityId);
				getActivity().setResult(Activity.RESULT_OK, data);
				getActivity().finish();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence constraint, int start,
				int before, int count) {
			// Any non-empty text runs a fresh database search on each change. Empty text goes back
			// to the full cityList kept from ensurUi.
			if (constraint.length() != 0) {
				listViewHiddenHeadeView();
				isSearchList = true;
				isShowOverlay = false;
				if (searchCityList != null) {
					// Empties the previous results before the field is replaced by the new query's
					// list, which is null when nothing matches.
					searchCityList.clear();
				}
				searchCityList = cityQuery.getSearchCityList(constraint.toString());
				cityListAdapter.setCityList(searchCityList);
			} else {
				listViewVisibleHeadeView();
				isSearchList = false;
				isShowOverlay = true;
				cityListAdapter.setCityList(cityList);
			}
			cityListAdapter.notifyDataSetChanged();
			mListView.invalidate();
		}

		/**
		 *  为listview添加头部视图
		 */
		private void listViewAddHeaderView(ArrayList<City> hotCityList) {
			if(getActivity() == null){
				return;
			}
			// Inflated with a null parent, so the layout root's own layout params are not applied.
			headerGPSView = (LinearLayout) LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.city_list_header_gps, null);
			if (headerGPSView != null) {
				cityPositionLabelTv = (TextView) headerGPSView.findViewById(R.id.city_position_label);
				enterYaoliLabelTv = (TextView) headerGPSView.findViewById(R.id.enter_app_label);
				enterYaoliBtn = (Button) headerGPSView.findViewById(R.id.enter_app_bt);
				getCurrentPositionPrssBr = (ProgressBar) headerGPSView.findViewById(R.id.get_current_position);
				setLocationCityUIAndListner();
			}
			mListView.addHeaderView(headerGPSView);

			// 热门城市
			hotHeaderTitleView = (LinearLayout) LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.city_list_header_title, null);
			
			if (hotHeaderTitleView != null) {
				hotHeaderTitleLabelTv = (TextView) hotHeaderTitleView.findViewById(R.id.header_title_label);
				hotHeaderTitleLabelTv.setText("热门城市");
			}
			
			if (hotCityList != null && hotCityList.size() > 0) {
				int itemCount = hotCityList.size();
				for (int i = 0; i < itemCount; i++) {
					LinearLayout itemView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.city_list_item, null);
					if (itemView != null && hotCityList.get(i) != null) {
						cityNameTv = (TextView) itemView.findViewById(R.id.city_name);
						cityNameTv.setBackgroundResource(R.drawable.hot_city_item_bg);
						cityNameTv.setPadding(20, 20, 0, 20);
						cityNameTv.setText(hotCityList.get(i).cityName);
						// Each item's view carries its index in hotCityList as its tag, and its
						// listener is built over that same list.
						cityNameTv.setTag(Integer.valueOf(i));
						cityNameTv.setOnClickListener(new HotCityOnClickListener(getActivity(), hotCityList));
						// The last item's divider is made transparent, so no line sits under the
						// final hot city.
						if(i == itemCount - 1) {
							itemView.findViewById(R.id.divideView).setBackgroundColor(Color.TRANSPARENT);
						}
						hotHeaderTitleView.addView(itemView);
					}
				}
			}

			mListView.addHeaderView(hotHeaderTitleView);

			// 城市列表
			cityListHeaderTitleView = (LinearLayout) LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.city_list_header_title, null);
			if (cityListHeaderTitleView != null) {
				cityListHeaderTitleLabelTv = (TextView) cityListHeaderTitleView.findViewById(R.id.header_title_label);
				cityListHeaderTitleLabelTv.setText("城市列表");
				// This third header is added only when inflation succeeds, while onItemClick
				// assumes three headers.
				mListView.addHeaderView(cityListHeaderTitleView);
			}
		}

		
		/**
		 * listview隐藏头部视图
		 */
		private void listViewHiddenHeadeView() {
			// Hides the children instead of removing the headers, so the ListView keeps its header
			// rows and onItemClick's offset of 3 still matches. The list title header stays
			// visible.
			if(headerGPSView != null) {
				for(int i = 0; i < headerGPSView.getChildCount(); i++) {
					headerGPSView.getChildAt(i).setVisibility(View.GONE);
				}	
			}
			if(hotHeaderTitleView != null) {
				for(int i = 0; i < hotHeaderTitleView.getChildCount(); i++) {
					hotHeaderTitleView.getChildAt(i).setVisibility(View.GONE);
				}
			}
		}
		
		
		/**
		 * listview显示头部视图
		 */
		private void listViewVisibleHeadeView() {
			// Undoes listViewHiddenHeadeView and expects listViewAddHeaderView to have created
			// both headers already.
			for(int i = 0; i < headerGPSView.getChildCount(); i++) {
				headerGPSView.getChildAt(i).setVisibility(View.VISIBLE);
			}
			for(int i = 0; i < hotHeaderTitleView.getChildCount(); i++) {
				hotHeaderTitleView.getChildAt(i).setVisibility(View.VISIBLE);
			}
			hotHeaderTitleView.setVisibility(View.VISIBLE);

		}


		/**
		 * 设置默认城市UI及监听器
		 */
		private void setLocationCityUIAndListner() {
			cityPositionLabelTv.setText(getString(R.string.location_city_label));
			enterYaoliLabelTv.setText(getString(R.string.enter_app_label));
			// GetCurrentCity receives the enter button. onClick later treats that button's text as
			// the current city name, and onStop closes the helper.
			getCurrentCity = new GetCurrentCity(getActivity());
			getCurrentCity.getCurrentCity(enterYaoliBtn);
			enterYaoliBtn.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				//进入摇俬app
				case R.id.enter_app_bt:
					String currentCityName = enterYaoliBtn.getText().toString();
					if(currentCityName == null || "".equals(currentCityName)) {
						return;
					}
					// Looks up the button text by prefix, so "南京市" finds the row "南京". The first
					// row wins, and no match means the tap does nothing.
					ArrayList<City> currentCities = cityQuery.getLocalCityList(currentCityName);
					//当获取到城市时，返回到app首页来加载此城市的产品
					if(currentCities != null) {
						String cityId = currentCities.get(0).cityId;
						String cityName = currentCities.get(0).cityName;
						Intent data = new Intent();
						data.putExtra("cityName", cityName);
						data.putExtra("cityId", cityId);
						getActivity().setResult(Activity.RESULT_OK, data);
						getActivity().finish();
					}
				break;
			}
		}

		@Override
		public void onTouchingAlphaChanged(String s) {
			if(alphaIndexer == null) {
				return;
			}
			// alphaIndexer maps a letter to its list position, and sections maps that position
			// back to the label shown in the overlay.
			if (alphaIndexer.get(s) != null && isShowOverlay) {
				int position = alphaIndexer.get(s);
				mListView.setSelection(position);
				overlay.setText(sections.get(position));
				overlay.setVisibility(View.VISIBLE);
				// Removing the pending hide before reposting restarts the 1500 ms timer, so the
				// overlay stays up while the finger keeps moving across letters.
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}

		/**
		 * A Runnable posted on the main-thread handler, not a separate thread; it only hides the
		 * overlay.
		 */
		private class OverlayThread implements Runnable {
			@Override
			public void run() {
				overlay.setVisibility(View.GONE);
			}
		}
		
		/**
		 * 初始化汉语拼音首字母弹出提示框
		 */
		private void initOverlay() {
			overlay = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.city_list_overlay, null);
			overlay.setVisibility(View.INVISIBLE);
			// The overlay is a separate application window that can't be touched or focused, so
			// touches fall through to the list beneath. TRANSLUCENT lets its background carry
			// transparency.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
			try {
				windowManager.addView(overlay, lp);
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
				windowManager.removeView(overlay);
			}
		}
		
		@Override
		public void onStop() {
			super.onStop();
			// Releases the location helper each time the fragment stops, not only on destroy.
			if(getCurrentCity != null) {
				getCurrentCity.close();
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Pairs with the openDatabase call in onActivityCreated.
			if (cityQuery != null) {
				cityQuery.colseDatabase();  //关闭数据库
			}
			// Removes the overlay window while it is still attached.
			if(windowManager != null && overlay != null && overlay.getParent() != null)
                windowManager.removeViewImmediate(overlay);  //移除提示框，避免窗口泄漏
		}
		
		/**
		 *
		 * 获取热门城市列表
		 */
		private class GetHotCityListTask extends AsyncTask<Void, Void, ArrayList<City>> {

			public GetHotCityListTask(Context context) {
			}

			@Override
			protected ArrayList<City> doInBackground(Void... params) {
				ArrayList<City> hotCityList;
				
				// 以默认城市作为热门城市列表
				
				hotCityList = new ArrayList<City>();
				City city = new City();
				city.cityId = String.valueOf(CITY_ID_DEFAULT);
				city.cityName = CITY_NAME_DEFAULT;
				hotCityList.add(city);
				
				return hotCityList;
			}

			@Override
			protected void onPostExecute(ArrayList<City> result) {
				// The fragment may have been detached while the task ran. Without an activity, the
				// view work in onLoadData would fail.
				if (getActivity() == null) {
					return;
				}
				onLoadData(result);
			}
		}
	}
}
