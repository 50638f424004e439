/*
 * Base for the app's fragments, bound to a MyActivity subclass. When its view is created, it hooks
 * the first TitleBar in that view to itself, and a left click there calls onBackPressed on the
 * attached activity. Failed requests toast the exception message.
 */
package com.ixlevia.skqili.frame.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.ixlevia.frame.base.BaseFragment;
import com.ixlevia.skqili.frame.action.ToastAction;

/**
 * The app's fragment base: like {@link MyActivity}, the first TitleBar of its layout reports to it and a
 * request's failure is toasted.
 */
public abstract class MyFragment<A extends MyActivity> extends BaseFragment<A>
        implements ToastAction, OnTitleBarListener, OnHttpListener<Object> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only this fragment's own view is searched, so a bar in the activity's layout stays with
        // the activity.
        TitleBar titleBar = MyActivity.findTitleBar(view);
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onLeftClick(View v) {
        // Goes back through the activity, so the activity's back handling decides what is popped
        // or finished.
        getAttachActivity().onBackPressed();
    }

    @Override
    public void onTitleClick(View v) {}

    @Override
    public void onRightClick(View v) {}

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }
}
