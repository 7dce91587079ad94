/*
 * Static wrapper over one private preferences file. Every getter and setter uses the static sp set
 * by init, so calling any of them before init throws NullPointerException.
 */
package com.pelmetro.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（一个 SharedPreferences 文件），须先在 Application 中 init
 */
public class SPCommon {

    private static final String FILE_NAME = "sp_common";
    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is used so the static reference does not hold an activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply writes to disk asynchronously, but the next read sees the new value at once.
        sp.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
