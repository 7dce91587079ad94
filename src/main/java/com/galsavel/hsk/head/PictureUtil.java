/*
 * Resolves the avatar folder under external storage, creates it when it is missing, and extracts
 * the picked image Uri from a gallery result.
 */
package com.galsavel.hsk.head;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 头像图片的存放目录（外部存储下的 hsk 文件夹）与相册返回的图片 Uri
 */
public class PictureUtil {

    private static final String ROOT_DIR = "hsk";

    public static File getRootDirectory() {
        return new File(Environment.getExternalStorageDirectory(), ROOT_DIR);
    }

    public static void mkdirRootDirectory() {
        File dir = getRootDirectory();
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
    }

    /**
     * 相册选择的结果就在 Intent 的 data 里
     */
    public static Uri getImageUri(Context context, Intent data) {
        // Returns null when the result Intent is null.
        return data == null ? null : data.getData();
    }
}
