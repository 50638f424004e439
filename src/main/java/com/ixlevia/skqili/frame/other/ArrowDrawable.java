/*
 * Draws a popup bubble. The Builder collects the arrow side and position, corner radius, shadow
 * size and color, and apply sets a new drawable as a view's background. Each bounds change
 * rebuilds one closed path: a rounded box shrunk by the shadow size, and by the arrow height on
 * the arrow's side, with the triangle inserted into that side. draw fills the path with a paint
 * carrying the shadow, and getPadding reports the same insets.
 */
package com.ixlevia.skqili.frame.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * The bubble of a popup: a rounded box with a small triangular arrow on one of its sides, drawn with
 * a soft shadow around it. Its padding keeps the content inside the box.
 */
public final class ArrowDrawable extends Drawable {

    private final Builder mBuilder;
    /**
     * Anti-aliased so arcs and arrow edges are smooth; color and shadow are fixed at construction.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private ArrowDrawable(Builder builder) {
        mBuilder = builder;
        mPaint.setColor(builder.mBackgroundColor);
        if (builder.mShadowSize > 0) {
            // A translucent black shadow centered on the path and blurred over the shadow size;
            // with size 0 no shadow layer is set.
            mPaint.setShadowLayer(builder.mShadowSize, 0, 0, 0x33000000);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The path depends only on the bounds and the builder, so it is built here once, not on
        // each draw.
        Builder b = mBuilder;
        float h = b.mArrowHeight;
        // Half the arrow's base: the tip lies at c and the base runs from c - w to c + w.
        float w = b.mArrowWidth / 2f;
        float r = b.mRadius;
        RectF box = new RectF(bounds);
        // The shadow needs room on every side, so it is inset before the arrow's strip is taken.
        box.inset(b.mShadowSize, b.mShadowSize);
        int side = b.mArrowOrientation;
        if (side == Gravity.TOP) {
            box.top += h;
        } else if (side == Gravity.BOTTOM) {
            box.bottom -= h;
        } else if (side == Gravity.LEFT) {
            box.left += h;
        } else {
            box.right -= h;
        }
        // where the arrow's tip lies along its side
        float c;
        if (side == Gravity.TOP || side == Gravity.BOTTOM) {
            // Off center, the tip sits the radius plus one arrow width from the corner, so the
            // base clears the arc. With radius 8 and width 36 on a box from 0, the tip is at 44
            // and the base runs from 26 to 62. Any other gravity centers it.
            c = b.mArrowGravity == Gravity.LEFT ? box.left + r + b.mArrowWidth
                    : b.mArrowGravity == Gravity.RIGHT ? box.right - r - b.mArrowWidth : box.centerX();
        } else {
            // Same rule along a vertical side, with TOP and BOTTOM as the ends.
            c = b.mArrowGravity == Gravity.TOP ? box.top + r + b.mArrowWidth
                    : b.mArrowGravity == Gravity.BOTTOM ? box.bottom - r - b.mArrowWidth : box.centerY();
        }
        // clockwise from the top left corner, the arrow put into its side
        mPath.reset();
        // Starts where the top-left arc ends, so straight runs meet their corner arcs and each
        // side's arrow is inserted in clockwise order.
        mPath.moveTo(box.left + r, box.top);
        if (side == Gravity.TOP) {
            mPath.lineTo(c - w, box.top);
            // The tip points outward, into the strip of height h cut from the box above.
            mPath.lineTo(c, box.top - h);
            mPath.lineTo(c + w, box.top);
        }
        mPath.lineTo(box.right - r, box.top);
        // Each corner is a quarter arc of a square of side 2r; sweeping from 270 degrees makes
        // this the top-right corner.
        mPath.arcTo(new RectF(box.right - 2 * r, box.top, box.right, box.top + 2 * r), 270, 90);
        if (side == Gravity.RIGHT) {
            mPath.lineTo(box.right, c - w);
            // The tip at box.right + h lies in the strip reserved on that side, so the arrow stays
            // within the shadow inset.
            mPath.lineTo(box.right + h, c);
            mPath.lineTo(box.right, c + w);
        }
        mPath.lineTo(box.right, box.bottom - r);
        mPath.arcTo(new RectF(box.right - 2 * r, box.bottom - 2 * r, box.right, box.bottom), 0, 90);
        if (side == Gravity.BOTTOM) {
            mPath.lineTo(c + w, box.bottom);
            mPath.lineTo(c, box.bottom + h);
            mPath.lineTo(c - w, box.bottom);
        }
        mPath.lineTo(box.left + r, box.bottom);
        mPath.arcTo(new RectF(box.left, box.bottom - 2 * r, box.left + 2 * r, box.bottom), 90, 90);
        if (side == Gravity.LEFT) {
            mPath.lineTo(box.left, c + w);
            mPath.lineTo(box.left - h, c);
            mPath.lineTo(box.left, c - w);
        }
        mPath.lineTo(box.left, box.top + r);
        mPath.arcTo(new RectF(box.left, box.top, box.left + 2 * r, box.top + 2 * r), 180, 90);
        mPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        // The shadow layer paints outside the path, into the inset left around the box.
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean getPadding(Rect padding) {
        Builder b = mBuilder;
        int s = b.mShadowSize;
        int side = b.mArrowOrientation;
        // Mirrors the insets of onBoundsChange. Shadow 10 with arrow height 18 on TOP gives left
        // 10, top 28, right 10, bottom 10.
        padding.set(s + (side == Gravity.LEFT ? b.mArrowHeight : 0), s + (side == Gravity.TOP ? b.mArrowHeight : 0),
                s + (side == Gravity.RIGHT ? b.mArrowHeight : 0), s + (side == Gravity.BOTTOM ? b.mArrowHeight : 0));
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because corners, shadow and the area beside the arrow are left uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    public static final class Builder {

        /** The side that carries the arrow (Gravity.TOP, BOTTOM, LEFT or RIGHT). */
        private int mArrowOrientation = Gravity.TOP;
        /** Where on that side: Gravity.LEFT/RIGHT (or TOP/BOTTOM on a vertical side), else the middle. */
        private int mArrowGravity = Gravity.CENTER;
        private final int mArrowWidth;
        private final int mArrowHeight;
        private int mRadius;
        /**
         * Blur radius in pixels, also reserved on every side of the box; 0 means no shadow layer.
         */
        private int mShadowSize;
        private int mBackgroundColor = Color.WHITE;

        public Builder(Context context) {
            // 12 dp converted at the screen's density, with height half of it; at density 3 the
            // arrow is 36 px wide and 18 px tall.
            mArrowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            mArrowHeight = mArrowWidth / 2;
        }

        public Builder setArrowOrientation(int orientation) {
            mArrowOrientation = orientation;
            return this;
        }

        public Builder setArrowGravity(int gravity) {
            mArrowGravity = gravity;
            return this;
        }

        public Builder setRadius(int radius) {
            mRadius = radius;
            return this;
        }

        public Builder setShadowSize(int size) {
            mShadowSize = size;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        /** Makes the drawable the view's background (the view takes its padding). */
        public void apply(View view) {
            // before API 28, hardware drawing gives a shadow layer to text only
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The drawable keeps this builder and reads its sizes whenever bounds or padding are
            // asked, but takes color and shadow only here.
            view.setBackground(new ArrowDrawable(this));
        }
    }
}
