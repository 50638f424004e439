/*
 * Inflates getLayoutId() without attaching it to the container, then runs initView and initData
 * once the view exists, so both run again each time the view is recreated. The host activity is
 * cast to the type parameter on attach and cleared on detach, so getAttachActivity returns null
 * outside that window. Clicks from views passed to setOnClickListener arrive in onClick, which
 * does nothing unless overridden.
 */
package com.ixlevia.frame.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment base: inflates the layout, then runs initView and initData each time its view is made.
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements View.OnClickListener {

    private A mActivity;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A erases to BaseActivity, so a host that is not a BaseActivity throws ClassCastException
        // here, while a different BaseActivity subclass passes and fails only where it is used as
        // A.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching.
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public A getAttachActivity() {
        return mActivity;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        // requireView throws IllegalStateException when there is no view, so call this only from
        // initView onward.
        return (V) requireView().findViewById(id);
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {}

    /** A key press the activity hands on; true when it was used. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // By default the key is left unused.
        return false;
    }
}
