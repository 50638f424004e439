/*
 * A password field whose end drawable switches the text between masked and visible. Both eye icons
 * are built once and tinted with the hint colour; setVisible changes the input type and the icon
 * together, and an ACTION_UP touch on the end strip flips the state according to which icon is
 * showing.
 */
package com.ixlevia.frame.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ixlevia.skqili.R;

/**
 * A password field with an eye at its end that shows or hides the password.
 */
public final class PasswordEditText extends AppCompatEditText {

    private final Drawable mShowIcon;
    private final Drawable mHideIcon;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowIcon = icon(R.drawable.design_ic_visibility);
        mHideIcon = icon(R.drawable.design_ic_visibility_off);
        // Starts masked with the show icon, replacing any input type set in XML.
        setVisible(false);
    }

    private Drawable icon(int id) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), id)).mutate();
        // A mutated drawable keeps the tint on this view's copy only.
        DrawableCompat.setTint(drawable, getCurrentHintTextColor());
        return drawable;
    }

    private void setVisible(boolean visible) {
        // Changing the input type can move the cursor, so its position is saved and restored;
        // getSelectionEnd returns -1 when there is no selection, which is clamped to 0.
        int selection = getSelectionEnd();
        setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // The icon names what a tap will do: mShowIcon while masked, mHideIcon while visible.
        setCompoundDrawablesWithIntrinsicBounds(null, null, visible ? mHideIcon : mShowIcon, null);
        setSelection(Math.max(selection, 0));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - icon.getIntrinsicWidth()) {
            // If mShowIcon is showing, the text is masked, so the tap reveals it; otherwise the
            // tap masks it again.
            setVisible(icon == mShowIcon);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
