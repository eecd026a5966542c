package com.aldafen.mobile.betfriend.util;

import android.content.Context;
import android.widget.Toast;

public class ValidateUtil {

	/**
	 * 验证是否为空
	 * 
	 * @param context
	 *            上下文
	 * @param content
	 *            验证内容
	 * @param noticeMsg
	 *            为空提示消息
	 */
	public static boolean validateNotNull(Context context, String content, String noticeMsg) {
		// Whitespace-only content counts as empty. In that case noticeMsg is shown as a toast.
		if (content != null && !"".equals(content.trim())) {
			return true;
		} else {
			Toast.makeText(context, noticeMsg, Toast.LENGTH_SHORT).show();
			return false;
		}
	}
}
