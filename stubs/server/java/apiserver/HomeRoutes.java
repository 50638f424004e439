/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the home tab: teachers, search, matching, visitors, QR login, push ids.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeRoutes {

    private HomeRoutes() {}

    static void register(ApiServer server) {
        Store store = Store.get();
        // the JPush registration id of the signed-in user's install
        server.route("POST", "jpush/set_push", call -> {
            call.user().pushId = call.need("registration_id", "缺少推送ID");
            return null;
        });
        // the home banner (reference data, images named relative to this server): a slide of is_official 1
        // names the official account (phone) whose station it opens, live_id -1 while that station is off air
        server.route("GET", "slides_show", call -> {
            List<JsonObject> slides = new ArrayList<>();
            for (JsonElement element : store.data("slides").getAsJsonArray()) {
                JsonObject slide = element.getAsJsonObject().deepCopy();
                slide.addProperty("image", call.base + slide.get("image").getAsString());
                JsonElement phone = slide.remove("anchor");
                if (phone != null) {
                    Store.User anchor = store.userOfPhone(phone.getAsString());
                    RadioRoutes.Room room = anchor == null ? null : RadioRoutes.roomOf(anchor.uid);
                    slide.addProperty("live_id", room != null && room.live ? room.id : -1);
                    if (room != null && room.live) {
                        slide.addProperty("group_id", room.groupId);
                        slide.addProperty("room_id", room.roomId);
                        slide.addProperty("push_id", room.pushId);
                    }
                }
                slides.add(slide);
            }
            return slides;
        });
        server.route("GET", "teach/course", call -> store.data("courses"));
        server.route("GET", "teach/grade", call -> store.data("grades"));
        server.route("GET", "info/teach", call -> Store.page(teachers(call), call));
        // a request for a teacher: teacher type (course id), sex, grade id and a description
        server.route("POST", "teach/match_teacher", call -> {
            Store.User user = call.user();
            Map<String, String> request = new LinkedHashMap<>();
            request.put("teacher_type", known("courses", call.need("teacher_type", "请选择老师类型"), "请选择老师类型"));
            request.put("sex", call.get("sex", "0"));
            request.put("school_grade", known("grades", call.need("school_grade", "请选择学级"), "请选择学级"));
            request.put("description", call.need("description", "请输入需求描述"));
            user.matchRequests.add(request);
            return null;
        });
        // who opened the signed-in user's profile, the latest first, each once
        server.route("GET", "info/user/visitor", call -> {
            Store.User me = call.user();
            MeRoutes.seen(me, "visitors");
            Set<Integer> uids = new LinkedHashSet<>();
            for (int i = store.visits.size() - 1; i >= 0; i--) {
                if (store.visits.get(i).visited == me.uid) {
                    uids.add(store.visits.get(i).visitor);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int uid : uids) {
                Store.User user = store.user(uid);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", uid);
                row.put("avatar", user.avatar);
                row.put("nickname", user.nickname);
                row.put("fans", store.fans(uid).size());
                row.put("attention", store.following(uid).size());
                row.put("is_attention", store.follows(me.uid, uid) ? 1 : 0);
                row.put("is_friend", store.friends(me.uid, uid) ? 1 : 0);
                rows.add(row);
            }
            return Store.page(rows, call);
        });
        server.route("POST", "dynamic/attention/{uid}", call -> {
            Store.User me = call.user();
            store.follow(me.uid, followed(call, me).uid);
            return null;
        });
        server.route("DELETE", "dynamic/attention/{uid}", call -> {
            Store.User me = call.user();
            store.unfollow(me.uid, followed(call, me).uid);
            return null;
        });
        // confirms the login of another device that shows this QR code; a code confirms one login
        server.route("POST", "info/scan", call -> {
            Store.User me = call.user();
            String code = call.need("str", "二维码无效");
            for (Store.User user : store.users()) {
                if (user.qrLogins.contains(code)) {
                    throw new ApiServer.ApiError("二维码已失效");
                }
            }
            me.qrLogins.add(code);
            return null;
        });
    }

    private static Store.User followed(ApiServer.Call call, Store.User me) throws ApiServer.ApiError {
        Store.User user = Store.get().user(call.getInt("uid", 0));
        if (user == null) {
            throw new ApiServer.ApiError("用户不存在");
        }
        if (user == me) {
            throw new ApiServer.ApiError("不能关注自己");
        }
        return user;
    }

    /** The id when the reference list holds it. */
    private static String known(String list, String id, String message) throws ApiServer.ApiError {
        if (entry(list, id) == null) {
            throw new ApiServer.ApiError(message);
        }
        return id;
    }

    private static JsonObject entry(String list, String id) {
        for (JsonElement entry : Store.get().data(list).getAsJsonArray()) {
            if (entry.getAsJsonObject().get("id").getAsString().equals(id)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** The name of a course or grade by its id (the id itself when unknown). */
    private static String name(String list, String id) {
        JsonObject entry = entry(list, id);
        return entry == null ? id : entry.get("name").getAsString();
    }

    /**
     * The approved teachers that pass the filters (nickname part, sex, type = grade id, course id (skills
     * hold the course's name), money "low-high" that one of their skills costs), sorted by money_sort or
     * num_sort (asc|desc); money is the lowest price, num the students who bought a skill.
     */
    private static List<Map<String, Object>> teachers(ApiServer.Call call) {
        Store store = Store.get();
        String nickname = call.get("nickname");
        String money = call.get("money");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User user : store.users()) {
            if (user.teachStatus != 1 || nickname != null && (user.nickname == null || !user.nickname.contains(nickname))
                    || call.get("sex") != null && !call.get("sex").equals(String.valueOf(user.sex == null ? 0 : user.sex))
                    || call.get("type") != null && !call.get("type").equals(user.grade)) {
                continue;
            }
            BigDecimal lowest = null;
            Set<Integer> buyers = new LinkedHashSet<>();
            Set<String> courses = new LinkedHashSet<>();
            String course = call.get("course");
            boolean taught = course == null, priced = money == null;
            for (Store.Skill skill : store.skills) {
                if (skill.uid == user.uid) {
                    lowest = lowest == null || skill.price.compareTo(lowest) < 0 ? skill.price : lowest;
                    buyers.addAll(skill.buyers);
                    courses.add(skill.course);
                    taught = taught || name("courses", course).equals(skill.course);
                    priced = priced || money.matches("\\d+(\\.\\d+)?-\\d+(\\.\\d+)?")
                            && skill.price.compareTo(new BigDecimal(money.split("-")[0])) >= 0
                            && skill.price.compareTo(new BigDecimal(money.split("-")[1])) <= 0;
                }
            }
            if (!taught || !priced) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", user.uid);
            row.put("avatar", user.avatar);
            row.put("nickname", user.nickname);
            row.put("type_name", user.grade == null ? null : name("grades", user.grade));
            row.put("num", buyers.size());
            row.put("money", (lowest == null ? BigDecimal.ZERO : lowest).toPlainString());
            row.put("age", AccountRoutes.age(user));
            row.put("sex", user.sex == null ? 0 : user.sex);
            row.put("course_name", new ArrayList<>(courses));
            rows.add(row);
        }
        String sort = call.get("money_sort") != null ? "money_sort" : call.get("num_sort") != null ? "num_sort" : null;
        if (sort != null) {
            Comparator<Map<String, Object>> order = Comparator.comparing(row -> sort.equals("num_sort")
                    ? new BigDecimal((Integer) row.get("num")) : new BigDecimal((String) row.get("money")));
            rows.sort("desc".equals(call.get(sort)) ? order.reversed() : order);
        }
        return rows;
    }
}
