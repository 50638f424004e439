/*
 * Drives the home area end to end under Robolectric: each test seeds users, skills, slides or
 * radio rooms in the shared `Store` singleton, opens `HomeActivity` and taps real views. It then
 * checks what the screens show or what the server stored. The inherited helpers (`click`, `run`,
 * `until`, `data`, `row`, `pull`, `toast`) advance the app and wait for background answers. The
 * private helpers at the end find fragments, tap list rows, popup and dialog entries, build QR
 * pictures and create approved teachers. Tests share one `Store`, so counts are read from it at
 * run time, and new names carry the current user count to stay distinct.
 */
package com.ixlevia.skqili;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixlevia.skqili.response.GradeCourseBean;
import com.ixlevia.skqili.response.InfoTeachBean;
import com.ixlevia.skqili.response.TeacherCourseBean;
import com.ixlevia.skqili.ui.activity.H5PullUpActivity;
import com.ixlevia.skqili.ui.activity.home.FastMatchingActivity;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;
import com.ixlevia.skqili.ui.activity.home.HomeSerachActivity;
import com.ixlevia.skqili.ui.activity.home.QRCodeResultsActivity;
import com.ixlevia.skqili.ui.activity.home.ScanningQrCodeActivity;
import com.ixlevia.skqili.ui.activity.home.TeacherActivity;
import com.ixlevia.skqili.ui.activity.home.VisitorsRecordActivity;
import com.ixlevia.skqili.ui.activity.login.LoginTypeActivity;
import com.ixlevia.skqili.ui.activity.me.EditPersonalDataActivity;
import com.ixlevia.skqili.ui.activity.me.PersonalDataActivity;
import com.ixlevia.skqili.ui.activity.me.PlatformIntroductionActivity;
import com.ixlevia.skqili.ui.activity.radio.RadioStationActivity;
import com.ixlevia.skqili.ui.fragment.home.HomeFragment;
import com.ixlevia.skqili.ui.fragment.home.MeFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import apiserver.RadioRoutes;
import apiserver.Store;
import cn.jpush.android.api.JPushInterface;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab's jobs, from the app's start through the real screens to the replacement server. */
public class HomeJobsTest extends AppTestBase {

    @Test
    public void bottomBarSwitchesTabsAndThePushIdReachesTheServer() throws Exception {
        Store.User me = me("我");
        Activity home = home();
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        // Tabs are clicked in the order 2, 3, 4, 1, so the expected page is `(i + 1) % 4`. For
        // example, i = 0 expects page 1 and i = 3 expects page 0, which shows that the last click
        // returns to the first page and that each tab maps to its own page.
        int[] tabs = {R.id.home_menu_2, R.id.home_menu_3, R.id.home_menu_4, R.id.home_menu_1};
        for (int i = 0; i < tabs.length; i++) {
            click(home.findViewById(tabs[i]));
            assertEquals((i + 1) % 4, pager.getCurrentItem());
        }
        // The registration ID the push SDK reports on this device must equal the one the server
        // keeps for the user, which shows that home sent it.
        assertEquals(JPushInterface.getRegistrationID(home), me.pushId);
    }

    @Test
    public void homeFeedLoadsBannerAvatarAndTeacherPagesAndRefreshesPageOne() throws Exception {
        // 21 teachers make more than one page of 20. Their sex alternates between 1 (even i) and 2
        // (odd i), so both badge colours appear.
        for (int i = 0; i < 21; i++) {
            teacher("页" + i, 1 + i % 2, "2", "数学", "60");
        }
        // Counts approved teachers across the whole shared `Store`, including ones left by earlier
        // tests. For example, 21 created here plus 3 from before gives 24 expected rows after
        // scrolling, while any total above 40 is capped at the two pages of 20 the test waits for.
        int teachers = (int) Store.get().users().stream().filter(u -> u.teachStatus == 1).count();
        Store.User me = me("我");
        me.avatar = "http://localhost:18765/files/me.png";
        View page = fragment(home(), HomeFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Page one holds 20 rows. `rows` keeps this snapshot, and the refresh check below relies
        // on it.
        until(() -> data(list).size() == 20);
        List<?> rows = data(list);
        // The server's slide data yields three banner slides.
        assertEquals(3, ((Banner<?, ?>) page.findViewById(R.id.banner)).getRealCount());
        // each row's gender badge in its own colour (1 blue, 2 pink, 0 grey)
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The adapter puts a head view at position 0, so adapter position 5 is data index 4.
            // Positions outside the data, such as the head itself, are skipped.
            int at = list.getChildAdapterPosition(row) - 1; // the head is row 0
            if (at >= 0 && at < rows.size()) {
                int sex = ((InfoTeachBean.DataDTO) rows.get(at)).getSex();
                // Compares the fill colour of the badge's `GradientDrawable`, resolved from the
                // app's colour resources, with the colour chosen by the row's sex.
                assertEquals(RuntimeEnvironment.getApplication().getColor(sex == 1 ? R.color.C5B80F7 : sex == 2 ? R.color.FF3297 : R.color.C666666),
                        ((GradientDrawable) row.findViewById(R.id.tv_gender).getBackground()).getColor().getDefaultColor());
            }
        }
        // Once the profile loads, home saves the avatar URL under `head_image` in `SPUtils`.
        assertEquals(me.avatar, SPUtils.getInstance().getString("head_image"));

        // Large scroll steps until the list cannot scroll further make the list request the next
        // page.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 5000);
        }
        until(() -> data(list).size() == Math.min(teachers, 40));

        // The first teacher of the page-one snapshot is renamed on the server only now. A refresh
        // therefore shows the new name only if it really fetches again.
        Store.User first = Store.get().user(((InfoTeachBean.DataDTO) rows.get(0)).getUid());
        first.nickname = "新名" + first.uid;
        // Returning to the top and letting it settle comes before the pull, so the gesture reaches
        // the refresh layout.
        list.scrollToPosition(0);
        run(300);
        pull(page.findViewById(R.id.sl_refresh), 600);
        // After the refresh the list is back to exactly 20 rows, so page one replaced the data
        // rather than appending to it, and row 0 carries the new name.
        until(() -> data(list).size() == 20 && first.nickname.equals(((InfoTeachBean.DataDTO) data(list).get(0)).getNickname()));
    }

    @Test
    public void bannerSlidesOpenTheOfficialStationOrTheRulesOrTellWhyNot() throws Exception {
        // The official account may already exist from an earlier test. It is created and approved
        // only when it is absent.
        Store.User official = Store.get().userOfPhone(OFFICIAL);
        if (official == null) {
            official = Store.get().createUser(OFFICIAL);
            official.teachStatus = 1;
        }
        me("我");
        Activity home = home();
        View page = fragment(home, HomeFragment.class).getView();
        Banner<?, ?> banner = page.findViewById(R.id.banner);
        until(() -> banner.getRealCount() == 3);
        // Slide 0 is the official station's slide. With no room on air, tapping it only shows a
        // toast.
        tapSlide(banner, 0);
        assertEquals(getString(R.string.直播间未开播), toast());
        Activity intro = tapSlide(banner, 1);
        assertTrue(intro instanceof PlatformIntroductionActivity);
        assertTrue(AppHost.texts(intro).contains("平台管理规范"));
        intro.finish();
        // Slide 2 has no target, so a toast explains it.
        tapSlide(banner, 2);
        assertEquals("暂无法跳转", toast());
        // an official slide that the server sends without a live id (the server's Gson is of another class loader)
        Object slides = Store.class.getMethod("data", String.class).invoke(Store.get(), "slides");
        Object slide = slides.getClass().getClassLoader().loadClass("com.google.gson.JsonParser")
                .getMethod("parseString", String.class).invoke(null, "{'image': 'files/slide-radio.png', 'is_official': 1}");
        // The parsed object's superclass is `JsonElement`, the parameter type of the array's `add`
        // and `remove`.
        Class<?> element = slide.getClass().getSuperclass();
        slides.getClass().getMethod("add", element).invoke(slides, slide);
        // The `finally` block removes the extra slide again, so tests that run later still see
        // three slides.
        try {
            pull(page.findViewById(R.id.sl_refresh), 600);
            until(() -> banner.getRealCount() == 4);
            // Clears earlier toasts, so `toast()` reads this tap's message and not the identical
            // one from slide 2.
            ShadowToast.reset();
            tapSlide(banner, 3);
            assertEquals("暂无法跳转", toast());
        } finally {
            slides.getClass().getMethod("remove", element).invoke(slides, slide);
        }

        // With the official account on air, the refreshed slide 0 opens its room.
        RadioRoutes.Room station = onAir(official);
        pull(page.findViewById(R.id.sl_refresh), 600);
        Activity room = tapSlide(banner, 0);
        // The room is closed on the server at once, so later tests do not see it live. The checks
        // below read only the intent of the activity already opened.
        call("POST", "live/close/" + station.id, official);
        assertTrue(room instanceof RadioStationActivity);
        assertEquals(String.valueOf(station.id), room.getIntent().getStringExtra("live_id"));
        assertEquals(station.groupId, room.getIntent().getStringExtra("group_id"));
    }

    @Test
    public void searchFindsATeacherByNicknameAndOpensTheProfile() throws Exception {
        // Two skills priced 90 and 40 give this teacher two prices. The row must show the lower
        // one, 40.
        Store.User teacher = teacher("寻" + Store.get().users().size(), 2, "3", "语文", "90", "40");
        // A non-teacher whose nickname contains the teacher's name shows that the search returns
        // only approved teachers.
        Store.User pupil = Store.get().createUser(phone());
        pupil.nickname = teacher.nickname + "生"; // not a teacher
        Store.User me = me("我");
        // Adds the current user as a buyer of the teacher's first skill, which the row shows as
        // one student who took a lesson.
        Store.get().skills.stream().filter(s -> s.uid == teacher.uid).findFirst().get().buyers.add(me.uid);
        Activity home = home();
        Activity search = click(fragment(home, HomeFragment.class).getView().findViewById(R.id.etSearch));
        assertTrue(search instanceof HomeSerachActivity);
        EditText box = search.findViewById(R.id.etSearch);
        box.setText(teacher.nickname);
        // Searching is triggered through the keyboard's search action, as a user would submit it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rv_list);
        until(() -> data(list).size() == 1);
        // only approved teachers are found; the row shows the lowest price, the students who bought, grade and course
        assertFalse(AppHost.texts(search).contains(pupil.nickname));
        assertTrue(AppHost.texts(search).containsAll(Arrays.asList(teacher.nickname, "40起立币/课", "1人已上课", "初中", "语文")));
        // a search that fails ends its refresh
        network(false);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1000);
        assertEquals(RefreshState.None, ((SmartRefreshLayout) search.findViewById(R.id.sl_refresh)).getState());
        network(true);
        // The network comes back before the tap, so the profile can load.
        Activity profile = tapRow(list, 0);
        assertTrue(profile instanceof PersonalDataActivity);
        assertEquals(String.valueOf(teacher.uid), profile.getIntent().getStringExtra("UID"));
    }

    @Test
    public void teacherListSortsAndFiltersByGenderAndDrawer() throws Exception {
        // Four teachers: `cheap` (female, grade 4, 编程, 75), `dear` (male, same course and grade,
        // 150), `painter` (another course) and `junior` (grade 3). Each filter below must keep
        // `cheap` and leave out exactly one of the others.
        Store.User cheap = teacher("低" + Store.get().users().size(), 2, "4", "编程", "75");
        Store.User dear = teacher("高" + Store.get().users().size(), 1, "4", "编程", "150");
        Store.User painter = teacher("画" + Store.get().users().size(), 2, "4", "美术", "1");
        Store.User junior = teacher("初" + Store.get().users().size(), 2, "3", "编程", "1");
        me("我");
        // On the home page, `btn_jtjs` opens the teacher list.
        Activity teachers = click(fragment(home(), HomeFragment.class).getView().findViewById(R.id.btn_jtjs));
        assertTrue(teachers instanceof TeacherActivity);
        RecyclerView list = teachers.findViewById(R.id.rv_list);

        click(teachers.findViewById(R.id.btn_sorting));
        popupPick(2); // 价格从低到高
        List<BigDecimal> prices = new ArrayList<>();
        // Prices are compared as `BigDecimal`, so "75" sorts before "150". As plain strings "150"
        // would come first and the check would be wrong.
        for (InfoTeachBean.DataDTO row : shown(list)) {
            prices.add(new BigDecimal(row.getMoney()));
        }
        List<BigDecimal> sorted = new ArrayList<>(prices);
        Collections.sort(sorted);
        assertEquals(sorted, prices);

        click(teachers.findViewById(R.id.btn_xb));
        popupPick(1); // 女
        assertTrue(names(list).contains(cheap.nickname));
        assertFalse(names(list).contains(dear.nickname));

        click(teachers.findViewById(R.id.btn_xb));
        popupPick(2); // 不限性别
        // the drawer's course alone leaves out another course's teacher, its grade alone another grade's
        click(teachers.findViewById(R.id.btn_gd));
        pickByName(teachers.findViewById(R.id.recyclerViewCourse), "编程");
        click(teachers.findViewById(R.id.tvConfirm));
        run(1000);
        assertTrue(names(list).contains(cheap.nickname));
        assertFalse(names(list).contains(painter.nickname));
        click(teachers.findViewById(R.id.btn_gd));
        // Reset clears the course chosen before, so this pass filters by grade alone.
        click(teachers.findViewById(R.id.tvReset));
        pickByName(teachers.findViewById(R.id.recyclerViewGrade), "高中");
        click(teachers.findViewById(R.id.tvConfirm));
        run(1000);
        assertTrue(names(list).contains(cheap.nickname));
        assertFalse(names(list).contains(junior.nickname));

        click(teachers.findViewById(R.id.btn_gd));
        pickByName(teachers.findViewById(R.id.recyclerViewCourse), "编程");
        pickByName(teachers.findViewById(R.id.recyclerViewGrade), "高中");
        // The price range 70–100 keeps `cheap` at 75 and leaves out `dear` at 150, with course and
        // grade still chosen.
        type(teachers, R.id.etPriceLow, "70");
        type(teachers, R.id.etPriceHigh, "100");
        click(teachers.findViewById(R.id.tvConfirm));
        run(1000);
        assertTrue(names(list).contains(cheap.nickname));
        assertFalse(names(list).contains(dear.nickname));

        // Adapter row 0 of this list is the matching tile, not a teacher, so tapping it opens fast
        // matching.
        assertTrue(tapRow(list, 0) instanceof FastMatchingActivity);
    }

    @Test
    public void fastMatchingSendsTypeGenderGradeAndDescription() throws Exception {
        Store.User me = me("我");
        // This button on home leads to the teacher list. Its tile at row 0 then opens the matching
        // form.
        Activity teachers = click(fragment(home(), HomeFragment.class).getView().findViewById(R.id.btn_tj));
        run(1000);
        Activity matching = tapRow(teachers.findViewById(R.id.rv_list), 0);
        run(1000);
        // a request without a teacher type, or without a grade, is refused and nothing is stored
        type(matching, R.id.edit_content, "想找一位初中数学老师");
        // The refused submission only shows a toast. The final check that exactly one request was
        // stored proves that neither refusal reached the server.
        click(matching.findViewById(R.id.btn_tj));
        run(1000);
        assertEquals("请选择老师类型", toast());
        pickByName(matching.findViewById(R.id.rv_list), "数学");
        click(matching.findViewById(R.id.btn_tj));
        run(1000);
        assertEquals("请选择学级", toast());
        click(matching.findViewById(R.id.btn_xingbie));
        // Dialog entry 1 is sent as sex "2".
        dialogPick(1); // 女
        click(matching.findViewById(R.id.btn_xueji));
        run(1000);
        // Dialog entry 2 is sent as `school_grade` "3".
        dialogPick(2); // 初中
        click(matching.findViewById(R.id.btn_tj));
        run(1000);
        assertEquals("提交成功", toast());
        assertTrue(matching.isFinishing());
        // The server keeps each request as the map of its sent fields, in order. Exactly one map
        // must be there, from the accepted submission.
        Map<String, String> sent = new LinkedHashMap<>();
        sent.put("teacher_type", "2");
        sent.put("sex", "2");
        sent.put("school_grade", "3");
        sent.put("description", "想找一位初中数学老师");
        assertEquals(Collections.singletonList(sent), me.matchRequests);
    }

    @Test
    public void visitorsListShowsWhoCameAndFollowsAndUnfollowsThem() throws Exception {
        Store.User me = me("我");
        Store.User visitor = Store.get().createUser(phone());
        visitor.nickname = "访" + visitor.uid;
        Store.User earlier = user("早" + visitor.uid);
        // Each GET of my teacher info made as another user records a visit: one by `earlier`, then
        // two by `visitor`.
        call("GET", "info/teach/" + me.uid, earlier);
        call("GET", "info/teach/" + me.uid, visitor); // the visitor opened my profile, twice
        call("GET", "info/teach/" + me.uid, visitor);
        Activity home = home();
        // The fourth menu item shows `MeFragment`, and the visitor link lives there.
        click(home.findViewById(R.id.home_menu_4));
        run(1000);
        Activity visitors = click(fragment(home, MeFragment.class).getView().findViewById(R.id.tv_visitor));
        run(1000);
        assertTrue(visitors instanceof VisitorsRecordActivity);
        assertTrue(AppHost.texts(visitors).contains(visitor.nickname));
        RecyclerView list = visitors.findViewById(R.id.rv_list);
        // a visitor who came twice is listed once, the latest first
        assertEquals(2, data(list).size());
        assertEquals(earlier.nickname, text(row(list, 1), R.id.tvNickname));
        // The same button follows and then unfollows. The server's follow state and the button
        // text are checked after each tap.
        click(row(list, 0).findViewById(R.id.tv_follow));
        run(1000);
        assertTrue(Store.get().follows(me.uid, visitor.uid));
        assertTrue(AppHost.texts(visitors).contains(getString(R.string.已关注)));
        click(row(list, 0).findViewById(R.id.tv_follow));
        run(1000);
        assertFalse(Store.get().follows(me.uid, visitor.uid));
        assertTrue(AppHost.texts(visitors).contains(getString(R.string.关注)));
        Activity profile = tapRow(list, 0);
        assertEquals(String.valueOf(visitor.uid), profile.getIntent().getStringExtra("UID"));
    }

    @Test
    public void scannedLoginCodeIsConfirmedOnTheServer() throws Exception {
        Store.User me = me("我");
        Activity home = home();
        click(home.findViewById(R.id.home_menu_4));
        run(1000);
        // The right item of the Me page's title bar opens the scanner.
        Activity scanner = click(right(fragment(home, MeFragment.class).getView()));
        assertTrue(scanner instanceof ScanningQrCodeActivity);
        // `System.nanoTime()` makes the code unique, so the single-entry check at the end cannot
        // match a code confirmed earlier.
        String code = "login-" + me.uid + "-" + System.nanoTime();
        // Choosing a picture from the album feeds the scanner a picture of this code.
        Activity result = pick(scanner.findViewById(R.id.btn_album), picture(code));
        assertTrue(result instanceof QRCodeResultsActivity);
        assertTrue(AppHost.texts(result).contains("SKQILI账号" + mask(me.phone) + "在其他设备登录"));
        click(result.findViewById(R.id.btn_ok));
        run(1000);
        assertTrue(result.isFinishing());
        // The server recorded exactly this code for this user, and only after the OK tap.
        assertEquals(Collections.singletonList(code), me.qrLogins);
    }

    @Test
    public void h5LinkOpensTheRoomWhenSignedInElseTheSplash() throws Exception {
        RadioRoutes.Room station = onAir(teacher("播" + Store.get().users().size(), 1, "5", "音乐", "10"));
        me("我");
        // The deep link carries the room's four ids as query parameters. They must come through
        // unchanged as the room activity's extras.
        Uri link = Uri.parse("skqili://live?LIVE_ID=" + station.id + "&GROUP_ID=" + station.groupId
                + "&ROOM_ID=" + station.roomId + "&PUSH_ID=" + station.pushId);
        AppHost.launch(H5PullUpActivity.class, new Intent(Intent.ACTION_VIEW, link));
        Activity room = until(RadioStationActivity.class);
        Intent intent = room.getIntent();
        assertEquals(Arrays.asList(String.valueOf(station.id), station.groupId, station.roomId, station.pushId),
                Arrays.asList(intent.getStringExtra("live_id"), intent.getStringExtra("group_id"),
                        intent.getStringExtra("room_id"), intent.getStringExtra("push_id")));
        // The room is closed on the server before the activity finishes, so no live room is left
        // for other tests.
        call("POST", "live/close/" + station.id, Store.get().user(station.uid));
        room.finish();
        // Leaving the room falls back to home.
        assertTrue(run(300) instanceof HomeActivity);

        // Without a saved token, the same link ends on the login choice instead of a room.
        SPUtils.getInstance().remove("token");
        AppHost.launch(H5PullUpActivity.class, new Intent(Intent.ACTION_VIEW, link));
        until(LoginTypeActivity.class);
    }

    @Test
    public void homeAvatarIsReloadedAfterAProfileEdit() throws Exception {
        Store.User me = me("我");
        Activity home = home();
        // The home avatar opens the user's own profile page.
        Activity profile = click(fragment(home, HomeFragment.class).getView().findViewById(R.id.ivAvatar));
        assertTrue(profile instanceof PersonalDataActivity);
        // The title bar's right item opens a popup with the edit entry.
        click(right(profile));
        Activity edit = click(popup().findViewById(R.id.tv_edit_data));
        assertTrue(edit instanceof EditPersonalDataActivity);
        // Picking a picture on the edit page uploads it as the new avatar.
        pick(edit.findViewById(R.id.ivAvatar), picture("avatar"));
        // the upload became the avatar, and HomeFragment heard edit_user_data and read the profile again
        until(() -> me.avatar != null && me.avatar.equals(SPUtils.getInstance().getString("head_image")));
    }

    // ---- helpers

    /** The official account of the banner's station slide (slides.json). */
    private static final String OFFICIAL = "13606999999";

    /**
     * Reads a string resource from the Robolectric application.
     */
    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Returns the first fragment of the given type in the activity's support fragment manager. It
     * fails the test with an `AssertionError` when none is attached.
     */
    private static Fragment fragment(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Waits 300 for the list to lay out, clicks the row at the adapter position and returns
     * `run(1000)`'s result, which the tests use as the activity shown next.
     */
    private Activity tapRow(RecyclerView list, int position) throws InterruptedException {
        run(300);
        row(list, position).performClick();
        return run(1000);
    }

    /**
     * Finds the first row whose name matches and taps it. Rows must be `GradeCourseBean` or
     * `TeacherCourseBean`; any other type throws `ClassCastException`. A name that is not listed
     * fails the test.
     */
    private void pickByName(RecyclerView list, String name) throws InterruptedException {
        for (int i = 0; i < data(list).size(); i++) {
            Object row = data(list).get(i);
            if (name.equals(row instanceof GradeCourseBean ? ((GradeCourseBean) row).getName() : ((TeacherCourseBean) row).getName())) {
                tapRow(list, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Taps an entry in the popup's list. Position 0 is its first entry.
     */
    private void popupPick(int position) throws InterruptedException {
        tapRow(popup().findViewById(R.id.rv_list), position);
    }

    /**
     * Taps an entry in the most recent dialog's menu list.
     */
    private void dialogPick(int position) throws InterruptedException {
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu_list), position);
    }

    /**
     * Stops autoplay so the page cannot change under the tap. In the looping banner, real slide n
     * sits at pager page n + 1, so slide 0 is page 1.
     */
    private Activity tapSlide(Banner<?, ?> banner, int slide) throws InterruptedException {
        banner.stop();
        banner.setCurrentItem(slide + 1, false);
        run(300);
        // Child 0 of the `ViewPager2` is its inner `RecyclerView`. The row at the current page is
        // the slide that gets clicked.
        row((RecyclerView) banner.getViewPager2().getChildAt(0), banner.getCurrentItem()).performClick();
        return run(1000);
    }

    /** The teachers shown in the teacher list, without the matching tile at 0. */
    private static List<InfoTeachBean.DataDTO> shown(RecyclerView list) {
        // Skips index 0. An empty list would make `subList(1, 0)` throw, so the list must hold at
        // least the tile.
        List<InfoTeachBean.DataDTO> rows = new ArrayList<>();
        for (Object row : data(list).subList(1, data(list).size())) {
            rows.add((InfoTeachBean.DataDTO) row);
        }
        return rows;
    }

    /**
     * Nicknames of the shown teachers, in list order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (InfoTeachBean.DataDTO row : shown(list)) {
            names.add(row.getNickname());
        }
        return names;
    }

    /** A picture of a QR code holding the text (as the other device shows it). */
    private static File picture(String text) throws Exception {
        // Encodes the text into a 300×300 QR matrix and paints set cells black and the rest white,
        // pixel by pixel. The result is saved to a temporary PNG file.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** An approved teacher with one skill a price, all in one course (skills hold its name). */
    private static Store.User teacher(String nickname, int sex, String grade, String course, String... prices) {
        // Creates one skill per price argument, so passing "90" and "40" gives two skills. With no
        // price the teacher has no skill.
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
}
