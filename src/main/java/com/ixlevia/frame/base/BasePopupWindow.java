package com.ixlevia.frame.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * A popup made by a {@link Builder}: its content view, dropped below an anchor or shown at a gravity
 * of the anchor's window; a touch outside closes it.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public <V extends View> V findViewById(@IdRes int id) {
        return getContentView().findViewById(id);
    }

    /** A click on a view of the popup, with the popup. */
    public interface OnClickListener<V extends View> {
        void onClick(BasePopupWindow popupWindow, V view);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class Builder<B extends Builder> implements View.OnClickListener {

        private final Context mContext;
        private final SparseArray<OnClickListener> mClickArray = new SparseArray<>();
        private BasePopupWindow mPopupWindow;
        private View mContentView;
        private int mGravity = Gravity.CENTER;
        private int mXOffset;
        private int mYOffset;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

        /** Where {@link #showAtLocation(View)} puts the popup in the anchor's window. */
        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setXOffset(int offset) {
            mXOffset = offset;
            return (B) this;
        }

        public B setYOffset(int offset) {
            mYOffset = offset;
            return (B) this;
        }

        public B setText(@IdRes int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return (B) this;
        }

        /** Makes this builder the click listener of the views; clicks arrive in {@link #onClick(View)}. */
        public B setOnClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
            return (B) this;
        }

        public B setOnClickListener(@IdRes int id, OnClickListener listener) {
            mClickArray.put(id, listener);
            findViewById(id).setOnClickListener(this);
            return (B) this;
        }

        /** Hands a click to the listener set for the view's id. */
        @Override
        public void onClick(View v) {
            OnClickListener listener = mClickArray.get(v.getId());
            if (listener != null) {
                listener.onClick(mPopupWindow, v);
            }
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        /** Makes the popup once; later calls give the same one. */
        private BasePopupWindow create() {
            if (mPopupWindow == null) {
                mPopupWindow = new BasePopupWindow(mContentView);
            }
            return mPopupWindow;
        }

        public BasePopupWindow showAsDropDown(View anchor) {
            create().showAsDropDown(anchor, mXOffset, mYOffset);
            return mPopupWindow;
        }

        public BasePopupWindow showAtLocation(View anchor) {
            create().showAtLocation(anchor, mGravity, mXOffset, mYOffset);
            return mPopupWindow;
        }

        public void dismiss() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }
}
