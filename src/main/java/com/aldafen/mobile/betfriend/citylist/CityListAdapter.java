/*
 * Backs the city ListView and builds the letter index that the alphabet bar uses from the list
 * given at construction. The index maps each first letter to a list position and each position
 * back to its letter, and keeps the letters in order of first appearance. Positions in the index
 * are shifted by the header rows, while getView and getItem use the raw city position.
 */
package com.aldafen.mobile.betfriend.citylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.model.City;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 
  * @ClassName: CityListAdapter
  * @Description: 城市列表适配器，同时按拼音首字母建立索引
 */
public class CityListAdapter extends BaseAdapter {

	/**
	 * CitylistFrg puts three header rows (GPS, hot cities, list title) above the cities and hands
	 * the indexed positions straight to ListView.setSelection.
	 */
	private static final int HEADER_COUNT = 3;

	private final Context mContext;

	private ArrayList<City> cityList;

	// 首字母 -> 列表位置
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();

	// 列表位置 -> 首字母
	private HashMap<Integer, String> sections = new HashMap<Integer, String>();

	private ArrayList<String> alphabetic = new ArrayList<String>();

	/**
	 * The index is built once from the list given here (sorted by pre_letter); setCityList later
	 * only changes the rows shown.
	 */
	public CityListAdapter(Context context, ArrayList<City> list) {
		mContext = context;
		cityList = list;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Cities at 0 (B), 1 (B) and 2 (C) give B -> 3 and C -> 5. Only the first city of
				// each letter is recorded, so the list must be grouped by letter for the jumps to
				// land right.
				String alpha = getAlpha(list.get(i).preLetter);
				if (!alphaIndexer.containsKey(alpha)) {
					alphaIndexer.put(alpha, i + HEADER_COUNT);
					sections.put(i + HEADER_COUNT, alpha);
					alphabetic.add(alpha);
				}
			}
		}
	}

	private String getAlpha(String preLetter) {
		// A missing or empty pre_letter places the city under "#".
		if (preLetter == null || preLetter.length() == 0) {
			return "#";
		}
		// Locale.ENGLISH keeps the upper-casing independent of the device locale.
		return preLetter.substring(0, 1).toUpperCase(Locale.ENGLISH);
	}

	public String[] getAlphabetic() {
		return alphabetic.toArray(new String[alphabetic.size()]);
	}

	public HashMap<String, Integer> getAlphaIndexer() {
		return alphaIndexer;
	}

	public HashMap<Integer, String> getSections() {
		return sections;
	}

	public void setCityList(ArrayList<City> list) {
		cityList = list;
	}

	@Override
	public int getCount() {
		return cityList != null ? cityList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row view is reused when the ListView passes one, and only the name text is
		// rebound.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.city_list_item, parent, false);
		}
		TextView cityNameTv = (TextView) convertView.findViewById(R.id.city_name);
		cityNameTv.setText(cityList.get(position).cityName);
		return convertView;
	}
}
