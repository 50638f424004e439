package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;

import static apiserver.ApiClient.phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The server's rules behind the me tab and the profiles: bound phone and email, feedback, profiles, badges, regions, growth. */
public class MeRulesTest {

    private final Store store = Store.get();
    @Test
    public void theBoundPhoneChangesOnlyToAFreeNumberWithItsCode() throws Exception {
        String token = ApiClient.signUp(phone());
        Store.User user = store.userOfToken(token);
        String fresh = phone();
        String taken = store.createUser(phone()).phone;
        ApiClient.call("POST", "send_sms", null, "phone", fresh, "area_code", "86");
        String code = store.lastCode(fresh);
        assertEquals("请输入正确的手机号", message("user/set_phone", token, "phone", "12345", "v_code", code));
        assertEquals("该手机号已被绑定", message("user/set_phone", token, "phone", taken, "v_code", code));
        assertEquals("验证码错误", message("user/set_phone", token, "phone", fresh, "v_code", code + "0"));
        assertEquals("success", message("user/set_phone", token, "phone", fresh, "v_code", code));
        assertEquals(fresh, user.phone);
        assertEquals(user, store.userOfPhone(fresh));
        assertEquals(401, ApiClient.call("POST", "user/set_phone", null, "phone", phone(), "v_code", code).get("code").getAsInt());
    }

    @Test
    public void anEmailIsBoundWithTheCodeSentToItAndOnlyToOneUser() throws Exception {
        String token = ApiClient.signUp(phone());
        String other = ApiClient.signUp(phone());
        String email = "u" + store.userOfToken(token).uid + "@mail.example";
        assertEquals("请输入邮箱", message("send_email", token));
        assertEquals("请输入正确的邮箱", message("send_email", token, "email", "not-an-email"));
        assertEquals("success", message("send_email", token, "email", email));
        String code = store.lastCode(email);
        assertEquals("验证码错误", message("user/set_email", token, "email", email, "v_code", code + "0"));
        assertEquals("success", message("user/set_email", token, "email", email, "v_code", code));
        assertEquals(email, store.userOfToken(token).email);
        assertEquals("验证码错误", message("user/set_email", token, "email", email, "v_code", code));
        message("send_email", other, "email", email);
        assertEquals("该邮箱已被绑定", message("user/set_email", other, "email", email, "v_code", store.lastCode(email)));
    }

    @Test
    public void feedbackNeedsAKnownTypeAndADescription() throws Exception {
        String token = ApiClient.signUp(phone());
        JsonArray types = ApiClient.call("GET", "feedback_type", token).getAsJsonArray("data");
        assertEquals("功能建议", types.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("请选择问题类型", message("feedback/store", token, "type", "99", "content", "闪退"));
        assertEquals("请输入描述", message("feedback/store", token, "type", "1"));
        assertEquals("success", message("feedback/store", token, "type", "1", "content", "闪退"));
        assertEquals("闪退", store.userOfToken(token).feedbacks.get(0).get("content"));
        assertNull(store.userOfToken(token).feedbacks.get(0).get("pic"));
    }

    @Test
    public void profilesShowWhatUsersSetAndViewingAnothersIsAVisit() throws Exception {
        String token = ApiClient.signUp(phone());
        Store.User me = store.userOfToken(token);
        String theirs = ApiClient.signUp(phone());
        Store.User teacher = store.userOfToken(theirs);
        teacher.teachStatus = 1;
        teacher.address = "44,4403,440305";
        teacher.grade = "4";
        store.follow(me.uid, teacher.uid);
        JsonObject own = ApiClient.call("GET", "info/user/detail", theirs).getAsJsonObject("data");
        assertEquals(2, own.getAsJsonObject("info").get("id_type").getAsInt());
        assertEquals(0, own.getAsJsonObject("info").get("sex").getAsInt());
        assertEquals("广东省 深圳市 南山区", own.getAsJsonObject("info").get("address").getAsString());
        assertEquals("高中", own.get("grade").getAsString());
        assertEquals(1, own.getAsJsonObject("data").get("fans").getAsInt());
        store.addSkill(teacher.uid).name = "高中数学";
        store.addSkill(teacher.uid).name = "高中物理";
        JsonObject skills = ApiClient.call("GET", "info/user/teach_skill", theirs, "time_sort", "desc").getAsJsonObject("data").getAsJsonObject("skill");
        assertEquals(2, skills.get("count").getAsInt());
        assertEquals("高中物理", skills.getAsJsonArray("data").get(0).getAsJsonObject().get("skill_name").getAsString());

        assertEquals("认证教师才能编辑宣言", message("info/user/edit_declaration", token, "declaration", "好好学习"));
        assertEquals("success", message("info/user/edit_declaration", theirs, "declaration", "因材施教"));
        assertEquals("请选择背景图", message("info/user/chg_background", theirs));
        JsonObject seen = ApiClient.call("GET", "info/teach/" + teacher.uid, token).getAsJsonObject("data");
        assertEquals(1, seen.get("is_attention").getAsInt());
        assertEquals("因材施教", seen.get("declaration").getAsString());
        assertEquals(1, ApiClient.call("GET", "info/user/detail", theirs).getAsJsonObject("data").getAsJsonObject("data").get("visitor").getAsInt());
        assertEquals("用户不存在", ApiClient.call("GET", "info/teach/1", token).get("message").getAsString());
        assertEquals(0, ApiClient.call("GET", "info/user/live_info", token, "uid", String.valueOf(teacher.uid)).getAsJsonObject("data").get("is_live").getAsInt());
        ApiClient.call("POST", "live", theirs, "title", "数学电台", "thumb", "t.png", "group_id", "g" + teacher.uid);
        JsonObject live = ApiClient.call("GET", "info/user/live_info", token, "uid", String.valueOf(teacher.uid)).getAsJsonObject("data");
        assertEquals(1, live.get("is_live").getAsInt());
        assertEquals("数学电台", live.get("title").getAsString());
    }

    @Test
    public void badgesCountWhatCameSinceTheListWasSeen() throws Exception {
        String token = ApiClient.signUp(phone());
        Store.User me = store.userOfToken(token);
        Store.User fan = store.userOfToken(ApiClient.signUp(phone()));
        store.follow(fan.uid, me.uid);
        store.visit(fan.uid, me.uid);
        store.visit(fan.uid, me.uid);
        store.addSkill(fan.uid).buyers.add(me.uid);
        JsonObject badges = ApiClient.call("GET", "info/messagenumber", token).getAsJsonObject("data");
        assertEquals(1, badges.get("fansNumber").getAsInt());
        assertEquals(2, badges.get("visitorNumber").getAsInt());
        assertEquals(1, badges.get("courseNumber").getAsInt());
        MeRoutes.seen(me, "visitors");
        store.visit(fan.uid, me.uid);
        badges = ApiClient.call("GET", "info/messagenumber", token).getAsJsonObject("data");
        assertEquals(1, badges.get("visitorNumber").getAsInt());
        assertEquals(1, badges.get("fansNumber").getAsInt());
    }

    @Test
    public void regionsComeByLevelAndGrowthCountsTasksUpToTheirTimes() throws Exception {
        String token = ApiClient.signUp(phone());
        assertEquals(3, ApiClient.call("GET", "teach/region", token).getAsJsonArray("data").size());
        JsonArray cities = ApiClient.call("GET", "teach/region", token, "pid", "44").getAsJsonArray("data");
        assertEquals("深圳市", cities.get(1).getAsJsonObject().get("name").getAsString());
        JsonObject district = ApiClient.call("GET", "teach/region", token, "pid", "4403").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(3, district.get("level").getAsInt());

        Store.User me = store.userOfToken(token);
        for (int i = 0; i < 7; i++) {
            assertEquals("success", message("info/share", token));
        }
        String teacher = ApiClient.signUp(phone());
        Store.User t = store.userOfToken(teacher);
        t.teachStatus = 1;
        Store.Skill skill = store.addSkill(t.uid);
        Store.Plan plan = new Store.Plan(store.plans.isEmpty() ? 1 : store.plans.get(store.plans.size() - 1).id + 1, skill, 0, Collections.singletonList(me.uid));
        plan.attended.add(me.uid);
        plan.comments.put(me.uid, new HashMap<>());
        store.plans.add(plan);
        int room = ApiClient.call("POST", "live", teacher, "title", "晚间电台", "thumb", "t.png", "group_id", "g" + t.uid)
                .getAsJsonObject("data").get("id").getAsInt();
        ApiClient.call("POST", "live/come_live/" + room, token);
        JsonObject growth = ApiClient.call("GET", "info/user_task", token).getAsJsonObject("data");
        assertEquals(1, growth.getAsJsonObject("info").get("level").getAsInt());
        assertEquals(me.experience, growth.getAsJsonObject("info").get("experience").getAsInt());
        assertEquals(100 - me.experience % 100, growth.getAsJsonObject("info").get("upgrade_experience").getAsInt());
        int[] done = {5, 1, 1, 1};
        for (int i = 0; i < done.length; i++) {
            assertEquals(done[i], growth.getAsJsonArray("task").get(i).getAsJsonObject().get("ac_times").getAsInt());
        }
        JsonArray teach = ApiClient.call("GET", "info/teach_task", teacher).getAsJsonObject("data").getAsJsonArray("task");
        assertEquals(1, teach.get(0).getAsJsonObject().get("ac_times").getAsInt());
        assertEquals(1, teach.get(2).getAsJsonObject().get("ac_times").getAsInt());
    }

    private static String message(String path, String token, String... params) throws Exception {
        return ApiClient.call("POST", path, token, params).get("message").getAsString();
    }
}
