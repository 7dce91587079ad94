/*
 * Full-width popup offering album, camera and cancel. The album and camera listeners come from the
 * caller, and the popup dismisses itself only on cancel, so those listeners must dismiss it
 * themselves to close it.
 */
package com.galsavel.hsk.head;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galsavel.hsk.R;

/**
 * 选择头像：从相册选择 / 拍照 / 取消
 */
public class PhotoPopupWindow extends PopupWindow {

    public PhotoPopupWindow(Activity context, View.OnClickListener galleryListener,
                            View.OnClickListener cameraListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_photo, null);
        view.findViewById(R.id.tvAlbum).setOnClickListener(galleryListener);
        view.findViewById(R.id.tvCamera).setOnClickListener(cameraListener);
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, together with a background drawable, lets a tap
        // outside or the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // The background is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
