/*
 * Toolbar that inflates its own back, title and right views into itself. Each setter returns this,
 * so calls can be chained. The right view is shown only once setRight or setRightDrawable is
 * called, and the back view does nothing until setBackFinish.
 */
package com.pelmetro.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelmetro.common.R;

/**
 * 每个界面的标题栏（id mybar）：左侧返回，中间标题，右侧可选按钮。setTitleText 与 setBackFinish
 * 返回自身，可链式调用。
 */
public class MyToolBar extends Toolbar {
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;

    public MyToolBar(Context context) {
        this(context, null);
    }

    public MyToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // 去掉 Toolbar 默认的左右留白，让自己的布局铺满
        setContentInsetsAbsolute(0, 0);
        // Default color for every bar; setCommonBackgroundColor replaces it.
        setBackgroundColor(0xFF066CEC);
        // With attachToRoot true, inflate returns this toolbar, so the lookups search its newly
        // added children.
        View v = LayoutInflater.from(context).inflate(R.layout.view_my_toolbar, this, true);
        tvBack = v.findViewById(R.id.tvBarBack);
        tvTitle = v.findViewById(R.id.tvBarTitle);
        tvRight = v.findViewById(R.id.tvBarRight);
    }

    public MyToolBar setTitleText(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * 点击返回关闭当前界面，context 须为 Activity
     */
    public MyToolBar setBackFinish() {
        // The cast throws ClassCastException if the bar's context is a wrapper, such as a
        // ContextThemeWrapper, rather than the activity itself.
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        return this;
    }

    public MyToolBar setCommonBackgroundColor(int color) {
        this.setBackgroundColor(color);
        return this;
    }

    /**
     * 右侧显示图标
     */
    public MyToolBar setRightDrawable(Drawable drawable) {
        tvRight.setVisibility(VISIBLE);
        // The icon sits at the end of the text at its intrinsic size, and any text already set
        // stays.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public MyToolBar setRight(String right, OnClickListener clickListener) {
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(right);
        // Replaces any earlier listener on the right view; setRightDrawable leaves the listener
        // untouched.
        tvRight.setOnClickListener(clickListener);
        return this;
    }
}
