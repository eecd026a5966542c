/*
 * Copies the bundled city.db from assets into the app's database directory the first time it is
 * needed, then opens it from there. Later opens reuse the copied file. The constructor must run
 * before openDateBase, since it sets the shared DB_PATH.
 */
package com.aldafen.mobile.betfriend.citylist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
  * @ClassName: ObtainCityListDBData
  * @Description: 把assets中的城市数据库city.db拷贝到应用的数据库目录
 */
public class ObtainCityListDBData {

	public static final String DB_NAME = "city.db";

	/**
	 * Directory that holds city.db; set from the context by the constructor, so it is only valid
	 * after one instance was made.
	 */
	public static String DB_PATH;

	private final Context mContext;

	private SQLiteDatabase database;

	public ObtainCityListDBData(Context context) {
		mContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent();
	}

	/**
	 * 打开数据库，第一次打开时先从assets拷贝
	 */
	public void openDateBase() {
		database = openDateBase(DB_PATH + "/" + DB_NAME);
	}

	private SQLiteDatabase openDateBase(String dbFile) {
		try {
			File file = new File(dbFile);
			// The copy runs only when the file is absent, so an existing city.db is never replaced
			// from assets.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				InputStream is = mContext.getAssets().open(DB_NAME);
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((length = is.read(buffer)) > 0) {
					fos.write(buffer, 0, length);
				}
				fos.close();
				is.close();
			}
			return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An IOException during the copy leaves database null, and closeDatabase then does
		// nothing.
		return null;
	}

	/**
	 * 关闭数据库
	 */
	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}
}
