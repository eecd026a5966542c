/*
 * Parses number strings leniently. Any failure, such as null, blank or malformed text, gives 0
 * instead of an exception. It can also round floats to two decimals and turn them into integer
 * text.
 */
package com.aldafen.mobile.betfriend.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumParserUtil {

    public static float parserFloagFormat(String num) {
        float _num = 0;
        try {
            _num = Float.parseFloat(num);
            // "#.00" rounds to two decimals, so "3.14159" becomes "3.14" and then 3.14f. If the
            // formatted text cannot be read again, the first parsed value is kept without
            // rounding.
            DecimalFormat df = new DecimalFormat("#.00");
            _num = Float.parseFloat(df.format(_num));
        } catch (Exception e) {
        }
        return _num;
    }

    public static String parserFloagFormatNo0(String num) {
        // Scales by 100 before dropping the fraction. For example, "0.256" is rounded to 0.26,
        // then multiplied to about 26.0, then cut to "26". The fraction is cut off, not rounded,
        // so float error can change the last digit.
        return parserFloagFormatNo0(parserFloagFormat(num) * 100);
    }

    public static String parserFloagFormatNo0(float num) {
        String doubleString = String.valueOf(num);
        if (doubleString.contains("E")) {
            // Scientific notation such as "1.0E10" is expanded to plain digits first, so the cut
            // at the dot works on ordinary decimal text.
            doubleString = new BigDecimal(doubleString).toPlainString();
        }
        if (!TextUtils.isEmpty(doubleString) && doubleString.contains(".")) {
            return doubleString.substring(0, doubleString.indexOf("."));
        }
        return doubleString;
    }

    public static float parserFloat(String num) {
        float _num = 0;
        try {
            _num = Float.parseFloat(num);
        } catch (Exception e) {
        }
        return _num;
    }

    public static int parserInt(String num) {
        int _num = 0;
        try {
            _num = Integer.parseInt(num);
        } catch (Exception e) {
        }
        return _num;
    }
}
