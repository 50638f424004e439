package com.ixlevia.skqili.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlevia.skqili.R;

/**
 * A frame around content that can lay a hint (a picture and a text, see widget_hint_layout) over it.
 */
public final class HintLayout extends FrameLayout {

    private View mHintView;
    private ImageView mIconView;
    private TextView mTextView;

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the hint over the content. */
    public void show() {
        if (mHintView == null) {
            mHintView = LayoutInflater.from(getContext()).inflate(R.layout.widget_hint_layout, this, false);
            mIconView = mHintView.findViewById(R.id.iv_hint_icon);
            mTextView = mHintView.findViewById(R.id.tv_hint_text);
            addView(mHintView);
        }
        mHintView.bringToFront();
    }

    /** Takes the hint away: the content shows again. */
    public void hide() {
        if (mHintView != null) {
            removeView(mHintView);
            mHintView = null;
        }
    }

    public void setIcon(Drawable drawable) {
        mIconView.setImageDrawable(drawable);
    }

    public void setHint(CharSequence text) {
        mTextView.setText(text);
    }
}
