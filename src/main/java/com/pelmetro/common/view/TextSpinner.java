/*
 * Shows a text field that opens a drop-down list below itself when tapped, with an arrow image
 * that rotates while the list is open. The popup is built lazily by setBaseAdapter, and taps do
 * nothing until then. Open state lives in isPopupWindowShowing: the popup's own show sets it, and
 * its dismiss listener clears it. Both also re-enable the text view and run the arrow animations.
 * setText closes the list, so an item click listener can show the picked value and close the popup
 * in one call.
 */
package com.pelmetro.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.pelmetro.common.R;

public class TextSpinner extends RelativeLayout implements View.OnClickListener {
    private TextView tvSpinner;
    private ImageView ivSpinnerExpand;
    /**
     * Used only during initView, where it is recycled after the attributes are read.
     */
    private TypedArray tArray;
    private Context mContext;
    private BaseAdapter adapter;
    private Animation mAnimation;//ivSpinnerExpand的动画效果
    private Animation mResetAnimation;
    private ListPopupWindow popupWindow;
    /**
     * Read by the overridden isShowing in place of the framework's own popup state.
     */
    private boolean isPopupWindowShowing;//PopupWindow 是否显示了

    /**
     * Calling this again reuses the same popup and only swaps the adapter and item listener.
     */
    public void setBaseAdapter(BaseAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {
        if (popupWindow == null) {
            initPopupWindow();
        }
        this.adapter = adapter;
        popupWindow.setAdapter(adapter);
        popupWindow.setOnItemClickListener(onItemClickListener);
    }

    public void setText(String text) {
        tvSpinner.setText(text);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setTextColor(int color) {
        tvSpinner.setTextColor(color);
    }

    public String getText() {
        return tvSpinner.getText().toString();
    }

    public void setHint(String hint) {
        tvSpinner.setHint(hint);
    }

    public void setRightImageDrawable(Drawable drawable) {
        ivSpinnerExpand.setImageDrawable(drawable);
    }

    public void setRightImageResource(int id) {
        ivSpinnerExpand.setImageResource(id);
    }

    /**
     * Every constructor takes an AttributeSet, so the view is built from XML attributes, and each
     * path runs initView once.
     */
    public TextSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    public TextSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public TextSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.text_spinner, this);
        tvSpinner = findViewById(R.id.tvSpinner);
        ivSpinnerExpand = findViewById(R.id.ivSpinnerExpand);
        tvSpinner.setOnClickListener(this);
        // Reads the hint, right image and background from the TextSpinner styleable. A resource id
        // of 0 means the attribute is absent, so the layout's image and background stay.
        tArray = mContext.obtainStyledAttributes(attrs, R.styleable.TextSpinner);
        if (tArray != null) {
            tvSpinner.setHint(tArray.getString(R.styleable.TextSpinner_hint));
            int imageSrc = tArray.getResourceId(R.styleable.TextSpinner_rightImage, 0);
            if (imageSrc != 0) {
                ivSpinnerExpand.setImageResource(imageSrc);
            }
            int background = tArray.getResourceId(R.styleable.TextSpinner_Background, 0);
            if (background != 0) {
                tvSpinner.setBackgroundResource(background);
            }
            tArray.recycle();
        }
        initAnimation();

    }


    private void initPopupWindow() {
        popupWindow = new ListPopupWindow(mContext) {
            // 显示状态由 isPopupWindowShowing 标志位记录
            @Override
            public boolean isShowing() {
                return isPopupWindowShowing;
            }

            @Override
            public void show() {
                // super.show runs first, so the flag and the arrow change only after the list is
                // shown. Re-enabling the text view ends the tap lock set in onClick.
                super.show();
                isPopupWindowShowing = true;
                tvSpinner.setClickable(true);
                ivSpinnerExpand.startAnimation(mAnimation);
            }
        };
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnchorView(tvSpinner);
        // Runs whenever the popup is dismissed, including from setText, so the flag, the tap lock
        // and the arrow are reset each time.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isPopupWindowShowing = false;
                tvSpinner.setClickable(true);
                ivSpinnerExpand.startAnimation(mResetAnimation);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // With no adapter or no popup yet, a tap returns before the view is disabled, so it stays
        // clickable.
        if (adapter == null) {
            return;
        }
        if (popupWindow == null) {
            return;
        }
        // Blocks repeated taps while the popup toggles. show and dismiss re-enable the view.
        view.setClickable(false);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.show();
        }
    }

    private void initAnimation() {
        // Turns the arrow 90 degrees counter-clockwise about its centre in 300 ms, and fillAfter
        // keeps it turned. mResetAnimation turns it back from -90 to 0 the same way.
        mAnimation = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(300);
        mAnimation.setFillAfter(true);
        mResetAnimation = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mResetAnimation.setDuration(300);
        mResetAnimation.setFillAfter(true);
    }
}
