/* Stand-in for TitleBar (com.hjq.bar): a small working replacement, see README "stubs". */
package com.hjq.bar.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/** The look of every {@link com.hjq.bar.TitleBar}: a white bar with dark texts; override the getters to change it. */
public class TitleBarLightStyle {

    private final Context mContext;

    public TitleBarLightStyle(Context context) {
        mContext = context;
    }

    public Drawable getBackground() {
        return new ColorDrawable(Color.WHITE);
    }

    public Drawable getBackIcon() {
        return getDrawable(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
    }

    public int getTitleColor() {
        return 0xFF222222;
    }

    public float getTitleSize() {
        return sp2px(16);
    }

    public Drawable getLineDrawable() {
        return new ColorDrawable(0xFFECECEC);
    }

    protected Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    protected int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, mContext.getResources().getDisplayMetrics());
    }
}
