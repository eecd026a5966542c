/*
 * Reads login state from shared preferences and checks form fields, showing a short Toast for each
 * rejected input. Role and token come from the stored "role" and "token" strings.
 */
package com.aldafen.mobile.betfriend.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.aldafen.mobile.betfriend.R;

public class UserManagerUtil {

	/**
	 * 获取当前用户类型
	 * 
	 * @param context
	 * @return 登录成功返回用户类型，否则返回0
	 */
	public static int getUserType(Context context) {
		// A missing or blank role gives 0; any other value must parse as an integer, or
		// Integer.valueOf throws NumberFormatException.
		String type = Preferences.getSharedPreString(context, "role", "");
		if (type == null || "".equals(type.trim())) {
			return 0;
		} else {
			return Integer.valueOf(type);
		}
	}

	/**
	 * 获取当前用户类型
	 * 
	 * @param context
	 * @return 登录成功返回用户类型，否则返回0
	 */
	public static int getUserType(Context context, String type) {
		// Same rule as above, applied to the given string instead of the stored role.
		if (type == null || "".equals(type.trim())) {
			return 0;
		} else {
			return Integer.valueOf(type);
		}
	}

	/**
	 * 判断用户是否已经登陆过
	 */
	public static boolean isUserLogin(Context context) {
		// A user counts as logged in when the stored token is not null or empty by
		// CommonUtil.isNull.
		return !CommonUtil.isNull(Preferences.getSharedPreString(context, "token", ""));
	}

	/**
	 * 验证手机号码
	 */
	public static boolean validatePhone(Context context, EditText editText) {
		String phoneNo = editText.getText().toString();
		if (phoneNo != null && !"".equals(phoneNo) && CommonUtil.isMobilePhoneNum(phoneNo)) {
			return true;
		} else {
			// Non-empty text that fails the number check gets the incorrect-number message; empty
			// text gets the empty-field message.
			if (phoneNo != null && !"".equals(phoneNo))
				Toast.makeText(context, context.getString(R.string.register_phone_incorrect),
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * 验证密码是否合法
	 */
	public static boolean validatePassword(Context context, EditText editText) {
		String pwd = editText.getText().toString();
		// The length bounds are inclusive, so 6 and 20 characters pass while a 5-character entry
		// fails.
		if (!CommonUtil.isNull(pwd) && pwd.length() >= 6 && pwd.length() <= 20) {
			return true;
		} else {
			if (pwd.length() >= 6 && pwd.length() <= 20)
				Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(context, "密码6-20位", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * 验证是否为空
	 */
	public static boolean validateNotNull(Context context, EditText editText) {
		String text = editText.getText().toString();
		if (text != null && !"".equals(text)) {
			return true;
		} else {
			Toast.makeText(context, context.getString(R.string.is_not_null), Toast.LENGTH_SHORT)
					.show();
			return false;
		}
	}

	/**
	 * 获取用户性别
	 */
	public static String getSex(String s) {
		String sex = "男";
		if (s != null && !"".equals(s)) {
			// Code 2 gives the female label; 1, any other number, null or empty keep the male
			// default, and non-numeric text throws NumberFormatException.
			if (2 == Integer.valueOf(s)) {
				sex = "女";
			} else if (1 == Integer.valueOf(s)) {
				sex = "男";
			}
		}
		return sex;
	}

}
