/*
 * The start command's entry point (see README): runs the app in Robolectric, its host here. It starts the
 * API replacement server, lets Robolectric create MyApplication from the manifest, launches SplashActivity,
 * runs the looper past the splash delay and prints which activity shows and its visible texts.
 */
package host;

import android.app.Activity;
import android.content.Intent;

import com.ixlevia.skqili.ui.activity.SplashActivity;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;

public final class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(AppRunner.class)
    public static final class Run {

        @org.junit.Test
        public void start() throws Exception {
            AppHost.startServer();
            AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            Activity shown = AppHost.run(3000);
            System.out.println("Showing: " + shown.getClass().getName());
            System.out.println("Texts: " + AppHost.texts(shown));
        }
    }
}
