/*
 * Wraps one private preferences file named config. Every put writes through apply, which saves to
 * disk asynchronously but is visible to gets at once. getString and getBoolean return null or
 * false when the key is absent.
 */
package com.alnolio.xm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class RxSPTool {
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
