/*
 * Wraps the app's default SharedPreferences with typed get and store helpers for strings, booleans
 * and ints, and saves or blanks a fixed set of user-profile fields under the key constants
 * declared here. Every method opens the same default preferences file, so all keys share one
 * namespace, and a value is found again only through the same key and the same type it was written
 * with. The single-value store helpers and clearToken use commit, which writes before returning;
 * storeSharedPreUser and clearSharedPreUser use apply, which updates memory at once and queues the
 * disk write.
 */
package com.aldafen.mobile.betfriend.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.aldafen.mobile.betfriend.model.User;

public class Preferences {
    /**
     * Keys for the default preferences file; reading a key with a type other than the one it was
     * stored as, such as getSharedPreInt on a string entry, throws a ClassCastException.
     */
    public static final String PRE_VERSION_CODE = "version_code";
    public static final String PRE_IS_FIRST_RUN = "is_first_run";
    public static String PREFERENCE_SINA_TOKEN = "sina_token";
    public static String PREFERENCE_SINA_EXPIRES_IN = "sina_expires_in";
    public static String PUSH_NOTIFICATION = "push_notification";
    public static String MQTT_DEVICE_ID = "device_id";

    /**
     * Returns defaultValue only when the key is absent; after clearSharedPreUser the user keys
     * hold "", so a call with default "guest" returns "" rather than "guest".
     */
    public static String getSharedPreString(Context context, String key, String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(key, defaultValue);
    }

    public static void storeSharedPreString(Context context,String key, String value){
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);

        // commit writes synchronously and reports success as a boolean, which is dropped here;
        // readers see the new value once this returns.
        settings.edit().putString(key, value).commit();
    }

    /**
     * Same lookup as the string getter: defaultValue is returned only for a missing key, so a flag
     * never stored reads as whatever the caller passes.
     */
    public static boolean getSharedPreBool(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, defaultValue);
    }

    public static void storeSharedPreBool(Context context,String key, boolean value){
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);

        // Synchronous commit, so a flag such as the first-run marker is on disk before the caller
        // continues.
        settings.edit().putBoolean(key, value).commit();
    }
    public static int getSharedPreInt(Context context, String key, int defaultValue){
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        // No string-to-int conversion happens: a key written with storeSharedPreString("7") fails
        // here instead of returning 7.
        return settings.getInt(key, defaultValue);
    }

    public static void storeSharedPreInt(Context context, String key, int value){
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        settings.edit().putInt(key, value).commit();
    }

    /**
     * Keys for the cached User fields; storeSharedPreUser and clearSharedPreUser each list them by
     * hand, so a new field needs a line in both.
     */
    public static final String PRE_USER_UID = "uid";
    public static final String PREF_USER_TYPE = "type";
    public static final String PRE_USER_PWD = "pwd";
    public static final String PRE_USER_NAME = "username";
    public static final String PRE_USER_ICON = "icon";
    public static final String PRE_USER_REALNAME = "realname";
    public static final String PRE_USER_SEX = "sex";
    public static final String PRE_USER_ROLE = "role";
    public static final String PRE_USER_IS_CHECK = "is_check";
    public static final String PRE_USER_IC_ICON = "ic_icon";
    public static final String PRE_USER_PROVINCE = "province";
    public static final String PRE_USER_CITY = "city";
    public static final String PRE_USER_MOBILE = "mobile";
    public static final String PRE_USER_BIRTH = "birth";
    public static final String PRE_USER_BAOJIAO = "baojiao";
    public static final String PRE_USER_PRICE = "price";
    public static final String PRE_USER_OTHER_QQ = "other_qq";
    public static final String PRE_USER_OTHER_WEIXIN = "other_weixin";
    public static final String PRE_USER_OTHER_WEIBO = "other_weibo";
    public static final String PRE_USER_IS_MOBILE = "is_mobile";
    public static final String PRE_USER_ADDTIME = "addtime";
    public static final String PRE_USER_STATUS = "status";
    public static final String PRE_USER_SIGN = "sign";
    public static final String PRE_USER_REMARK = "remark";
    public static final String PRE_USER_SCHOOL = "school";
    public static final String PRE_USER_PROFESSION = "profession";
    public static final String PRE_USER_TOKEN = "token";
    public static final String PRE_USER_IS_ZP = "is_zp";

    public static void storeSharedPreUser(Context activity, User user) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // A null user writes nothing and leaves any earlier profile in place.
        if (user != null) {
            // One editor is reused; each apply hands over the edits made since the previous apply,
            // so after the last line every field is in memory even if the disk write finishes
            // later.
            final SharedPreferences.Editor editor = prefs.edit();
            // Passing null to putString removes the key instead of storing null, so a User with a
            // null field leaves that key absent and later reads return the caller's default.
            editor.putString(PRE_USER_UID, user.uid).apply();
            editor.putString(PREF_USER_TYPE, user.type).apply();
            // The password entry is removed rather than written, so after saving a profile it
            // reads as the caller's default, while after clearSharedPreUser it reads as "".
            editor.remove(PRE_USER_PWD).apply();
            editor.putString(PRE_USER_NAME, user.username).apply();
            editor.putString(PRE_USER_ICON, user.icon).apply();
            editor.putString(PRE_USER_REALNAME, user.realname).apply();
            editor.putString(PRE_USER_SEX, user.sex).apply();
            editor.putString(PRE_USER_ROLE, user.role).apply();
            editor.putString(PRE_USER_IS_CHECK, user.is_check).apply();
            editor.putString(PRE_USER_IC_ICON, user.ic_icon).apply();
            editor.putString(PRE_USER_PROVINCE, user.province).apply();
            editor.putString(PRE_USER_CITY, user.city).apply();
            editor.putString(PRE_USER_MOBILE, user.mobile).apply();
            editor.putString(PRE_USER_BIRTH, user.birth).apply();
            editor.putString(PRE_USER_BAOJIAO, user.baojiao).apply();
            editor.putString(PRE_USER_PRICE, user.price).apply();
            editor.putString(PRE_USER_OTHER_QQ, user.other_qq).apply();
            editor.putString(PRE_USER_OTHER_WEIXIN, user.other_weixin).apply();
            editor.putString(PRE_USER_OTHER_WEIBO, user.other_weibo).apply();
            editor.putString(PRE_USER_IS_MOBILE, user.is_mobile).apply();
            editor.putString(PRE_USER_ADDTIME, user.addtime).apply();
            editor.putString(PRE_USER_STATUS, user.status).apply();
            editor.putString(PRE_USER_SIGN, user.sign).apply();
            editor.putString(PRE_USER_REMARK, user.remark).apply();
            editor.putString(PRE_USER_SCHOOL, user.school).apply();
            editor.putString(PRE_USER_PROFESSION, user.profession).apply();
            // The token is saved with the rest of the profile here, but clearToken blanks it on
            // its own without touching the other keys.
            editor.putString(PRE_USER_TOKEN, user.token).apply();
            editor.putString(PRE_USER_IS_ZP, user.is_zp).apply();
        }
    }

    /**
     * Blanks each user key with "" instead of removing it, so reads return "" and not the caller's
     * default; the writes go through apply and may reach disk after this returns.
     */
    public static void clearSharedPreUser(Context activity) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PRE_USER_UID, "").apply();
        editor.putString(PREF_USER_TYPE, "").apply();
        // Unlike storeSharedPreUser, which removes the password key, this leaves it present with
        // an empty value.
        editor.putString(PRE_USER_PWD, "").apply();
        editor.putString(PRE_USER_NAME, "").apply();
        editor.putString(PRE_USER_ICON, "").apply();
        editor.putString(PRE_USER_REALNAME, "").apply();
        editor.putString(PRE_USER_SEX, "").apply();
        editor.putString(PRE_USER_ROLE, "").apply();
        editor.putString(PRE_USER_IS_CHECK, "").apply();
        editor.putString(PRE_USER_IC_ICON, "").apply();
        editor.putString(PRE_USER_PROVINCE, "").apply();
        editor.putString(PRE_USER_CITY, "").apply();
        editor.putString(PRE_USER_MOBILE, "").apply();
        editor.putString(PRE_USER_BIRTH, "").apply();
        editor.putString(PRE_USER_BAOJIAO, "").apply();
        editor.putString(PRE_USER_PRICE, "").apply();
        editor.putString(PRE_USER_OTHER_QQ, "").apply();
        editor.putString(PRE_USER_OTHER_WEIXIN, "").apply();
        editor.putString(PRE_USER_OTHER_WEIBO, "").apply();
        editor.putString(PRE_USER_IS_MOBILE, "").apply();
        editor.putString(PRE_USER_ADDTIME, "").apply();
        editor.putString(PRE_USER_STATUS, "").apply();
        editor.putString(PRE_USER_SIGN, "").apply();
        editor.putString(PRE_USER_REMARK, "").apply();
        editor.putString(PRE_USER_SCHOOL, "").apply();
        editor.putString(PRE_USER_PROFESSION, "").apply();
        editor.putString(PRE_USER_TOKEN, "").apply();
        editor.putString(PRE_USER_IS_ZP, "").apply();
    }

    /**
     * Blanks only the token and keeps every other profile field; commit makes this write
     * synchronous, unlike the apply calls in the two user helpers above.
     */
    public static void clearToken(Context activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PRE_USER_TOKEN, "").commit();
    }
}
