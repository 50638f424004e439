/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the message tab: contacts, fans and following, skills bought from chat.
 */
package apiserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageRoutes {

    private MessageRoutes() {}

    static void register(ApiServer server) {
        Store store = Store.get();
        // a teacher's skills (chat banner, profile skills tab), time_sort asc|desc, and the comments on them
        server.route("GET", "info/teach/skill/{uid}", call -> skills(call.getInt("uid", 0), call));
        // buys a teacher's skill with the balance: the price goes from buyer to teacher
        server.route("POST", "info/buy_skill/{skill_id}", call -> {
            Store.User user = call.user();
            Store.Skill skill = store.skill(call.getInt("skill_id", 0));
            if (skill == null) {
                throw new ApiServer.ApiError("技能不存在");
            }
            if (skill.uid == user.uid) {
                throw new ApiServer.ApiError("不能购买自己的技能");
            }
            if (skill.buyers.contains(user.uid)) {
                throw new ApiServer.ApiError("已购买过该技能");
            }
            store.pay(user, store.user(skill.uid), skill.price, "购买技能：" + skill.name);
            skill.buyers.add(user.uid);
            return null;
        });
        // friends (users who follow each other), as one group
        server.route("GET", "info/user/friend", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> friends = new ArrayList<>();
            for (int uid : store.following(user.uid)) {
                Store.User friend = store.user(uid);
                if (store.follows(uid, user.uid)) {
                    Map<String, Object> row = row(friend);
                    row.put("level", store.level(friend));
                    row.put("sex", friend.sex == null ? 0 : friend.sex);
                    friends.add(row);
                }
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("data", friends);
            return friends.isEmpty() ? friends : Collections.singletonList(group);
        });
        server.route("GET", "info/user/fans", call -> {
            MeRoutes.seen(call.user(), "fans");
            return users(call.user(), store.fans(call.user().uid), call);
        });
        server.route("GET", "info/user/attention", call -> users(call.user(), store.following(call.user().uid), call));
    }

    /** A teacher's skills and the comments on their lessons (SkillBean). */
    static Map<String, Object> skills(int uid, ApiServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Skill skill : Store.get().skills) {
            if (skill.uid == uid) {
                list.add(skill(skill));
            }
        }
        if ("desc".equals(call.get("time_sort"))) {
            Collections.reverse(list);
        }
        Map<String, Object> skills = new LinkedHashMap<>();
        skills.put("count", list.size());
        skills.put("data", list);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("skill", skills);
        data.put("comment", TeacherRoutes.comments(uid));
        return data;
    }

    /** A skill as the skill lists read it (SkillBean). */
    static Map<String, Object> skill(Store.Skill skill) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", skill.id);
        row.put("uid", String.valueOf(skill.uid));
        row.put("course_name", skill.course);
        row.put("skill_name", skill.name);
        row.put("plan", skill.description);
        row.put("num", skill.buyers.size());
        row.put("price", skill.price.toPlainString());
        return row;
    }

    /** A user with their counts (FansBean, ContactBean). */
    static Map<String, Object> row(Store.User user) {
        Store store = Store.get();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", user.uid);
        row.put("avatar", user.avatar);
        row.put("nickname", user.nickname);
        row.put("fans", store.fans(user.uid).size());
        row.put("attention", store.following(user.uid).size());
        return row;
    }

    /** One page of users, newest last, with how the signed-in user relates to each. */
    private static Map<String, Object> users(Store.User me, List<Integer> uids, ApiServer.Call call) {
        Store store = Store.get();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int uid : uids) {
            Map<String, Object> row = row(store.user(uid));
            row.put("is_attention", store.follows(me.uid, uid) ? 1 : 0);
            row.put("is_friend", store.friends(me.uid, uid) ? 1 : 0);
            rows.add(row);
        }
        return Store.page(rows, call);
    }
}
