package com.ixlevia.skqili.frame.aop;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.toast.ToastUtils;
import com.ixlevia.skqili.R;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Around a {@link Permissions} method (woven by hand, see the *Closure classes): runs it at once when its
 * permissions are granted, else asks the user for the missing ones and runs it once all are granted.
 */
public final class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) throws Throwable {
        Object self = joinPoint.getThis();
        Activity activity = self instanceof Activity ? (Activity) self : ActivityUtils.getTopActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions.value()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            joinPoint.proceed();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mJoinPoint = joinPoint;
        Bundle arguments = new Bundle();
        arguments.putStringArray(RequestFragment.PERMISSIONS, missing.toArray(new String[0]));
        fragment.setArguments(arguments);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
    }

    /** A fragment without a view that asks for the permissions and receives the user's answer. */
    public static final class RequestFragment extends Fragment {

        private static final String PERMISSIONS = "permissions";

        /** Null when the activity was made again meanwhile: the answer is then only dropped. */
        private ProceedingJoinPoint mJoinPoint;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                requestPermissions(requireArguments().getStringArray(PERMISSIONS), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted) {
                ToastUtils.show(R.string.frame_permission_denied);
                return;
            }
            if (mJoinPoint != null) {
                try {
                    mJoinPoint.proceed();
                } catch (Throwable e) {
                    throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                }
            }
        }
    }
}
