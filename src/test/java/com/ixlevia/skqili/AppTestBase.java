package com.ixlevia.skqili;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.ixlevia.skqili.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import host.AppRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;
import host.AppHost;

/** Runs the app as its host does: the replacement server up, the app started from SplashActivity. */
@RunWith(AppRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() throws Exception {
        AppHost.startServer();
        // a fresh install: utilcodex keeps its SharedPreferences across the tests of one JVM
        SPUtils.getInstance().clear();
    }

    /** Launches the app from its launcher screen and runs it past the splash delay. */
    protected Activity startApp() throws InterruptedException {
        AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        return run(2500);
    }

    /** A user that signed up with this phone earlier and is still signed in on this device. */
    protected Store.User signedIn(String phone) {
        Store.User user = Store.get().userOfPhone(phone);
        if (user == null) {
            user = Store.get().createUser(phone);
            user.isNew = false;
        }
        SPUtils.getInstance().put("token", Store.get().newToken(user));
        SPUtils.getInstance().put("uid", String.valueOf(user.uid));
        return user;
    }

    protected Activity run(long millis) throws InterruptedException {
        return AppHost.run(millis);
    }

    /** Clicks a view and lets the app answer. */
    protected Activity click(View view) throws InterruptedException {
        view.performClick();
        return run(300);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
