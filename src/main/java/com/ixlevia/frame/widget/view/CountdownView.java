package com.ixlevia.frame.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text (e.g. "get code") that, once started, counts 60 seconds down as "60" + suffix..., disabled, then
 * gets its own text, colour and state back.
 */
public final class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    /** The text before counting; null when not counting. */
    private CharSequence mText;
    private ColorStateList mColors;
    private String mSuffix;
    private int mSeconds;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down, the numbers shown in the colour, followed by the suffix. */
    public void start(int color, String suffix) {
        if (mText == null) {
            mText = getText();
            mColors = getTextColors();
        }
        removeCallbacks(this);
        mSuffix = suffix;
        mSeconds = TOTAL_SECONDS;
        setEnabled(false);
        setTextColor(color);
        run();
    }

    /** Stops counting and shows the text it had before. */
    private void stop() {
        removeCallbacks(this);
        if (mText != null) {
            setText(mText);
            setTextColor(mColors);
            setEnabled(true);
            mText = null;
        }
    }

    @Override
    public void run() {
        if (mSeconds == 0) {
            stop();
            return;
        }
        setText(mSeconds-- + mSuffix);
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
