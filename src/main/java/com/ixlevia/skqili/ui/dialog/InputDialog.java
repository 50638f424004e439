/*
 * Builds on UIDialog by putting an inflated text field in its middle area and routing the cancel
 * and confirm views to Builder.onClick. From there, one listener gets either the field's text or
 * the cancel.
 */
package com.ixlevia.skqili.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ixlevia.frame.base.BaseDialog;
import com.ixlevia.skqili.R;

/**
 * A UIDialog with one text field. Confirm hands the text to the listener and leaves closing to it;
 * cancel closes the dialog.
 */
public final class InputDialog {

    public static final class Builder extends UIDialog.Builder<Builder> {

        private final EditText mInputView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            // The inflated view has no parent until it is added to the UIDialog container, and it
            // has to be added before the field lookup below can find it.
            setCustomView(LayoutInflater.from(context).inflate(R.layout.input_dialog, null));
            mInputView = findViewById(R.id.et_input_message);
            setOnClickListener(findViewById(R.id.tv_ui_cancel), findViewById(R.id.tv_ui_confirm));
        }

        public Builder setHint(CharSequence hint) {
            mInputView.setHint(hint);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Any other click counts as cancel; only the cancel and confirm views are registered.
            if (v.getId() == R.id.tv_ui_confirm) {
                mListener.onConfirm(getDialog(), mInputView.getText().toString());
            } else {
                // dismiss runs before onCancel, so the listener gets a dialog that is already
                // closing.
                dismiss();
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog, String content);

        default void onCancel(BaseDialog dialog) {}
    }
}
