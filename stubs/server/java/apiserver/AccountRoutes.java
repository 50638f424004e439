/*
 * Stand-in for the app's backend (see README "stubs"): sign-in and account paths.
 */
package apiserver;

import java.time.LocalDate;
import java.time.Period;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountRoutes {

    private AccountRoutes() {}

    static void register(ApiServer server) {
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

    static Map<String, Object> userInfo(Store.User user) {
        Store store = Store.get();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("avatar", user.avatar);
        info.put("nickname", user.nickname);
        info.put("sex", user.sex);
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
        finance.put("experience", user.experience);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("teach_status", user.teachStatus);
        data.put("info", info);
        data.put("data", counts);
        data.put("finance", finance);
        return data;
    }

    /** Whole years since the birthday (yyyy-MM-dd...), or null without one. */
    static String age(Store.User user) {
        if (user.birthday == null || user.birthday.length() < 10) {
            return null;
        }
        return String.valueOf(Period.between(LocalDate.parse(user.birthday.substring(0, 10)), LocalDate.now()).getYears());
    }
}
