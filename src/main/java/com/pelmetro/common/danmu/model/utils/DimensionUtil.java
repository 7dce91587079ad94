/*
 * Converts dp to pixels with the screen density, rounding to nearest; for example 10 dp at density
 * 2.75 gives 27.5 + 0.5, truncated to 28 px.
 */
package com.pelmetro.common.danmu.model.utils;

import android.content.Context;

public class DimensionUtil {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
