/*
 * Shows an update prompt with a title, a version, release notes, an update button and a close
 * icon, and reports taps and back presses to its own OnDialogClickListener. The constructor only
 * stores values. onCreate binds the views, applies isShowCancle to the close icon and to
 * cancelling, fills in the texts and wires the listeners. With a listener set, closing is left to
 * the listener; without one, both taps cancel the dialog.
 */
package com.pelmetro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetro.common.R;

public class UpdateDialog extends Dialog {

    private ImageView ivColse;
    private TextView tvVersion;
    private TextView tvContent;
    private TextView tvUpdate;
    private TextView title;
    private String mVersions;
    private String mContent;
    private String title_str;
    /**
     * The constructor always overwrites this default, and onCreate uses it for the close icon's
     * visibility and both cancel settings.
     */
    private boolean isShowCancle = true;//是否可取消
    private OnDialogClickListener clickListener;

    public UpdateDialog(Context context, boolean isShowCancle, String versions, String title_str, String updataContent, OnDialogClickListener clickListener) {
        super(context, R.style.UpdateDialog);
        this.isShowCancle = isShowCancle;
        this.mVersions = versions;
        this.mContent = updataContent;
        this.clickListener = clickListener;
        this.title_str = title_str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hl_update_dialog);

        ivColse = findViewById(R.id.ivColse);
        tvVersion = findViewById(R.id.tvVersion);
        tvContent = findViewById(R.id.tvContent);
        tvUpdate = findViewById(R.id.tvUpdate);
        title = findViewById(R.id.title);
        if (isShowCancle) {
            ivColse.setVisibility(View.GONE);
        } else {
            ivColse.setVisibility(View.VISIBLE);
        }
        setCancelable(isShowCancle);
        setCanceledOnTouchOutside(!isShowCancle);
        // The texts are set even when null or empty, unlike CustomDialog, which keeps the layout
        // defaults.
        tvVersion.setText(mVersions);
        tvContent.setText(mContent);
        title.setText(title_str);
        initListener();
    }

    private void initListener() {
        ivColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancelClick(UpdateDialog.this);
                } else {
                    cancel();
                }
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onOkClick(UpdateDialog.this);
                } else {
                    cancel();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (clickListener != null) {
            clickListener.onCancelClick(this);
        }
    }

    public interface OnDialogClickListener {
        public void onOkClick(Dialog dialog);

        public void onCancelClick(Dialog dialog);
    }
}
