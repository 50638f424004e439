/* Stand-in for ToastUtils (com.hjq.toast): a small working replacement, see README "stubs". */
package com.hjq.toast;

import android.text.TextUtils;
import android.widget.Toast;

/** Decides whether a toast is dropped: by default, when its text is empty. */
public class ToastInterceptor {

    public boolean intercept(Toast toast, CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
