package apiserver;

import com.google.gson.JsonObject;

import org.junit.Test;

import static apiserver.ApiClient.phone;
import static org.junit.Assert.assertEquals;

/** The server's rules of sign-in and account paths (issue 5): codes, tokens, passwords, agreements. */
public class LoginRulesTest {

    private static void refused(String message, JsonObject answer) {
        assertEquals(message, answer.get("message").getAsString());
    }

    private static JsonObject smsLogin(String phone, String code) throws Exception {
        return ApiClient.call("POST", "login", null, "username", phone, "v_code", code);
    }

    @Test
    public void codesSignInOnceAndTokensIdentifyTheUser() throws Exception {
        String phone = phone();
        refused("手机号格式不正确", ApiClient.call("POST", "send_sms", null, "phone", "12345", "area_code", "86"));
        refused("请输入手机号", smsLogin("", "123456"));
        ApiClient.call("POST", "send_sms", null, "phone", phone, "area_code", "86");
        String first = Store.get().lastCode(phone);
        ApiClient.call("POST", "send_sms", null, "phone", phone, "area_code", "86");
        String code = Store.get().lastCode(phone);
        if (!first.equals(code)) {
            refused("验证码错误", smsLogin(phone, first));
        }
        JsonObject data = smsLogin(phone, code).getAsJsonObject("data");
        Store.User user = Store.get().userOfPhone(phone);
        assertEquals(user.uid, data.get("uid").getAsInt());
        assertEquals(1, data.get("is_new").getAsInt());
        refused("验证码错误", smsLogin(phone, code));
        String token = data.get("access_token").getAsString();
        assertEquals(phone, ApiClient.call("GET", "info/user", token).getAsJsonObject("data").getAsJsonObject("info").get("phone").getAsString());
        assertEquals(401, ApiClient.call("GET", "im_sign", "no-such-token").get("code").getAsInt());
        // the profile: at most 8 characters of nickname; once filled in, the user is no longer new
        refused("昵称最多8个字", ApiClient.call("POST", "info/user/detail/upd", token, "nickname", "一二三四五六七八九"));
        ApiClient.call("POST", "info/user/detail/upd", token, "nickname", "小红", "sex", "2", "birthday", "2000-01-01");
        assertEquals(2, (int) user.sex);
        ApiClient.call("POST", "send_sms", null, "phone", phone, "area_code", "86");
        assertEquals(0, smsLogin(phone, Store.get().lastCode(phone)).getAsJsonObject("data").get("is_new").getAsInt());
    }

    @Test
    public void passwordsAreSetChangedAndCheckedAtLogin() throws Exception {
        String phone = phone();
        String token = ApiClient.signUp(phone);
        refused("账号或密码错误", ApiClient.call("POST", "account/login", null, "username", phone, "password", ""));
        refused("原密码错误", ApiClient.call("POST", "user/modify_login_pwd", token, "old_login_pwd", "",
                "new_login_pwd", "abc123", "new_login_pwd_confirmation", "abc123"));
        ApiClient.call("POST", "send_sms", null, "phone", phone, "area_code", "86");
        String code = Store.get().lastCode(phone);
        refused("两次密码不一致", ApiClient.call("POST", "user/sms_modify_login_pwd", token, "v_code", code,
                "new_login_pwd", "abc123", "new_login_pwd_confirmation", "abc124"));
        refused("密码长度为6-20位", ApiClient.call("POST", "user/sms_modify_login_pwd", token, "v_code", code,
                "new_login_pwd", "abc", "new_login_pwd_confirmation", "abc"));
        refused("验证码错误", ApiClient.call("POST", "user/sms_modify_login_pwd", token, "v_code", "x",
                "new_login_pwd", "abc123", "new_login_pwd_confirmation", "abc123"));
        refused("请先登录", ApiClient.call("POST", "user/sms_modify_login_pwd", null, "v_code", code,
                "new_login_pwd", "abc123", "new_login_pwd_confirmation", "abc123"));
        ApiClient.call("POST", "user/sms_modify_login_pwd", token, "v_code", code,
                "new_login_pwd", "abc123", "new_login_pwd_confirmation", "abc123");
        refused("原密码错误", ApiClient.call("POST", "user/modify_login_pwd", token, "old_login_pwd", "abc124",
                "new_login_pwd", "xyz789", "new_login_pwd_confirmation", "xyz789"));
        ApiClient.call("POST", "user/modify_login_pwd", token, "old_login_pwd", "abc123",
                "new_login_pwd", "xyz789", "new_login_pwd_confirmation", "xyz789");
        refused("账号或密码错误", ApiClient.call("POST", "account/login", null, "username", phone, "password", "abc123"));
        JsonObject data = ApiClient.call("POST", "account/login", null, "username", phone, "password", "xyz789").getAsJsonObject("data");
        assertEquals(Store.get().userOfPhone(phone).uid, data.get("uid").getAsInt());
    }

    @Test
    public void agreementsAnswerTheirTypes() throws Exception {
        assertEquals("用户协议", ApiClient.call("GET", "agree/show", null, "type", "2").getAsJsonObject("data").get("title").getAsString());
        assertEquals("隐私政策", ApiClient.call("GET", "agree/show", null, "type", "3").getAsJsonObject("data").get("title").getAsString());
        refused("没有此协议", ApiClient.call("GET", "agree/show", null, "type", "0"));
    }
}
