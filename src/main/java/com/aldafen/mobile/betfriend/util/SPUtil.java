/*
 * Stores and reads single values in the app's default SharedPreferences, choosing the typed putter
 * or getter by the runtime class of the value (for put) or of the default (for get). A value must
 * be read back with a default of the same type it was stored with, so 5 stored by put is read with
 * get(ctx, key, 0).
 */
package com.aldafen.mobile.betfriend.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences access by value type: put stores a value under the type it has, and get reads
 * with the type of the default value.
 */
public class SPUtil {

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other object, such as a Double, is stored as its toString() text, and null
            // stores a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so an immediate get sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else {
            // A null default also ends up here and reads the entry as a string.
            return sp.getString(key, (String) defaultValue);
        }
    }
}
