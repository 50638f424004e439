/*
 * Calls must come in order: addView and setMain first, then build. setMain must come before build,
 * since each check dereferences the main view.
 */
package com.ixlevia.skqili.frame.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a main view (a submit button) enabled only while every added text field holds some text.
 */
public final class InputTextHelper implements TextWatcher {

    private final List<TextView> mViews = new ArrayList<>();
    private View mMainView;

    /**
     * The activity is not used; each call returns a new, empty helper.
     */
    public static InputTextHelper with(Activity activity) {
        return new InputTextHelper();
    }

    public InputTextHelper addView(TextView view) {
        mViews.add(view);
        return this;
    }

    public InputTextHelper setMain(View view) {
        mMainView = view;
        return this;
    }

    /** Starts watching and sets the main view's state at once. */
    public InputTextHelper build() {
        for (TextView view : mViews) {
            view.addTextChangedListener(this);
        }
        // Sets the state before any typing; the Editable argument is never read, so null is fine.
        afterTextChanged(null);
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        boolean enabled = true;
        for (TextView view : mViews) {
            // Whitespace-only text counts as empty, so fields "abc" and "  " leave the view
            // disabled; with no fields at all it stays enabled.
            if (view.getText().toString().trim().isEmpty()) {
                enabled = false;
            }
        }
        mMainView.setEnabled(enabled);
    }
}
