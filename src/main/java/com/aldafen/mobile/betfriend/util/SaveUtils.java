/*
 * Static helpers that turn a string into a lowercase hex MD5 digest, and encode or decode text as
 * Base64 with Android's Base64 class, using the platform default charset for bytes.
 */
package com.aldafen.mobile.betfriend.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SaveUtils {

	public static String md5Password(String pwd) {
		StringBuffer result = new StringBuffer();
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("md5");
			byte[] digest = messageDigest.digest(pwd.getBytes());
			for (byte b : digest) {
				// 获取低八位有效值
				int i = b & 0xff;
				String hexString = Integer.toHexString(i);
				// Integer.toHexString drops leading zeros, so byte 0x0a gives "a" and is padded to
				// "0a", keeping every byte at two digits and the digest at 32 characters.
				if (hexString.length() == 1) {
					result.append("0");
				}
				result.append(hexString);

			}
		} catch (NoSuchAlgorithmException e) {
			// On failure the exception is only printed and the empty buffer is returned as an
			// empty string.
			e.printStackTrace();
		}

		return result.toString();
	}

	public static String encode(String text) {
		// DEFAULT wraps long output and ends it with a newline.
		return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
	}

	public static String decode(String encoded) {

		byte[] rec = Base64.decode(encoded.getBytes(), Base64.DEFAULT);

		return new String(rec);
	}

}
