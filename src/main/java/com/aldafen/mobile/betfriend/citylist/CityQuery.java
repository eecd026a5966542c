/*
 * Reads city rows from the SQLite file city.db for the city picker. openDatabase must run before
 * any query: it has ObtainCityListDBData open and close its database, then opens city.db under
 * ObtainCityListDBData.DB_PATH into the field every query uses, and colseDatabase releases it.
 * Each query reads the columns in SUMMARY_PROJECTION, copies them into City objects and closes its
 * cursor, returning null rather than an empty list when nothing matches.
 */
package com.aldafen.mobile.betfriend.citylist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aldafen.mobile.betfriend.model.City;

import java.util.ArrayList;

/**
 * 
  * @ClassName: CityQuery  
  * @Description: 城市列表数据查询
 */
public class CityQuery {
	
	private static final String TAG = CityQuery.class.getSimpleName();
	// 省id
	public static final String PROVINCEID = "provinceid";
	/**
	 * Each *_INDEX constant is the position of its column in SUMMARY_PROJECTION, so reordering
	 * that array means renumbering these.
	 */
	public static final int PROVINCEID_INDEX = 2;
	// 城市id
	public static final String ID = "cityid";
	public static final int ID_INDEX = 0;
	// 城市名称
	public static final String NAME = "city";
	public static final int NAME_INDEX = 1;
	// 电话区号
	public static final String TEL_CODE = "tel_code";
	public static final int TEL_CODE_INDEX = 3;
	// 拼音缩写
	public static final String PINYIN = "pre_letter";
	public static final int PINYIN_INDEX = 4;
	
	// 查询城市表
	public static final String[] SUMMARY_PROJECTION = new String[] {
			ID, 
			NAME,
			PROVINCEID,
			TEL_CODE,
			PINYIN
		};
	
	public static final String SORT_ORDER_BY_PINYIN = PINYIN + " ASC";
	public static final String SORT_ORDER_BY_ID = ID + " ASC";
	
	/**
	 * Only the starting capacity of the list built in getCityList; more rows simply grow it.
	 */
	public static final int CAPACITY_SIZE = 480; 
	
	public static final String QUERY_CITY_LIST_BY_SEARCH = NAME + " like '%?%' or " + PINYIN + " like '%?%'";
	
	/**
	 * A null selection makes the query apply no WHERE clause, so every row of the table comes
	 * back.
	 */
	public static final String QUERY_CITY_LIST_BY_ALL = null;
	
	public static final String CITY_TABLE = "cities";
	
	public ObtainCityListDBData obtainCityListDBData;
	
	private SQLiteDatabase database;
	
	private Context mContext;
	
	public CityQuery(Context context) {
		mContext = context;
	}
	
	/**
	 * 打开数据库
	 */
	public final void openDatabase() {
		obtainCityListDBData = new ObtainCityListDBData(mContext);
		obtainCityListDBData.openDateBase();
		obtainCityListDBData.closeDatabase();
		// The helper's open and close calls come first, so city.db is opened from DB_PATH only
		// after ObtainCityListDBData has had its turn at that directory.
		database = SQLiteDatabase.openOrCreateDatabase(ObtainCityListDBData.DB_PATH + "/city.db", null);
	}

	/**
	  * @Title: colseDatabase  
	  * @Description: 关闭数据库
	 */
	public final void colseDatabase() {
		// Requires openDatabase to have run, since database is null until then.
		database.close();
	}

	/**
	 * 获取城市列表
	 * 
	 */
	public final ArrayList<City> getCityList() {
		ArrayList<City> cities = new ArrayList<City>(CAPACITY_SIZE);
		City city;
		// Rows are sorted by pre_letter ascending, and only id, name and pre_letter are copied
		// into each City; provincedId and telCode stay unset.
		Cursor cur = database.query(CITY_TABLE, SUMMARY_PROJECTION, QUERY_CITY_LIST_BY_ALL, null, null, null, SORT_ORDER_BY_PINYIN);
		if (cur != null && cur.moveToFirst()) {
			do {
				city = new City();
				city.cityId = cur.getString(ID_INDEX);
				city.cityName = cur.getString(NAME_INDEX);
				city.preLetter = cur.getString(PINYIN_INDEX);
				cities.add(city);
			}while(cur.moveToNext());
			cur.close();
			return cities;
		} else {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			// Null, not an empty list, for a missing cursor or zero rows, so callers must check
			// for it.
			return null;
		}
	}
	
	/**
	 * 查找相关城市
	 * 
	 * @param queryStr
	 *            查询条件
	 * @return ArrayList<City>
	 */
	public final ArrayList<City> getSearchCityList(String queryStr) {
		ArrayList<City> cities = new ArrayList<>();
		City city;
		// queryStr is wrapped in % on both sides and bound twice, so a row matches when either its
		// name or its pre_letter contains it; for example "nj" becomes "%nj%". SQLite LIKE ignores
		// ASCII case.
		Cursor cur = database.query(CITY_TABLE, SUMMARY_PROJECTION, NAME + " like ? or " + PINYIN + " like ?",
				new String[] {"%" + queryStr + "%", "%" + queryStr + "%"}, null, null, SORT_ORDER_BY_PINYIN);
		if (cur != null && cur.moveToFirst()) {
			do {
				city = new City();
				city.cityId = cur.getString(ID_INDEX);
				city.cityName = cur.getString(NAME_INDEX);
				city.preLetter = cur.getString(PINYIN_INDEX);
				cities.add(city);
			}while(cur.moveToNext());
			cur.close();
			return cities;
		} else {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			return null;
		}
	}

	/**
	 * 获取当前城市
	 * 
	 * @return ArrayList<City>
	 */
	public final ArrayList<City> getLocalCityList(String cName) {
		ArrayList<City> cities = new ArrayList<City>();
		City city;
		// 查询的时候,需要注意输入的城市名称中可能存在“市”字，也可能不存在,还有可能是其北京市、天津市、上海市、重庆市
		Cursor cur = database.query(CITY_TABLE, SUMMARY_PROJECTION, "substr(?, 1, length(" + NAME + ")) = " + NAME, new String[] {cName}, null, null, null);
		if (cur != null && cur.moveToFirst()) {
			do {
				city = new City();
				city.cityId = cur.getString(ID_INDEX);
				city.cityName = cur.getString(NAME_INDEX);
				city.preLetter = cur.getString(PINYIN_INDEX);
				cities.add(city);
			}while(cur.moveToNext());
			cur.close();
			return cities;
		} else {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			return null;
		}
	}
	
	/**
	 * 获取指定省份下的城市集合
	 * 
	 * @param provinceId 省id
	 * @return ArrayList<City>
	 */
	public final ArrayList<City> getSpecifyProvinceCityList(String provinceId) {
		ArrayList<City> cities = new ArrayList<City>();
		City city;
		// provinceId goes straight into the SQL text as the right side of provinceid =. This is
		// the only query that also fills provincedId and telCode, and it applies no sort order.
		Cursor cur = database.query(CITY_TABLE, SUMMARY_PROJECTION, PROVINCEID + " = " + provinceId, null, null, null, null);
		if (cur != null && cur.moveToFirst()) {
			do {
				city = new City();
				city.cityId = cur.getString(ID_INDEX);
				city.cityName = cur.getString(NAME_INDEX);
				city.provincedId = cur.getString(PROVINCEID_INDEX);
				city.telCode = cur.getString(TEL_CODE_INDEX);
				city.preLetter = cur.getString(PINYIN_INDEX);
				cities.add(city);
			}while(cur.moveToNext());
			cur.close();
			return cities;
		} else {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			return null;
		}
	}
	
}
