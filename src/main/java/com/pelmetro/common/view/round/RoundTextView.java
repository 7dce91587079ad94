/*
 * TextView whose background is replaced at construction by a rounded GradientDrawable, which
 * setRdBackgroundColor later recolors in place.
 */
package com.pelmetro.common.view.round;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角背景的 TextView，背景色可用 setRdBackgroundColor 修改
 */
public class RoundTextView extends AppCompatTextView {

    private GradientDrawable mBackground;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 布局里写了纯色背景时沿用该颜色，否则默认蓝色
        int color = 0xFF066CEC;
        // Only a plain color background is carried over; any other drawable from the layout is
        // discarded.
        if (getBackground() instanceof ColorDrawable) {
            color = ((ColorDrawable) getBackground()).getColor();
        }
        mBackground = new GradientDrawable();
        // Corner radius is 4 dp in pixels; at density 3 that is 12 px.
        mBackground.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        mBackground.setColor(color);
        setBackground(mBackground);
    }

    /**
     * @param color 形如 "#RRGGBB"
     */
    public void setRdBackgroundColor(String color) {
        // parseColor also accepts "#AARRGGBB" and throws IllegalArgumentException on text it
        // cannot parse.
        mBackground.setColor(Color.parseColor(color));
        invalidate();
    }
}
