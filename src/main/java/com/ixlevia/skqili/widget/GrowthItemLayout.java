/*
 * Builds a row with a left icon, a left title and subtitle, a right title and an optional
 * underline. It inflates its layout into itself, then applies the XML attributes. Each attribute
 * falls back to a default: the titles use textColor at 15 sp, the subtitle uses C666666 at 13 sp,
 * and the underline is shown. The values go through chainable setters that return this, the same
 * ones callers use after construction. Unlike ActionItemLayout, this row has no right icon.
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
 * <p>描述：成长记忆行布局</p>
 */

public class GrowthItemLayout extends LinearLayoutCompat {

    private AppCompatTextView tvLeftTitle;
    private AppCompatTextView tvLeftSubtitle;
    private AppCompatTextView tvRightTitle;
    private AppCompatImageView ivLeftIcon;
    private View viewUnderline;

    public GrowthItemLayout(Context context) {
        this(context, null);
    }

    public GrowthItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the children, which the lookups below depend
        // on.
        LayoutInflater.from(context).inflate(R.layout.layout_growth_item, this);
        ivLeftIcon = findViewById(R.id.iv_left_icon);
        tvLeftTitle = findViewById(R.id.tv_left_title);
        tvLeftSubtitle = findViewById(R.id.tv_left_subtitle);
        tvRightTitle = findViewById(R.id.tv_right_title);
        viewUnderline = findViewById(R.id.view_underline);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GrowthItemLayout);
        mLeftIconId = typedArray.getResourceId(R.styleable.GrowthItemLayout_giiLeftIcon, 0);
        // Resource id 0 means no icon attribute was given; GONE drops the icon so it takes no
        // space.
        if (mLeftIconId == 0) {
            ivLeftIcon.setVisibility(GONE);
        } else {
            setLeftIcon(mLeftIconId);
        }
        // An absent text attribute yields null, which the TextView shows as empty text.
        mLeftTitle = typedArray.getString(R.styleable.GrowthItemLayout_giiLeftTitle);
        setLeftTitle(mLeftTitle);
        int leftTitleColor = typedArray.getColor(R.styleable.GrowthItemLayout_giiLeftTitleColor,
                getResources().getColor(R.color.textColor));
        setLeftTitleColor(leftTitleColor);
        float leftTitleSize = typedArray.getDimensionPixelSize(R.styleable.GrowthItemLayout_giiLeftTitleSize,
                SizeUtils.sp2px(15));
        setLeftTitleSize(leftTitleSize);

        mLeftSubtitle = typedArray.getString(R.styleable.GrowthItemLayout_giiLeftSubtitle);
        setLeftSubtitle(mLeftSubtitle);
        int leftSubTitleColor = typedArray.getColor(R.styleable.GrowthItemLayout_giiLeftSubtitleColor,
                getResources().getColor(R.color.C666666));
        setLeftSubtitleColor(leftSubTitleColor);
        // The default of 13 sp goes through sp2px, giving about 26 px at a font scale of 2.
        // getDimensionPixelSize returns pixels, and the setter applies them with the PX unit so
        // they are not scaled again.
        float leftSubtitleSize = typedArray.getDimensionPixelSize(R.styleable.GrowthItemLayout_giiLeftSubtitleSize,
                SizeUtils.sp2px(13));
        setLeftSubtitleSize(leftSubtitleSize);

        mRightTitle = typedArray.getString(R.styleable.GrowthItemLayout_giiRightTitle);
        setRightTitle(mRightTitle);
        int rightTitleColor = typedArray.getColor(R.styleable.GrowthItemLayout_giiRightTitleColor,
                getResources().getColor(R.color.textColor));
        setRightTitleColor(rightTitleColor);
        float rightTitleSize = typedArray.getDimensionPixelSize(R.styleable.GrowthItemLayout_giiRightTitleSize,
                SizeUtils.sp2px(15));
        // Sets the same pixel unit as setRightTitleSize, done directly rather than through the
        // setter.
        tvRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTitleSize);
        isShowUnderline = typedArray.getBoolean(R.styleable.GrowthItemLayout_giiShowUnderline, true);
        viewUnderline.setVisibility(isShowUnderline ? VISIBLE : GONE);
        // This must come after the last attribute read, since a recycled TypedArray is no longer
        // valid to read.
        typedArray.recycle();
    }

    /**
     * These keep the values read from attributes at construction; the setters change the views but
     * not these fields.
     */
    private int mLeftIconId;

    private String mLeftTitle;
    private String mLeftSubtitle;

    private boolean isShowUnderline;

    private String mRightTitle;

    public GrowthItemLayout setLeftTitle(String title) {
        tvLeftTitle.setText(title);
        return this;
    }

    public GrowthItemLayout setLeftSubtitle(String title) {
        tvLeftSubtitle.setText(title);
        return this;
    }
    public GrowthItemLayout setLeftTitleColor(int color) {
        tvLeftTitle.setTextColor(color);
        return this;
    }
    public GrowthItemLayout setLeftSubtitleColor(int color) {
        tvLeftSubtitle.setTextColor(color);
        return this;
    }
    public GrowthItemLayout setRightTitleColor(int color) {
        tvRightTitle.setTextColor(color);
        return this;
    }
    /**
     * Makes the icon VISIBLE first, so an icon hidden at inflation reappears once a resource is
     * given.
     */
    public GrowthItemLayout setLeftIcon(int res) {
        ivLeftIcon.setVisibility(VISIBLE);
        ivLeftIcon.setImageResource(res);
        return this;
    }

    public GrowthItemLayout setRightTitle(String title) {
        tvRightTitle.setText(title);
        return this;
    }


    public GrowthItemLayout setLeftTitleSize(float size) {
        tvLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    /**
     * Takes pixels, not sp; SizeUtils.sp2px(13) reproduces the default subtitle size.
     */
    public GrowthItemLayout setLeftSubtitleSize(float size) {
        tvLeftSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public GrowthItemLayout setRightTitleSize(float size) {
        tvRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }


}
