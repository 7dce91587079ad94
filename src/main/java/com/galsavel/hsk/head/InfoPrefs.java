/*
 * Wraps one private SharedPreferences file for user profile strings. init must be called after
 * MyApplication.onCreate and before setData or getData, otherwise sPrefs is null.
 */
package com.galsavel.hsk.head;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsavel.hsk.MyApplication;

/**
 * 用户资料的本地存储（SharedPreferences 文件名由 init 指定）
 */
public class InfoPrefs {

    private static SharedPreferences sPrefs;

    public static void init(String fileName) {
        sPrefs = MyApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void setData(String key, String value) {
        sPrefs.edit().putString(key, value).apply();
    }

    public static String getData(String key) {
        // A missing key comes back as an empty string, never null.
        return sPrefs.getString(key, "");
    }
}
