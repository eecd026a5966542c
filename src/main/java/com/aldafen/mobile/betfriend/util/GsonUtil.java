/*
 * Turns Ag objects into JSON with Gson, and reads JSON back into AgResponse-wrapped generic types.
 * getType builds a ParameterizedType at runtime for this. fromJson nests the given classes from
 * right to left, then wraps the result in AgResponse, so Gson can fill in the type arguments.
 */
package com.aldafen.mobile.betfriend.util;

import android.util.Log;

import com.google.gson.Gson;
import com.aldafen.mobile.betfriend.model.Ag;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.NoData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonUtil {
    private final static String TAG = "GsonUtil";

    public static String toJson(Ag object) {
        return new Gson().toJson(object);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Ag> T fromJson(Class<T> clazz, String json, Class<?>... parameterized) {
        Gson gson = new Gson();
        T t = null;
        Type type = null;
        // Varargs is null only when a caller passes an explicit null. In that case nothing is
        // parsed and null is returned.
        if (parameterized != null) {
            int length = parameterized.length;
            Log.v(TAG, "length=====" + length);
            // With no classes given, the target type is AgResponse<NoData>.
            if (length == 0) {
                type = getType(AgResponse.class, NoData.class);
            } else if (length > 0) {
                if (length == 1) {
                    type = getType(AgResponse.class, parameterized[0]);
                } else {
                    // Example: {List, Item} gives List<Item> when i is 1, then
                    // AgResponse<List<Item>>. With {A, B, C}, i = 2 gives B<C> and i = 1 gives
                    // A<B<C>>.
                    for (int i = length - 1; i > 0; i--) {
                        type = getType(parameterized[i - 1], type == null ? parameterized[i] : type);
                    }
                    type = getType(AgResponse.class, type);
                }
            }
            // The parsed object is an AgResponse built from type and is returned as T through an
            // unchecked cast.
            t = gson.fromJson(json, type);
        }
        return t;
    }

    public static Type getType(final Type raw, final Type... args) {
        return new ParameterizedType() {

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                // A null owner type makes the built type a top-level type. The type arguments are
                // returned exactly as passed in.
                return null;
            }
        };
    }
}
