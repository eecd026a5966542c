/*
 * Uploads a local file through an UpYun client to a date-based remote path and returns a Uri for
 * it, or null when the write reports failure. Each call stores a new client in the shared static
 * field, sets the file's content MD5, and then writes the file. The two methods differ in account
 * name, debug flag, host and, for pictures, a type-specific folder prefix. Exceptions from hashing
 * or writing reach the caller.
 */
package com.aldafen.mobile.betfriend.upyun;

import android.net.Uri;

import java.io.File;
import java.util.Calendar;

public class UploadUtil {

	public final static int TYPE_USER = 0;
	public final static int TYPE_PRODUCT = 1;
	public final static int TYPE_ORDER = 2;
	public final static int TYPE_ACTIVITY = 3;
	public final static int TYPE_CHAT = 4;

	private static final String DIR_ROOT = "/";
	private static final String DIR_USER = "/user";
	private static final String DIR_PRODUCT = "/zp";
	private static final String DIR_ORDER = "/yp";
	private static final String DIR_ACTIVE = "/active";
	private static final String DIR_CHAT = "/chat";
	private static final String TAG = "UploadUtil";
	
	private static UpYun upyun;

	public static Uri uploadFile(String path) throws Exception {
		upyun = new UpYun("medio", "upload_operator", "YOUR_UPYUN_PASSWORD");
		upyun.setDebug(false);
		boolean result;
		String localPath = path;
		File file = new File(localPath);
		String fileName = file.getName();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, hence the +1. No part is zero-padded, so month index 2,
		// day 5 and a.jpg give /<year>/3/5/a.jpg.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.getTimeInMillis();
		String remoteFileName = File.separator + year + File.separator + month
				+ File.separator + day + File.separator + fileName;
		upyun.setContentMD5(UpYun.md5(file));
		result = upyun.writeFile(remoteFileName, file, true);
		// Only a true result from writeFile yields a Uri. False returns null, which callers must
		// check.
		if (result) {
			return Uri.parse("http://files.upload.example" + remoteFileName);
		}
		return null;
	}

	public static Uri uploadPic(int type, String path) throws Exception {
		upyun = new UpYun("xiangce2", "upload_operator", "YOUR_UPYUN_PASSWORD");
		upyun.setDebug(true);
		boolean result;
		File file = new File(path);
		String fileName = file.getName();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.getTimeInMillis();

		// This default is kept for any type outside the five constants: the bare file name at the
		// root, with no date folders.
		String remoteFileName = DIR_ROOT + fileName;
		// Each known type puts its own folder in front of the same year/month/day path. For
		// example, TYPE_USER with b.png becomes /user/<year>/3/5/b.png.
		switch (type) {
		case TYPE_USER:
			remoteFileName = DIR_USER + File.separator + year + File.separator
					+ month + File.separator + day + File.separator + fileName;
			break;
		case TYPE_PRODUCT:
			remoteFileName = DIR_PRODUCT + File.separator + year + File.separator
					+ month + File.separator + day + File.separator + fileName;
			break;
		case TYPE_ORDER:
			remoteFileName = DIR_ORDER + File.separator + year + File.separator
					+ month + File.separator + day + File.separator + fileName;
			break;
		case TYPE_ACTIVITY:
			remoteFileName = DIR_ACTIVE + File.separator + year + File.separator
					+ month + File.separator + day + File.separator + fileName;
			break;
		case TYPE_CHAT:
			remoteFileName = DIR_CHAT + File.separator + year + File.separator
					+ month + File.separator + day + File.separator + fileName;
			break;

		}
		// The MD5 of the whole file is set on the client before writeFile, so it belongs to this
		// upload.
		upyun.setContentMD5(UpYun.md5(file));
		result = upyun.writeFile(remoteFileName, file, true);
		if (result) {
			Uri uri = Uri.parse("http://images.upload.example"
					+ remoteFileName);
			return uri;
		}
		return null;
	}

}
