/*
 * Static helpers for Android screens: hiding the soft keyboard, checking phone numbers, text and
 * lists, reading screen and toolbar sizes, and turning version strings into integers. The two
 * validate methods show a toast when a check fails, so the user sees why. The helpers keep no
 * state and can be called in any order. Version parsing uses NumParserUtil, so bad input gives 0
 * rather than an exception.
 */
package com.aldafen.mobile.betfriend.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.aldafen.mobile.betfriend.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * 隐藏输入法
     */
    public static void dismissSoftInput(Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the window's soft input mode is not already set to hidden
        // and some view has focus. The focus check is needed because the window token is taken
        // from the focused view.
        if (act.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN &&
                act.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobilePhoneNum(String mobiles) {
        if (mobiles == null || "".equals(mobiles)) {
            return false;
        } else {
            String telRegex = "^(1[0-9])\\d{9}$";// 第1位为数字1，第2位为0～9，后面是9位0～9的数字，共11位。
            // The pattern is compiled on every call. For example, "12345678901" (eleven digits,
            // starting with 1) matches, while a ten-digit string does not.
            Pattern p = Pattern.compile(telRegex);
            Matcher m = p.matcher(mobiles);
            return m.matches();
        }
    }

    /**
     * 是否为空串或null
     *
     * @return 如果为空串或null，则返回true，否则返回false
     */
    public static boolean isNull(String strP) {
        // The value is trimmed before the checks, so "   " and " null " both count as null. So
        // does the literal text "null".
        return strP == null || "".equals(strP.trim()) || "null".equals(strP.trim());
    }

    /**
     * 校验非空
     */
    public static boolean validateNotNull(Context mContext, EditText mEditText) {
        String mText = mEditText.getText().toString();
        boolean isOk = false;
        // Whitespace-only text fails the check and shows the is_not_null toast.
        if (mText != null && !"".equals(mText.trim())) {
            isOk = true;
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.is_not_null), Toast.LENGTH_SHORT).show();
        }
        return isOk;
    }

    /**
     * 校验是否有list对象
     */
    public static boolean validateHave(Context mContext, ArrayList<?> list) {
        boolean isOk = false;
        // A null list and an empty list both fail the check and show the least_one toast.
        if (list != null && list.size() > 0) {
            isOk = true;
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.least_one), Toast.LENGTH_SHORT).show();
        }
        return isOk;
    }

    /**
     * 获取屏幕尺寸
     */
    public static Point getScreenSize(Activity activity) {
        Display displayScreen = activity.getWindowManager().getDefaultDisplay();
        Point p = new Point();
        displayScreen.getSize(p);
        return p;
    }

    public static int getToolbarHeight(Context context) {
        // Reads the actionBarSize attribute from the current theme. If the theme does not define
        // it, the default of 0 is used.
        TypedArray actionbarSizeTypedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        // getDimension gives pixels as a float, and the cast drops the fraction. The TypedArray
        // must be recycled after this read, before the method returns.
        int actionBarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        return actionBarHeight;
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isFinishing(Activity mActivity) {
        // A null activity is treated as finishing, so callers can skip UI work with a single
        // check.
        return mActivity == null || mActivity.isFinishing();
    }

    /**
     * @param version
     * @return v1.2.1----->121
     */
    public static int getCurrentVersion(String version) {
        if (TextUtils.isEmpty(version) || version.length() < 1) {
            return 0;
        }
        // Example: "v1.2.1" becomes "1.2.1" after the first 'v', then "121" once the dots are
        // removed, giving 121. A string with no 'v' still has its dots, so "1.2.1" fails to parse
        // and gives 0.
        if (version.contains("v")) {
            return NumParserUtil.parserInt(version.substring(version.indexOf("v") + 1, version.length()).replace(".", ""));
        }
        if (version.contains("V")) {
            return NumParserUtil.parserInt(version.substring(version.indexOf("V") + 1, version.length()).replace(".", ""));
        }
        return NumParserUtil.parserInt(version);
    }
}
