/* Stand-in for ToastUtils (com.hjq.toast): a small working replacement, see README "stubs". */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows short android.widget.Toasts from any thread (they are shown on the main thread). */
public final class ToastUtils {

    private static Application sApplication;
    private static ToastInterceptor sInterceptor = new ToastInterceptor();

    private ToastUtils() {}

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setToastInterceptor(ToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(Object object) {
        show(String.valueOf(object));
    }

    public static void show(int id) {
        show(sApplication.getResources().getText(id));
    }

    public static void show(CharSequence text) {
        Runnable task = () -> {
            // This is always a plain system Toast of short length, while the real library draws
            // toasts in its own settable style.
            Toast toast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
            if (!sInterceptor.intercept(toast, text)) {
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
