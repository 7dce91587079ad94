/*
 * Base subscriber for network calls. It can show a blocking progress dialog on start, hands each
 * item to _onNext, and turns any error into one user-facing message for _onError. The dialog is
 * dismissed on completion and on error, so subclasses only implement the two underscore methods.
 */
package com.pelmetro.common.baserx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * 统一处理请求结果：可选的加载框，错误统一转成一句提示
 */
public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {

    private Context mContext;
    private boolean showLoading;
    private ProgressDialog mDialog;

    public CommonSubscriber(Context context) {
        this(context, false);
    }

    public CommonSubscriber(Context context, boolean showLoading) {
        this.mContext = context;
        this.showLoading = showLoading;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The dialog needs a live Activity window; with an application context or a finishing
        // activity, no dialog is created and dismissLoading does nothing.
        if (showLoading && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("加载中...");
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        String message;
        // Server failures already carry the server's own text, built by RxUtil.handleResult.
        if (e instanceof ServerException) {
            message = e.getMessage();
        } else if (e instanceof JsonParseException || e instanceof IllegalStateException
                || e instanceof MalformedJsonException) {
            // MalformedJsonException 也是 IOException，需先判断
            message = "数据解析异常";
        } else if (e instanceof IOException) {
            // Timeouts and connection failures are IOExceptions and all end in this one message.
            message = "网络异常，请检查网络";
        } else {
            // Any other error passes on its own message, which may be null.
            message = e.getMessage();
        }
        _onError(message);
    }

    private void dismissLoading() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
