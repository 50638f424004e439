/* Stand-in for TitleBar (com.hjq.bar): a small working replacement, see README "stubs". */
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.bar.style.TitleBarLightStyle;

/**
 * A bar with a left view (back icon and/or text), a centred title and a right view (text and/or icon).
 * XML (app namespace): title, leftTitle, rightTitle, leftIcon, rightIcon, backButton (default true).
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private static TitleBarLightStyle sStyle;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;

    private OnTitleBarListener mListener;

    public static void initStyle(TitleBarLightStyle style) {
        sStyle = style;
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TitleBarLightStyle style = sStyle != null ? sStyle : new TitleBarLightStyle(context);
        int color = style.getTitleColor();
        // Both side texts get a fixed 14sp and the style's title colour, where the library reads
        // separate left and right sizes and colours from its attributes.
        float size = px(TypedValue.COMPLEX_UNIT_SP, 14);
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, color, size, LayoutParams.MATCH_PARENT);
        mTitleView = addText(Gravity.CENTER, color, style.getTitleSize(), LayoutParams.WRAP_CONTENT);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, color, size, LayoutParams.MATCH_PARENT);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        View line = new View(context);
        line.setBackground(style.getLineDrawable());
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        setMinimumHeight((int) px(TypedValue.COMPLEX_UNIT_DIP, 48));
        if (getBackground() == null) {
            setBackground(style.getBackground());
        }

        // Only these attributes are read, straight from the XML tag in the app namespace, so
        // values given through a style or theme are missed; the library reads them with
        // obtainStyledAttributes and supports more, such as line, colours and sizes.
        mTitleView.setText(readText(attrs, "title"));
        mLeftView.setText(readText(attrs, "leftTitle"));
        mRightView.setText(readText(attrs, "rightTitle"));
        setIcon(mRightView, readDrawable(attrs, "rightIcon"));
        Drawable leftIcon = readDrawable(attrs, "leftIcon");
        if (leftIcon == null && attrs.getAttributeBooleanValue(NS, "backButton", true)) {
            leftIcon = style.getBackIcon();
        }
        setIcon(mLeftView, leftIcon);
        updateVisibility();
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setRightTitle(CharSequence text) {
        mRightView.setText(text);
        updateVisibility();
        return this;
    }

    public TitleBar setRightIcon(int id) {
        setIcon(mRightView, ContextCompat.getDrawable(getContext(), id));
        updateVisibility();
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else {
            mListener.onRightClick(v);
        }
    }

    private TextView addText(int gravity, int color, float size, int height) {
        TextView view = new TextView(getContext());
        int padding = (int) px(TypedValue.COMPLEX_UNIT_DIP, 12);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        view.setCompoundDrawablePadding((int) px(TypedValue.COMPLEX_UNIT_DIP, 4));
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, height, gravity));
        return view;
    }

    private void setIcon(TextView view, Drawable icon) {
        if (view == mLeftView) {
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }
    }

    /** An empty side view (no text, no icon) takes no clicks. */
    private void updateVisibility() {
        for (TextView view : new TextView[]{mLeftView, mRightView}) {
            Drawable[] icons = view.getCompoundDrawables();
            boolean empty = TextUtils.isEmpty(view.getText()) && icons[0] == null && icons[2] == null;
            view.setVisibility(empty ? INVISIBLE : VISIBLE);
        }
    }

    private CharSequence readText(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(NS, name, 0);
        return id != 0 ? getResources().getText(id) : attrs.getAttributeValue(NS, name);
    }

    private Drawable readDrawable(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(NS, name, 0);
        return id != 0 ? ContextCompat.getDrawable(getContext(), id) : null;
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }
}
