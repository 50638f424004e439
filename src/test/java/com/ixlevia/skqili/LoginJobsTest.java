/*
 * Covers sign-in and account flows by starting the app and driving the real login screens against
 * the in-process `Store` server. The flows are the agreement check, SMS login with wrong and
 * resent codes, password login, an IM refusal, profile completion, both password-change routes,
 * the saved session and logout. Most tests start from `startApp()` or `codeScreen`, which walks
 * splash, login choice and phone screen to the code screen. `typeCode` fills the six code boxes,
 * and `settle()` lets background answers arrive before a toast or the top activity is checked.
 * Checks cover both sides: the shown screen and toast, and the `Store` user, the `SPUtils` keys
 * `token`, `uid` and `userSig`, and the IM login state.
 */
package com.ixlevia.skqili;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.IMSignApi;
import com.ixlevia.skqili.response.IMSignBean;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;
import com.ixlevia.skqili.ui.activity.login.FillInDataActivity;
import com.ixlevia.skqili.ui.activity.login.FillInPhoneActivity;
import com.ixlevia.skqili.ui.activity.login.LoginTypeActivity;
import com.ixlevia.skqili.ui.activity.login.ModifyPwdByPwdActivity;
import com.ixlevia.skqili.ui.activity.login.ModifyPwdBySmsActivity;
import com.ixlevia.skqili.ui.activity.login.PasswordLoginActivity;
import com.ixlevia.skqili.ui.activity.login.VerificationCodeActivity;
import com.ixlevia.skqili.ui.activity.me.PlatformIntroductionActivity;
import com.ixlevia.skqili.ui.activity.me.SettingActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import apiserver.Store;
import host.AppHost;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and account jobs (issue 5), from SplashActivity through the real screens. */
public class LoginJobsTest extends AppTestBase {

    @Test
    public void loginChoiceNeedsTheAgreementAndOpensTheAgreements() throws Exception {
        // the server's reference data
        JsonObject agreements = new Gson().fromJson(new InputStreamReader(
                getClass().getResourceAsStream("/apiserver/agreements.json"), StandardCharsets.UTF_8), JsonObject.class);
        Activity types = startApp();
        click(types.findViewById(R.id.btn_sjhdl));
        // Phone login before ticking the agreement only shows a toast and stays on the choice
        // screen.
        assertEquals("请勾选用户协议", toast());
        assertSame(types, AppHost.top());
        for (int id : new int[]{R.id.btn_yhxy, R.id.btn_yszc}) {
            click(types.findViewById(id));
            Activity page = until(PlatformIntroductionActivity.class);
            settle();
            // The user agreement's entry is keyed "2" in the server's data and the privacy
            // policy's "3". Each page must show its title and content.
            JsonObject agreement = agreements.getAsJsonObject(id == R.id.btn_yhxy ? "2" : "3");
            assertTrue(AppHost.texts(page).containsAll(Arrays.asList(
                    agreement.get("title").getAsString(), agreement.get("content").getAsString())));
            page.finish();
        }
        // Password login opens even without the tick, and going back returns to the choice screen.
        assertTrue(back(click(types.findViewById(R.id.btn_mmdl))) instanceof LoginTypeActivity);
        click(types.findViewById(R.id.btn_cbx));
        Activity fill = click(types.findViewById(R.id.btn_sjhdl));
        assertTrue(fill instanceof FillInPhoneActivity);
        // a badly formed phone gets no code
        type(fill, R.id.edit_phone, "12345");
        click(fill.findViewById(R.id.btn_hqyzm));
        settle();
        assertEquals("手机号格式不正确", toast());
        assertSame(fill, AppHost.top());
    }

    @Test
    public void smsLoginRefusesAWrongCodeThenSignsInANewUser() throws Exception {
        String phone = phone();
        Activity code = codeScreen(phone);
        assertTrue(AppHost.texts(code).contains("+86 " + phone));
        String sent = Store.get().lastCode(phone);
        // Makes a wrong code by raising the last digit by one modulo 10. For example, a sent
        // "123459" becomes "123450", so it always differs in exactly one digit.
        typeCode(code, sent.substring(0, 5) + (sent.charAt(5) - '0' + 1) % 10);
        assertEquals("验证码错误", toast());
        assertSame(code, AppHost.top());
        // after the countdown a tap sends a new code and counts down again
        View resend = code.findViewById(R.id.cv_register_countdown);
        // Advances the main looper 60 seconds, so the countdown ends without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        click(resend);
        assertFalse(resend.isEnabled());
        // The newly sent code is now the latest one and must be accepted.
        typeCode(code, Store.get().lastCode(phone));
        until(FillInDataActivity.class);
        Store.User user = Store.get().userOfPhone(phone);
        // The saved token must map back to the same server user, and the saved uid and IM login
        // must both be that uid.
        assertSame(user, Store.get().userOfToken(SPUtils.getInstance().getString("token")));
        assertEquals(String.valueOf(user.uid), SPUtils.getInstance().getString("uid"));
        assertFalse(SPUtils.getInstance().getString("userSig").isEmpty());
        assertEquals(String.valueOf(user.uid), V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordThenOpensHome() throws Exception {
        String phone = phone();
        Store.User user = signedUp(phone, "secret88");
        Activity login = click(startApp().findViewById(R.id.btn_mmdl));
        assertTrue(login instanceof PasswordLoginActivity);
        type(login, R.id.etid_phone, phone);
        // The wrong password differs from the right one by one character.
        type(login, R.id.etid_pswd, "secret89");
        click(login.findViewById(R.id.btn_cbx));
        click(login.findViewById(R.id.btn_dl));
        settle();
        assertEquals("账号或密码错误", toast());
        assertSame(login, AppHost.top());
        type(login, R.id.etid_pswd, "secret88");
        click(login.findViewById(R.id.btn_dl));
        until(HomeActivity.class);
        assertSame(user, Store.get().userOfToken(SPUtils.getInstance().getString("token")));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aRefusedImLoginIsToldAndStoresNoSession() throws Exception {
        String phone = phone();
        signedUp(phone, "secret88");
        Activity login = click(startApp().findViewById(R.id.btn_mmdl));
        // The handler is swapped after the app has started and before the login request, so this
        // login's IM signature arrives empty.
        emptyImSignatures();
        type(login, R.id.etid_phone, phone);
        type(login, R.id.etid_pswd, "secret88");
        click(login.findViewById(R.id.btn_cbx));
        click(login.findViewById(R.id.btn_dl));
        settle();
        assertEquals("userID and userSig are required", toast()); // the IM's refusal
        assertSame(login, AppHost.top());
        // A refused IM login leaves the saved token as the empty string, so no half session
        // remains.
        assertEquals("", SPUtils.getInstance().getString("token"));
        // the same by SMS code
        login.finish();
        Activity code = codeScreen(phone);
        // Clears the first refusal's toast, so `toast()` reads the new one and not the identical
        // earlier message.
        ShadowToast.reset();
        typeCode(code, Store.get().lastCode(phone));
        assertEquals("userID and userSig are required", toast());
        assertSame(code, AppHost.top());
        assertEquals("", SPUtils.getInstance().getString("token"));
    }

    @Test
    public void newUserCompletesTheProfile() throws Exception {
        String phone = phone();
        Activity code = codeScreen(phone);
        typeCode(code, Store.get().lastCode(phone));
        Activity fill = until(FillInDataActivity.class);
        View submit = fill.findViewById(R.id.btnSubmit);
        // The form checks its fields in a fixed order: nickname, avatar, birthday, gender. Each
        // empty field is reported by its own toast.
        click(submit);
        assertEquals("请输入昵称", toast());
        // Nine characters are typed, but the field keeps only the first eight, as the assertion
        // below shows.
        type(fill, R.id.etNickname, "一二三四五六七八九");
        click(submit);
        assertEquals("请上传头像", toast());
        // the gallery (a device part) answers with a picked, cropped and compressed picture
        File picture = file("avatar.png");
        pick(fill.findViewById(R.id.ivAvatar), picture);
        settle();
        click(submit);
        assertEquals("请选择生日", toast());
        click(fill.findViewById(R.id.tvBirthday));
        confirm(); // the pickers' first choice: today, 男
        click(submit);
        assertEquals("请选择性别", toast());
        click(fill.findViewById(R.id.tvGender));
        // Confirming the gender picker's first choice stores sex 1.
        confirm();
        click(submit);
        Activity home = until(HomeActivity.class);
        Store.User user = Store.get().userOfPhone(phone);
        assertEquals("一二三四五六七八", user.nickname); // the field takes 8 at most
        assertEquals(Integer.valueOf(1), user.sex);
        assertEquals(((TextView) fill.findViewById(R.id.tvBirthday)).getText().toString(), user.birthday);
        assertFalse(user.isNew);
        // The avatar URL on the server must serve the picked picture.
        assertServed(picture, user.avatar);
        // no longer new: signed out (the token cleared, as 退出登录 does) and in again by code, home opens
        SPUtils.getInstance().put("token", "");
        // With the token cleared, the code login of a user who is no longer new goes to a fresh
        // home instead of the profile form.
        typeCode(codeScreen(phone), Store.get().lastCode(phone));
        assertNotSame(home, until(HomeActivity.class));
    }

    @Test
    public void passwordChangeWithTheOldOne() throws Exception {
        String phone = phone();
        Store.User user = signedUp(phone, "oldpass1");
        signedIn(phone);
        Activity modify = passwordScreen();
        // The screen shows the phone in masked form.
        assertTrue(AppHost.texts(modify).contains(mask(phone)));
        type(modify, R.id.etOldPwd, "oldpass1");
        type(modify, R.id.etNewPwd, "newpass1");
        // Mismatched new and confirmed passwords are reported at once, without waiting for the
        // server.
        type(modify, R.id.etConfirmPwd, "newpass2");
        click(modify.findViewById(R.id.btnSubmit));
        assertEquals("两次密码不一致", toast());
        // A wrong old password is refused by the server, and the screen stays on top.
        type(modify, R.id.etOldPwd, "oldpass2");
        type(modify, R.id.etConfirmPwd, "newpass1");
        click(modify.findViewById(R.id.btnSubmit));
        settle();
        assertEquals("原密码错误", toast());
        assertSame(modify, AppHost.top());
        type(modify, R.id.etOldPwd, "oldpass1");
        click(modify.findViewById(R.id.btnSubmit));
        until(SettingActivity.class);
        // The server now holds the new password.
        assertEquals("newpass1", user.password);
    }

    @Test
    public void passwordResetBySmsThenPasswordLoginAcceptsIt() throws Exception {
        String phone = phone();
        Store.User user = signedIn(phone);
        Activity modify = passwordScreen();
        // the title bar's right text (重置 by SMS): left, title, right
        Activity sms = click(right(modify));
        assertTrue(sms instanceof ModifyPwdBySmsActivity);
        TextView countdown = sms.findViewById(R.id.countdownCode);
        click(countdown);
        settle();
        assertFalse(countdown.isEnabled());
        // the new password must be 6-20 long, and the code the one sent
        String sent = Store.get().lastCode(phone);
        // Each case is {code, new password, expected toast}. The first uses the right code with a
        // three-character password; the second uses a valid password with a code off by one in its
        // last digit.
        for (String[] wrong : new String[][]{{sent, "abc", "密码长度为6-20位"},
                {sent.substring(0, 5) + (sent.charAt(5) - '0' + 1) % 10, "fresh123", "验证码错误"}}) {
            type(sms, R.id.etSmsCode, wrong[0]);
            type(sms, R.id.etNewPwd, wrong[1]);
            type(sms, R.id.etConfirmPwd, wrong[1]);
            click(sms.findViewById(R.id.btnSubmit));
            settle();
            assertEquals(wrong[2], toast());
        }
        type(sms, R.id.etSmsCode, Store.get().lastCode(phone));
        type(sms, R.id.etNewPwd, "fresh123");
        type(sms, R.id.etConfirmPwd, "fresh123");
        click(sms.findViewById(R.id.btnSubmit));
        until(SettingActivity.class);
        // The password-by-old-password screen is finished as well, so the app lands on settings.
        assertTrue(modify.isFinishing());
        assertEquals("fresh123", user.password);
    }

    @Test
    public void savedSignInOpensHomeWithItsFourTabs() throws Exception {
        Store.User user = signedIn(phone());
        Activity home = home();
        // The bottom bar has four tabs.
        assertEquals(4, ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).getMenu().size());
        // Requests carry the saved token as a bearer `Authorization` header.
        assertEquals("Bearer " + SPUtils.getInstance().getString("token"), EasyConfig.getInstance().getHeaders().get("Authorization"));
        assertEquals(String.valueOf(user.uid), V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void logoutClearsTheTokenAndShowsTheLoginChoice() throws Exception {
        signedIn(phone());
        Activity home = home();
        Activity setting = settings(home);
        // Logout opens the login choice, clears the token, logs out of the IM and finishes home
        // and settings.
        assertTrue(click(setting.findViewById(R.id.btn_logout)) instanceof LoginTypeActivity);
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());
        assertTrue(home.isFinishing() && setting.isFinishing());
    }

    /** A user who completed the profile and set a password earlier. */
    private static Store.User signedUp(String phone, String password) {
        // `isNew` is set to false, so this user skips the profile form after signing in.
        Store.User user = Store.get().createUser(phone);
        user.isNew = false;
        user.password = password;
        return user;
    }

    /** For the rest of this test (the next start makes the app's config anew), the server's IM signatures reach the app empty, which the IM refuses. */
    private static void emptyImSignatures() {
        // Wraps the current handler. Successful results pass through, and only an `IMSignApi`
        // answer has its sign blanked before the app sees it. Failures are handed on unchanged.
        IRequestHandler handler = EasyConfig.getInstance().getHandler();
        EasyConfig.getInstance().setHandler(new IRequestHandler() {
            @Override
            public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
                Object result = handler.requestSucceed(lifecycle, api, response, type);
                if (api instanceof IMSignApi) {
                    ((IMSignBean) ((HttpData<?>) result).getData()).setSign("");
                }
                return result;
            }

            @Override
            public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
                return handler.requestFail(lifecycle, api, e);
            }
        });
    }

    /** Splash → login choice (agreement ticked) → phone → the code screen, the code sent. */
    private Activity codeScreen(String phone) throws Exception {
        // The agreement is ticked first, because phone login is refused without it.
        Activity types = startApp();
        click(types.findViewById(R.id.btn_cbx));
        Activity fill = click(types.findViewById(R.id.btn_sjhdl));
        type(fill, R.id.edit_phone, phone);
        click(fill.findViewById(R.id.btn_hqyzm));
        return until(VerificationCodeActivity.class);
    }

    private void typeCode(Activity screen, String code) throws Exception {
        // Types one character into each of the six boxes. A code shorter than six characters makes
        // `substring` throw.
        int[] boxes = {R.id.edit_1, R.id.edit_2, R.id.edit_3, R.id.edit_4, R.id.edit_5, R.id.edit_6};
        for (int i = 0; i < 6; i++) {
            type(screen, boxes[i], code.substring(i, i + 1));
        }
        settle();
    }

    /** Home → Me tab → 设置, once the Me tab loaded the user. */
    private Activity settings(Activity home) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_menu_4);
        // Waits for the Me tab to load the user before the settings row is tapped.
        settle();
        click(home.findViewById(R.id.layout_setting));
        return until(SettingActivity.class);
    }

    /** The signed-in app's Settings → password row. */
    private Activity passwordScreen() throws Exception {
        // Goes through the settings screen to the password row.
        click(settings(home()).findViewById(R.id.action_password));
        return until(ModifyPwdByPwdActivity.class);
    }

    /** Runs the app for a while (~1 s real time), so the server's answers (background threads) come in even on a slow first run. */
    private void settle() throws Exception {
        // Runs 50 rounds of a 20 ms real sleep, so background threads can answer, followed by 50
        // of app time, so the looper handles those answers.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            run(50);
        }
    }
}
