/*
 * Builds an AppCompatDialog from an inflated layout. The Builder collects the content view, size,
 * gravity, animation and per-id click listeners, and create() turns them into a single BaseDialog
 * the first time show() runs. Settings changed after that first show are not applied to the
 * existing window, because create() configures the window only when it builds the dialog. Clicks
 * on views registered by id come back to the builder, which looks up the id and passes the built
 * dialog to that listener.
 */
package com.ixlevia.frame.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.ixlevia.skqili.R;

/**
 * A dialog made by a {@link Builder}: a content view, shown at a gravity with a window animation.
 */
public class BaseDialog extends AppCompatDialog {

    /** Slides in from the bottom. */
    public static final int ANIM_BOTTOM = R.style.BottomAnimStyle;

    /**
     * The theme resource styles the dialog; the Builder passes BaseDialogTheme.
     */
    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /** A click on a view of the dialog, with the dialog. */
    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    /**
     * B is the concrete builder type, so setters called on a subclass keep returning the subclass
     * for chaining; each setter casts this to B, hence the suppressed unchecked warnings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class Builder<B extends Builder> implements View.OnClickListener {

        private final Context mContext;
        // Listeners keyed by view id; registering a second listener for the same id replaces the
        // first.
        private final SparseArray<OnClickListener> mClickArray = new SparseArray<>();
        // Null until the first show(), so getDialog() returns null before then.
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle;
        private int mGravity = Gravity.CENTER;
        // Copied from the content view's layout params, so these may be MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) as well as a pixel size.
        private int mWidth;
        private int mHeight;

        public Builder(Context context) {
            mContext = context;
        }

        /** The layout's own layout_width/height (match_parent...) size the window. */
        public B setContentView(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout without attaching makes layout_width and
            // layout_height produce LayoutParams; with a null parent, getLayoutParams() would
            // return null and the next line would fail.
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
            mWidth = mContentView.getLayoutParams().width;
            mHeight = mContentView.getLayoutParams().height;
            return (B) this;
        }

        // Searches only the content view, so setContentView must be called first.
        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        // The view with this id must be a TextView, or the cast throws ClassCastException.
        public B setText(@IdRes int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return (B) this;
        }

        public B setTextColor(@IdRes int id, int color) {
            ((TextView) findViewById(id)).setTextColor(color);
            return (B) this;
        }

        /** Makes this builder the click listener of the views; clicks arrive in {@link #onClick(View)}. */
        public B setOnClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
            return (B) this;
        }

        // The view with this id must exist in the content view; the listener later receives the
        // dialog that show() built.
        public B setOnClickListener(@IdRes int id, OnClickListener listener) {
            mClickArray.put(id, listener);
            findViewById(id).setOnClickListener(this);
            return (B) this;
        }

        /** Hands a click to the listener set for the view's id. */
        @Override
        public void onClick(View v) {
            // Views wired through the varargs overload also arrive here, and they are ignored when
            // no listener is stored under their id.
            OnClickListener listener = mClickArray.get(v.getId());
            if (listener != null) {
                listener.onClick(mDialog, v);
            }
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        /** Makes the dialog once; later calls give the same one. */
        private BaseDialog create() {
            if (mDialog == null) {
                mDialog = new BaseDialog(mContext, R.style.BaseDialogTheme);
                mDialog.setContentView(mContentView);
                Window window = mDialog.getWindow();
                // Applies the sizes read from the layout; for example, a match_parent width with a
                // wrap_content height gives a full-width window as tall as its content.
                window.setLayout(mWidth, mHeight);
                window.setGravity(mGravity);
                // 0 means no animation was set, so the theme's window animations stay in effect.
                if (mAnimStyle != 0) {
                    window.setWindowAnimations(mAnimStyle);
                }
            }
            return mDialog;
        }

        public BaseDialog show() {
            // After dismiss(), calling show() again reshows the same dialog instance.
            create().show();
            return mDialog;
        }

        public void dismiss() {
            // Before the first show there is no dialog, so nothing happens.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
