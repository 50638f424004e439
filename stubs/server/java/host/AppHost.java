/*
 * The host's part for the app under Robolectric (see README "stubs"): what Android's activity manager would
 * do (show each activity that the app starts), plus the API replacement server on the app's host setting.
 * The start command and the tests run the app through it.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.http.EasyConfig;
import com.ixlevia.skqili.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import apiserver.ApiServer;
import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

public final class AppHost {

    private static final List<ActivityController<?>> sShown = new ArrayList<>();

    private AppHost() {}

    /** Starts the API replacement server where the app's TestServer setting points (this machine). */
    public static void startServer() throws Exception {
        URI host = URI.create(RuntimeEnvironment.getApplication().getString(R.string.test_server_host));
        ApiServer.start(host.getPort());
    }

    /** Shows an activity, as the launcher or another app would start it. */
    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        destroyGone();
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        sShown.add(controller);
        return controller.get();
    }

    /**
     * Runs the app for a while: the main looper's clock moves on by the given time while the answers of
     * the server (background threads) come in; then every activity of the app's that it started is shown.
     * Returns the activity on top.
     */
    @SuppressWarnings("unchecked")
    public static Activity run(long millis) throws InterruptedException {
        long step = 50;
        for (long passed = 0; passed < Math.max(millis, step); passed += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            Thread.sleep(5);
            awaitAnswers();
            destroyGone();
            // Robolectric hands out the started intents newest first: show them in the order they were started
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (Intent next : started) {
                if (next.getComponent() == null) {
                    continue; // a system screen (permission request, chooser): nothing of the app's to show
                }
                if (bringBack(next)) {
                    continue;
                }
                try {
                    launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return top();
    }

    /** Waits (real time, at most 10 s) until no request is on the way, and runs what its answer posted. */
    private static void awaitAnswers() throws InterruptedException {
        Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        for (int i = 0; i < 2000 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++) {
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A singleTask or singleInstance activity that is shown already comes back on top and gets the new
     * intent (onNewIntent), as Android brings it back; one whose task went to the back (moveTaskToBack) too.
     */
    private static boolean bringBack(Intent intent) {
        try {
            int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            if (mode != ActivityInfo.LAUNCH_SINGLE_TASK && mode != ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        for (int i = sShown.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = sShown.get(i);
            Activity activity = controller.get();
            if (activity.getClass().getName().equals(intent.getComponent().getClassName())
                    && !activity.isFinishing() && !activity.isDestroyed()) {
                sShown.add(sShown.remove(i));
                ReflectionHelpers.setField(shadowOf(activity), "isTaskMovedToBack", false);
                controller.newIntent(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Destroys the finished activities, as Android does (their requests' answers and LiveData events then
     * go to no one), and those of an app that ended (a test before this one).
     */
    private static void destroyGone() {
        for (Iterator<ActivityController<?>> it = sShown.iterator(); it.hasNext(); ) {
            ActivityController<?> controller = it.next();
            Activity activity = controller.get();
            if (activity.isFinishing() || activity.getApplication() != RuntimeEnvironment.getApplication()) {
                if (!activity.isDestroyed()) {
                    controller.pause().stop().destroy();
                }
                it.remove();
            }
        }
    }

    /** Makes the activity on top anew from its saved state, as Android does after a configuration change or process death; returns it. */
    public static Activity recreate() {
        Activity top = top();
        for (ActivityController<?> controller : sShown) {
            if (controller.get() == top) {
                controller.recreate();
                return controller.get();
            }
        }
        return null;
    }

    /** The activity on top: the last shown one that isn't finishing and whose task isn't at the back. */
    public static Activity top() {
        for (int i = sShown.size() - 1; i >= 0; i--) {
            Activity activity = sShown.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed() && !shadowOf(activity).isTaskMovedToBack()) {
                return activity;
            }
        }
        return null;
    }

    /** The texts of the visible views of an activity, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
