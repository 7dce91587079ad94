/*
 * Holds one click throttle shared by all callers, so an accepted tap anywhere blocks the next 500
 * ms everywhere.
 */
package com.pelmetro.common.util;

import android.os.SystemClock;

public class CommonUtil {

    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -1;

    /**
     * 距上一次有效点击不到 500 ms 时返回 true（此次点击不算有效点击）
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long diff = now - lastClickTime;
        // 时钟回退（如测试中重置时钟）时不算快速点击
        if (lastClickTime >= 0 && diff >= 0 && diff < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        // Example: a tap accepted at 1000 ms makes one at 1300 return true without moving the
        // mark, so a tap at 1600 is accepted.
        lastClickTime = now;
        return false;
    }
}
