/*
 * Reads the app's version name from the build config and compares dotted version strings
 * numerically, part by part.
 */
package com.galsavel.hsk.util;

import com.galsavel.hsk.BuildConfig;

/**
 * 版本号工具
 */
public class VersionUtil {

    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 按点分的数字逐段比较：version1 新返回 1，相同 0，旧 -1；缺的段按 0 算
     */
    public static int compareVersion(String version1, String version2) {
        String[] a = version1.trim().split("\\.");
        String[] b = version2.trim().split("\\.");
        // Example: "1.2" against "1.2.0" pads the missing third part as 0 and returns 0, while
        // "1.10" against "1.9" returns 1 because 10 > 9.
        int len = Math.max(a.length, b.length);
        for (int i = 0; i < len; i++) {
            long x = i < a.length ? toNumber(a[i]) : 0;
            long y = i < b.length ? toNumber(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long toNumber(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
