/*
 * Reads every row of the provinces table in the local file city.db into Province objects, sorted
 * by id. openDatabase must run before getProvinceList, and colseDatabase after it. openDatabase
 * first opens and closes an ObtainCityListDBData, then opens DB_PATH/city.db directly, and that
 * handle is the one every query uses.
 */
package com.aldafen.mobile.betfriend.citylist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aldafen.mobile.betfriend.model.Province;

import java.util.ArrayList;

public class ProvinceQuery {

    private Context mContext;
    public ObtainCityListDBData obtainCityListDBData;
    private SQLiteDatabase database;

    public static final String TAG = "ProvinceQuery";
    public static final int CAPACITY_SIZE = 480;

    public static final String ID = "provinceid";
    public static final String NAME = "province";

    public static final String CITY_TABLE = "provinces";

    public static final String[] SUMMARY_PROJECTION = new String[] {
            ID, NAME
    };

    public static final String SORT_ORDER_BY_ID = ID + " ASC";

    /**
     * These indexes follow the order of SUMMARY_PROJECTION: provinceid is column 0 and province is
     * column 1.
     */
    public static final int ID_INDEX = 0;
    public static final int NAME_INDEX = 1;

    /**
     * A null selection adds no WHERE clause, so the query returns all rows.
     */
    public static final String QUERY_CITY_LIST_BY_ALL = null;

    public ProvinceQuery(Context context) {
        mContext = context;
    }

    // 打开数据库
    public final void openDatabase() {

        obtainCityListDBData = new ObtainCityListDBData(mContext);
        // 打开数据库
        obtainCityListDBData.openDateBase();
        // 取得数据后关闭数据库
        obtainCityListDBData.closeDatabase();

        String path = ObtainCityListDBData.DB_PATH + "/"
                + "city.db";
        // openOrCreateDatabase creates an empty file if none exists at this path, and querying the
        // provinces table would then fail.
        database = SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    // 关闭数据库
    public final void colseDatabase() {

        database.close();
    }

    public final ArrayList<Province> getProvinceList() {

        ArrayList<Province> provinceList = new ArrayList<Province>();

        Cursor cursor = database.query(CITY_TABLE, SUMMARY_PROJECTION,
                QUERY_CITY_LIST_BY_ALL, null, null, null, SORT_ORDER_BY_ID);

        // An empty result returns null rather than an empty list, after closing the cursor, so
        // callers must check for null.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }
        do {

            Province province = new Province();
            province.provinceId = cursor.getString(ID_INDEX);
            province.provinceName = cursor.getString(NAME_INDEX);
            provinceList.add(province);

        } while (cursor.moveToNext());

        cursor.close();
        return provinceList;
    }
}
