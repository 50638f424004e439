/*
 * An edit text whose end drawable is a clear icon tinted with the hint colour, shown only while
 * the field has focus and contains text. Focus and text changes both recompute visibility through
 * updateIcon, and an ACTION_UP touch inside the icon's strip at the end empties the text, which in
 * turn hides the icon.
 */
package com.ixlevia.frame.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ixlevia.skqili.R;

/**
 * An edit text with a clear button at its end, shown while it has focus and text.
 */
public final class ClearEditText extends AppCompatEditText {

    private final Drawable mClearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // users of the same resource.
        mClearIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.abc_ic_clear_material)).mutate();
        DrawableCompat.setTint(mClearIcon, getCurrentHintTextColor());
        // Sets the starting state, because the onTextChanged calls made during construction
        // skipped the update.
        updateIcon();
    }

    private void updateIcon() {
        boolean show = hasFocus() && length() > 0;
        // Passing null for the start, top and bottom slots replaces any drawables set on those
        // sides elsewhere.
        setCompoundDrawablesWithIntrinsicBounds(null, null, show ? mClearIcon : null, null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor sets the XML text before mClearIcon exists
        if (mClearIcon != null) {
            updateIcon();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is the end drawable, so taps are ignored while the icon is hidden; the hit strip
        // is the icon width plus the right padding, measured from the right edge, e.g. width 600,
        // padding 30, icon 48 clears on x >= 522.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearIcon.getIntrinsicWidth()) {
            setText("");
            // Returning true keeps this ACTION_UP from reaching EditText's own handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
