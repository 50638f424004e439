/*
 * Builds a single row with a left icon and title, a right title and icon, and an optional
 * underline. It inflates its layout into itself, then applies the XML attributes. Each attribute
 * falls back to a default: textColor, 15 sp text, and a shown underline. The values are applied
 * through the same setters that code can call later. Every setter returns this, so calls can be
 * chained, for example item.setLeftTitle(a).setRightIcon(b).
 */
package com.ixlevia.skqili.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.ixlevia.skqili.R;

/**
 * <p>描述：封装好的左标题，右图标微型布局</p>
 */

public class ActionItemLayout extends LinearLayoutCompat {

    private AppCompatTextView tvLeftTitle;
    private AppCompatTextView tvRightTitle;
    private AppCompatImageView ivLeftIcon;
    private AppCompatImageView ivRightIcon;
    private View viewUnderline;

    public ActionItemLayout(Context context) {
        this(context, null);
    }

    public ActionItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children to this layout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_action_item, this);
        ivLeftIcon = findViewById(R.id.iv_left_icon);
        tvLeftTitle = findViewById(R.id.tv_left_title);
        ivRightIcon = findViewById(R.id.iv_right_icon);
        tvRightTitle = findViewById(R.id.tv_right_title);
        viewUnderline = findViewById(R.id.view_underline);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionItemLayout);
        mLeftIconId = typedArray.getResourceId(R.styleable.ActionItemLayout_iiLeftIcon, 0);
        // A missing left icon resource reads as 0. GONE removes the icon so that it takes no space
        // at all.
        if (mLeftIconId == 0) {
            ivLeftIcon.setVisibility(GONE);
        } else {
            setLeftIcon(mLeftIconId);
        }
        // getString returns null when the attribute is absent, and the TextView then shows empty
        // text.
        mLeftTitle = typedArray.getString(R.styleable.ActionItemLayout_iiLeftTitle);
        setLeftTitle(mLeftTitle);
        int leftTitleColor = typedArray.getColor(R.styleable.ActionItemLayout_iiLeftTitleColor,
                getResources().getColor(R.color.textColor));
        setLeftTitleColor(leftTitleColor);
        // getDimensionPixelSize already returns pixels. The 15 sp default is converted with sp2px,
        // giving about 30 px at a font scale of 2. The PX unit below keeps setTextSize from
        // scaling the value a second time.
        float leftTitleSize = typedArray.getDimensionPixelSize(R.styleable.ActionItemLayout_iiLeftTitleSize,
                SizeUtils.sp2px(15));
        tvLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTitleSize);

        mRightIconId = typedArray.getResourceId(R.styleable.ActionItemLayout_iiRightIcon, 0);
        if (mRightIconId == 0) {
            // Unlike the left icon, a missing right icon is made INVISIBLE, so it still takes up
            // its space in the row.
            ivRightIcon.setVisibility(INVISIBLE);
        } else {
            setRightIcon(mRightIconId);
        }
        mRightTitle = typedArray.getString(R.styleable.ActionItemLayout_iiRightTitle);
        setRightTitle(mRightTitle);
        int rightTitleColor = typedArray.getColor(R.styleable.ActionItemLayout_iiRightTitleColor,
                getResources().getColor(R.color.textColor));
        setRightTitleColor(rightTitleColor);
        float rightTitleSize = typedArray.getDimensionPixelSize(R.styleable.ActionItemLayout_iiRightTitleSize,
                SizeUtils.sp2px(15));
        tvRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTitleSize);
        isShowUnderline = typedArray.getBoolean(R.styleable.ActionItemLayout_iiShowUnderline, true);
        viewUnderline.setVisibility(isShowUnderline ? VISIBLE : GONE);
        // Recycle only after the last read, because a recycled TypedArray can no longer be read.
        typedArray.recycle();
    }

    /**
     * These hold the attribute values read at construction only; the setters change the views but
     * never update these fields.
     */
    private int mLeftIconId;

    private String mLeftTitle;

    private boolean isShowUnderline;

    private int mRightIconId;

    private String mRightTitle;


    public ActionItemLayout setLeftTitle(String title) {
        tvLeftTitle.setText(title);
        return this;
    }

    public ActionItemLayout setLeftTitleColor(int color) {
        tvLeftTitle.setTextColor(color);
        return this;
    }

    public ActionItemLayout setRightTitleColor(int color) {
        tvRightTitle.setTextColor(color);
        return this;
    }

    /**
     * Forces the icon to VISIBLE, so an icon hidden at inflation for lack of a resource shows
     * again once one is set.
     */
    public ActionItemLayout setLeftIcon(int res) {
        ivLeftIcon.setVisibility(VISIBLE);
        ivLeftIcon.setImageResource(res);
        return this;
    }

    public ActionItemLayout setRightTitle(String title) {
        tvRightTitle.setText(title);
        return this;
    }

    public ActionItemLayout setRightIcon(int res) {
        ivRightIcon.setVisibility(VISIBLE);
        ivRightIcon.setImageResource(res);
        return this;
    }

    /**
     * Takes pixels, not sp; pass SizeUtils.sp2px(15) to match the default size.
     */
    public ActionItemLayout setLeftTitleSize(float size) {
        tvLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public ActionItemLayout setRightTitleSize(float size) {
        tvRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }



}
