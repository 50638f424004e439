/*
 * Stand-in for the app's backend (see README "stubs"): sign-in and account paths.
 */
package apiserver;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.Period;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountRoutes {

    private AccountRoutes() {}

    static void register(ApiServer server) {
        // a random 6-digit code to a phone (sign-in, password reset, phone change); the server logs it
        server.route("POST", "send_sms", call -> {
            String phone = call.need("phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiServer.ApiError("手机号格式不正确");
            }
            Store.get().sendCode(phone);
            return null;
        });
        // SMS sign-in: the first one of a phone makes its user
        server.route("POST", "login", call -> {
            String phone = call.need("username", "请输入手机号");
            if (!Store.get().useCode(phone, call.get("v_code"))) {
                throw new ApiServer.ApiError("验证码错误");
            }
            Store.User user = Store.get().userOfPhone(phone);
            return signIn(user == null ? Store.get().createUser(phone) : user);
        });
        // password sign-in, once the user has set a password
        server.route("POST", "account/login", call -> {
            Store.User user = Store.get().userOfPhone(call.need("username", "请输入手机号"));
            if (user == null || user.password == null || !user.password.equals(call.get("password"))) {
                throw new ApiServer.ApiError("账号或密码错误");
            }
            return signIn(user);
        });
        // an agreement text of reference data: 1 platform introduction, 2 user agreement, 3 privacy, 4 management rules
        server.route("GET", "agree/show", call -> {
            JsonElement page = Store.get().data("agreements").getAsJsonObject().get(call.get("type", ""));
            if (page == null) {
                throw new ApiServer.ApiError("没有此协议");
            }
            return page;
        });
        server.route("POST", "user/modify_login_pwd", call -> {
            Store.User user = call.user();
            String password = newPassword(call);
            if (user.password == null || !user.password.equals(call.get("old_login_pwd"))) {
                throw new ApiServer.ApiError("原密码错误");
            }
            user.password = password;
            return null;
        });
        // the code goes to the signed-in user's phone
        server.route("POST", "user/sms_modify_login_pwd", call -> {
            Store.User user = call.user();
            String password = newPassword(call);
            if (!Store.get().useCode(user.phone, call.get("v_code"))) {
                throw new ApiServer.ApiError("验证码错误");
            }
            user.password = password;
            return null;
        });
        // the profile: each field sent is set (first filling in, and each edit)
        server.route("POST", "info/user/detail/upd", call -> {
            Store.User user = call.user();
            String nickname = call.get("nickname");
            if (nickname != null && nickname.length() > 8) {
                throw new ApiServer.ApiError("昵称最多8个字");
            }
            user.nickname = call.get("nickname", user.nickname);
            user.avatar = call.get("avatar", user.avatar);
            if (call.get("birthday") != null) {
                user.birthday = call.get("birthday");
                user.age = null;
            }
            user.age = call.get("age", user.age);
            if (call.get("sex") != null) {
                user.sex = call.getInt("sex", 0);
            }
            user.signature = call.get("signature", user.signature);
            user.address = call.get("address", user.address);
            user.school = call.get("school", user.school);
            user.grade = call.get("type", user.grade);
            user.isNew = false;
            return null;
        });
        // the IM user signature of the signed-in user (the IM stand-in accepts any non-empty one)
        server.route("GET", "im_sign", call -> {
            Store.User user = call.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sign", "sig-" + user.uid + "-" + Long.toHexString(Store.get().random.nextLong()));
            return data;
        });
        // a file of any screen (avatars, pictures, videos, documents): kept and served back by URL
        server.route("POST", "upload", call -> {
            call.user();
            ApiServer.Upload file = call.file("file");
            if (file == null) {
                throw new ApiServer.ApiError("请选择文件");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("path", Store.get().keepFile(call.base, file));
            return data;
        });
        // the signed-in user's summary: profile, counts, balance
        server.route("GET", "info/user", call -> userInfo(call.user()));
    }

    private static Map<String, Object> signIn(Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", Store.get().newToken(user));
        data.put("uid", user.uid);
        data.put("is_new", user.isNew ? 1 : 0);
        return data;
    }

    /** The new password of a change: 6-20 characters, typed the same twice. */
    private static String newPassword(ApiServer.Call call) throws ApiServer.ApiError {
        String password = call.get("new_login_pwd", "");
        if (password.length() < 6 || password.length() > 20) {
            throw new ApiServer.ApiError("密码长度为6-20位");
        }
        if (!password.equals(call.get("new_login_pwd_confirmation"))) {
            throw new ApiServer.ApiError("两次密码不一致");
        }
        return password;
    }

    static Map<String, Object> userInfo(Store.User user) {
        Store store = Store.get();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("avatar", user.avatar);
        info.put("nickname", user.nickname);
        info.put("sex", user.sex == null ? 0 : user.sex);
        info.put("age", age(user));
        info.put("level", store.level(user));
        info.put("account", String.valueOf(user.uid));
        info.put("phone", user.phone);
        info.put("email", user.email);
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("fans", store.fans(user.uid).size());
        counts.put("attention", store.following(user.uid).size());
        counts.put("visitor", (int) store.visits.stream().filter(v -> v.visited == user.uid).count());
        counts.put("course", (int) store.skills.stream().filter(s -> s.buyers.contains(user.uid)).count());
        Map<String, Object> finance = new LinkedHashMap<>();
        finance.put("money", user.money);
        finance.put("experience", MeRoutes.experience(user, "user"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("teach_status", user.teachStatus);
        data.put("info", info);
        data.put("data", counts);
        data.put("finance", finance);
        return data;
    }

    /** The age set last, else whole years since the birthday (yyyy-MM-dd...), or null. */
    static String age(Store.User user) {
        if (user.age != null || user.birthday == null || user.birthday.length() < 10) {
            return user.age;
        }
        return String.valueOf(Period.between(LocalDate.parse(user.birthday.substring(0, 10)), LocalDate.now()).getYears());
    }
}
