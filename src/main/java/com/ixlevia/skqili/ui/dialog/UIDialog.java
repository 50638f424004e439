package com.ixlevia.skqili.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevia.frame.base.BaseDialog;
import com.ixlevia.skqili.R;

/**
 * A centred dialog with a title, a caller's view under it and a cancel / confirm row
 * (ids tv_ui_title, tv_ui_cancel, tv_ui_confirm for setText and setOnClickListener).
 */
public final class UIDialog {

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        private final ViewGroup mContainer;
        private final TextView mTitleView;
        private final TextView mCancelView;
        private final View mLineView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog);
            mContainer = findViewById(R.id.ll_ui_container);
            mTitleView = findViewById(R.id.tv_ui_title);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mLineView = findViewById(R.id.v_ui_line);
        }

        /** Puts the view between the title and the buttons. */
        public B setCustomView(View view) {
            mContainer.addView(view);
            return (B) this;
        }

        public B setTitle(CharSequence title) {
            mTitleView.setText(title);
            return (B) this;
        }

        /** The cancel button's text; none hides the button. */
        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
            mCancelView.setVisibility(visibility);
            mLineView.setVisibility(visibility);
            return (B) this;
        }
    }
}
