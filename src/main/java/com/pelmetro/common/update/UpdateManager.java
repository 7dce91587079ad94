/*
 * Drives an in-app upgrade. The constructor shows the update dialog at once. The confirm button
 * starts a background download of the package into app storage, and on success the main thread
 * closes the dialog and hands the file to the system installer. Cancel only closes the dialog and
 * notifies the listener. The isDownloading flag is set before the thread starts and cleared on the
 * main thread, so confirm taps during a download are ignored.
 */
package com.pelmetro.common.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新：弹出更新框，确定后下载安装包并交给系统安装，取消时回调 onCancelUpdate
 */
public class UpdateManager {

    private Activity mActivity;
    private String mDownloadUrl;
    private UpdateListener mListener;
    private UpdateDialog mDialog;
    private boolean isDownloading;

    public UpdateManager(Activity activity, boolean isForceUpdate, boolean unused, String downloadUrl,
                         String version, String title, String content, UpdateListener listener) {
        this.mActivity = activity;
        this.mDownloadUrl = downloadUrl;
        this.mListener = listener;
        mDialog = new UpdateDialog(activity, !isForceUpdate, version, title, content,
                new UpdateDialog.OnDialogClickListener() {
                    @Override
                    public void onOkClick(Dialog dialog) {
                        // The dialog stays open during the download and closes only on success, so
                        // after a failure it is still up for another try.
                        download();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                        if (mListener != null) {
                            mListener.onCancelUpdate();
                        }
                    }
                });
        mDialog.show();
    }

    private void download() {
        if (isDownloading) {
            return;
        }
        isDownloading = true;
        // The app's external files directory needs no storage permission; getExternalFilesDir
        // returns null when external storage is unavailable, hence the fallback to internal
        // storage.
        File dir = mActivity.getExternalFilesDir(null);
        if (dir == null) {
            dir = mActivity.getFilesDir();
        }
        // A fixed file name means each download overwrites the previous package.
        final File apk = new File(dir, "update.apk");
        // Network I/O is not allowed on the main thread, so the blocking OkHttp call runs on a
        // plain thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    Request request = new Request.Builder().url(mDownloadUrl).build();
                    // try-with-resources closes the response and its body even when copying
                    // throws.
                    try (Response response = new OkHttpClient().newCall(request).execute()) {
                        // A non-2xx status leaves ok false without throwing, so it is reported the
                        // same way as an exception.
                        if (response.isSuccessful() && response.body() != null) {
                            try (InputStream in = response.body().byteStream();
                                 OutputStream out = new FileOutputStream(apk)) {
                                byte[] buf = new byte[8192];
                                int len;
                                while ((len = in.read(buf)) != -1) {
                                    out.write(buf, 0, len);
                                }
                            }
                            // Set only after the output stream has closed, so install gets a
                            // complete file.
                            ok = true;
                        }
                    }
                } catch (Exception e) {
                    // Any failure ends in the same toast, and a partly written file stays on disk
                    // until the next download overwrites it.
                    ok = false;
                }
                // The inner Runnable needs an effectively final copy of ok.
                final boolean success = ok;
                // Dismissing the dialog, toasting and starting the installer must happen on the
                // main thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on both outcomes, so after a failure the confirm button can
                        // start a new download.
                        isDownloading = false;
                        if (success) {
                            mDialog.dismiss();
                            install(apk);
                        } else {
                            ToastUtil.show("下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 通过 FileProvider 把安装包交给系统安装
     */
    private void install(File apk) {
        // The authority must match a FileProvider declared with this exact name. A plain file URI
        // would throw on Android 7 and later.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".FileProvider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK starts it in its own
        // task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    public interface UpdateListener {
        void onCancelUpdate();
    }
}
