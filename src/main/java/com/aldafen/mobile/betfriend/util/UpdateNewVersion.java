/*
 * Checks for and applies an app update. showUpdataDialog asks the user, and update opens a
 * horizontal progress dialog. downloadApk then streams the APK on a worker thread into the
 * download directory resolved in the constructor. The worker posts total size, running progress,
 * completion or failure as messages to a Handler, which updates the dialog and on completion calls
 * installApk. installApk passes the file to the package installer only when its signing
 * certificates match the running app's. The static helpers read the installed version code and
 * name, and deleteFile removes the downloaded APK.
 */
package com.aldafen.mobile.betfriend.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.aldafen.mobile.betfriend.AgApp;
import com.aldafen.mobile.betfriend.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateNewVersion {

	public Context mContext;
	private static final String TAG = "UpdateNewVersion";
	public static final String APK_NAME = "gqk.apk";
	private String downloadFilePath;

	/**
	 * If no download path is available, a toast is shown and downloadFilePath stays null for every
	 * later file operation.
	 */
	public UpdateNewVersion(Context mContext) {
		this.mContext = mContext;
		if (FileManagerUtil.getDownloadPath(mContext) == null) {
			BetToaster.showMsg(mContext, "获取存储路径失败");
			return;
		}
		downloadFilePath = FileManagerUtil.getDownloadPath(mContext).getAbsolutePath();

	}

	/**
	 * Falls back to 0 when the app's own package lookup fails.
	 */
	public static int getVersionCode(Context ctx) {
		int versionCode = 0;
		PackageManager packageManager = ctx.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(),
					0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * Falls back to its initial value when the package lookup fails.
	 */
	public static String getVersionName(Context context) {
		String version = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return version;
	}

	/**
	 * 显示软件更新对话框
	 */
	public void showUpdataDialog(
			boolean forceUpdate,
			final String newVersionUrl,
			String updateInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.version_update);
		// Turns literal backslash-r-backslash-n text from the server into real line breaks, so
		// "a\\r\\nb" shows on two lines.
		builder.setMessage(updateInfo.replace("\\r\\n", "\r\n"));
		// 更新
		builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 显示下载对话框
				update(newVersionUrl);
			}
		});
		// Only an optional update gets a decline button, and clicking it sets the app-wide
		// isShowUpdate flag.
		if (!forceUpdate) {
			builder.setNegativeButton(R.string.not_update, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AgApp.getInstance().isShowUpdate = true;
				}
			});
		}
		AlertDialog noticeDialog = builder.create();
		// A forced update has no decline button and also ignores touches outside the dialog.
		if (forceUpdate) {
			noticeDialog.setCanceledOnTouchOutside(false);
		}
		noticeDialog.show();
	}

	public void update(String url) {
		ProgressDialog downLoadDialog = new ProgressDialog(mContext);
		downLoadDialog.setMessage(mContext.getString(R.string.download_update));
		downLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Both numbers are in KB, matching the arg1 values the worker divides by 1024.
		downLoadDialog.setProgressNumberFormat("%dKB/%dKB");
		downLoadDialog.setCanceledOnTouchOutside(false);
		downLoadDialog.show();
		// 下载APK
		downloadApk(url, downLoadDialog);
	}

	/**
	 * 安装apk
	 */
	private void installApk() {
		File apkFile = new File(downloadFilePath, APK_NAME);
		// An archive whose signatures don't match or can't be read is deleted, and nothing is
		// installed.
		if (!hasSameSignatures(apkFile)) {
			apkFile.delete();
			return;
		}
		Intent updatIntent = new Intent();
		updatIntent.setAction(Intent.ACTION_VIEW);
		updatIntent.setDataAndType(
				Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		((Activity) mContext).startActivityForResult(updatIntent, 1001);
	}

	private boolean hasSameSignatures(File apkFile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// A missing archive, or an empty signature list on either side, counts as a mismatch.
			if (archiveInfo == null || archiveInfo.signatures == null
					|| archiveInfo.signatures.length == 0 || installedInfo.signatures == null) {
				return false;
			}
			// Set comparison ignores certificate order, but both sides must hold exactly the same
			// signatures.
			return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * handleMessage checks the first three codes by value and treats any other code as completion.
	 */
	public static int MSG_TOTEL = 4385;
	public static int MSG_PROGRESS = 4386;
	public static int MSG_FINISH = 4387;
	public static int MSG_FAIL = 4388;

	/**
	 * 下载apk
	 * 
	 * @param url
	 */
	private void downloadApk(final String url, final ProgressDialog dialog) {
		// The Handler binds to the calling thread's Looper, so dialog updates run on the thread
		// that called update.
		final Handler mUpdateProgrees = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					if (msg.what == MSG_TOTEL) {
						dialog.setMax(msg.arg1);
					} else if (msg.what == MSG_PROGRESS) {
						// 更新进度条
						dialog.setProgress(msg.arg1);
					} else if (msg.what == MSG_FAIL) {
						dialog.dismiss();
						BetToaster.showMsg(mContext, "下载失败");
					} else { // 下载完成
						installApk();// 安装APK
						dialog.dismiss();
					}
				} catch (Exception e) {
				}
			}
		};
		new Thread() {
			public void run() {
				super.run();
				try {
					// Without mounted external storage, failure is reported before any connection
					// is made.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						URL fUrl = new URL(url);
						HttpURLConnection conn = (HttpURLConnection) fUrl.openConnection();
						conn.setConnectTimeout(5000);
						Message totelMsg = mUpdateProgrees.obtainMessage();
						totelMsg.what = MSG_TOTEL;
						// Total size in whole KB, so 2,500,000 bytes gives 2441; an unknown length
						// of -1 gives 0.
						totelMsg.arg1 = conn.getContentLength() / 1024;
						mUpdateProgrees.sendMessage(totelMsg);
						InputStream inputStream = conn.getInputStream();
						String filePath = downloadFilePath;
						File file = new File(filePath);
						// mkdir creates only the last directory level.
						if (!file.exists()) {
							file.mkdir();
						}
						file = new File(filePath, APK_NAME);
						// Overwrites any earlier gqk.apk in the same directory.
						FileOutputStream fos = new FileOutputStream(file);
						BufferedInputStream bis = new BufferedInputStream(inputStream);
						byte[] buffer = new byte[1024];
						int length;
						int total = 0;
						while ((length = bis.read(buffer)) != -1) {
							fos.write(buffer, 0, length);
							total = total + length;
							Message progressMsg = mUpdateProgrees.obtainMessage();
							progressMsg.what = MSG_PROGRESS;
							// Running total in KB; reads may return fewer than 1024 bytes, so 1500
							// bytes so far sends 1.
							progressMsg.arg1 = total / 1024;
							mUpdateProgrees.sendMessage(progressMsg);
						}
						fos.close();
						bis.close();
						inputStream.close();
						// Waits one second after the streams close before posting completion.
						sleep(1000);
						Message finishMsg = mUpdateProgrees.obtainMessage();
						finishMsg.what = MSG_FINISH;
						mUpdateProgrees.sendMessage(finishMsg);
					} else {
						mUpdateProgrees.sendEmptyMessage(MSG_FAIL);
						return;
					}
				} catch (Exception e) {
					// Any exception, such as a malformed URL or an I/O error, is reported to the
					// dialog as a failure.
					mUpdateProgrees.sendEmptyMessage(MSG_FAIL);
				}
			}

		}.start();
	}

	/**
	 * 删除下载文件
	 */
	public boolean deleteFile() {
		File file = new File(downloadFilePath, APK_NAME);
		// Returns false when there is no downloaded file or when the delete fails.
		if (file.isFile() && file.exists()) {
			return file.delete();
		}
		return false;
	}

}
