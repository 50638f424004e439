/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the me tab and profiles: summary, settings, feedback, sharing, profiles, growth.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeRoutes {

    private MeRoutes() {}

    static void register(ApiServer server) {
        Store store = Store.get();
        // Me's badges: fans, visitors and bought courses that came since the user last saw each list
        server.route("GET", "info/messagenumber", call -> {
            Store.User user = call.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fansNumber", unseen(user, "fans"));
            data.put("visitorNumber", unseen(user, "visitors"));
            data.put("courseNumber", unseen(user, "courses"));
            return data;
        });
        // the customer-service pictures (reference data, named relative to this server)
        server.route("GET", "kefu", call -> {
            List<String> pictures = new ArrayList<>();
            store.data("kefu").getAsJsonArray().forEach(picture -> pictures.add(call.base + picture.getAsString()));
            return pictures;
        });
        server.route("POST", "user/set_phone", call -> {
            Store.User user = call.user();
            String phone = call.need("phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiServer.ApiError("请输入正确的手机号");
            }
            if (store.userOfPhone(phone) != null) {
                throw new ApiServer.ApiError("该手机号已被绑定");
            }
            if (!store.useCode(phone, call.get("v_code"))) {
                throw new ApiServer.ApiError("验证码错误");
            }
            user.phone = phone;
            return null;
        });
        // a code to an email address: written to the server's log, where its owner reads it
        server.route("POST", "send_email", call -> {
            call.user();
            store.sendCode(email(call));
            return null;
        });
        server.route("POST", "user/set_email", call -> {
            Store.User user = call.user();
            String email = email(call);
            for (Store.User other : store.users()) {
                if (other != user && email.equals(other.email)) {
                    throw new ApiServer.ApiError("该邮箱已被绑定");
                }
            }
            if (!store.useCode(email, call.get("v_code"))) {
                throw new ApiServer.ApiError("验证码错误");
            }
            user.email = email;
            return null;
        });
        server.route("GET", "feedback_type", call -> store.data("feedback_types"));
        server.route("POST", "feedback/store", call -> {
            Store.User user = call.user();
            if (find(store.data("feedback_types"), "id", call.get("type")) == null) {
                throw new ApiServer.ApiError("请选择问题类型");
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("type", call.getInt("type", 0));
            feedback.put("content", call.need("content", "请输入描述"));
            feedback.put("pic", call.get("pic"));
            user.feedbacks.add(feedback);
            return null;
        });
        // the own profile
        server.route("GET", "info/user/detail", call -> {
            Store.User user = call.user();
            Map<String, Object> counts = new LinkedHashMap<>();
            counts.put("fans", store.fans(user.uid).size());
            counts.put("attention", store.following(user.uid).size());
            counts.put("visitor", count(user, "visitors"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", profile(user));
            data.put("declaration", user.declaration);
            data.put("data", counts);
            JsonObject grade = find(store.data("grades"), "id", user.grade);
            data.put("grade", grade == null ? null : grade.get("name").getAsString());
            return data;
        });
        server.route("GET", "info/user/teach_skill", call -> MessageRoutes.skills(call.user().uid, call));
        // another user's profile, as the signed-in user sees it; the visit is recorded
        server.route("GET", "info/teach/{uid}", call -> {
            Store.User me = call.user();
            Store.User user = store.user(call.getInt("uid", 0));
            if (user == null) {
                throw new ApiServer.ApiError("用户不存在");
            }
            store.visit(me.uid, user.uid);
            Map<String, Object> data = profile(user);
            data.put("uid", user.uid);
            data.put("declaration", user.declaration);
            data.put("is_attention", store.follows(me.uid, user.uid) ? 1 : 0);
            data.put("fans", store.fans(user.uid).size());
            data.put("attention", store.following(user.uid).size());
            return data;
        });
        // the user's radio room (the radio area's), if on air: the profile's banner into it
        server.route("GET", "info/user/live_info", call -> {
            call.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_live", 0);
            for (RadioRoutes.Room room : RadioRoutes.rooms) {
                if (room.uid == call.getInt("uid", 0) && room.live) {
                    data.put("id", room.id);
                    data.put("group_id", room.groupId);
                    data.put("room_id", room.roomId);
                    data.put("push_id", room.pushId);
                    data.put("is_live", 1);
                    data.put("avatar", store.user(room.uid).avatar);
                    data.put("title", room.title);
                    data.put("num", room.online.size() - (room.online.contains(room.uid) ? 1 : 0));
                }
            }
            return data;
        });
        server.route("POST", "info/user/chg_background", call -> {
            call.user().bgImg = call.need("bg_img", "请选择背景图");
            return null;
        });
        server.route("POST", "info/user/edit_declaration", call -> {
            Store.User user = call.user();
            if (user.teachStatus != 1) {
                throw new ApiServer.ApiError("认证教师才能编辑宣言");
            }
            user.declaration = call.get("declaration");
            return null;
        });
        // regions by level: the top level without pid, else the children of pid
        server.route("GET", "teach/region", call -> {
            List<JsonElement> regions = new ArrayList<>();
            for (JsonElement region : store.data("regions").getAsJsonArray()) {
                if (region.getAsJsonObject().get("pid").getAsInt() == call.getInt("pid", 0)) {
                    regions.add(region);
                }
            }
            return regions;
        });
        server.route("GET", "info/user_task", call -> growth(call.user(), "user"));
        server.route("GET", "info/teach_task", call -> growth(call.user(), "teach"));
    }

    /** Marks a list as seen by its owner, which clears its badge on Me: "fans", "visitors" or "courses". */
    static void seen(Store.User user, String list) {
        user.seen.put(list, count(user, list));
    }

    private static int unseen(Store.User user, String list) {
        return Math.max(0, count(user, list) - user.seen.getOrDefault(list, 0));
    }

    /** What a user did or got, counted from the store: the badges' lists and the growth tasks. */
    private static int count(Store.User user, String what) {
        Store store = Store.get();
        switch (what) {
            case "fans":
                return store.fans(user.uid).size();
            case "visitors":
                return (int) store.visits.stream().filter(v -> v.visited == user.uid).count();
            case "courses":
                return (int) store.skills.stream().filter(s -> s.buyers.contains(user.uid)).count();
            case "classes":
                return (int) store.plans.stream().filter(p -> p.attended.contains(user.uid)).count();
            case "radio":
                return (int) RadioRoutes.rooms.stream().filter(r -> r.came.contains(user.uid)).count();
            case "ratings":
                return (int) store.plans.stream().filter(p -> p.comments.containsKey(user.uid)).count();
            case "taught":
                return (int) store.plans.stream().filter(p -> p.skill.uid == user.uid && p.status() == 2 && !p.attended.isEmpty()).count();
            case "skills":
                return (int) store.skills.stream().filter(s -> s.uid == user.uid).count();
            case "shares":
                return user.shares;
            default:
                return 0;
        }
    }

    /** The profile fields both profile answers share. */
    private static Map<String, Object> profile(Store.User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("account", String.valueOf(user.uid));
        info.put("id_type", user.teachStatus == 1 ? 2 : 1);
        info.put("school", user.school);
        info.put("address", address(user.address));
        info.put("signature", user.signature);
        info.put("bg_img", user.bgImg);
        info.put("avatar", user.avatar);
        info.put("nickname", user.nickname);
        info.put("sex", user.sex == null ? 0 : user.sex);
        info.put("age", AccountRoutes.age(user));
        info.put("phone", user.phone);
        return info;
    }

    /** An address saved as region ids ("11,1101,110101") in words ("北京市 北京市 东城区"). */
    private static String address(String ids) {
        if (ids == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject region = find(Store.get().data("regions"), "id", id);
            names.add(region == null ? id : region.get("name").getAsString());
        }
        return String.join(" ", names);
    }

    /** The item of a reference list whose field has this value, or null. */
    private static JsonObject find(JsonElement list, String field, String value) {
        for (JsonElement item : list.getAsJsonArray()) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The experience of a list of tasks.json ("user" or "teach"): for each task, what the user did of it, up to its times, by its num. */
    static int experience(Store.User user, String list) {
        int experience = 0;
        for (JsonElement item : Store.get().data("tasks").getAsJsonObject().getAsJsonArray(list)) {
            experience += acTimes(user, item.getAsJsonObject()) * item.getAsJsonObject().get("num").getAsInt();
        }
        return experience;
    }

    private static int acTimes(Store.User user, JsonObject task) {
        return Math.min(count(user, task.get("count").getAsString()), task.get("times").getAsInt());
    }

    /** Level, experience and the tasks of a list of tasks.json with what the user did of each. */
    private static Map<String, Object> growth(Store.User user, String list) {
        int experience = experience(user, list);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("level", 1 + experience / 100);
        info.put("experience", experience);
        info.put("upgrade_experience", 100 - experience % 100);
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (JsonElement item : Store.get().data("tasks").getAsJsonObject().getAsJsonArray(list)) {
            JsonObject task = item.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"task_name", "describe", "num", "times"}) {
                row.put(key, task.get(key));
            }
            row.put("ac_times", acTimes(user, task));
            tasks.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", info);
        data.put("task", tasks);
        return data;
    }

    private static String email(ApiServer.Call call) throws ApiServer.ApiError {
        String email = call.need("email", "请输入邮箱");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiServer.ApiError("请输入正确的邮箱");
        }
        return email;
    }
}
