/*
 * An image view that shrinks to 0.9 of its size around its pivot while pressed and returns to full
 * size when released.
 */
package com.ixlevia.frame.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that shrinks a little while it is pressed.
 */
public final class ScaleImageView extends AppCompatImageView {

    private static final float PRESSED_SCALE = 0.9f;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // This runs on every change of pressed state, so the scale follows both press and release.
        super.dispatchSetPressed(pressed);
        float scale = pressed ? PRESSED_SCALE : 1;
        setScaleX(scale);
        setScaleY(scale);
    }
}
