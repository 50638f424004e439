/*
 * Drives the radio station screens end to end under Robolectric. Listeners find, enter and leave
 * stations, give gifts and stars, and join fan clubs. Anchors start a station and manage its
 * notice, listeners, admins, blocked words, background and music. Results are checked both on
 * screen and in the backend's RadioRoutes rooms and Store users. Other users act through call,
 * which sends an API request as that user, or through imSend, which posts into the room's IM group
 * as them and then logs the previous user back in. Songs is a read-only MediaStore provider that
 * serves one song.
 */
package com.ixlevia.skqili;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ixlevia.frame.base.BaseFragmentAdapter;
import com.ixlevia.skqili.ui.activity.home.HomeActivity;
import com.ixlevia.skqili.ui.activity.message.ChatActivity;
import com.ixlevia.skqili.ui.activity.radio.AudiencePopupActivity;
import com.ixlevia.skqili.ui.activity.radio.DailyTaskPopupActivity;
import com.ixlevia.skqili.ui.activity.radio.FansTaskPopupActivity;
import com.ixlevia.skqili.ui.activity.radio.GiftPopupActivity;
import com.ixlevia.skqili.ui.activity.radio.ManageRoomActivity;
import com.ixlevia.skqili.ui.activity.radio.RadioStationActivity;
import com.ixlevia.skqili.ui.activity.radio.RadioStationFinishActivity;
import com.ixlevia.skqili.ui.activity.radio.RadioStationIndexActivity;
import com.ixlevia.skqili.ui.activity.radio.UserInfoPopupActivity;
import com.ixlevia.skqili.ui.activity.radio.adapter.AudienceFragmentAdapter;
import com.ixlevia.skqili.ui.activity.radio.adapter.RadioStationAdapter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import apiserver.RadioRoutes;
import apiserver.Store;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Radio room jobs (issue 12), from the app's start through the real screens. */
public class RadioJobsTest extends AppTestBase {

    /**
     * Two stations are on air, and the test user follows only 主播甲. The 关注 list (index 1) therefore
     * holds exactly that station, while the 推荐 list (index 0) includes it. The anchor sets the
     * notice through the API before the listener enters, and the room shows it.
     */
    @Test
    public void aListenerFindsStationsByTabEntersOneAndLeaves() throws Exception {
        Store.User anchor = user("主播甲");
        RadioRoutes.Room station = onAir(anchor);
        onAir(user("主播甲二"));
        call("POST", "live/notice/update", anchor, "id", "" + station.id, "notice", "今晚八点开播");
        Store.User me = me("听众甲");
        Store.get().follow(me.uid, anchor.uid);
        Activity index = stations();
        assertTrue(titles(index, 0).contains(station.title));
        click(index.findViewById(R.id.rlFollow));
        run(500);
        assertEquals(Collections.singletonList(station.title), titles(index, 1));
        // made anew (a rotation), the 关注 tab still lists the followed station alone
        index = AppHost.recreate();
        run(800);
        assertTrue(Arrays.asList(titles(index, 0), titles(index, 1)).contains(Collections.singletonList(station.title)));
        click(row(index.getWindow().getDecorView(), station.title));
        RadioStationActivity room = (RadioStationActivity) run(800);
        List<String> texts = AppHost.texts(room);
        // The texts are passed as the assertion message so a failure prints what the room did
        // show. 粉丝 1 counts the follow made above.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("主播甲", "粉丝 1", "听众甲 进入直播间", "今晚八点开播", "加入粉丝团", "礼物")));
        assertTrue(station.online.contains(me.uid));
        // Closing leaves the room on the listener's side: the activity finishes and the store's
        // online set drops the user.
        click(room.findViewById(R.id.tvClose));
        assertTrue(room.isFinishing());
        assertFalse(station.online.contains(me.uid));
        // kicked out by the anchor, the listener is turned away at the door
        call("POST", "live/kick/" + station.id, anchor, "uid", "" + me.uid);
        click(row(index.getWindow().getDecorView(), station.title));
        assertEquals(index, run(800));
        assertEquals("你已被踢出直播间", toast());
        assertFalse(station.online.contains(me.uid));
    }

    /**
     * The started room's groupId is all digits and equals roomId, and the uploaded cover's URL
     * contains /files/. The anchor's room shows the management labels but not 礼物. Another user
     * listing type 1 sees the station's title.
     */
    @Test
    public void aTeacherStartsAStationAndHostsItAsAnchor() throws Exception {
        Store.User me = me("主播乙");
        RadioStationActivity room = startStation(me, "乙的电台");
        RadioRoutes.Room station = RadioRoutes.roomOf(me.uid);
        assertTrue(station.live && station.thumb.contains("/files/"));
        assertTrue(station.groupId.matches("\\d+") && station.groupId.equals(station.roomId));
        List<String> texts = AppHost.texts(room);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("主播乙", "公告", "管理", "粉丝团")));
        assertFalse(texts.contains("礼物"));
        assertTrue(call("GET", "live", user("路人乙"), "type", "1").toString().contains("乙的电台"));
    }

    /**
     * Tapping start without a cover only shows 请上传封面, and the IM group count is the same before
     * and after, so no group is created.
     */
    @Test
    public void aTeacherTapsStartBeforeChoosingACover() throws Exception {
        me("主播子").teachStatus = 1;
        click(right(stations()));
        Activity create = run(300);
        // The count is read after the create screen opens, so only a group made by the start tap
        // would change it.
        int groups = imGroups();
        click(create.findViewById(R.id.btnStart));
        run(300);
        assertEquals("请上传封面", toast());
        assertEquals(groups, imGroups());
    }

    /**
     * Follows the anchor's room from the notice to the end: the notice is saved on the room, a
     * listener's entry data is relayed as an IM group message, chat lines show, the volume dialog
     * drives TRTC's playout volume, the room is minimised and brought back through the home
     * screen's button, and ending the broadcast shows a summary.
     */
    @Test
    public void theAnchorHostsTheRoomMinimisesItAndEndsTheBroadcast() throws Exception {
        Store.User me = me("主播丙");
        RadioStationActivity room = startStation(me, "丙的电台");
        RadioRoutes.Room station = RadioRoutes.roomOf(me.uid);
        // the notice, written by the anchor, heads the chat
        click(room.findViewById(R.id.tvNotice));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText("今晚聊聊数学");
        click(dialog.findViewById(R.id.tv_ui_confirm));
        assertEquals("今晚聊聊数学", station.notice);
        // a listener comes in on their phone: the room shows their line and avatar
        Store.User listener = user("听众丙");
        // The come_live answer's data object is sent as the group message. The room then shows the
        // entry line and 2 avatars.
        JsonObject line = call("POST", "live/come_live/" + station.id, listener).getAsJsonObject("data");
        imSend(listener, station.groupId, line.toString());
        run(500);
        assertTrue(AppHost.texts(room).containsAll(Arrays.asList("今晚聊聊数学", "听众丙 进入直播间")));
        assertEquals(2, ((RecyclerView) room.findViewById(R.id.recyclerViewAvatar)).getAdapter().getItemCount());
        // a chat line and an entry line with no teacher flag
        imSend(listener, station.groupId, "{\"item_type\":0,\"nickname\":\"听众丙\",\"fans_club_level\":\"-1\",\"content\":\"大家好\"}");
        imSend(listener, station.groupId, "{\"item_type\":1,\"fans_club_level\":\"-1\",\"content\":\"听众丙 又来了\"}");
        run(500);
        assertTrue(AppHost.texts(room).containsAll(Arrays.asList("大家好", "听众丙 又来了")));
        type(room, R.id.etChat, "欢迎大家");
        click(room.findViewById(R.id.tvSend));
        assertTrue(AppHost.texts(room).contains("欢迎大家"));
        // volume
        click(room.findViewById(R.id.tvVolume));
        SeekBar volume = ShadowDialog.getLatestDialog().findViewById(R.id.seekBar);
        // The volume starts at 100. Setting the seek bar to 40 must reach TRTCCloud's playout
        // volume at once, with no run in between.
        assertEquals(100, volume.getProgress());
        volume.setProgress(40);
        assertEquals(40, TRTCCloud.sharedInstance(room).getAudioPlayoutVolume());
        ShadowDialog.getLatestDialog().dismiss();
        // minimised, the room goes on behind; the home screen's floating button brings it back
        click(room.findViewById(R.id.tvMinimize));
        Activity index = AppHost.top();
        assertTrue(index instanceof RadioStationIndexActivity);
        click(((ViewGroup) ((RadioStationIndexActivity) index).getTitleBar()).getChildAt(0));
        Activity home = AppHost.top();
        assertTrue(home instanceof HomeActivity);
        View fab = home.findViewById(R.id.btn_fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        click(fab);
        assertEquals(room, run(1200));
        assertEquals(View.GONE, fab.getVisibility());
        // the listener gives a gift; the anchor ends the broadcast and sees its summary
        Store.get().credit(listener, 1, new BigDecimal(10), "充值");
        call("POST", "live/give_gift/" + station.id, listener, "gift_id", "3", "gift_num", "1");
        click(room.findViewById(R.id.tvClose));
        Activity finish = run(500);
        assertTrue(finish instanceof RadioStationFinishActivity);
        assertTrue(AppHost.texts(finish).containsAll(Arrays.asList("主播丙", "1", "10")));
        assertFalse(station.live);
        // off air, the station leaves the stations list (the listener's own, on air, stays)
        RadioRoutes.Room other = onAir(listener);
        finish.finish();
        click(run(300).findViewById(R.id.ivRadioStation));
        List<String> titles = titles(run(500), 0);
        assertTrue(titles.toString(), titles.contains(other.title) && !titles.contains("丙的电台"));
    }

    /**
     * Worked numbers: 100 is credited. Ten 鲜花 leave 50 with the listener and 50 with the anchor,
     * so each costs 5 here. 火箭 is refused as dearer than the 50 left, and both balances stay 50.
     * The chat line earns one star, which the 背包's 星星 then spends, bringing stars back to 0.
     */
    @Test
    public void aListenerGivesAGiftAndAStar() throws Exception {
        RadioRoutes.Room station = onAir(user("主播丁"));
        Store.User me = me("听众丁");
        Store.get().credit(me, 1, new BigDecimal(100), "充值");
        RadioStationActivity room = enter(me, station);
        // a chat line earns the day's 发言 star
        type(room, R.id.etChat, "大家好");
        click(room.findViewById(R.id.tvSend));
        // until polls for the star rather than waiting a fixed time, because the store's count
        // changes only after the chat line is handled.
        until(() -> me.stars == 1);
        click(room.findViewById(R.id.tvGift));
        Activity gifts = run(500);
        assertTrue(gifts instanceof GiftPopupActivity);
        // The gift screen shows the 100 credited before the room was entered.
        assertTrue(AppHost.texts(gifts).contains("100"));
        click(row(gifts.findViewById(R.id.recyclerViewGift), "鲜花"));
        click(gifts.findViewById(R.id.btn_gif_number));
        View numbers = popup();
        click(row(numbers, "10"));
        // to the 背包 and back: the count stays
        click(gifts.findViewById(R.id.rlPackage));
        click(gifts.findViewById(R.id.rlGift));
        click(gifts.findViewById(R.id.tvGive));
        assertTrue(gifts.isFinishing());
        assertTrue(AppHost.texts(room).contains("送了鲜花*10"));
        assertEquals("50 50", me.money.intValue() + " " + Store.get().user(station.uid).money.intValue());
        // a gift dearer than the balance: refused, no coins move
        click(room.findViewById(R.id.tvGift));
        gifts = run(500);
        click(row(gifts.findViewById(R.id.recyclerViewGift), "火箭"));
        click(gifts.findViewById(R.id.tvGive));
        assertEquals("余额不足", toast());
        assertEquals("50 50", me.money.intValue() + " " + Store.get().user(station.uid).money.intValue());
        // the 背包's star
        click(gifts.findViewById(R.id.rlPackage));
        click(row(gifts.findViewById(R.id.recyclerViewPackage), "星星"));
        click(gifts.findViewById(R.id.tvGive));
        assertTrue(AppHost.texts(room).contains("送了星星*1"));
        assertEquals(0, me.stars);
    }

    /**
     * The star count traces the day's tasks: signing in gives 1, and joining the fan club makes it
     * 2. Joining turns the button into 粉丝团1 and adds the user to station.fans. Tapping it again
     * opens the fan task popup, whose members link opens the audience popup, where tab 1 is
     * selected.
     */
    @Test
    public void aListenerSignsInJoinsTheFanClubSeesItsMembersAndLeavesIt() throws Exception {
        RadioRoutes.Room station = onAir(user("主播戊"));
        Store.User me = me("听众戊");
        RadioStationActivity room = enter(me, station);
        click(room.findViewById(R.id.tvTask));
        Activity tasks = run(500);
        assertTrue(tasks instanceof DailyTaskPopupActivity);
        TextView sign = tasks.findViewById(R.id.tvSign);
        assertEquals("签到", sign.getText().toString());
        click(sign);
        assertEquals("已签到", sign.getText().toString());
        assertEquals(1, me.stars);
        // Tapping topView closes the popup so the room is on top again for the next tap.
        click(tasks.findViewById(R.id.topView));
        // reopened, the tasks show the day signed
        click(room.findViewById(R.id.tvTask));
        tasks = run(500);
        assertEquals("已签到", text(tasks, R.id.tvSign));
        click(tasks.findViewById(R.id.topView));
        // the fan club: join, its tasks and members
        TextView club = room.findViewById(R.id.tvFansClub);
        assertEquals("加入粉丝团", club.getText().toString());
        click(club);
        assertEquals("粉丝团1", club.getText().toString());
        assertTrue(station.fans.containsKey(me.uid));
        // joining earns the day's 加入粉丝团 star
        assertEquals(2, me.stars);
        click(club);
        Activity fans = run(500);
        assertTrue(fans instanceof FansTaskPopupActivity);
        assertTrue(AppHost.texts(fans).containsAll(Arrays.asList("团成员1人", "Lv1", "收听电台")));
        click(fans.findViewById(R.id.llMember));
        AudiencePopupActivity audience = (AudiencePopupActivity) run(500);
        ((TabLayout) audience.findViewById(R.id.tabLayout)).getTabAt(1).select();
        run(500);
        click(row(audience.getWindow().getDecorView(), "听众戊"));
        Activity card = run(500);
        assertTrue(card instanceof UserInfoPopupActivity);
        assertTrue(AppHost.texts(card).contains("听众戊"));
        // leaving the club, from the room's menu
        click(room.findViewById(R.id.tvMore));
        click(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出粉丝团"));
        assertEquals("加入粉丝团", club.getText().toString());
        assertFalse(station.fans.containsKey(me.uid));
        // the 粉丝团 tab, pulled, shows the club empty
        View members = ((AudienceFragmentAdapter) ((ViewPager) audience.findViewById(R.id.viewPager)).getAdapter()).getItem(1).getView();
        pull(members.findViewById(R.id.refreshLayout), 300);
        assertEquals(0, ((RecyclerView) members.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * The anchor and the giver enter through the API. The giver, credited 100, gives gift 4 once,
     * so the ranking row for 金主己 shows 100. Tapping any avatar row opens the audience popup.
     */
    @Test
    public void aListenerSeesTheRankingsAndTheOnlineListAndOpensACard() throws Exception {
        Store.User anchor = user("主播己");
        RadioRoutes.Room station = onAir(anchor);
        call("POST", "live/come_live/" + station.id, anchor);
        Store.User giver = user("金主己");
        Store.get().credit(giver, 1, new BigDecimal(100), "充值");
        call("POST", "live/come_live/" + station.id, giver);
        call("POST", "live/give_gift/" + station.id, giver, "gift_id", "4", "gift_num", "1");
        RadioStationActivity room = enter(me("听众己"), station);
        click(row(room.findViewById(R.id.recyclerViewAvatar), null));
        AudiencePopupActivity audience = (AudiencePopupActivity) run(800);
        // made anew (a rotation), the pages keep their room and list
        audience = (AudiencePopupActivity) AppHost.recreate();
        run(800);
        View ranking = row(audience.getWindow().getDecorView(), "金主己");
        assertTrue(find(ranking, "100") != null);
        ((TabLayout) audience.findViewById(R.id.tabLayout)).getTabAt(2).select();
        run(500);
        assertTrue(AppHost.texts(audience).contains("听众己"));
        // the anchor's card, seen by a listener: no 管理 row
        click(row(audience.getWindow().getDecorView(), "主播己"));
        Activity anchorCard = run(500);
        assertTrue(AppHost.texts(anchorCard).contains("主播己"));
        assertEquals(View.GONE, anchorCard.findViewById(R.id.llJinyan).getVisibility());
        anchorCard.finish();
        run(100);
        click(ranking);
        Activity card = run(500);
        assertTrue(card instanceof UserInfoPopupActivity);
        assertTrue(AppHost.texts(card).contains("金主己"));
    }

    /**
     * Entering a station follows its anchor, so the card opens with 已关注. Offline, the three
     * buttons leave the card on top. Online, each tap toggles: unfollowing sets 关注, removes the
     * follow from the store and shows 粉丝 0 in the room; following again shows 粉丝 1. tvChat then
     * opens a private ChatActivity.
     */
    @Test
    public void aListenerFollowsTheAnchorFromTheCardAndChatsPrivately() throws Exception {
        Store.User anchor = user("主播庚");
        RadioRoutes.Room station = onAir(anchor);
        Store.User me = me("听众庚");
        RadioStationActivity room = enter(me, station);
        // no network: the card gets no detail and its buttons do nothing
        network(false);
        click(room.findViewById(R.id.llAnchor));
        Activity card = run(500);
        for (int id : new int[]{R.id.tvAttention, R.id.tvChat, R.id.tvJinyan}) {
            click(card.findViewById(id));
        }
        assertEquals(card, AppHost.top());
        // The offline card is closed before the network returns, so the next tap opens a fresh
        // card that loads its detail.
        back(card);
        network(true);
        click(room.findViewById(R.id.llAnchor));
        card = run(500);
        assertTrue(AppHost.texts(card).contains("主播庚"));
        TextView follow = card.findViewById(R.id.tvAttention);
        assertEquals("已关注", follow.getText().toString());
        click(follow);
        assertEquals("关注", follow.getText().toString());
        assertFalse(Store.get().follows(me.uid, anchor.uid));
        assertTrue(AppHost.texts(room).contains("粉丝 0"));
        click(follow);
        assertEquals("已关注", follow.getText().toString());
        assertTrue(AppHost.texts(room).contains("粉丝 1"));
        click(card.findViewById(R.id.tvChat));
        assertTrue(run(500) instanceof ChatActivity);
    }

    /**
     * The listener's entry is relayed through IM so the room lists them online, which openCard
     * needs. On the card, tvJinyan opens a popup. The popup's tvJinyan mutes: the card closes and
     * the chat API answers 你已被禁言. The popup's tvYichu kicks, moving the listener from online to
     * kicked.
     */
    @Test
    public void theAnchorMutesAndKicksAListenerAndRenamesTheFanClub() throws Exception {
        Store.User me = me("主播辛");
        RadioStationActivity room = startStation(me, "辛的电台");
        RadioRoutes.Room station = RadioRoutes.roomOf(me.uid);
        Store.User listener = user("听众辛");
        imSend(listener, station.groupId, call("POST", "live/come_live/" + station.id, listener).getAsJsonObject("data").toString());
        run(500);
        // the listener's card, from the online list: mute, then kick
        openCard(room, "听众辛");
        Activity card = AppHost.top();
        assertEquals(View.VISIBLE, card.findViewById(R.id.llJinyan).getVisibility());
        click(card.findViewById(R.id.tvJinyan));
        click(popup().findViewById(R.id.tvJinyan));
        assertTrue(card.isFinishing());
        assertTrue(station.banned.contains(listener.uid));
        assertEquals("你已被禁言", call("POST", "live/chat/" + station.id, listener, "content", "hi").get("message").getAsString());
        openCard(room, "听众辛");
        card = AppHost.top();
        click(card.findViewById(R.id.tvJinyan));
        click(popup().findViewById(R.id.tvYichu));
        assertTrue(station.kicked.contains(listener.uid) && !station.online.contains(listener.uid));
        // the anchor's own card: the fan club's name
        click(room.findViewById(R.id.llAnchor));
        card = run(500);
        click(card.findViewById(R.id.tvFansClubName));
        Activity edit = run(500);
        type(edit, R.id.edit_text, "铁粉团");
        click(right(edit));
        run(500);
        assertEquals("铁粉团", station.clubName);
        assertTrue(AppHost.texts(card).contains("铁粉团"));
    }

    /**
     * Four listeners enter through the API. Before the manage screen opens, the anchor's API calls
     * kick two of them and mute one, so its lists start filled.
     */
    @Test
    public void theAnchorManagesAdminsKicksAndMutes() throws Exception {
        Store.User me = me("主播壬");
        RadioStationActivity room = startStation(me, "壬的电台");
        RadioRoutes.Room station = RadioRoutes.roomOf(me.uid);
        Store.User admin = user("听众壬一"), kicked = user("听众壬二"), muted = user("听众壬三"), kicked2 = user("听众壬四");
        for (Store.User user : new Store.User[]{admin, kicked, muted, kicked2}) {
            call("POST", "live/come_live/" + station.id, user);
        }
        call("POST", "live/kick/" + station.id, me, "uid", "" + kicked.uid);
        call("POST", "live/kick/" + station.id, me, "uid", "" + kicked2.uid);
        call("POST", "live/ban/" + station.id, me, "uid", "" + muted.uid);
        click(room.findViewById(R.id.tvManage));
        Activity manage = run(300);
        assertTrue(manage instanceof ManageRoomActivity);
        click(manage.findViewById(R.id.actionGuanliyuan));
        Activity admins = run(500);
        // tvStatus toggles the admin role. The first tap makes 听众壬一 a manager and shows 取消管理员; the
        // second reverts to 设为管理员 and removes them.
        click(row(admins.getWindow().getDecorView(), "听众壬一").findViewById(R.id.tvStatus));
        assertTrue(station.managers.contains(admin.uid));
        assertTrue(AppHost.texts(admins).contains("取消管理员"));
        // tapped again, the admin is removed
        click(row(admins.getWindow().getDecorView(), "听众壬一").findViewById(R.id.tvStatus));
        assertEquals("设为管理员", text(row(admins.getWindow().getDecorView(), "听众壬一"), R.id.tvStatus));
        assertFalse(station.managers.contains(admin.uid));
        admins.finish();
        click(manage.findViewById(R.id.actionTichu));
        Activity kicks = run(500);
        // both rows tapped before the app takes the answers (in the order of the taps)
        RecyclerView kickList = kicks.findViewById(R.id.recyclerView);
        row(kickList, 0).findViewById(R.id.tvStatus).performClick();
        Thread.sleep(500);
        click(row(kickList, 1).findViewById(R.id.tvStatus));
        run(500);
        assertTrue(station.kicked.isEmpty());
        assertEquals(0, ((RecyclerView) kicks.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        kicks.finish();
        click(manage.findViewById(R.id.actionJinyan));
        Activity bans = run(500);
        // Unmuting clears banned at once; the row leaves the list only after run(300).
        click(row(bans.getWindow().getDecorView(), "听众壬三").findViewById(R.id.tvStatus));
        assertTrue(station.banned.isEmpty());
        run(300);
        assertEquals(0, ((RecyclerView) bans.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * A blocked word saved from the manage screen stops a chat line containing it, with a toast.
     * The background comes from a picked file uploaded under /files/. Songs makes 本地音乐 list 晚风.
     * Adding the song moves it to 我的歌单, playing it shows it in the room's tvSong, and removing it
     * hides tvSong.
     */
    @Test
    public void theAnchorBlocksWordsChangesTheBackgroundAndPlaysMusic() throws Exception {
        Store.User me = me("主播癸");
        RadioStationActivity room = startStation(me, "癸的电台");
        RadioRoutes.Room station = RadioRoutes.roomOf(me.uid);
        click(room.findViewById(R.id.tvManage));
        Activity manage = run(300);
        click(manage.findViewById(R.id.actionHeici));
        Activity words = run(300);
        type(words, R.id.multiEditText, "坏话");
        click(right(words));
        run(600);
        assertTrue(words.isFinishing() && station.words.contains("坏话"));
        type(room, R.id.etChat, "说坏话");
        click(room.findViewById(R.id.tvSend));
        assertEquals("内容包含敏感词，发送失败", toast());
        // the background: a picture from the gallery
        pick(manage.findViewById(R.id.actionBgImage), file("bg.png"));
        assertTrue(station.bgPicture.contains("/files/"));
        // music from the device: into the playlist, played in the room, removed
        File song = file("song.mp3");
        // This sends the test resolver's queries for MediaStore's authority to Songs.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Songs(song));
        click(manage.findViewById(R.id.actionSong));
        Activity songs = run(500);
        click(songs.findViewById(R.id.rlLocalSong));
        run(300);
        click(row(songs.getWindow().getDecorView(), "晚风").findViewById(R.id.tvPlay));
        run(300);
        // added to 我的歌单, the song leaves 本地音乐
        RecyclerView local = ((BaseFragmentAdapter<?>) ((ViewPager) songs.findViewById(R.id.viewPager)).getAdapter())
                .getItem(1).getView().findViewById(R.id.recyclerView);
        assertEquals(0, local.getAdapter().getItemCount());
        click(songs.findViewById(R.id.rlSongList));
        run(300);
        View mine = row(songs.getWindow().getDecorView(), "播放");
        // 我的歌单 was empty: its hint is gone now that it lists the song
        View mineTab = ((BaseFragmentAdapter<?>) ((ViewPager) songs.findViewById(R.id.viewPager)).getAdapter()).getItem(0).getView();
        // The hint is looked up by id, and null means it is no longer in the tab's view.
        assertEquals(null, mineTab.findViewById(R.id.tv_hint_text));
        click(mine.findViewById(R.id.tvPlay));
        TextView playing = room.findViewById(R.id.tvSong);
        assertEquals("正在播放：晚风", playing.getText().toString());
        click(mine.findViewById(R.id.tvRemove));
        assertEquals(View.GONE, playing.getVisibility());
        // made anew (a rotation), 本地音乐 lists the device's song again
        songs = AppHost.recreate();
        run(500);
        click(songs.findViewById(R.id.rlLocalSong));
        assertTrue(row(songs.getWindow().getDecorView(), "晚风") != null);
    }

    /** The device's music (MediaStore): one song, "Singer-Title". */
    public static class Songs extends ContentProvider {
        /**
         * query ignores its uri, projection, selection and order and returns the same single row
         * every time. The other operations change nothing and return null or 0.
         */
        private final File mFile;

        Songs(File file) {
            mFile = file;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are display name, artist, file path, duration 200000 (milliseconds in
            // MediaStore, so 200 seconds) and size 3000000 bytes.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE});
            cursor.addRow(new Object[]{"歌手-晚风", "歌手", mFile.getPath(), 200000, 3000000L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** From the start: home → 电台, the stations. */
    private Activity stations() throws Exception {
        // Each run(500) lets the screen settle and yields the activity the next step uses.
        startApp();
        click(run(500).findViewById(R.id.ivRadioStation));
        return run(500);
    }

    /** A followed anchor's station, entered from its row under 电台 → 关注. */
    private RadioStationActivity enter(Store.User me, RadioRoutes.Room station) throws Exception {
        // The follow is made before the app starts, so the 关注 tab already lists the station. The
        // station must be on air.
        Store.get().follow(me.uid, station.uid);
        Activity index = stations();
        click(index.findViewById(R.id.rlFollow));
        run(500);
        click(row(index.getWindow().getDecorView(), station.title));
        return (RadioStationActivity) run(800);
    }

    /** From the start, a teacher opens a station: 电台 → 开电台 → cover, name → 开始直播. */
    private RadioStationActivity startStation(Store.User me, String title) throws Exception {
        // teachStatus 1 is set before the start, for the right title button on the index that
        // leads to the create screen. The cover is picked first, because without one start only
        // shows 请上传封面.
        me.teachStatus = 1;
        Activity index = stations();
        click(right(index));
        Activity create = run(300);
        pick(create.findViewById(R.id.llThumb), file("thumb.png"));
        type(create, R.id.etName, title);
        click(create.findViewById(R.id.btnStart));
        return (RadioStationActivity) run(1000);
    }

    /** A user's card, from the room's listeners (avatars) → 在线用户. */
    private void openCard(RadioStationActivity room, String nickname) throws Exception {
        // row with null text takes any avatar row, which opens the audience popup. Tab 2 is the
        // online list, where the named user's row opens their card. The card is left on top, and
        // callers read it with AppHost.top().
        click(row(room.findViewById(R.id.recyclerViewAvatar), null));
        Activity audience = run(500);
        ((TabLayout) audience.findViewById(R.id.tabLayout)).getTabAt(2).select();
        run(500);
        click(row(audience.getWindow().getDecorView(), nickname));
        run(500);
    }

    /** What another user's phone does in the room's IM group: joins it and sends a message. */
    private void imSend(Store.User user, String group, String text) throws Exception {
        // Remembers the current IM login and logs in as the other user. It then joins the group,
        // sends text's bytes (platform default charset) as a custom message, and logs back in as
        // the remembered user so the app's own session continues.
        V2TIMManager im = V2TIMManager.getInstance();
        String me = im.getLoginUser();
        im.login(String.valueOf(user.uid), "sig", NONE);
        run(100);
        im.joinGroup(group, "", NONE);
        im.sendGroupCustomMessage(text.getBytes(), group, V2TIMMessage.V2TIM_PRIORITY_NORMAL, SENT);
        im.login(me, "sig", NONE);
        run(100);
    }

    /** How many groups the IM service holds (its stand-in's store). */
    private static int imGroups() throws Exception {
        // Reads IMStore's static groups map by reflection and returns its size; the null receiver
        // works because the field is static.
        Field groups = Class.forName("com.tencent.imsdk.v2.IMStore").getDeclaredField("groups");
        groups.setAccessible(true);
        return ((Map<?, ?>) groups.get(null)).size();
    }

    /** The titles of the stations list of a tab (0 推荐, 1 关注). */
    private static List<String> titles(Activity index, int tab) {
        // Collects every RecyclerView in the window, keeps those with a RadioStationAdapter and
        // picks the tab-th in view-tree order, so the index depends on that order. Each row's data
        // is cast to RadioStationListBean.DataDTO.
        List<RecyclerView> lists = views(index.getWindow().getDecorView(), RecyclerView.class);
        lists.removeIf(list -> !(list.getAdapter() instanceof RadioStationAdapter));
        List<String> titles = new ArrayList<>();
        for (Object station : data(lists.get(tab))) {
            titles.add(((com.ixlevia.skqili.response.RadioStationListBean.DataDTO) station).getTitle());
        }
        return titles;
    }

    /** The first laid-out row of a list under root that shows the text (any row when null). */
    private static View row(View root, String text) {
        // The search is depth-first, and an invisible view ends its branch. A RecyclerView's
        // laid-out children are tried as rows first. If none shows the text, its subtree is still
        // searched, so a list nested in a row is reached. With null text, the first child of the
        // first visible RecyclerView that has children wins. Returns null when nothing matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text == null || find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = row(((ViewGroup) root).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
