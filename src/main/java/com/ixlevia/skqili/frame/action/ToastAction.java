/*
 * Gives implementers toast overloads that pass straight to ToastUtils; an int argument always
 * picks the string-resource overload, so a number meant as text must be converted first.
 */
package com.ixlevia.skqili.frame.action;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;

/**
 *    desc   : 轻提示意图
 */
public interface ToastAction {

    /**
     * 显示吐司
     */
    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    /**
     * 显示吐司
     */
    default void toast(@StringRes int id) {
        ToastUtils.show(id);
    }

    /**
     * 显示吐司
     */
    default void toast(Object object) {
        ToastUtils.show(object);
    }
}
