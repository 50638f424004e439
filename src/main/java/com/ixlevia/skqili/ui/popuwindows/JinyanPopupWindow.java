/*
 * Builds a popup with two text options on an arrow-bubble background whose arrow sits at the
 * bottom right. Both option views are passed to the builder's setOnClickListener, so their taps go
 * through BasePopupWindow.Builder's click handling, and no listeners are set here.
 */
package com.ixlevia.skqili.ui.popuwindows;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixlevia.frame.base.BasePopupWindow;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.other.ArrowDrawable;

public class JinyanPopupWindow {

    public static class Builder
            extends BasePopupWindow.Builder<Builder>{

        private final AppCompatTextView tvYichu;
        private final AppCompatTextView tvJinyan;
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.popup_window_jinyan);

            tvYichu = findViewById(R.id.tvYichu);
            tvJinyan = findViewById(R.id.tvJinyan);
            setOnClickListener(tvYichu,tvJinyan);

            // Radius 5 dp and shadow 10 dp are converted to pixels for the current density and
            // truncated by the int cast. For example, 13.125 px becomes 13.
            new ArrowDrawable.Builder(context)
                    .setArrowOrientation(Gravity.BOTTOM)
                    .setArrowGravity(Gravity.RIGHT)
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                    .setShadowSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))
                    .setBackgroundColor(Color.WHITE)
                    .apply(getContentView());
        }

    }
}
