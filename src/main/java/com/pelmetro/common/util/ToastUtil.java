/*
 * Shows short toasts through an application context stored by init, so callers need no context,
 * but init must run first.
 */
package com.pelmetro.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示，须先在 Application 中 init
 */
public class ToastUtil {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
