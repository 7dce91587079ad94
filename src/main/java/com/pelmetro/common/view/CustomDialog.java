/*
 * Shows a full-width modal confirm dialog with a title, a message and OK and cancel buttons, and
 * passes button taps and back presses to an OnDialogClickListener. The constructors only store
 * text and flags, and no view is touched until onCreate runs on first show. onCreate inflates the
 * layout, then findViews binds the views, setView applies the stored values and setListeners wires
 * the clicks, in that order because each step needs the views found before it. When a listener is
 * set, closing the dialog is left to it; without one, either button cancels.
 */
package com.pelmetro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelmetro.common.R;
import com.pelmetro.common.util.DisplayUtil;

public class CustomDialog extends Dialog {

    private boolean isShowCancle;//是否显示取消
    /**
     * Stays false unless the third constructor sets it, so by default an outside touch does not
     * cancel the dialog.
     */
    private boolean isCanCancel;//是否可以取消
    private OnDialogClickListener clickListener;

    private String okText;
    private String cancleText;
    private String title;
    private String message;
    private boolean isMsgCenter;

    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvOk;
    private TextView tvCancel;

    private View v1;
    private View v2;
    /**
     * Defaults to true, and only the fourth constructor can hide the OK button.
     */
    private boolean isShowOk = true;//是否显示确定


    public CustomDialog(Context context, boolean isShowCancle,
                        String okText, String cancleText, String title,
                        String message, OnDialogClickListener clickListener) {
        super(context, R.style.CustomDialog);
        this.isShowCancle = isShowCancle;
        this.okText = okText;
        this.cancleText = cancleText;
        this.message = message;
        this.title = title;
        this.clickListener = clickListener;
    }

    public CustomDialog(Context context, boolean isShowCancle,
                        String okText, String cancleText, String title,
                        String message, boolean isMsgCenter, OnDialogClickListener clickListener) {
        super(context, R.style.CustomDialog);
        this.isShowCancle = isShowCancle;
        this.okText = okText;
        this.cancleText = cancleText;
        this.message = message;
        this.title = title;
        this.clickListener = clickListener;
        this.isMsgCenter = isMsgCenter;
    }

    public CustomDialog(Context context, boolean isShowCancle,
                        String okText, String cancleText, String title,
                        String message, boolean isMsgCenter, boolean isCanCancel, OnDialogClickListener clickListener) {
        super(context, R.style.CustomDialog);
        this.isShowCancle = isShowCancle;
        this.okText = okText;
        this.cancleText = cancleText;
        this.message = message;
        this.title = title;
        this.clickListener = clickListener;
        this.isMsgCenter = isMsgCenter;
        this.isCanCancel = isCanCancel;
    }

    public CustomDialog(Context context, boolean isShowCancle, boolean isShowOk,
                        String okText, String cancleText, String title,
                        String message, boolean isMsgCenter, OnDialogClickListener clickListener) {
        super(context, R.style.CustomDialog);
        this.isShowCancle = isShowCancle;
        this.isShowOk = isShowOk;
        this.okText = okText;
        this.cancleText = cancleText;
        this.message = message;
        this.title = title;
        this.clickListener = clickListener;
        this.isMsgCenter = isMsgCenter;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_custom);
        // Stretches the window to the screen width that DisplayUtil.getScreenWidth reports for the
        // application context.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DisplayUtil.getScreenWidth(getContext().getApplicationContext());
        getWindow().setAttributes(layoutParams);

        // Both settings follow isCanCancel, so one flag controls the cancelable state and
        // outside-touch cancelling together.
        setCancelable(isCanCancel);
        setCanceledOnTouchOutside(isCanCancel);
        findViews();
        setView();
        setListeners();
    }

    @Override
    public void onBackPressed() {
        if (clickListener != null) {
            clickListener.onCancelClick(this);
        }
    }

    private void setView() {
        // The divider views v1 and v2 are shown when the cancel button is hidden and hidden when
        // it is shown.
        if (isShowCancle) {
            tvCancel.setVisibility(View.VISIBLE);
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.GONE);
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
        }

        if (!isShowOk) {
            tvOk.setVisibility(View.GONE);
        }

        // Null or empty strings leave the layout's text in place, so a caller can pass null to
        // keep the default wording.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(okText)) {
            tvOk.setText(okText);
        }
        if (!TextUtils.isEmpty(cancleText)) {
            tvCancel.setText(cancleText);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMsg.setText(message);
        }

        // Only ever switches to centred; with false the gravity from the layout stays.
        if (isMsgCenter) {
            tvMsg.setGravity(Gravity.CENTER_HORIZONTAL);
        }

    }

    private void setListeners() {

        // With a listener the dialog stays open until the listener dismisses it; cancel() is only
        // the fallback when no listener was given.
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onOkClick(CustomDialog.this);
                } else {
                    cancel();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancelClick(CustomDialog.this);
                } else {
                    cancel();
                }
            }
        });

    }


    /**
     * tvMsg is bound in onCreate, so this works only after the dialog has been shown once; before
     * that tvMsg is null. Unlike setView, an empty msg is applied as is.
     */
    public void setMessage(String msg) {
        tvMsg.setText(msg);
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvMsg = findViewById(R.id.tvMsg);
        tvOk = findViewById(R.id.tvOk);
        tvCancel = findViewById(R.id.tvCancel);

        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
    }

    /**
     * Both callbacks receive this dialog so the handler can dismiss it.
     */
    public interface OnDialogClickListener {
        public void onOkClick(Dialog dialog);

        public void onCancelClick(Dialog dialog);
    }


}
