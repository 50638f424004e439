/*
 * Drives the app's Me tab and profile screens end to end under Robolectric. Each test seeds the
 * in-process Store, and in places the fake server's post and station routes, then starts the app
 * and taps through the real activities. It then checks both what the screens show and what the
 * Store recorded from the app's requests. The private helpers at the end compose the common paths:
 * meTab opens the fourth bottom menu after start, fansProfile goes from Me through the fans list,
 * menu opens the own profile's title-bar popup, and choose drives picker wheels. Network switching
 * turns loads into failures so that the retry and empty paths run.
 */
package com.ixlevia.skqili;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlevia.skqili.ui.activity.home.VisitorsRecordActivity;
import com.ixlevia.skqili.ui.activity.me.AboutUsActivity;
import com.ixlevia.skqili.ui.activity.me.AddressActivity;
import com.ixlevia.skqili.ui.activity.me.BindingTelephoneActivity;
import com.ixlevia.skqili.ui.activity.me.BrowsingHistoryActivity;
import com.ixlevia.skqili.ui.activity.me.BuyCourseSuccessActivity;
import com.ixlevia.skqili.ui.activity.me.CourseActivity;
import com.ixlevia.skqili.ui.activity.me.EditPersonalDataActivity;
import com.ixlevia.skqili.ui.activity.me.FavoriteActivity;
import com.ixlevia.skqili.ui.activity.me.FeedbackActivity;
import com.ixlevia.skqili.ui.activity.me.MyAssetsActivity;
import com.ixlevia.skqili.ui.activity.me.MyGrowthActivity;
import com.ixlevia.skqili.ui.activity.me.PersonalDataActivity;
import com.ixlevia.skqili.ui.activity.me.SetPasswordActivity;
import com.ixlevia.skqili.ui.activity.me.SettingActivity;
import com.ixlevia.skqili.ui.activity.me.ShareActivity;
import com.ixlevia.skqili.ui.activity.me.TeacherApplyActivity;
import com.ixlevia.skqili.ui.activity.me.TeacherGrowthActivity;
import com.ixlevia.skqili.ui.activity.message.ChatActivity;
import com.ixlevia.skqili.ui.activity.message.FansActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import apiserver.DynamicRoutes;
import apiserver.RadioRoutes;
import apiserver.Store;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's and the profiles' jobs, from the app's start through the real screens. */
public class MeJobsTest extends AppTestBase {

    /**
     * Handle from Store.get(); tests seed users, follows, visits and credits through it, and read
     * back what the app's requests changed, such as follows, visits, codes sent and balances.
     */
    private final Store store = Store.get();

    @Test
    public void meShowsTheSummaryAndBadgesAndOpensEachEntry() throws Exception {
        // The user from me(...) is the one Me shows: its nickname, the age set below and its uid
        // are all asserted among Me's texts.
        Store.User me = me("小明");
        me.age = "20";
        Store.User fan = user("小红");
        store.follow(fan.uid, me.uid);
        store.visit(fan.uid, me.uid);
        // A credit of 25 makes Me show "25起立币"; nothing else adds experience, so the experience
        // shown is "0经验".
        store.credit(me, 1, new BigDecimal("25"), "充值");
        // The fan's skill with me among its buyers makes the third badge count 1, as the follow
        // and the visit above do for the first two.
        skill(fan, "数学辅导", "30").buyers.add(me.uid);
        Activity home = meTab();
        assertTrue(AppHost.texts(home).containsAll(Arrays.asList("小明", "20", "ID：" + me.uid, "25起立币", "0经验")));
        assertEquals("1", text(home, R.id.tv_fans_count));
        assertEquals("1", text(home, R.id.tv_ed_remind_1));
        assertEquals("1", text(home, R.id.tv_ed_remind_2));
        assertEquals("1", text(home, R.id.tv_ed_remind_3));
        // The two arrays are parallel: tapping entries[i] must open screens[i], so both must keep
        // the same order and length (12 each); fans and follow both open FansActivity.
        int[] entries = {R.id.tv_fans, R.id.tv_follow, R.id.tv_visitor, R.id.tv_course, R.id.rlMyAssets, R.id.rlMyGrow,
                R.id.layout_setting, R.id.layout_share, R.id.layout_teacher_zone, R.id.layout_about_us, R.id.layout_feedback, R.id.iv_portrait};
        Class<?>[] screens = {FansActivity.class, FansActivity.class, VisitorsRecordActivity.class, CourseActivity.class,
                MyAssetsActivity.class, MyGrowthActivity.class, SettingActivity.class, ShareActivity.class,
                TeacherApplyActivity.class, AboutUsActivity.class, FeedbackActivity.class, PersonalDataActivity.class};
        // Each screen is closed again with back so that the next tap reaches the Me screen.
        for (int i = 0; i < entries.length; i++) {
            Activity screen = click(home.findViewById(entries[i]));
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(screen));
            back(screen);
        }
        // each list seen (fans, visitors, courses) has no badge when Me shows again (the host resumes no screen below)
        click(home.findViewById(R.id.home_menu_1));
        click(home.findViewById(R.id.home_menu_4));
        for (int badge : new int[]{R.id.tv_ed_remind_1, R.id.tv_ed_remind_2, R.id.tv_ed_remind_3}) {
            assertEquals(View.GONE, home.findViewById(badge).getVisibility());
        }
    }

    @Test
    public void meWhileTheUserFailsToLoadEndsThePullAndOpensNoUserEntry() throws Exception {
        me("小东");
        // Network is cut only after the app started, so opening the Me tab is what meets the
        // failed user load.
        Activity home = startApp();
        network(false);
        click(home.findViewById(R.id.home_menu_4));
        // assets, settings and teacher zone hand on or read the user: they wait until it loaded
        for (int id : new int[]{R.id.rlMyAssets, R.id.layout_setting, R.id.layout_teacher_zone}) {
            // click returning the same home activity means the tap opened no screen.
            assertTrue(home == click(home.findViewById(id)));
        }
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // With the load failing, the pull must still end: the refresh layout goes back to state
        // None instead of staying in refresh.
        pull(refresh, 600);
        assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.None, refresh.getState());
        network(true);
        pull(refresh, 600);
        // until waits for the retried load to finish before asserting on assets, which now opens.
        until(() -> AppHost.texts(home).contains("小东"));
        assertTrue(click(home.findViewById(R.id.rlMyAssets)) instanceof MyAssetsActivity);
    }

    @Test
    public void customerServiceShowsItsPictures() throws Exception {
        me("小刚");
        click(meTab().findViewById(R.id.layout_customer_service));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's text is searched in its decor view because the dialog is not an Activity
        // that AppHost.texts reads.
        assertNotNull(find(dialog.getWindow().getDecorView(), "客服"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llKefu).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llKefu2).getVisibility());
        // The confirm button closes the dialog.
        click(dialog.findViewById(R.id.tv_ui_confirm));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutUsOpensTheIntroductionAgreementAndPrivacyTexts() throws Exception {
        me("小亮");
        Activity about = click(meTab().findViewById(R.id.layout_about_us));
        int[] links = {R.id.action_platform_introduction, R.id.tvUserAgreement, R.id.tvPrivacyPolicy};
        // agreements.json holds the texts keyed "1", "2", "3" in the same order as the links, so
        // link i is checked against key i+1; for example the privacy link at index 2 uses key "3".
        JsonObject agreements = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/resources/apiserver/agreements.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (int i = 0; i < links.length; i++) {
            Activity page = click(about.findViewById(links[i]));
            JsonObject text = agreements.getAsJsonObject(String.valueOf(i + 1));
            assertTrue(AppHost.texts(page).contains(text.get("title").getAsString()));
            assertTrue(AppHost.texts(page).contains(text.get("content").getAsString()));
            // Each text page is closed so the next link is tapped on About Us.
            back(page);
        }
    }

    @Test
    public void changingTheBoundPhoneShowsTheNewNumberInSettings() throws Exception {
        Store.User me = me("小李");
        String old = me.phone;
        String fresh = phone();
        Activity home = meTab();
        Activity settings = click(home.findViewById(R.id.layout_setting));
        // Settings shows the bound number only in masked form, so each check compares against
        // mask(...) of the raw number.
        assertTrue(AppHost.texts(settings).contains(mask(old)));
        Activity modify = click(settings.findViewById(R.id.action_telephone));
        assertEquals(mask(old), text(modify, R.id.tvPhone));
        // Tapping the countdown requests a code for the old number; store.lastCode(old) then reads
        // the code that was sent to it.
        click(modify.findViewById(R.id.countdownCode));
        type(modify, R.id.etSmsCode, store.lastCode(old));
        Activity bind = click(modify.findViewById(R.id.btnNextStep));
        assertTrue(bind instanceof BindingTelephoneActivity);
        // a number another user has, or one without its code, is refused
        type(bind, R.id.etPhone, user("小王").phone);
        click(bind.findViewById(R.id.btnConfirm));
        assertEquals("该手机号已被绑定", toast());
        type(bind, R.id.etPhone, fresh);
        click(bind.findViewById(R.id.btnConfirm));
        // The fresh number is refused too while no code was requested and typed for it.
        assertEquals("验证码错误", toast());
        click(bind.findViewById(R.id.countdownCode));
        type(bind, R.id.etSmsCode, store.lastCode(fresh));
        click(bind.findViewById(R.id.btnConfirm));
        assertTrue(bind.isFinishing());
        // The change lands in the Store's user object itself, and the Settings screen still open
        // shows it without being reopened.
        assertEquals(fresh, me.phone);
        assertTrue(AppHost.texts(settings).contains(mask(fresh)));
        // Me fetched the summary again on "modify_phone": Settings opened anew shows the new number too
        back(settings);
        assertTrue(AppHost.texts(click(home.findViewById(R.id.layout_setting))).contains(mask(fresh)));
    }

    @Test
    public void bindingAnEmailShowsItBoundInSettings() throws Exception {
        Store.User me = me("小赵");
        // Building the address from the uid gives each user a distinct address.
        String email = "zhao" + me.uid + "@mail.example";
        Activity home = meTab();
        Activity settings = click(home.findViewById(R.id.layout_setting));
        assertTrue(AppHost.texts(settings).contains("未绑定"));
        Activity bind = click(settings.findViewById(R.id.action_email));
        // a badly formed address gets no code, and a wrong code binds nothing
        type(bind, R.id.etEmail, "zhao" + me.uid + "@mail");
        click(bind.findViewById(R.id.countdownCode));
        assertEquals("请输入正确的邮箱", toast());
        type(bind, R.id.etEmail, email);
        click(bind.findViewById(R.id.countdownCode));
        // Appending "0" makes the typed code differ from the one sent, so the bind must fail.
        type(bind, R.id.etEmailCode, store.lastCode(email) + "0");
        click(bind.findViewById(R.id.btnConfirm));
        assertEquals("验证码错误", toast());
        type(bind, R.id.etEmailCode, store.lastCode(email));
        click(bind.findViewById(R.id.btnConfirm));
        assertTrue(bind.isFinishing());
        assertEquals(email, me.email);
        // Settings switches from "未绑定" to "已绑定" while it stays open below the bind screen.
        assertTrue(AppHost.texts(settings).contains("已绑定"));
        back(settings);
        assertTrue(AppHost.texts(click(home.findViewById(R.id.layout_setting))).contains("已绑定"));
    }

    @Test
    public void feedbackWithTypeTextAndPictureIsSubmitted() throws Exception {
        Store.User me = me("小周");
        Activity feedback = click(meTab().findViewById(R.id.layout_feedback));
        // Submitting with no problem type chosen is refused with a toast before anything is sent.
        click(feedback.findViewById(R.id.btnSubmit));
        assertEquals("选择问题类型", toast());
        Activity types = click(feedback.findViewById(R.id.tvQuestionType));
        // Row index 1 of the type list is "课程问题", which is sent as type 2, as asserted below;
        // picking it closes the list screen.
        click(row(types.findViewById(R.id.recycler_view), 1));
        assertTrue(types.isFinishing());
        assertEquals("课程问题", text(feedback, R.id.tvQuestionType));
        type(feedback, R.id.etContent, "课程视频有点卡");
        File picture = file("picture.png");
        // The first row of the image list is the add slot; pick feeds it the picture file.
        pick(row(feedback.findViewById(R.id.recyclerViewImg), 0), picture);
        click(feedback.findViewById(R.id.btnSubmit));
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
        // The Store keeps each submitted feedback as a map on the user; index 0 is the one just
        // sent.
        Map<String, Object> sent = me.feedbacks.get(0);
        assertEquals(2, sent.get("type"));
        assertEquals("课程视频有点卡", sent.get("content"));
        // assertServed checks that the uploaded picture's URL serves this same file.
        assertServed(picture, (String) sent.get("pic"));
    }

    @Test
    public void sharingTheAppCountsTheShareAndOpensTheSharePanel() throws Exception {
        Store.User me = me("小孙");
        Activity share = click(meTab().findViewById(R.id.layout_share));
        click(share.findViewById(R.id.btn_share));
        // The share is counted as soon as the button is tapped, before any channel in the panel is
        // chosen.
        assertEquals(1, me.shares);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("微信", "朋友圈", "QQ"), Arrays.asList(shadowOf(panel).getItems()));
        shadowOf(panel).clickOnItem(0);
        // Choosing the first item, WeChat, fails with a toast because no WeChat client is
        // installed on the test device.
        assertEquals("分享失败：没有安装微信客户端", toast());
    }

    @Test
    public void ownAndAnotherUsersProfileShowTheirDataAndTheVisitIsRecorded() throws Exception {
        Store.User me = me("小吴");
        me.school = "第一中学";
        Store.User fan = user("小郑");
        fan.signature = "一起学习";
        store.follow(fan.uid, me.uid);
        // One post for each user lets the 动态 tab show which owner's posts it lists.
        DynamicRoutes.posts.add(new DynamicRoutes.Post(me.uid, 1, "小吴的动态", Arrays.asList("http://localhost:18765/files/a.png")));
        DynamicRoutes.posts.add(new DynamicRoutes.Post(fan.uid, 1, "小郑的动态", Arrays.asList("http://localhost:18765/files/a.png")));
        Activity home = meTab();
        Activity own = click(home.findViewById(R.id.iv_portrait));
        // The fan's follow gives "1粉丝"; no one follows or visited me here, hence "0关注" and "0访客".
        assertTrue(AppHost.texts(own).containsAll(Arrays.asList("小吴", "1粉丝", "0关注", "0访客", "普通用户", "第一中学", String.valueOf(me.uid))));
        // The copy button puts the uid on the system clipboard as the first clip item.
        click(own.findViewById(R.id.ivCopy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(me.uid), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // the 动态 tab lists only the profile owner's posts: mine on my own, theirs on another's
        click(own.findViewById(R.id.tv_dynamic));
        until(() -> AppHost.texts(own).contains("小吴的动态"));
        assertFalse(AppHost.texts(own).contains("小郑的动态"));
        back(own);
        Activity other = fansProfile(home);
        // The fan follows me but not the other way round, so the fan shows "0粉丝", "1关注" and a "关注"
        // button.
        assertTrue(AppHost.texts(other).containsAll(Arrays.asList("小郑", "0粉丝", "1关注", "一起学习", "关注", String.valueOf(fan.uid))));
        click(other.findViewById(R.id.tv_dynamic));
        until(() -> AppHost.texts(other).contains("小郑的动态"));
        assertFalse(AppHost.texts(other).contains("小吴的动态"));
        // Opening the fan's profile records exactly one visit from me to the fan.
        assertEquals(1, store.visits.stream().filter(v -> v.visitor == me.uid && v.visited == fan.uid).count());
        // made anew from its saved state (a rotation, or back after the system ended the app): still their profile
        Activity again = AppHost.recreate();
        until(() -> AppHost.texts(again).containsAll(Arrays.asList("小郑", "一起学习", "小郑的动态", String.valueOf(fan.uid))));
    }

    @Test
    public void fromAProfileFollowChatChangeTheBackgroundShareAndEdit() throws Exception {
        Store.User me = me("小钱");
        Store.User fan = user("小冯");
        store.follow(fan.uid, me.uid);
        Activity home = meTab();
        Activity other = fansProfile(home);
        TextView attention = other.findViewById(R.id.tvAttention);
        // The first tap follows the fan and the second unfollows; each change is checked in the
        // Store as well as on the button text.
        click(attention);
        assertEquals("已关注", attention.getText().toString());
        assertTrue(store.follows(me.uid, fan.uid));
        click(attention);
        assertEquals("关注", attention.getText().toString());
        assertEquals("已取消关注", toast());
        assertFalse(store.follows(me.uid, fan.uid));
        // The chat button opens a ChatActivity, closed again before the own profile is opened.
        Activity chat = click(other.findViewById(R.id.tvChat));
        assertTrue(chat instanceof ChatActivity);
        back(chat);

        Activity own = click(home.findViewById(R.id.iv_portrait));
        File picture = file("bg.png");
        // The change-background item takes a picked picture and uploads it as the user's
        // background.
        pick(menu(own, R.id.tv_change_bg), picture);
        assertServed(picture, me.bgImg);
        click(menu(own, R.id.tv_share));
        // Sharing from the profile menu counts a share just as the share screen does.
        assertEquals(1, me.shares);
        // The share panel is closed before the menu is opened again for the edit item.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertTrue(click(menu(own, R.id.tv_edit_data)) instanceof EditPersonalDataActivity);
    }

    @Test
    public void aTeacherEditsTheDeclarationAndSeesItOnTheProfile() throws Exception {
        Store.User me = me("王老师");
        // The user is made a teacher before the profile opens; the label reads "添加宣言" while no
        // declaration is set.
        me.teachStatus = 1;
        Activity own = click(meTab().findViewById(R.id.iv_portrait));
        TextView edit = own.findViewById(R.id.tvEditDeclaration);
        assertEquals("添加宣言", edit.getText().toString());
        Activity editor = click(edit);
        type(editor, R.id.edit_text, "认真上好每一节课");
        // right(editor) is the title bar's right action, which saves the declaration and closes
        // the editor.
        click(right(editor));
        assertTrue(editor.isFinishing());
        assertEquals("认真上好每一节课", me.declaration);
        assertEquals("认真上好每一节课", text(own, R.id.tvDeclaration));
        // After saving, the open profile shows the new declaration and its edit label becomes
        // "编辑宣言".
        assertEquals("编辑宣言", edit.getText().toString());
    }

    @Test
    public void buyingATeachersLessonFromTheProfilePaysOrAsksForARecharge() throws Exception {
        Store.User me = me("小陈");
        // Balance 50 against prices 30 and 100: the first skill is affordable, the second is not
        // after paying 30.
        store.credit(me, 1, new BigDecimal("50"), "充值");
        Store.User teacher = user("李老师");
        teacher.teachStatus = 1;
        teacher.declaration = "因材施教";
        Store.Skill cheap = skill(teacher, "数学辅导", "30");
        skill(teacher, "物理冲刺", "100");
        store.follow(me.uid, teacher.uid);
        RadioRoutes.Room station = onAir(teacher);
        Activity following = click(meTab().findViewById(R.id.tv_follow));
        Activity profile = click(row(following.findViewById(R.id.recycler_view), 0));
        // a teacher's profile shows the role, the declaration, my follow and the station on air
        until(() -> station.title.equals(text(profile, R.id.tvLiveTitle)));
        // The station is then closed through the live/close route as the teacher.
        call("POST", "live/close/" + station.id, teacher);
        assertTrue(AppHost.texts(profile).containsAll(Arrays.asList("认证教师", "因材施教", "已关注")));
        // The skill tab lists each skill with its price per lesson.
        click(profile.findViewById(R.id.tv_skill));
        assertTrue(AppHost.texts(profile).containsAll(Arrays.asList("数学辅导", "30起立币/课", "物理冲刺")));
        RecyclerView skills = profile.findViewById(R.id.recycler_view_skill);
        click(row(skills, 0).findViewById(R.id.tvBuyCourse));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertNotNull(find(pay.getWindow().getDecorView(), "余额：50"));
        click(pay.findViewById(R.id.tv_ui_confirm));
        assertEquals("购买成功", toast());
        // After the purchase the balance is 50 − 30 = 20 and the teacher receives the 30;
        // compareTo is used so scale does not matter.
        assertEquals(0, new BigDecimal("20").compareTo(me.money));
        assertEquals(0, new BigDecimal("30").compareTo(teacher.money));
        assertTrue(cheap.buyers.contains(me.uid));
        // The 100 skill costs more than the 20 left, so the dialog offers a recharge instead of
        // paying.
        click(row(skills, 1).findViewById(R.id.tvBuyCourse));
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertNotNull(find(recharge.getWindow().getDecorView(), "去充值"));
        Activity assets = click(recharge.findViewById(R.id.tv_ui_confirm));
        assertTrue(assets instanceof MyAssetsActivity);
        // The recharge path opens assets with the current balance "20" passed as the "money"
        // extra.
        assertEquals("20", assets.getIntent().getStringExtra("money"));
        // a skill bought already is not sold again, whatever the balance
        back(assets);
        // Topping up to 50 would cover the 30 skill again, but the repeated purchase is refused
        // and the balance stays 50.
        store.credit(me, 1, new BigDecimal("30"), "充值");
        click(row(skills, 0).findViewById(R.id.tvBuyCourse));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        assertEquals("已购买过该技能", toast());
        assertEquals(0, new BigDecimal("50").compareTo(me.money));
    }

    @Test
    public void editingNicknameSchoolAndSignatureShowsThemOnEditProfileAndMe() throws Exception {
        Store.User me = me("小何");
        store.follow(user("小郑").uid, me.uid);
        Activity home = meTab();
        // The fan's profile is opened first so that it stays below while my own data changes.
        Activity other = fansProfile(home);
        Activity own = click(home.findViewById(R.id.iv_portrait));
        Activity edit = click(menu(own, R.id.tv_edit_data));
        Activity editor = click(edit.findViewById(R.id.action_nickname));
        // Nine characters exceed the limit of 8, so saving is refused with a toast and the editor
        // stays open.
        type(editor, R.id.editNickname, "一二三四五六七八九");
        click(right(editor));
        assertEquals("最大长度为8", toast());
        type(editor, R.id.editNickname, "何同学");
        click(right(editor));
        assertTrue(editor.isFinishing());
        editor = click(edit.findViewById(R.id.action_school));
        type(editor, R.id.edit_text, "实验中学");
        click(right(editor));
        editor = click(edit.findViewById(R.id.action_signature));
        type(editor, R.id.multi_edit_text, "天天向上");
        click(right(editor));
        // Each saved field is written to the Store's user object.
        assertEquals("何同学", me.nickname);
        assertEquals("实验中学", me.school);
        assertEquals("天天向上", me.signature);
        // Edit Profile, my profile and Me all show the new values while they stay open below the
        // editors.
        assertTrue(AppHost.texts(edit).containsAll(Arrays.asList("何同学", "实验中学", "天天向上")));
        assertTrue(AppHost.texts(own).containsAll(Arrays.asList("何同学", "实验中学", "天天向上")));
        assertTrue(AppHost.texts(home).contains("何同学"));
        // a fan's profile open below keeps the fan's data
        assertTrue(AppHost.texts(other).contains("小郑"));
        assertFalse(AppHost.texts(other).contains("实验中学"));
    }

    @Test
    public void tapsBeforeAProfileOrTheGrowthLoadsDoNotCrash() throws Exception {
        Store.User me = me("小吕");
        store.follow(user("小施").uid, me.uid);
        Activity home = meTab();
        Activity fans = click(home.findViewById(R.id.tv_fans));
        // Network is cut after the fans list loaded, so the fan's profile fails to load and its
        // taps hit unloaded data.
        network(false);
        Activity other = click(row(fans.findViewById(R.id.recycler_view), 0));
        click(other.findViewById(R.id.tvAttention));
        click(other.findViewById(R.id.tvChat));
        // Whatever the chat tap opened, the top activity is closed to get back.
        back(AppHost.top());
        Activity edit = click(menu(click(home.findViewById(R.id.iv_portrait)), R.id.tv_edit_data));
        // Tapping each field editor while the profile data is missing must not crash.
        for (int id : new int[]{R.id.action_nickname, R.id.action_school, R.id.action_signature}) {
            click(edit.findViewById(id));
        }
        Activity growth = click(home.findViewById(R.id.rlMyGrow));
        click(growth.findViewById(R.id.tvRule));
        // right(growth) opens the teacher growth screen; its rule tap must not crash either.
        Activity teach = click(right(growth));
        click(teach.findViewById(R.id.tvRule));
        // The teacher growth screen staying on top shows that the rule tap opened no screen and
        // nothing closed it.
        assertEquals(teach, AppHost.top());
    }

    @Test
    public void moneyRecordsLoadOnAPullAfterAFailedAndAnEmptyLoad() throws Exception {
        Store.User me = me("小蒋");
        Activity assets = click(meTab().findViewById(R.id.rlMyAssets));
        // The records screen opens while the network is cut, so its first load fails.
        network(false);
        Activity records = click(right(assets));
        network(true);
        View layout = records.findViewById(R.id.refresh_layout);
        // With the network back, a pull loads an empty list and shows "暂无数据".
        pull(layout, 600);
        assertTrue(AppHost.texts(records).contains("暂无数据"));
        store.credit(me, 1, new BigDecimal("25"), "支付宝充值");
        // A second pull after the credit shows the record by its description and drops the empty
        // text.
        pull(layout, 600);
        assertTrue(AppHost.texts(records).contains("支付宝充值"));
        assertFalse(AppHost.texts(records).contains("暂无数据"));
    }

    @Test
    public void editingGenderAgeAvatarRegionAndGradeSavesAndShowsThem() throws Exception {
        Store.User me = me("林老师");
        // The user is made a teacher so that Edit Profile offers the teaching grade.
        me.teachStatus = 1;
        Activity own = click(meTab().findViewById(R.id.iv_portrait));
        Activity edit = click(menu(own, R.id.tv_edit_data));
        click(edit.findViewById(R.id.action_gender));
        // Wheel value 1 on the gender picker saves sex 2, which is shown as "女".
        choose(1);
        assertEquals(Integer.valueOf(2), me.sex);
        click(edit.findViewById(R.id.action_age));
        // Picking the birth year eighteen years back saves age "18", shown as "18岁".
        choose(LocalDate.now().getYear() - 18);
        assertEquals("18", me.age);
        File picture = file("avatar.png");
        pick(edit.findViewById(R.id.ivAvatar), picture);
        assertServed(picture, me.avatar);
        Activity address = click(edit.findViewById(R.id.action_address));
        assertTrue(address instanceof AddressActivity);
        RecyclerView regions = address.findViewById(R.id.recyclerView);
        // Picking the first region twice and then the second one saves "11,1101,110108", shown as
        // "北京市 北京市 海淀区".
        click(row(regions, 0));
        click(row(regions, 0));
        click(row(regions, 1));
        assertTrue(address.isFinishing());
        assertEquals("11,1101,110108", me.address);
        Activity grades = click(edit.findViewById(R.id.action_teacher_grade));
        // Row index 2 of the grade list saves grade "3", shown as "初中".
        click(row(grades.findViewById(R.id.recycler_view), 2));
        assertEquals("3", me.grade);
        back(grades);
        assertTrue(AppHost.texts(edit).containsAll(Arrays.asList("女", "18岁", "北京市 北京市 海淀区", "初中")));
        assertTrue(AppHost.texts(own).contains("北京市 北京市 海淀区"));
    }

    @Test
    public void growthShowsLevelExperienceAndTasksCountedFromWhatTheUserDid() throws Exception {
        Store.User me = me("杨老师");
        me.teachStatus = 1;
        // One skill of my own makes "发布教学技能" read "1/3" below.
        skill(me, "语文阅读", "10");
        Activity home = meTab();
        // One share through the share screen gives 10 experience and "1/5" on the sharing task.
        click(click(home.findViewById(R.id.layout_share)).findViewById(R.id.btn_share));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        back(AppHost.top());
        Activity growth = click(home.findViewById(R.id.rlMyGrow));
        assertEquals("LV.1", text(growth, R.id.tvLevel));
        assertEquals("10", text(growth, R.id.tvExperience));
        List<String> texts = AppHost.texts(growth);
        // Each task's progress is the text two places after its title in the screen's text order.
        assertEquals("1/5", texts.get(texts.indexOf("分享起立给好友") + 2));
        assertEquals("0/5", texts.get(texts.indexOf("上一节老师的课") + 2));
        click(growth.findViewById(R.id.tvRule));
        // With 10 experience, 90 more reach level 2, that is, 100 in total.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "再有90经验值将升到Lv2级"));
        Activity teach = click(right(growth));
        assertTrue(teach instanceof TeacherGrowthActivity);
        texts = AppHost.texts(teach);
        assertEquals("0/10", texts.get(texts.indexOf("完成一节授课") + 2));
        assertEquals("1/3", texts.get(texts.indexOf("发布教学技能") + 2));
        // shares count up to the task's times (6 give 5/5 and 50 of the 55 experience); listening to a station counts
        for (int i = 0; i < 5; i++) {
            // Five more shares through the API make six in all, which the task caps at five.
            call("POST", "info/share", me);
        }
        Store.User anchor = user("周老师");
        RadioRoutes.Room station = onAir(anchor);
        call("POST", "live/come_live/" + station.id, me);
        call("POST", "live/close/" + station.id, anchor);
        back(teach);
        back(growth);
        // Growth is opened anew so that it loads the counts again.
        growth = click(home.findViewById(R.id.rlMyGrow));
        texts = AppHost.texts(growth);
        assertEquals("5/5", texts.get(texts.indexOf("分享起立给好友") + 2));
        assertEquals("1/5", texts.get(texts.indexOf("收听老师的电台") + 2));
        assertEquals("55", text(growth, R.id.tvExperience));
    }

    @Test
    public void placeholderScreensShowTheirLayouts() throws Exception {
        signedIn(phone());
        for (Class<? extends Activity> screen : Arrays.asList(FavoriteActivity.class, BrowsingHistoryActivity.class)) {
            Activity list = AppHost.launch(screen, new Intent());
            // run gives each screen time to fill its list, which holds 10 rows on both.
            run(600);
            assertEquals(10, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        }
        Activity bought = AppHost.launch(BuyCourseSuccessActivity.class, new Intent());
        click(bought.findViewById(R.id.tvConnectTeacher));
        // The connect button only toasts the 联系老师 string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.联系老师), toast());
        // The password screen only has to show some text.
        assertFalse(AppHost.texts(AppHost.launch(SetPasswordActivity.class, new Intent())).isEmpty());
    }

    // --- helpers

    private Store.Skill skill(Store.User teacher, String name, String price) {
        // addSkill registers a skill for the teacher's uid; the name and price are set on the
        // object it returns.
        Store.Skill skill = store.addSkill(teacher.uid);
        skill.name = name;
        skill.price = new BigDecimal(price);
        return skill;
    }

    private Activity meTab() throws InterruptedException {
        // The fourth bottom menu of the started home screen is the Me tab.
        return click(startApp().findViewById(R.id.home_menu_4));
    }

    /** The profile of the first fan, from Me's fans list. */
    private Activity fansProfile(Activity home) throws InterruptedException {
        // The first row of the fans list is the first fan, whose profile opens on tap.
        Activity fans = click(home.findViewById(R.id.tv_fans));
        return click(row(fans.findViewById(R.id.recycler_view), 0));
    }

    /** A view of the own profile's menu (title bar right). */
    private View menu(Activity profile, int id) throws InterruptedException {
        // The title bar's right action opens a popup; the item is then looked up in that popup's
        // view.
        click(right(profile));
        return popup().findViewById(id);
    }

    /** Sets the latest picker's wheels to these values and confirms. */
    private void choose(int... values) throws InterruptedException {
        // The wheels are taken in view order from the latest alert dialog; values[i] goes to wheel
        // i, so more values than wheels throws from List.get.
        List<NumberPicker> wheels = views(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        // Confirming applies the chosen values.
        confirm();
    }
}
