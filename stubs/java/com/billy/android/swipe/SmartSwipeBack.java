/* Stand-in for SmartSwipe (com.billy.android.swipe): a plain stand-in, see README "stubs". */
package com.billy.android.swipe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/** Asks the filter for each created activity whether it gets swipe-back; no swipe gesture is handled here. */
public class SmartSwipeBack {

    public interface ActivitySwipeBackFilter {
        boolean onFilter(Activity activity);
    }

    public static void activitySlidingBack(Application application, ActivitySwipeBackFilter filter) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only logs the filter's answer; the library instead adds the edge swipe-back
                // gesture to each activity the filter accepts.
                Log.d("SmartSwipeBack", activity.getClass().getSimpleName() + " swipe-back " + filter.onFilter(activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
