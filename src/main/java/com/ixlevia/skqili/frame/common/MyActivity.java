/*
 * Base for the app's activities. After the layout is set, it searches the content view depth first
 * for a TitleBar and makes itself that bar's listener, so a left click calls onBackPressed. As the
 * OnHttpListener of its requests, it ignores successes and toasts a failure's message.
 */
package com.ixlevia.skqili.frame.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.ixlevia.frame.base.BaseActivity;
import com.ixlevia.skqili.frame.action.ToastAction;

/**
 * The app's activity base: the first TitleBar of the layout reports to this activity (left click goes
 * back), and a request's failure is toasted.
 */
public abstract class MyActivity extends BaseActivity
        implements ToastAction, OnTitleBarListener, OnHttpListener<Object> {

    /**
     * Null when the layout holds no TitleBar; set in initLayout.
     */
    private TitleBar mTitleBar;

    @Override
    protected void initLayout() {
        super.initLayout();
        // Runs after super.initLayout, so the content view already holds the subclass's layout.
        mTitleBar = findTitleBar(findViewById(android.R.id.content));
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
        }
    }

    /** The first TitleBar in the view tree, depth first. */
    @Nullable
    static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first, so a bar nested anywhere in child 0 wins over a bar that is child 1
            // itself.
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar bar = findTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    @Nullable
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onTitleClick(View v) {}

    @Override
    public void onRightClick(View v) {}

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        // For a ResultException from RequestHandler, this is the server's message or the error
        // string with the code.
        toast(e.getMessage());
    }
}
