/*
 * Checks start-up under the test harness. The application's server is the TestServer, and the HTTP
 * library's host points at the local port. A launch with nobody signed in lands on the login-type
 * screen, and any splash left behind is finishing.
 */
package com.ixlevia.skqili;

import android.app.Activity;

import com.hjq.http.EasyConfig;
import com.ixlevia.skqili.frame.common.MyApplication;
import com.ixlevia.skqili.server.TestServer;
import com.ixlevia.skqili.ui.activity.SplashActivity;
import com.ixlevia.skqili.ui.activity.login.LoginTypeActivity;

import org.junit.Test;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartupTest extends AppTestBase {

    @Test
    public void startUpPointsEasyHttpAtTheReplacementServer() {
        // Robolectric created MyApplication from the manifest, and initSdk ran without a throw
        assertTrue(MyApplication.instance().getServer() instanceof TestServer);
        assertEquals("http://localhost:18765/", EasyConfig.getInstance().getServer().getHost());
    }

    @Test
    public void loggedOutLaunchShowsTheLoginChoiceAndFinishesTheSplash() throws Exception {
        Activity shown = startApp();
        assertTrue(shown instanceof LoginTypeActivity);
        assertTrue(AppHost.texts(shown).contains("手机号登录"));
        for (Activity a : com.blankj.utilcode.util.ActivityUtils.getActivityList()) {
            // A splash screen may still be in the activity list, but only if it is finishing; a
            // splash left open after routing to login fails this loop.
            assertTrue(!(a instanceof SplashActivity) || a.isFinishing());
        }
    }
}
