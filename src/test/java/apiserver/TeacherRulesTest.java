package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;

import static apiserver.ApiClient.phone;
import static org.junit.Assert.assertEquals;

/** The server's rules for teachers and classes (issue 10): review, who may schedule whom, class states. */
public class TeacherRulesTest {

    /** A complete application, as teach takes it. */
    public static final String[] PAPERS = {"real_name", "王芳", "card_id", "110101199001011234", "front_img", "f.png",
            "back_img", "b.png", "graduation_img", "g.png", "degree_img", "d.png", "other_img", "o.png", "xuexin", "x.pdf", "type", "3"};

    @Test
    public void anApplicationIsApprovedOnlyWhenCompleteAndOnlyTeachersUseTheTools() throws Exception {
        String user = ApiClient.signUp(phone());
        assertEquals("请先通过教师认证", call("GET", "teach/skill", user));
        ApiClient.call("POST", "teach", user, "real_name", "王芳", "card_id", "110101199001011234", "front_img", "f.png");
        JsonObject refused = data("GET", "teach", user);
        assertEquals("2 缺少身份证反面照", refused.get("status").getAsInt() + " " + refused.get("reason").getAsString());
        assertEquals("请先通过教师认证", call("POST", "teach/skill", user, "course_id", "1", "school_grade_id", "1", "skill_name", "a", "price", "1"));
        ApiClient.call("POST", "teach", user, PAPERS);
        JsonObject approved = data("GET", "teach", user);
        assertEquals("1 王芳 f.png", approved.get("status") + " " + approved.get("real_name").getAsString() + " " + approved.get("front_img").getAsString());
        assertEquals(1, data("GET", "info/user", user).get("teach_status").getAsInt());
    }

    @Test
    public void aSkillNeedsAKnownCourseAndGradeANameAndAPriceAndOnlyItsTeacherDeletesIt() throws Exception {
        String teacher = teacher();
        assertEquals("请选择科目", call("POST", "teach/skill", teacher, "course_id", "99", "school_grade_id", "1", "skill_name", "a", "price", "1"));
        assertEquals("请选择年级", call("POST", "teach/skill", teacher, "course_id", "1", "skill_name", "a", "price", "1"));
        assertEquals("请输入技能名称", call("POST", "teach/skill", teacher, "course_id", "1", "school_grade_id", "1", "price", "1"));
        assertEquals("请输入正确的价格", call("POST", "teach/skill", teacher, "course_id", "1", "school_grade_id", "1", "skill_name", "a", "price", "-1"));
        int skill = skill(teacher);
        assertEquals("技能不存在", call("POST", "info/user/del_skill", teacher(), "id", "" + skill));
        assertEquals(1, data("GET", "teach/skill", teacher).getAsJsonArray("data").size());
        ApiClient.call("POST", "info/user/del_skill", teacher, "id", "" + skill);
        assertEquals(0, data("GET", "teach/skill", teacher).getAsJsonArray("data").size());
    }

    @Test
    public void aTeacherSchedulesOnlyTheBuyersOfTheOwnSkill() throws Exception {
        String teacher = teacher();
        int skill = skill(teacher);
        String buyer = buyer(skill);
        String uid = uid(buyer), stranger = uid(ApiClient.signUp(phone()));
        assertEquals(uid, ApiClient.call("GET", "teach/plan_student/" + skill, teacher).getAsJsonArray("data")
                .get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("uid").getAsString());
        assertEquals("技能不存在", call("POST", "teach/plan/" + skill, teacher(), "start_time", at(60), "student_uids", uid));
        assertEquals("只能为购买了该技能的学生排课", call("POST", "teach/plan/" + skill, teacher, "start_time", at(60), "student_uids", uid + "," + stranger));
        assertEquals("请设置上课时间", call("POST", "teach/plan/" + skill, teacher, "start_time", "明天", "student_uids", uid));
        assertEquals("success", call("POST", "teach/plan/" + skill, teacher, "start_time", at(60), "student_uids", uid));
        JsonObject plan = data("GET", "teach/plan_list", teacher).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(uid + " 1 0", plan.get("student_uids").getAsString() + " " + plan.get("count") + " " + plan.get("status"));
        assertEquals("课程不存在", call("POST", "teach/plan_del", teacher(), "id", plan.get("id").getAsString()));
    }

    @Test
    public void aClassIsComingThenLiveForAnHourThenOverAndRatedOnceByItsStudents() throws Exception {
        String teacher = teacher();
        int skill = skill(teacher);
        String student = buyer(skill), uid = uid(student);
        for (int minutes : new int[]{30, -30, -90}) {
            ApiClient.call("POST", "teach/plan/" + skill, teacher, "start_time", at(minutes), "student_uids", uid);
        }
        JsonArray open = data("GET", "info/plan", student, "status", "0").getAsJsonArray("data");
        JsonArray over = data("GET", "info/plan", student, "status", "1").getAsJsonArray("data");
        assertEquals("1 0 2", open.get(0).getAsJsonObject().get("status") + " " + open.get(1).getAsJsonObject().get("status")
                + " " + over.get(0).getAsJsonObject().get("status"));
        String live = open.get(0).getAsJsonObject().get("id").getAsString(), coming = open.get(1).getAsJsonObject().get("id").getAsString();
        String done = over.get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("课程未开始", call("POST", "info/play/" + coming, student));
        assertEquals("课程不存在", call("POST", "info/play/" + live, teacher()));
        assertEquals("success", call("POST", "info/play/" + live, student));
        assertEquals("课程结束后才能评价", call("POST", "info/plan/comment/" + live, student, "content", "好", "assess", "1"));
        assertEquals("请选择评价", call("POST", "info/plan/comment/" + done, student, "content", "好", "assess", "5"));
        assertEquals("success", call("POST", "info/plan/comment/" + done, student, "content", "好", "assess", "1"));
        assertEquals("已评价过该课程", call("POST", "info/plan/comment/" + done, student, "content", "好", "assess", "1"));
        assertEquals(1, data("GET", "info/plan", student, "status", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("is_comment").getAsInt());
        JsonObject comment = data("GET", "info/user/teach_skill", teacher).getAsJsonArray("comment").get(0).getAsJsonObject();
        assertEquals("好 1", comment.get("content").getAsString() + " " + comment.get("assess"));
    }

    private static String teacher() throws Exception {
        String token = ApiClient.signUp(phone());
        ApiClient.call("POST", "teach", token, PAPERS);
        return token;
    }

    private static int skill(String teacher) throws Exception {
        ApiClient.call("POST", "teach/skill", teacher, "course_id", "1", "school_grade_id", "2", "skill_name", "作文", "price", "5");
        return Store.get().skills.get(Store.get().skills.size() - 1).id;
    }

    /** A user who bought the skill. */
    private static String buyer(int skill) throws Exception {
        String token = ApiClient.signUp(phone());
        Store.get().credit(Store.get().userOfToken(token), 1, new java.math.BigDecimal("10"), "充值");
        ApiClient.call("POST", "info/buy_skill/" + skill, token);
        return token;
    }

    private static String uid(String token) {
        return String.valueOf(Store.get().userOfToken(token).uid);
    }

    private static String at(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + minutes * 60000L);
    }

    private static JsonObject data(String method, String path, String token, String... params) throws Exception {
        return ApiClient.call(method, path, token, params).getAsJsonObject("data");
    }

    /** Calls the server and gives the answer's message (success or the refusal); the app's tests use it too. */
    public static String call(String method, String path, String token, String... params) throws Exception {
        return ApiClient.call(method, path, token, params).get("message").getAsString();
    }
}
