/*
 * Builds a settings row in code: a horizontal layout with 15dp side padding and a minimum height
 * of 50dp, holding a left label that takes all spare width and a right label sized to its text.
 * The three styled attributes are read after both views exist and applied to them; an attribute
 * left out gives null text or no icon.
 */
package com.ixlevia.frame.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlevia.skqili.R;

/**
 * A settings row: a text at the start, and at the end a text with an icon after it (app:bar_leftText,
 * app:bar_rightText, app:bar_rightIcon).
 */
public final class SettingBar extends LinearLayout {

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(15);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(50));
        TextView leftView = new TextView(context);
        leftView.setTextColor(0xFF333333);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A width of 0 with weight 1 gives the left text all the space the right text leaves,
        // which pushes the right text to the end.
        addView(leftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView rightView = new TextView(context);
        rightView.setTextColor(0xFF999999);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setCompoundDrawablePadding(dp(5));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        leftView.setText(array.getText(R.styleable.SettingBar_bar_leftText));
        rightView.setText(array.getText(R.styleable.SettingBar_bar_rightText));
        // Only the right compound drawable slot is set, so the icon sits after the right text, 5dp
        // away from it.
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, array.getDrawable(R.styleable.SettingBar_bar_rightIcon), null);
        // recycle returns the TypedArray to its pool, so it must not be read after this.
        array.recycle();
    }

    private int dp(float value) {
        // Converts dp to pixels for the current display and truncates; for example, 15dp at
        // density 2.75 is 41.25, which becomes 41.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
