package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static apiserver.ApiClient.call;
import static apiserver.ApiClient.phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server's rules behind the home tab: teacher pages and filters, follows and visitors, matching, QR logins. */
public class HomeRulesTest {

    @Test
    public void teachersArePagedFilteredAndSorted() throws Exception {
        String tag = "规" + Store.get().users().size();
        Store.User a = teacher(tag + "甲", 2, "5", "英语", "30", "90");
        Store.User b = teacher(tag + "乙", 1, "5", "物理", "60");
        Store.User c = teacher(tag + "丙", 2, "6", "英语", "120");
        Store.get().createUser(phone()).nickname = tag + "丁"; // not a teacher
        Store.get().skills.stream().filter(s -> s.uid == c.uid).findFirst().get().buyers.add(a.uid);

        JsonObject page = call("GET", "info/teach", null, "nickname", tag, "par_page", "2", "page", "2").getAsJsonObject("data");
        JsonObject pagination = page.getAsJsonObject("meta").getAsJsonObject("pagination");
        assertEquals(3, pagination.get("total").getAsInt());
        assertEquals(2, pagination.get("total_pages").getAsInt());
        assertEquals(2, pagination.get("current_page").getAsInt());
        JsonObject row = page.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(c.nickname, row.get("nickname").getAsString());
        assertEquals("120", row.get("money").getAsString());
        assertEquals(1, row.get("num").getAsInt());
        assertEquals("成人", row.get("type_name").getAsString());
        assertEquals("英语", row.getAsJsonArray("course_name").get(0).getAsString());

        assertEquals(names(a, c), teachers(tag, "sex", "2"));
        assertEquals(names(a, b), teachers(tag, "type", "5"));
        assertEquals(names(a, c), teachers(tag, "course", "3"));
        assertEquals(names(a, b), teachers(tag, "money", "50-100"));
        assertEquals(names(a), teachers(tag, "money", "50-100", "course", "3", "sex", "2"));
        assertEquals(names(c, b, a), teachers(tag, "money_sort", "desc"));
        assertEquals(names(a, b, c), teachers(tag, "money_sort", "asc"));
        assertEquals(names(c, a, b), teachers(tag, "num_sort", "desc"));
    }

    @Test
    public void followsAndVisitorsKeepTheirState() throws Exception {
        String me = ApiClient.signUp(phone());
        Store.User mine = Store.get().userOfToken(me);
        Store.User first = Store.get().createUser(phone());
        Store.User second = Store.get().createUser(phone());
        Store.get().visit(first.uid, mine.uid);
        Store.get().visit(second.uid, mine.uid);
        Store.get().visit(first.uid, mine.uid);
        Store.get().follow(first.uid, mine.uid);

        assertEquals(200, call("POST", "dynamic/attention/" + first.uid, me).get("code").getAsInt());
        JsonArray rows = call("GET", "info/user/visitor", me, "page", "1", "par_page", "20")
                .getAsJsonObject("data").getAsJsonArray("data");
        assertEquals(2, rows.size());
        JsonObject latest = rows.get(0).getAsJsonObject();
        assertEquals(first.uid, latest.get("uid").getAsInt());
        assertEquals(1, latest.get("is_attention").getAsInt());
        assertEquals(1, latest.get("is_friend").getAsInt());
        assertEquals(1, latest.get("fans").getAsInt());
        assertEquals(0, rows.get(1).getAsJsonObject().get("is_attention").getAsInt());

        call("DELETE", "dynamic/attention/" + first.uid, me);
        assertTrue(!Store.get().follows(mine.uid, first.uid));
        assertEquals("不能关注自己", call("POST", "dynamic/attention/" + mine.uid, me).get("message").getAsString());
        assertEquals("用户不存在", call("POST", "dynamic/attention/99999999", me).get("message").getAsString());
        assertEquals(401, call("GET", "info/user/visitor", null).get("code").getAsInt());
    }

    @Test
    public void matchRequestsNeedAKnownTypeAndGradeAndADescription() throws Exception {
        String me = ApiClient.signUp(phone());
        assertEquals("请选择老师类型", call("POST", "teach/match_teacher", me, "teacher_type", "null", "school_grade", "3",
                "sex", "0", "description", "x").get("message").getAsString());
        assertEquals("请选择学级", call("POST", "teach/match_teacher", me, "teacher_type", "2", "school_grade", "99",
                "sex", "0", "description", "x").get("message").getAsString());
        assertEquals("请输入需求描述", call("POST", "teach/match_teacher", me, "teacher_type", "2", "school_grade", "3",
                "sex", "0").get("message").getAsString());
        assertEquals(0, Store.get().userOfToken(me).matchRequests.size());
    }

    @Test
    public void aLoginCodeIsConfirmedOnceAndThePushIdIsKept() throws Exception {
        String me = ApiClient.signUp(phone());
        String other = ApiClient.signUp(phone());
        String code = "login-" + System.nanoTime();
        assertEquals("二维码无效", call("POST", "info/scan", me, "str", "").get("message").getAsString());
        assertEquals(200, call("POST", "info/scan", me, "str", code).get("code").getAsInt());
        assertEquals("二维码已失效", call("POST", "info/scan", other, "str", code).get("message").getAsString());

        call("POST", "jpush/set_push", me, "registration_id", "abc123");
        assertEquals("abc123", Store.get().userOfToken(me).pushId);
    }

    /** An approved teacher with one skill a price, all in one course (skills hold its name); the app's tests use it too. */
    public static Store.User teacher(String nickname, int sex, String grade, String course, String... prices) {
        Store.User user = Store.get().createUser(phone());
        user.nickname = nickname;
        user.sex = sex;
        user.grade = grade;
        user.teachStatus = 1;
        for (String price : prices) {
            Store.Skill skill = Store.get().addSkill(user.uid);
            skill.course = course;
            skill.price = new BigDecimal(price);
        }
        return user;
    }

    private static List<String> names(Store.User... users) {
        List<String> names = new ArrayList<>();
        for (Store.User user : users) {
            names.add(user.nickname);
        }
        return names;
    }

    private static List<String> teachers(String nickname, String... filters) throws Exception {
        String[] params = new String[filters.length + 2];
        params[0] = "nickname";
        params[1] = nickname;
        System.arraycopy(filters, 0, params, 2, filters.length);
        List<String> names = new ArrayList<>();
        for (JsonElement row : call("GET", "info/teach", null, params).getAsJsonObject("data").getAsJsonArray("data")) {
            names.add(row.getAsJsonObject().get("nickname").getAsString());
        }
        return names;
    }
}
