/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the teacher tools and courses: application, skills, schedule, courses, live classes, ratings.
 */
package apiserver;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class TeacherRoutes {

    /** What a complete application holds, and the reason given when one is missing. */
    private static final String[][] APPLICATION = {{"real_name", "未填写真实姓名"}, {"card_id", "未填写身份证号"},
            {"front_img", "缺少身份证正面照"}, {"back_img", "缺少身份证反面照"}, {"graduation_img", "缺少毕业证照片"},
            {"degree_img", "缺少学位证照片"}, {"other_img", "缺少其他证书照片"}, {"xuexin", "缺少学信网报告"}, {"type", "未选择老师类型"}};

    private TeacherRoutes() {}

    static void register(ApiServer server) {
        Store store = Store.get();
        // the application is reviewed at once: complete → approved, else refused with the first gap as reason
        server.route("POST", "teach", call -> {
            Store.User user = call.user();
            user.application.clear();
            user.teachStatus = 1;
            user.teachReason = null;
            for (String[] field : APPLICATION) {
                user.application.put(field[0], call.get(field[0]));
                if (call.get(field[0]) == null && user.teachStatus == 1) {
                    user.teachStatus = 2;
                    user.teachReason = field[1];
                }
            }
            if (user.teachStatus == 1) {
                // the teacher type is the profile's teaching grade (both are teach/grade ids sent as "type")
                user.grade = call.get("type");
            }
            return null;
        });
        server.route("GET", "teach", call -> {
            Store.User user = call.user();
            Map<String, Object> data = new LinkedHashMap<>(user.application);
            data.put("avatar", user.avatar);
            data.put("nickname", user.nickname);
            data.put("status", user.teachStatus);
            data.put("reason", user.teachReason);
            return data;
        });
        // income: this and last month's totals and the entries (sales, gifts), newest first
        server.route("GET", "teach/profit", call -> {
            Store.User user = teacher(call);
            Calendar month = Calendar.getInstance();
            month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
            long thisMonth = month.getTimeInMillis();
            month.add(Calendar.MONTH, -1);
            BigDecimal[] totals = {BigDecimal.ZERO, BigDecimal.ZERO};
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = store.moneyRecords.size() - 1; i >= 0; i--) {
                Store.MoneyRecord record = store.moneyRecords.get(i);
                if (record.uid == user.uid && record.type == 3) {
                    int which = record.time >= thisMonth ? 0 : 1;
                    if (record.time >= month.getTimeInMillis()) {
                        totals[which] = totals[which].add(record.amount);
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", i + 1);
                    row.put("money", record.amount.toPlainString());
                    row.put("type", 1);
                    row.put("mark", record.title);
                    row.put("created_at", time(record.time));
                    rows.add(row);
                }
            }
            Map<String, Object> data = Store.page(rows, call);
            Map<String, Object> profit = new LinkedHashMap<>();
            profit.put("month", totals[0].intValue());
            profit.put("last_month", totals[1].intValue());
            data.put("profit", profit);
            data.put("paginate", ((Map<?, ?>) data.remove("meta")).get("pagination"));
            return data;
        });
        server.route("GET", "teach/skill", call -> {
            Store.User user = teacher(call);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Skill skill : store.skills) {
                if (skill.uid == user.uid) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", skill.id);
                    row.put("uid", skill.uid);
                    row.put("course_name", skill.course);
                    row.put("school_grade_name", skill.grade);
                    row.put("skill_name", skill.name);
                    row.put("skill_desc", skill.description);
                    row.put("plan", skill.description);
                    row.put("num", skill.buyers.size());
                    row.put("price", skill.price.toPlainString());
                    rows.add(row);
                }
            }
            return Store.page(rows, call);
        });
        server.route("POST", "teach/skill", call -> {
            Store.User user = teacher(call);
            String course = name("courses", call.get("course_id"), "请选择科目");
            String grade = name("grades", call.get("school_grade_id"), "请选择年级");
            String name = call.need("skill_name", "请输入技能名称");
            String price = call.get("price", "");
            if (!price.matches("\\d+(\\.\\d{1,2})?")) {
                throw new ApiServer.ApiError("请输入正确的价格");
            }
            Store.Skill skill = store.addSkill(user.uid);
            skill.course = course;
            skill.grade = grade;
            skill.name = name;
            skill.description = call.get("skill_desc");
            skill.price = new BigDecimal(price);
            return null;
        });
        server.route("POST", "info/user/del_skill", call -> {
            store.skills.remove(skill(call, "id"));
            return null;
        });
        // the buyers of a skill, as one group
        server.route("GET", "teach/plan_student/{skill_id}", call -> {
            List<Map<String, Object>> students = new ArrayList<>();
            for (int uid : skill(call, "skill_id").buyers) {
                Store.User student = store.user(uid);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", uid);
                row.put("avatar", student.avatar);
                row.put("nickname", student.nickname);
                students.add(row);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("data", students);
            return Collections.singletonList(group);
        });
        // a class of a skill at start_time (yyyy-MM-dd HH:mm:ss) for some of its buyers (uids joined by ",")
        server.route("POST", "teach/plan/{skill_id}", call -> {
            Store.Skill skill = skill(call, "skill_id");
            long start;
            try {
                start = format().parse(call.need("start_time", "请设置上课时间")).getTime();
            } catch (ParseException e) {
                throw new ApiServer.ApiError("请设置上课时间");
            }
            List<Integer> students = new ArrayList<>();
            for (String uid : call.need("student_uids", "请选择学生").split(",")) {
                if (!uid.matches("\\d+") || !skill.buyers.contains(Integer.valueOf(uid))) {
                    throw new ApiServer.ApiError("只能为购买了该技能的学生排课");
                }
                students.add(Integer.valueOf(uid));
            }
            store.plans.add(new Store.Plan(store.plans.isEmpty() ? 1 : store.plans.get(store.plans.size() - 1).id + 1,
                    skill, start, students));
            return null;
        });
        server.route("GET", "teach/plan_list", call -> {
            Store.User user = teacher(call);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Plan plan : plans(p -> p.skill.uid == user.uid)) {
                Map<String, Object> row = plan(plan);
                row.put("skill_id", plan.skill.id);
                row.put("student_uids", plan.students.stream().map(String::valueOf).reduce((a, b) -> a + "," + b).orElse(""));
                row.put("count", plan.students.size());
                rows.add(row);
            }
            Map<String, Object> data = Store.page(rows, call);
            Map<?, ?> meta = (Map<?, ?>) data.get("meta");
            data.put("meta", Collections.singletonMap("paginate", meta.get("pagination")));
            return data;
        });
        server.route("POST", "teach/plan_del", call -> {
            Store.User user = teacher(call);
            if (!store.plans.removeIf(p -> p.id == call.getInt("id", 0) && p.skill.uid == user.uid)) {
                throw new ApiServer.ApiError("课程不存在");
            }
            return null;
        });
        // the signed-in student's classes: status 0 → not over (not started or live), 1 → over
        server.route("GET", "info/plan", call -> {
            Store.User user = call.user();
            MeRoutes.seen(user, "courses");
            boolean over = "1".equals(call.get("status"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Plan plan : plans(p -> p.students.contains(user.uid) && (p.status() == 2) == over)) {
                Map<String, Object> row = plan(plan);
                row.put("name", plan.skill.name);
                row.put("is_comment", plan.comments.containsKey(user.uid) ? 1 : 0);
                rows.add(row);
            }
            return Store.page(rows, call);
        });
        server.route("POST", "info/play/{id}", call -> {
            Store.Plan plan = myClass(call);
            if (plan.status() != 1) {
                throw new ApiServer.ApiError(plan.status() == 0 ? "课程未开始" : "课程已结束");
            }
            plan.attended.add(call.user().uid);
            return null;
        });
        server.route("POST", "info/plan/report/{id}", call -> {
            Store.Plan plan = myClass(call);
            plan.reports.add(call.user().uid + ": " + call.need("content", "请输入举报内容"));
            return null;
        });
        // a student rates a class once it is over: assess 1-4 (1 very satisfied … 4 unsatisfied) and a text
        server.route("POST", "info/plan/comment/{id}", call -> {
            Store.Plan plan = myClass(call);
            int uid = call.user().uid;
            if (plan.status() != 2) {
                throw new ApiServer.ApiError("课程结束后才能评价");
            }
            if (plan.comments.containsKey(uid)) {
                throw new ApiServer.ApiError("已评价过该课程");
            }
            int assess = call.getInt("assess", 0);
            if (assess < 1 || assess > 4) {
                throw new ApiServer.ApiError("请选择评价");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("content", call.need("content", "请输入评价内容"));
            comment.put("assess", assess);
            comment.put("time", System.currentTimeMillis());
            plan.comments.put(uid, comment);
            return null;
        });
    }

    /** The ratings of a teacher's classes, newest first, as the skill lists read them (SkillBean's comment). */
    static List<Map<String, Object>> comments(int teacherUid) {
        Store store = Store.get();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Plan plan : store.plans) {
            if (plan.skill.uid == teacherUid) {
                for (Map.Entry<Integer, Map<String, Object>> entry : plan.comments.entrySet()) {
                    Store.User student = store.user(entry.getKey());
                    Map<String, Object> row = new LinkedHashMap<>(entry.getValue());
                    row.put("avatar", student.avatar);
                    row.put("nickname", student.nickname);
                    row.put("time", time((Long) entry.getValue().get("time")));
                    rows.add(0, row);
                }
            }
        }
        return rows;
    }

    /** The signed-in user, who must be an approved teacher. */
    private static Store.User teacher(ApiServer.Call call) throws ApiServer.ApiError {
        Store.User user = call.user();
        if (user.teachStatus != 1) {
            throw new ApiServer.ApiError("请先通过教师认证");
        }
        return user;
    }

    /** A skill of the signed-in teacher, by the id in the named parameter. */
    private static Store.Skill skill(ApiServer.Call call, String param) throws ApiServer.ApiError {
        Store.User user = teacher(call);
        Store.Skill skill = Store.get().skill(call.getInt(param, 0));
        if (skill == null || skill.uid != user.uid) {
            throw new ApiServer.ApiError("技能不存在");
        }
        return skill;
    }

    /** A class of the signed-in student, by the path's id. */
    private static Store.Plan myClass(ApiServer.Call call) throws ApiServer.ApiError {
        int uid = call.user().uid;
        for (Store.Plan plan : Store.get().plans) {
            if (plan.id == call.getInt("id", 0) && plan.students.contains(uid)) {
                return plan;
            }
        }
        throw new ApiServer.ApiError("课程不存在");
    }

    /** The plans that pass, by start time. */
    private static List<Store.Plan> plans(Predicate<Store.Plan> filter) {
        List<Store.Plan> plans = new ArrayList<>();
        for (Store.Plan plan : Store.get().plans) {
            if (filter.test(plan)) {
                plans.add(plan);
            }
        }
        plans.sort(Comparator.comparingLong(p -> p.start));
        return plans;
    }

    /** What the class lists share (PlanBean, CourseBean); the group id is the IM group and the numeric TRTC room. */
    private static Map<String, Object> plan(Store.Plan plan) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", plan.id);
        row.put("teacher_uid", plan.skill.uid);
        row.put("skill_name", plan.skill.name);
        row.put("course", plan.skill.course);
        row.put("start_time", time(plan.start));
        row.put("status", plan.status());
        row.put("group_id", String.valueOf(100000 + plan.id));
        row.put("duration", String.valueOf(Store.Plan.LENGTH / 60000));
        return row;
    }

    /** The name of a course or grade (a reference list) by its id. */
    private static String name(String list, String id, String message) throws ApiServer.ApiError {
        for (JsonElement entry : Store.get().data(list).getAsJsonArray()) {
            if (entry.getAsJsonObject().get("id").getAsString().equals(id)) {
                return entry.getAsJsonObject().get("name").getAsString();
            }
        }
        throw new ApiServer.ApiError(message);
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    private static String time(long millis) {
        return format().format(millis);
    }
}
