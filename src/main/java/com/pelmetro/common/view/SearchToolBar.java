/*
 * Provides a toolbar with a back button, a search box and an optional right-hand action, inflated
 * into itself at construction. Callers configure it through setters that each return the toolbar,
 * so calls can be chained, and read the query with getInputText.
 */
package com.pelmetro.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelmetro.common.R;

public class SearchToolBar extends Toolbar {
    private TextView tvBack;
    private TextView tvRight;
    private EditText etSearch;

    /**
     * The one- and two-argument constructors pass through to the three-argument one, so initView
     * runs exactly once on every path.
     */
    public SearchToolBar(Context context) {
        this(context, null);
    }

    public SearchToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so v is this toolbar and the lookups search its newly added
        // children.
        View v = LayoutInflater.from(context).inflate(R.layout.view_seach_toolbar, this, true);
        tvBack = v.findViewById(R.id.tvBack);
        tvRight = v.findViewById(R.id.tvRight);
        etSearch = v.findViewById(R.id.etSearch);
    }

    public String getInputText() {
        // Returns the text with surrounding whitespace trimmed, so "  rain " gives "rain" and
        // input of only spaces gives an empty string.
        return TextUtils.isEmpty(etSearch.getText().toString().trim()) ? "" : etSearch.getText().toString().trim();
    }

    public void clearText() {
        etSearch.getText().clear();
    }

    public SearchToolBar setBackGone() {
        tvBack.setVisibility(GONE);
        return this;
    }

    public SearchToolBar setRight(String right, OnClickListener clickListener) {
        // The right view is made visible here, so callers need not change its visibility
        // themselves. The same holds for the resource and drawable variants.
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(right);
        tvRight.setOnClickListener(clickListener);
        return this;
    }

    public SearchToolBar setRight(int resId, OnClickListener clickListener) {
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(resId);
        tvRight.setOnClickListener(clickListener);
        return this;
    }

    public SearchToolBar setCommonBackgroundColor(int color) {
        this.setBackgroundColor(color);
        return this;
    }

    public SearchToolBar setRightDrawable(Drawable drawable) {
        tvRight.setVisibility(VISIBLE);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public SearchToolBar setBackFinish() {
        // The context is cast to Activity when the button is tapped, so the toolbar must be
        // inflated with an Activity context for this to work.
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        return this;
    }

    /**
     * Replaces any listener set by setBackFinish, since a view holds a single click listener.
     */
    public SearchToolBar setLeftClick(OnClickListener clickListener) {
        tvBack.setOnClickListener(clickListener);
        return this;
    }

    public SearchToolBar setSearchHint(String hint) {
        etSearch.setHint(hint);
        return this;
    }

    public SearchToolBar setSearchHint(int resId) {
        etSearch.setHint(resId);
        return this;
    }
}
