/*
 * Adds nothing to BottomDialog; it only gives the export and SMS chooser its own type and theme.
 */
package com.galsavel.hsk.util;

import android.content.Context;

/**
 * 底部选择框（导出 / 短信），与 BottomDialog 一样从底部弹出、占满宽度
 */
public class SelectDialog extends BottomDialog {

    public SelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
