/*
 * Builds a popup with three text options drawn on an ArrowDrawable bubble whose arrow sits at the
 * top right. The three views are found in popup_window_personal_data and handed together to the
 * builder's setOnClickListener. Tap handling therefore lives in the builder's click handling, not
 * in this file.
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

public class PersonalDataPopupWindow {

    public static class Builder
            extends BasePopupWindow.Builder<Builder>{

        private  final AppCompatTextView tvEditData;
        private  final AppCompatTextView tvChangeBg;
        private  final AppCompatTextView tvShare;
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.popup_window_personal_data);

            tvEditData = findViewById(R.id.tv_edit_data);
            tvChangeBg = findViewById(R.id.tv_change_bg);
            tvShare = findViewById(R.id.tv_share);
            setOnClickListener(tvEditData,tvChangeBg,tvShare);

            // This popup differs from the other arrow popups only in arrow placement. The bubble
            // covers the whole content view, and radius and shadow are converted from dp; for
            // example, 10 dp at density 3.0 is 30 px.
            new ArrowDrawable.Builder(context)
                    .setArrowOrientation(Gravity.TOP)
                    .setArrowGravity(Gravity.RIGHT)
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                    .setShadowSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))
                    .setBackgroundColor(Color.WHITE)
                    .apply(getContentView());
        }

    }
}
