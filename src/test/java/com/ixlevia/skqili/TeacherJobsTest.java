/*
 * Drives the teacher features through the app's own screens against an in-process store: applying
 * to teach, the teacher zone, income, skills, class scheduling, a student's course lists, a live
 * class and rating. Each test seeds the store with call(...) posts and Store methods, then walks
 * from home through fromMe or fromZone. It clicks views, advances the looper with run, and checks
 * both the screen text and the store's records. fromMe keeps the home activity in a field that
 * later steps use to reopen entries, so it has to run first. The helpers teacher, student, lesson,
 * skill, buy and plan build users, approved teachers, skills, purchases and scheduled classes.
 */
package com.ixlevia.skqili;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevia.skqili.ui.activity.home.HomeActivity;
import com.ixlevia.skqili.ui.activity.me.AnchorIncomeActivity;
import com.ixlevia.skqili.ui.activity.me.CourseScheduleActivity;
import com.ixlevia.skqili.ui.activity.me.LiveActivity;
import com.ixlevia.skqili.ui.activity.me.ScheduleManageActivity;
import com.ixlevia.skqili.ui.activity.me.TeacherApplyActivity;
import com.ixlevia.skqili.ui.activity.me.TeacherDataActivity;
import com.ixlevia.skqili.ui.activity.me.TeacherSkillActivity;
import com.ixlevia.skqili.ui.activity.me.TeacherZoneActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import apiserver.Store;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Teacher tools and courses (issue 10), from the app's start. */
public class TeacherJobsTest extends AppTestBase {

    @Test
    public void applyWithEveryPaperAndBecomeATeacher() throws Exception {
        Store.User user = me("李雷");
        Activity apply = fromMe(R.id.layout_teacher_zone);
        assertTrue(apply instanceof TeacherApplyActivity);
        type(apply, R.id.etRealName, "李雷");
        type(apply, R.id.etCardId, "110101199002021234");
        // Each of the five image slots is filled through pick with the same test file, so the
        // submitted application carries every picture.
        for (int id : new int[]{R.id.ivCard, R.id.ivCardBack, R.id.ivGraduation, R.id.ivDegree, R.id.ivOtherImg}) {
            pick(apply.findViewById(id), file("paper.png"));
        }
        // the system's document picker answers with the PDF
        click(apply.findViewById(R.id.tvXuexin));
        // The document picker was started for a result; its own intent is replayed with RESULT_OK
        // and a file URI, as if the user chose the PDF, so the stored xuexin path ends with that
        // file name.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("xuexin.pdf"))));
        run(300);
        Activity types = click(apply.findViewById(R.id.tvTeacherType));
        run(300);
        // Row 2 of the type list is shown as 初中 and ends up as grade 3 in the store, as the
        // asserts below check; the list screen is finished by hand to return to the form.
        click(row(types.findViewById(R.id.recycler_view), 2));
        types.finish();
        assertEquals("初中", text(apply, R.id.tvTeacherType));
        click(apply.findViewById(R.id.btnSubmit));
        run(500);
        assertTrue(apply.isFinishing());
        // teachStatus 1 is the state the zone below shows as 已认证.
        assertEquals(1, user.teachStatus);
        assertEquals("李雷 110101199002021234 3", user.application.get("real_name") + " " + user.application.get("card_id") + " " + user.grade);
        assertTrue(user.application.get("xuexin").endsWith("xuexin.pdf"));
        // Me took the edit_user_data post: the entry now opens the zone, approved, with the tools
        Activity zone = open(home.findViewById(R.id.layout_teacher_zone));
        assertEquals("已认证", text(zone, R.id.tvStatus));
        assertEquals(View.VISIBLE, zone.findViewById(R.id.action_anchor_income).getVisibility());
        Activity data = open(zone.findViewById(R.id.action_teacher_data));
        assertTrue(data instanceof TeacherDataActivity);
        assertEquals("李雷 110101199002021234", text(data, R.id.tvRealName) + " " + text(data, R.id.tvCardId));
    }

    @Test
    public void aRefusedApplicantSeesTheReasonAndAppliesAgain() throws Exception {
        // Posted with only the name and card id and none of the images, the application is
        // refused, and the zone shows the missing front-photo reason.
        call("POST", "teach", me("韩梅梅"), "real_name", "韩梅梅", "card_id", "110101199003031234");
        Activity zone = fromMe(R.id.layout_teacher_zone);
        assertTrue(zone instanceof TeacherZoneActivity);
        assertEquals("认证失败 原因:缺少身份证正面照", text(zone, R.id.tvStatus) + " " + text(zone, R.id.tvReason));
        // A refused applicant gets no teacher tools, so the skill entry is hidden.
        assertEquals(View.GONE, zone.findViewById(R.id.action_teacher_skill).getVisibility());
        assertTrue(open(zone.findViewById(R.id.tvReApply)) instanceof TeacherApplyActivity);
    }

    @Test
    public void anchorIncomeShowsTheMonthAndTheSales() throws Exception {
        Store.User teacher = teacher();
        Store.Skill skill = skill(teacher, "30");
        // The student starts with 100 coins, so buying the 30-coin skill succeeds and credits the
        // teacher 30.
        buy(student(), skill);
        Activity income = fromZone(R.id.action_anchor_income);
        assertTrue(income instanceof AnchorIncomeActivity);
        // The only sale happened just now, so this month shows 30 and last month shows 0.
        assertEquals("30 0", text(income, R.id.tvMonthIncome) + " " + text(income, R.id.tvLastMonthIncome));
        View entry = row(income.findViewById(R.id.recycler_view), 0);
        assertEquals("收入 购买技能：初中数学 30", text(entry, R.id.tvType) + " " + text(entry, R.id.tvMark) + " " + text(entry, R.id.tvCount));
        // compareTo is used rather than equals because BigDecimal equals also compares scale: 30
        // and 30.00 are equal here but not under equals.
        assertEquals(0, new BigDecimal("30").compareTo(teacher.money));
    }

    @Test
    public void addASkillThenDeleteIt() throws Exception {
        Store.User teacher = teacher();
        Activity skills = fromZone(R.id.action_teacher_skill);
        assertTrue(skills instanceof TeacherSkillActivity);
        Activity add = open(skills.findViewById(R.id.btn_add_skill));
        // no course chosen: the server's message
        click(add.findViewById(R.id.btnSubmit));
        run(500);
        assertEquals("请选择科目", toast());
        // choose taps row 1 of the course picker and row 3 of the grade picker; the text check
        // below shows these are 数学 and 高中.
        choose(open(add.findViewById(R.id.tvCourse)), 1);
        choose(open(add.findViewById(R.id.tvGrade)), 3);
        assertEquals("数学 高中", text(add, R.id.tvCourse) + " " + text(add, R.id.tvGrade));
        type(add, R.id.etSkillName, "高考数学冲刺");
        type(add, R.id.etSkillDesc, "十次课讲透导数");
        // no price yet: the server's message, and the screen stays
        click(add.findViewById(R.id.btnSubmit));
        run(500);
        assertEquals("请输入正确的价格", toast());
        assertFalse(add.isFinishing());
        type(add, R.id.etPrice, "88");
        click(add.findViewById(R.id.btnSubmit));
        run(800);
        assertTrue(add.isFinishing());
        // The new skill is the last one appended to the store's list.
        Store.Skill skill = Store.get().skills.get(Store.get().skills.size() - 1);
        assertEquals(teacher.uid + " 数学 高中 高考数学冲刺 88", skill.uid + " " + skill.course + " " + skill.grade + " " + skill.name + " " + skill.price);
        // the list took the add_skill post
        RecyclerView list = skills.findViewById(R.id.recycler_view);
        // The price is shown with the coin unit and a per-lesson suffix after the number.
        assertEquals("高考数学冲刺 88起立币/课", text(row(list, 0), R.id.tvSkillName) + " " + text(row(list, 0), R.id.tvPrice));
        click(row(list, 0).findViewById(R.id.tvDelete));
        run(500);
        assertEquals("删除成功", toast());
        // The delete removes the row from the adapter and the skill from the store.
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(Store.get().skills.contains(skill));
    }

    @Test
    public void scheduleAClassForABuyer() throws Exception {
        Store.Skill skill = skill(teacher(), "50");
        Store.User buyer = student();
        buy(buyer, skill);
        Activity skills = fromZone(R.id.action_teacher_skill);
        Activity schedule = open(row(skills.findViewById(R.id.recycler_view), 0).findViewById(R.id.tvSetPlan));
        assertTrue(schedule instanceof CourseScheduleActivity);
        // 1人预定 counts the single buyer of the skill.
        assertEquals("数学 初中数学 1人预定", text(schedule, R.id.tvCourse) + " " + text(schedule, R.id.tvSkillName) + " " + text(schedule, R.id.tvNum));
        click(schedule.findViewById(R.id.tvStartTime));
        // confirm accepts the time picker's default value, so the expected start is read back from
        // the screen instead of being fixed in the test.
        confirm();
        String start = text(schedule, R.id.tvStartTime);
        Activity students = open(schedule.findViewById(R.id.ivSelectStudent));
        click(row(students.findViewById(R.id.recyclerView), 0));
        // Selecting the first buyer raises the count in the confirm label to 1.
        assertEquals("确定(1)", text(students, R.id.tvConfirm));
        click(students.findViewById(R.id.tvConfirm));
        assertEquals(1, ((RecyclerView) schedule.findViewById(R.id.recyclerViewStudent)).getAdapter().getItemCount());
        click(schedule.findViewById(R.id.btnConfirm));
        run(500);
        assertTrue(schedule.isFinishing());
        Store.Plan plan = Store.get().plans.get(Store.get().plans.size() - 1);
        assertEquals(skill, plan.skill);
        assertEquals(Collections.singletonList(buyer.uid), plan.students);
        // The stored start, formatted with the same seconds-precision pattern, must equal the text
        // the screen showed.
        assertEquals(start, format().format(plan.start));
    }

    @Test
    public void scheduledClassesAreListedAndDeleted() throws Exception {
        Store.Skill skill = skill(teacher(), "20");
        Store.User buyer = student();
        buy(buyer, skill);
        // Two plans for the same buyer, one and two days ahead, give the list two rows.
        plan(skill, buyer, 24 * 60);
        plan(skill, buyer, 48 * 60);
        Activity manage = fromZone(R.id.action_course_schedule);
        assertTrue(manage instanceof ScheduleManageActivity);
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        // tvCount is 1 because each plan lists just the one buyer.
        assertEquals("初中数学 数学 1", text(row(list, 0), R.id.tvSkillName) + " " + text(row(list, 0), R.id.tvCourse) + " " + text(row(list, 0), R.id.tvCount));
        // both deleted before either answer comes: each answer removes its own row
        row(list, 0).findViewById(R.id.tvDelete).performClick();
        row(list, 1).findViewById(R.id.tvDelete).performClick();
        run(500);
        assertEquals("删除成功", toast());
        assertEquals(0, list.getAdapter().getItemCount());
        // Identity comparison on skill: no stored plan may still belong to this skill.
        assertTrue(Store.get().plans.stream().noneMatch(p -> p.skill == skill));
    }

    @Test
    public void myCoursesListTheComingAndTheFinishedClasses() throws Exception {
        Store.User me = me("小李");
        Store.Skill skill = lesson(me);
        // One plan starts a day ahead and one started three hours ago: the first lands on the
        // coming tab as 待开课, the second on the finished tab as 写评价.
        plan(skill, me, 24 * 60);
        plan(skill, me, -3 * 60);
        Activity courses = fromMe(R.id.tv_course);
        // list(courses, 0) is the coming tab's list and list(courses, 1) the finished tab's.
        View coming = row(list(courses, 0), 0);
        assertEquals("初中数学 待开课", text(coming, R.id.tvName) + " " + text(coming, R.id.tvStatus));
        click(courses.findViewById(R.id.rl_over));
        run(300);
        View over = row(list(courses, 1), 0);
        assertEquals("初中数学 写评价", text(over, R.id.tvName) + " " + text(over, R.id.tvStatus));
        // made anew from its saved state: each tab keeps its own classes
        Activity again = AppHost.recreate();
        // until waits for both status texts to be on the recreated screen together.
        until(() -> AppHost.texts(again).containsAll(Arrays.asList("待开课", "写评价")));
    }

    @Test
    public void incomeAndSchedulesFailedOfflineLoadOnAPull() throws Exception {
        Store.Skill skill = skill(teacher(), "20");
        Store.User buyer = student();
        buy(buyer, skill);
        plan(skill, buyer, 24 * 60);
        Activity zone = fromMe(R.id.layout_teacher_zone);
        // Both screens open while the network is off, so their first loads fail; with it back on,
        // a pull must load the one sale and the one plan.
        network(false);
        Activity income = open(zone.findViewById(R.id.action_anchor_income));
        Activity manage = open(zone.findViewById(R.id.action_course_schedule));
        network(true);
        for (Activity screen : Arrays.asList(income, manage)) {
            pull(screen.findViewById(R.id.refresh_layout), 600);
            assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        }
    }

    @Test
    public void attendALiveClass() throws Exception {
        Store.User me = me("小李");
        Store.Skill skill = lesson(me);
        Store.User classmate = student();
        classmate.nickname = "小王";
        buy(classmate, skill);
        // plan returns the plan's index in the store; a start five minutes ago, with the classmate
        // added, makes the row offer entry to the live room.
        Store.Plan plan = Store.get().plans.get(plan(skill, me, -5, classmate.uid));
        Activity courses = fromMe(R.id.tv_course);
        View row = row(list(courses, 0), 0);
        assertEquals("进入直播间", text(row, R.id.tvStatus));
        Activity live = open(row.findViewById(R.id.tvStatus));
        assertTrue(live instanceof LiveActivity);
        assertEquals("初中数学", text(live, R.id.tvCourseName));
        // the camera and microphone asked for and granted: the grant enters the room
        ShadowActivity.PermissionsRequest asked = shadowOf(live).getLastRequestedPermission();
        // refused first: outside the room the mute buttons do nothing
        int[] refused = new int[asked.requestedPermissions.length];
        // -1 is PackageManager.PERMISSION_DENIED, set for every requested permission.
        Arrays.fill(refused, -1);
        live.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        run(100);
        click(live.findViewById(R.id.llJingyin));
        click(live.findViewById(R.id.llAllJingyin));
        click(row(live.findViewById(R.id.recyclerViewStudent), 0).findViewById(R.id.ivJingyinStudent));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A zero-filled array reports PERMISSION_GRANTED (0) for every permission, matching the
        // grant just given to the shadow application.
        live.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        run(300);
        // Entering the room records the signed-in user as attended on the plan.
        assertEquals(Collections.singleton(me.uid), plan.attended);
        // the teacher comes in with the camera on, then a classmate: teacher in the big view, classmate listed
        int room = 100000 + plan.id;
        // The teacher's local preview is started so the big view turns visible.
        enter(skill.uid, room).startLocalPreview(true, null);
        enter(classmate.uid, room);
        run(300);
        assertEquals(View.VISIBLE, live.findViewById(R.id.trtc_tc_cloud_view_1).getVisibility());
        RecyclerView students = live.findViewById(R.id.recyclerViewStudent);
        assertEquals(2, students.getAdapter().getItemCount());
        click(row(students, 1).findViewById(R.id.ivJingyinStudent));
        // After entry, each mute toggle switches its icon to the second drawable, unlike the taps
        // made before the grant.
        assertEquals(R.drawable.icon_live_jingyin2, drawable(row(students, 1).findViewById(R.id.ivJingyinStudent)));
        click(live.findViewById(R.id.llJingyin));
        assertEquals(R.drawable.icon_live_jingyin2, drawable(live.findViewById(R.id.ivJingyin)));
        click(live.findViewById(R.id.llAllJingyin));
        assertEquals(R.drawable.icon_live_all_jingyin2, drawable(live.findViewById(R.id.ivAllJingyin)));
        // chat goes to the class's group and flies across as danmaku, after the sender's nickname
        List<String> flown = flown(live);
        EditText chat = live.findViewById(R.id.etChat);
        chat.setText("老师好");
        // The send action on the editor posts the typed text.
        chat.onEditorAction(EditorInfo.IME_ACTION_SEND);
        run(100);
        assertEquals(Collections.singletonList("小李:老师好"), flown);
        click(live.findViewById(R.id.llJubao));
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.et_input_message)).setText("画面卡顿");
        click(report.findViewById(R.id.tv_ui_confirm));
        run(300);
        // The report is stored as the reporter's uid, a colon and the text.
        assertEquals(Collections.singletonList(me.uid + ": 画面卡顿"), plan.reports);
        click(live.findViewById(R.id.llExit));
        assertTrue(live.isFinishing());
        // in the class again: a classmate's line shows once, a line of another group we are both in doesn't
        flown = flown(open(row.findViewById(R.id.tvStatus)));
        V2TIMManager im = V2TIMManager.getInstance();
        // As the signed-in user, join the other group so both users share it.
        im.joinGroup("8" + room, "", NONE);
        // Logging in as the classmate makes the next two messages come from them: one to the
        // shared group, one to the room-number group.
        im.login(String.valueOf(classmate.uid), "sig", NONE);
        run(100);
        im.joinGroup("8" + room, "", NONE);
        im.sendGroupTextMessage("别的群", "8" + room, V2TIMMessage.V2TIM_PRIORITY_NORMAL, SENT);
        im.joinGroup(String.valueOf(room), "", NONE);
        im.sendGroupTextMessage("老师再见", String.valueOf(room), V2TIMMessage.V2TIM_PRIORITY_NORMAL, SENT);
        // Logging back in as the signed-in user before the check; only the room group's line may
        // have reached the danmaku.
        im.login(String.valueOf(me.uid), "sig", NONE);
        run(100);
        assertEquals(Collections.singletonList("小王:老师再见"), flown);
        // the class taken counts on 我的成长
        AppHost.top().finish();
        courses.finish();
        assertEquals("20", text(open(home.findViewById(R.id.rlMyGrow)), R.id.tvExperience));
    }

    /** The lines that fly across the live class's danmaku, from now on. */
    private static List<String> flown(Activity live) {
        // A hierarchy listener on the danmaku container records the text of every child added from
        // now on, so the returned list fills as run advances. A ViewGroup holds one such listener,
        // so a later call replaces it and the earlier list stops growing.
        List<String> flown = new ArrayList<>();
        ((ViewGroup) live.findViewById(R.id.danmuContainer)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                // Each added child is cast to TextView; a child of another type would throw here.
                flown.add(((TextView) child).getText().toString());
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return flown;
    }

    @Test
    public void rateAFinishedClass() throws Exception {
        Store.User me = me("小李");
        Store.Skill skill = lesson(me);
        // A class that started two hours ago is finished, so it shows on the second tab.
        Store.Plan plan = Store.get().plans.get(plan(skill, me, -2 * 60));
        Activity courses = fromMe(R.id.tv_course);
        click(courses.findViewById(R.id.rl_over));
        run(300);
        RecyclerView list = list(courses, 1);
        // Tapping the status of a finished row opens the rating popup.
        click(row(list, 0).findViewById(R.id.tvStatus));
        View popup = popup();
        run(100);
        // Row 1 of the rating choices is stored as assess 2, as the last assert checks.
        click(row(popup.findViewById(R.id.recyclerView), 1));
        ((EditText) popup.findViewById(R.id.etContent)).setText("讲得很清楚");
        click(popup.findViewById(R.id.tvConfirm));
        run(500);
        assertEquals("评价成功", toast());
        // The same row's status changes in place after the rating succeeds.
        assertEquals("已评价", text(row(list, 0), R.id.tvStatus));
        assertEquals("讲得很清楚 2", plan.comments.get(me.uid).get("content") + " " + plan.comments.get(me.uid).get("assess"));
    }

    /**
     * Set by fromMe and read later to reopen Me entries; null until fromMe has run.
     */
    private HomeActivity home;

    /** From the start, signed in: Me tab → the entry with this id. */
    private Activity fromMe(int id) throws Exception {
        home = home();
        click(home.findViewById(R.id.home_menu_4));
        run(500);
        return open(home.findViewById(id));
    }

    /** Me → 教师专区 → the tool with this id. */
    private Activity fromZone(int id) throws Exception {
        return open(fromMe(R.id.layout_teacher_zone).findViewById(id));
    }

    /**
     * Clicks, then advances the looper 600 ms and returns what run returns, which callers use as
     * the screen now on top.
     */
    private Activity open(View view) throws Exception {
        click(view);
        return run(600);
    }

    /** Taps a row of a course or grade picker, then goes back. */
    private void choose(Activity picker, int position) throws Exception {
        click(row(picker.findViewById(R.id.recycler_view), position));
        // Finishing the picker returns to the form that launched it, which shows the choice.
        picker.finish();
        run(100);
    }

    /** A complete teacher application: the server approves it. */
    private static final String[] PAPERS = {"real_name", "王芳", "card_id", "110101199001011234", "front_img", "f.png",
            "back_img", "b.png", "graduation_img", "g.png", "degree_img", "d.png", "other_img", "o.png", "xuexin", "x.pdf", "type", "3"};

    /** The signed-in user, an approved teacher. */
    private Store.User teacher() throws Exception {
        Store.User user = me("王老师");
        call("POST", "teach", user, PAPERS);
        return user;
    }

    /** A user elsewhere with 100 coins. */
    private static Store.User student() throws Exception {
        // A fresh phone number gives a new user who is not the signed-in one.
        Store.User user = Store.get().createUser(phone());
        // 100 coins are enough to buy any skill these tests price at 10 to 50.
        Store.get().credit(user, 1, new BigDecimal("100"), "充值");
        return user;
    }

    /** A skill 初中数学 (数学, 初中) of the teacher. */
    static Store.Skill skill(Store.User teacher, String price) throws Exception {
        // course_id 2 and school_grade_id 3 are shown on screen as 数学 and 初中, as the schedule
        // test's text check confirms.
        call("POST", "teach/skill", teacher, "course_id", "2", "school_grade_id", "3", "skill_name", "初中数学", "price", price);
        // The posted skill is the last one in the store's list.
        return Store.get().skills.get(Store.get().skills.size() - 1);
    }

    private static void buy(Store.User buyer, Store.Skill skill) throws Exception {
        call("POST", "info/buy_skill/" + skill.id, buyer);
    }

    /** A teacher elsewhere with a skill the signed-in user bought. */
    private Store.Skill lesson(Store.User me) throws Exception {
        Store.User teacher = Store.get().createUser(phone());
        // The other teacher is approved with the full papers before posting a 10-coin skill.
        call("POST", "teach", teacher, PAPERS);
        Store.Skill skill = skill(teacher, "10");
        // The signed-in user gets 100 coins so the purchase goes through.
        Store.get().credit(me, 1, new BigDecimal("100"), "充值");
        buy(me, skill);
        return skill;
    }

    /** The teacher schedules a class of the skill starting in this many minutes; returns its index in the store. */
    private static int plan(Store.Skill skill, Store.User student, int minutes, int... more) throws Exception {
        // The student's uid, then any extra uids, joined with commas: uids 7 and 9 give "7,9".
        StringBuilder uids = new StringBuilder().append(student.uid);
        for (int uid : more) {
            uids.append(',').append(uid);
        }
        // Posted as the skill's owner. The start is now plus minutes times 60000L ms, in long
        // arithmetic: -5 gives five minutes ago and 24 * 60 a day ahead.
        call("POST", "teach/plan/" + skill.id, Store.get().user(skill.uid),
                "start_time", format().format(System.currentTimeMillis() + minutes * 60000L), "student_uids", uids.toString());
        return Store.get().plans.size() - 1;
    }

    /** Another user's device in the class's room. */
    private static TRTCCloud enter(int uid, int room) throws Exception {
        // The constructor taking a Context is not public, so reflection builds a separate client
        // for each remote user.
        Constructor<TRTCCloud> make = TRTCCloud.class.getDeclaredConstructor(Context.class);
        make.setAccessible(true);
        TRTCCloud cloud = make.newInstance(RuntimeEnvironment.getApplication());
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = String.valueOf(uid);
        params.roomId = room;
        cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        return cloud;
    }

    private static SimpleDateFormat format() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; its pattern
        // matches both the posted start_time and the time the schedule screen shows.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    private static int drawable(ImageView view) {
        // Robolectric's drawable shadow gives the resource id the shown drawable was created from,
        // so icons can be compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
