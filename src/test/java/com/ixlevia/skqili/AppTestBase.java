package com.ixlevia.skqili;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.io.ByteStreams;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyConfig;
import com.ixlevia.frame.base.BaseFragmentAdapter;
import com.ixlevia.skqili.server.TestServer;
import com.ixlevia.skqili.ui.activity.SplashActivity;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiClient;
import apiserver.RadioRoutes;
import apiserver.Store;
import host.AppHost;
import host.AppRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its host does: the replacement server up, the app started from SplashActivity; the tests' shared steps. */
@RunWith(AppRunner.class)
public abstract class AppTestBase {

    /** IM callbacks of another user's device, whose answers no one reads. */
    protected static final V2TIMCallback NONE = new V2TIMCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String desc) {
        }
    };

    protected static final V2TIMValueCallback<V2TIMMessage> SENT = new V2TIMValueCallback<V2TIMMessage>() {
        @Override
        public void onSuccess(V2TIMMessage message) {
        }

        @Override
        public void onError(int code, String desc) {
        }
    };

    /** When the gallery opened last (real time). */
    private static long sGallery;

    @Before
    public void startServer() throws Exception {
        AppHost.startServer();
        // a fresh install: utilcodex keeps its SharedPreferences across the tests of one JVM
        SPUtils.getInstance().clear();
        network(true);
    }

    /** The phone's network up or gone: when gone, every request of the app's fails as it would with no network. */
    protected static void network(boolean up) {
        EasyConfig.getInstance().setServer(up ? new TestServer() : () -> "http://localhost:9/");
    }

    /** Launches the app from its launcher screen and runs it until the splash screen is gone (the first request of a JVM can be slow). */
    protected Activity startApp() throws InterruptedException {
        AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        run(2500);
        return until(() -> AppHost.top() != null && !(AppHost.top() instanceof SplashActivity));
    }

    /** The signed-in app started: the home screen once it shows. */
    protected HomeActivity home() throws InterruptedException {
        startApp();
        return until(HomeActivity.class);
    }

    /** A phone number no user has yet. */
    protected static String phone() {
        return ApiClient.phone();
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

    /** The user of this device: signed in, with the profile a sign-up completes. */
    protected Store.User me(String nickname) {
        Store.User user = signedIn(phone());
        user.nickname = nickname;
        user.sex = 1;
        return user;
    }

    /** Another user of the app, who signed up on another device. */
    protected static Store.User user(String nickname) {
        Store.User user = Store.get().createUser(phone());
        user.nickname = nickname;
        user.isNew = false;
        return user;
    }

    /** A call of another user's app to the server: the answer {code, message, data}; params are name, value pairs. */
    protected static JsonObject call(String method, String path, Store.User user, String... params) throws Exception {
        return JsonParser.parseString(ApiClient.answer(method, path, Store.get().newToken(user), params)).getAsJsonObject();
    }

    /** The anchor's radio room, on air. */
    protected static RadioRoutes.Room onAir(Store.User anchor) throws Exception {
        anchor.teachStatus = 1;
        String group = "7" + anchor.uid;
        JsonObject answer = call("POST", "live", anchor, "title", "电台" + anchor.uid, "thumb", "x", "group_id", group, "room_id", group);
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return RadioRoutes.roomOf(anchor.uid);
    }

    /** A pull-down gesture on a refresh layout, then the app's answer. */
    protected void pull(View layout, int dy) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 50 + dy * i / 4f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50 + dy, 0));
        run(1000);
    }

    protected Activity run(long millis) throws InterruptedException {
        return AppHost.run(millis);
    }

    /** Runs the app until the condition holds (the server answers in real time; at most 20 s), asserted; returns the top. */
    protected Activity until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !holds(condition) && System.currentTimeMillis() < end; ) {
            run(100);
        }
        assertTrue("on " + AppHost.top(), holds(condition));
        return AppHost.top();
    }

    /** Runs the app until this screen is on top (asserted), and returns it. */
    protected <T extends Activity> T until(Class<T> screen) throws InterruptedException {
        return screen.cast(until(() -> screen.isInstance(AppHost.top())));
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException e) {
            return false; // not laid out yet
        }
    }

    /** Clicks a view and lets the app answer. */
    protected Activity click(View view) throws InterruptedException {
        view.performClick();
        return run(300);
    }

    /** Finishes a screen (the back key) and lets the app answer. */
    protected Activity back(Activity screen) throws InterruptedException {
        screen.finish();
        return run(100);
    }

    /** Confirms the latest alert dialog (its positive button). */
    protected Activity confirm() throws InterruptedException {
        return click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Taps the view that opens PictureSelector's gallery (a device part), which hands the app these files as the
     * user's pick (pictures compressed, .mp4 videos as they are); the gallery's screen, if it shows, closes.
     */
    protected Activity pick(View opener, File... files) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Thread.sleep(Math.max(0, sGallery + 850 - System.currentTimeMillis())); // it opens once per 800 ms (real time)
        Activity screen = AppHost.top();
        click(opener);
        sGallery = System.currentTimeMillis();
        List<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            if (file.getName().endsWith(".mp4")) {
                media.setMimeType("video/mp4");
                media.setRealPath(file.getPath());
            } else {
                media.setMimeType("image/png");
                media.setCompressed(true);
                media.setCompressPath(file.getPath());
            }
            picked.add(media);
        }
        PictureSelectionConfig.listener.onResult(picked);
        if (AppHost.top() != screen) {
            AppHost.top().finish();
        }
        return run(300);
    }

    /** A small file of this name in a fresh folder (its bytes: the name). */
    protected static File file(String name) throws Exception {
        File file = new File(Files.createTempDirectory("test").toFile(), name);
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        return file;
    }

    /** Asserts that the server serves this file's bytes at the URL (an upload). */
    protected static void assertServed(File file, String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), ByteStreams.toByteArray(in));
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The content of the latest popup window. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The row view of a list at this adapter position. */
    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The data of a BRVAH list. */
    protected static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The list (recycler_view) of a page of the screen's view_pager. */
    protected static RecyclerView list(Activity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        return ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recycler_view);
    }

    /** The text of the view with this id under parent. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Types the text into the field with this id. */
    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The views of this type under root (root too), in layout order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The first shown TextView with this text under root, or null. */
    protected static TextView find(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    protected static TextView find(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    /** The right text of the first title bar under root (TitleBar's child 2: a menu, save...). */
    protected static View right(View root) {
        return views(root, TitleBar.class).get(0).getChildAt(2);
    }

    protected static View right(Activity screen) {
        return right(screen.findViewById(android.R.id.content));
    }

    /** A phone number as the app shows it, the middle hidden. */
    protected static String mask(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
