/*
 * A ViewPager that neither intercepts nor consumes touch events, so swipes never turn pages and
 * the one-argument setCurrentItem jumps without animation.
 */
package com.ixlevia.frame.widget.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes: pages change only through setCurrentItem, without scrolling.
 */
public final class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets views on the current page still receive their touches.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the touch keeps ViewPager's own drag handling from starting.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // The two-argument overload is not overridden, so setCurrentItem(item, true) still
        // animates.
        super.setCurrentItem(item, false);
    }
}
