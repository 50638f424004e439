/*
 * Drives the message tab end to end under Robolectric. Each test seeds users, follows, skills and
 * IM traffic, opens the home screen's message tab, and checks what the real screens show and what
 * the store or the IM SDK holds afterwards. Traffic from other users comes from imSend, which logs
 * in as the sender, sends and logs out again, so the test user's own IM session is the one the
 * app's start creates. Backend notices go through notice by reflection. Most UI steps are followed
 * by a run(...) wait so queued callbacks land before the assertions.
 */
package com.ixlevia.skqili;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevia.skqili.response.FansBean;
import com.ixlevia.skqili.ui.activity.dynamic.DynamicDetailActivity;
import com.ixlevia.skqili.ui.activity.me.MyAssetsActivity;
import com.ixlevia.skqili.ui.activity.me.PersonalDataActivity;
import com.ixlevia.skqili.ui.activity.message.ChatActivity;
import com.ixlevia.skqili.ui.activity.message.ChatInformationActivity;
import com.ixlevia.skqili.ui.activity.message.ChatMoreSettingActivity;
import com.ixlevia.skqili.ui.activity.message.ContactActivity;
import com.ixlevia.skqili.ui.activity.message.FansActivity;
import com.ixlevia.skqili.ui.activity.message.MessageRemindActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import apiserver.Store;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message tab's jobs, from the app's start through the real screens. */
public class MessageJobsTest extends AppTestBase {

    /**
     * Two messages reach IM: one to the test user's own group and one from 小周. The list still
     * counts one row, so only the one-to-one chat is listed. The admin notice then adds a second
     * row, and from then on the chat with 小周 is expected at index 1.
     */
    @Test
    public void conversationListShowsOneToOneChatsOpensThemAndDeletes() throws Exception {
        Store.User me = me("我");
        Store.User other = user("小周");
        imSend(me, null, "group-" + me.uid, "群消息");
        imSend(other, me, null, "你好");
        Activity home = messageTab();
        RecyclerView list = ((ConversationLayout) home.findViewById(R.id.conversation_layout)).getConversationList();
        assertEquals(1, list.getAdapter().getItemCount());
        // the row and the chat's title show the partner's nickname
        assertTrue(AppHost.texts(home).containsAll(Arrays.asList("小周", "你好")));

        // The notice arrives while the list is already on screen; run(300) lets the list pick it
        // up. Its row sits ahead of the chat with 小周.
        notice("admin", me, "系统通知", "1", "1");
        run(300);
        assertEquals(2, list.getAdapter().getItemCount());

        Activity chat = click(row(list, 1));
        assertTrue(chat instanceof ChatActivity);
        assertTrue(AppHost.texts(chat).contains("小周"));
        chat.finish();
        run(100);

        // The long press opens a popup menu, and its first item is taken as delete. The row count
        // falls back to 1, and IM's own list no longer holds c2c_ plus 小周's uid, so the deletion
        // reaches IM and not only the adapter.
        row(list, 1).performLongClick();
        ListView menu = popup().findViewById(R.id.pop_menu_list);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        run(300);
        assertEquals(1, list.getAdapter().getItemCount());
        for (V2TIMConversation conversation : conversations()) {
            assertFalse(conversation.getConversationID().equals("c2c_" + other.uid));
        }
    }

    /**
     * Row 0 is the one-to-one chat with 小吴. Typing and tapping 发送 puts the text in the chat and,
     * once the chat is closed, in the home screen's conversation row.
     */
    @Test
    public void chatSendsMessagesAndNoticesOpenTheirProfileOrPost() throws Exception {
        Store.User me = me("我");
        Store.User other = user("小吴");
        imSend(other, me, null, "在吗");
        Activity home = messageTab();
        RecyclerView list = ((ConversationLayout) home.findViewById(R.id.conversation_layout)).getConversationList();
        Activity chat = click(row(list, 0));
        assertTrue(AppHost.texts(chat).contains("在吗"));
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        ((EditText) layout.getInputLayout().getChildAt(0)).setText("明天上课");
        click(find(chat, "发送"));
        assertTrue(AppHost.texts(chat).contains("明天上课"));
        chat.finish();
        run(100);
        assertTrue(AppHost.texts(home).contains("明天上课"));

        // Two notices from admin are sent: description 1 with 小吴's uid as extension, and
        // description 2 with 7 as extension. The assertions below show description 1 opening
        // PersonalDataActivity with UID equal to the extension, and description 2 opening
        // DynamicDetailActivity with dynamic_id 7.
        notice("admin", me, "小吴关注了你", "1", String.valueOf(other.uid));
        notice("admin", me, "小吴评论了你的动态", "2", "7");
        run(300);
        chat = click(row(list, 0));
        assertTrue(AppHost.texts(chat).contains("小吴关注了你"));
        assertTrue(AppHost.texts(chat).contains("小吴评论了你的动态"));
        // The admin chat hides its input layout, so the notices can be read but not answered.
        assertEquals(View.GONE, ((ChatLayout) chat.findViewById(R.id.chat_layout)).getInputLayout().getVisibility());
        // Only tvDetail views that are shown count. They follow the notices' order, so index 0 is
        // the follow notice and index 1 the comment notice.
        List<View> details = views(chat.getWindow().getDecorView(), View.class).stream()
                .filter(view -> view.getId() == R.id.tvDetail && view.isShown()).collect(Collectors.toList());
        Activity profile = click(details.get(0));
        assertTrue(profile instanceof PersonalDataActivity);
        assertEquals(String.valueOf(other.uid), profile.getIntent().getStringExtra("UID"));
        run(500);
        // From the profile, tvChat opens the existing one-to-one chat: its texts hold both the
        // first message and the one sent earlier from the chat.
        Activity direct = click(profile.findViewById(R.id.tvChat));
        assertTrue(direct instanceof ChatActivity);
        assertTrue(AppHost.texts(direct).containsAll(Arrays.asList("小吴", "在吗", "明天上课")));
        direct.finish();
        profile.finish();
        Activity post = click(details.get(1));
        assertTrue(post instanceof DynamicDetailActivity);
        assertEquals(7, post.getIntent().getIntExtra("dynamic_id", 0));
    }

    /**
     * Worked numbers: a balance of 40 and a skill priced 30. The first purchase leaves 10 with the
     * buyer, moves 30 to the teacher and adds the buyer to skill.buyers. On the second tap only 10
     * is left, below the price of 30, so a different dialog shows, and its confirm opens
     * MyAssetsActivity for a recharge.
     */
    @Test
    public void buyingTheTeachersSkillFromChatPaysOrAsksForARecharge() throws Exception {
        Store.User me = me("我");
        // The credit is made before the app starts, so the pay dialog reads the 40.
        Store.get().credit(me, 1, new BigDecimal("40"), "充值");
        Store.User teacher = user("王老师");
        Store.Skill skill = Store.get().addSkill(teacher.uid);
        skill.name = "初二数学";
        skill.price = new BigDecimal("30");
        imSend(teacher, me, null, "欢迎来上课");
        RecyclerView list = ((ConversationLayout) messageTab().findViewById(R.id.conversation_layout)).getConversationList();
        Activity chat = click(row(list, 0));
        // The chat with the teacher shows the teacher's skill by name, next to the 购买 button used
        // below.
        assertTrue(AppHost.texts(chat).contains("初二数学"));

        click(find(chat, "购买"));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("余额：40", ((TextView) pay.findViewById(R.id.tvAssets)).getText().toString());
        click(pay.findViewById(R.id.tv_ui_confirm));
        run(300);
        assertEquals("购买成功", toast());
        // compareTo ignores BigDecimal scale, so 40 − 30 matches 10 however the store scales it.
        assertEquals(0, new BigDecimal("10").compareTo(me.money));
        assertEquals(0, new BigDecimal("30").compareTo(teacher.money));
        assertTrue(skill.buyers.contains(me.uid));

        click(find(chat, "购买"));
        Dialog recharge = ShadowDialog.getLatestDialog();
        // A new dialog object means the second tap did not reuse the pay dialog; its confirm leads
        // to the assets screen instead of paying.
        assertTrue(recharge != pay);
        assertTrue(click(recharge.findViewById(R.id.tv_ui_confirm)) instanceof MyAssetsActivity);
    }

    /**
     * btn_xgbz opens an input dialog for the remark. After confirm, the settings screen shows the
     * remark and IM's conversation carries it as the show name. btn_switch toggles pinning:
     * pressed once the conversation is pinned, pressed again it is not.
     */
    @Test
    public void chatSettingsChangeTheRemarkAndPinTheChat() throws Exception {
        Store.User me = me("我");
        Store.User other = user("小郑");
        imSend(other, me, null, "早");
        RecyclerView list = ((ConversationLayout) messageTab().findViewById(R.id.conversation_layout)).getConversationList();
        Activity settings = click(find(click(row(list, 0)), "设置"));
        assertTrue(settings instanceof ChatMoreSettingActivity);

        click(settings.findViewById(R.id.btn_xgbz));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("老同学");
        click(input.findViewById(R.id.tv_ui_confirm));
        assertEquals("修改成功", toast());
        assertTrue(AppHost.texts(settings).contains("老同学"));

        click(settings.findViewById(R.id.btn_switch));
        // conversations() reads from IM directly, and the only conversation here is the one with
        // 小郑, so index 0 is it.
        V2TIMConversation conversation = conversations().get(0);
        assertEquals("老同学", conversation.getShowName());
        assertTrue(conversation.isPinned());
        click(settings.findViewById(R.id.btn_switch));
        assertFalse(conversations().get(0).isPinned());
    }

    @Test
    public void chatSettingsWithoutTheFriendLookedUpTakeNoRemark() throws Exception {
        // The ChatInfo id is 小王's uid, and the screen is launched straight from it without the
        // app's start.
        ChatInfo chat = new ChatInfo();
        chat.setId(String.valueOf(user("小王").uid));
        // not logged in to IM (no app start), so the friend lookup fails
        Activity settings = AppHost.launch(ChatMoreSettingActivity.class, new Intent().putExtra("bean", chat));
        click(settings.findViewById(R.id.btn_xgbz));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("老同学");
        click(input.findViewById(R.id.tv_ui_confirm));
        // The confirm changes nothing visible: the settings screen stays on top and the input
        // dialog stays open.
        assertTrue(settings == AppHost.top() && input.isShowing());
    }

    /**
     * Friends are mutual follows. 小冯 and 小蒋 follow back, while 小陈 is only followed by the test
     * user, so only the first two are listed. 小冯 has sex 1 and 小蒋 sex 2. The click below expects
     * row 0 to be 小冯.
     */
    @Test
    public void contactsListFriendsAndOpenTheirProfile() throws Exception {
        Store.User me = me("我");
        Store.User friend = user("小冯");
        Store.User followed = user("小陈");
        Store.User friend2 = user("小蒋");
        friend.sex = 1;
        friend2.sex = 2;
        Store.get().follow(me.uid, friend.uid);
        Store.get().follow(friend.uid, me.uid);
        Store.get().follow(me.uid, followed.uid);
        Store.get().follow(me.uid, friend2.uid);
        Store.get().follow(friend2.uid, me.uid);
        Activity contacts = click(inMessageTab(messageTab(), R.id.iv_contacts));
        assertTrue(contacts instanceof ContactActivity);
        assertTrue(AppHost.texts(contacts).containsAll(Arrays.asList("小冯", "小蒋")));
        assertFalse(AppHost.texts(contacts).contains("小陈"));
        // each gender badge in its own colour: 1 blue, 2 pink
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        // The colours are checked by row position, so row 0 must be 小冯 (sex 1) and row 1 小蒋 (sex
        // 2).
        int[] colours = {R.color.C5B80F7, R.color.FF3297};
        for (int i = 0; i < 2; i++) {
            assertEquals(contacts.getColor(colours[i]),
                    ((GradientDrawable) row(list, i).findViewById(R.id.tvGender).getBackground()).getColor().getDefaultColor());
        }

        Activity profile = click(row(contacts.findViewById(R.id.recyclerView), 0));
        assertTrue(profile instanceof PersonalDataActivity);
        assertEquals(String.valueOf(friend.uid), profile.getIntent().getStringExtra("UID"));
    }

    /**
     * 小褚 follows the test user one way and 小卫 both ways, so the fans list has 2 rows and 小褚's
     * button reads 回粉. Following back turns it into 已关注. The test user's follows then hold 小卫 and
     * 小褚, which is 2 rows.
     */
    @Test
    public void fansAreFollowedBackAndFollowsUnfollowed() throws Exception {
        Store.User me = me("我");
        Store.User fan = user("小褚");
        Store.User friend = user("小卫");
        Store.get().follow(fan.uid, me.uid);
        Store.get().follow(friend.uid, me.uid);
        Store.get().follow(me.uid, friend.uid);
        Activity home = messageTab();
        Activity fans = click(inMessageTab(home, R.id.iv_add));
        assertTrue(fans instanceof FansActivity);
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // indexOf finds the row by uid, since the test does not fix the fans' order in the list.
        View follow = row(list, indexOf(list, fan)).findViewById(R.id.tv_follow);
        assertEquals("回粉", ((TextView) follow).getText().toString());

        click(follow);
        run(300);
        assertTrue(Store.get().follows(me.uid, fan.uid));
        assertEquals("已关注", text(row(list, indexOf(list, fan)), R.id.tv_follow));
        fans.finish();

        // home_menu_4 switches to a tab whose tv_follow_count opens the list of users the test
        // user follows.
        click(home.findViewById(R.id.home_menu_4));
        Activity follows = click(home.findViewById(R.id.tv_follow_count));
        list = follows.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Unfollowing removes the row from the adapter instead of only changing the button: 2 rows
        // become 1, and 小褚 stays.
        click(row(list, indexOf(list, friend)).findViewById(R.id.tv_follow));
        run(300);
        assertFalse(Store.get().follows(me.uid, friend.uid));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppHost.texts(follows).contains("小褚"));
        // the last one unfollowed: the list empties, and a pull still reloads it
        click(row(list, 0).findViewById(R.id.tv_follow));
        run(300);
        assertEquals(0, list.getAdapter().getItemCount());
        // 小卫 is followed again in the store only, so the 1 row after the pull must come from a
        // fresh load.
        Store.get().follow(me.uid, friend.uid);
        pull(follows.findViewById(R.id.refresh_layout), 600);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Worked numbers: there are 21 fans and the test expects pages of 20, so the first load shows
     * 20 rows and a second page exists. Removing one fan leaves 20 in the store, so page 2 comes
     * back empty.
     */
    @Test
    public void fansLoadMoreOfAnEmptyPageEndsAndKeepsTheRows() throws Exception {
        Store.User me = me("我");
        List<Store.User> fans = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            fans.add(user("粉" + i));
            Store.get().follow(fans.get(i).uid, me.uid);
        }
        Activity page = click(inMessageTab(messageTab(), R.id.iv_add));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        until(() -> data(list).size() == 20);
        // a fan leaves from their own device: page 2 is empty now
        Store.get().unfollow(fans.get(0).uid, me.uid);
        // Scrolling until the list cannot move down reaches its end, which asks for the next page.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 5000);
        }
        run(1000);
        // After the empty page the refresh layout must be back at RefreshState.None rather than
        // left loading, and the 20 rows already loaded must remain.
        assertEquals(RefreshState.None, ((SmartRefreshLayout) page.findViewById(R.id.refresh_layout)).getState());
        assertEquals(20, data(list).size());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.hint_layout)).getChildCount()); // no empty hint over them
    }

    @Test
    public void remindersAndChatInformationShowTheirLayouts() throws Exception {
        // Signs in without the app start. MessageRemindActivity then lists 10 rows, and
        // ChatInformationActivity, launched with no intent, shows its title text.
        signedIn(phone());
        Activity remind = AppHost.launch(MessageRemindActivity.class, null);
        run(1000);
        assertEquals(10, ((RecyclerView) remind.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(AppHost.texts(AppHost.launch(ChatInformationActivity.class, null)).contains("聊天信息"));
    }

    // ---- helpers

    /** The home screen after the start, on the message tab. */
    private Activity messageTab() throws InterruptedException {
        // Callers use the result as the home activity with the message tab showing.
        return click(home().findViewById(R.id.home_menu_3));
    }

    /** A view of the message tab (other tabs use some of its ids). */
    private static View inMessageTab(Activity home, int id) {
        // The search starts from conversation_layout's parent so findViewById looks only in that
        // subtree. A lookup from the activity root could find the same id on another tab first.
        return ((View) home.findViewById(R.id.conversation_layout).getParent()).findViewById(id);
    }

    /** The row of this user in a list of FansBean rows. */
    private static int indexOf(RecyclerView list, Store.User user) {
        // Each data row is cast to FansBean.DataDTO and its uid compared with ==, so this fits
        // only lists whose data are fans rows. It returns -1 when the user is absent.
        List<?> rows = data(list);
        for (int i = 0; i < rows.size(); i++) {
            if (((FansBean.DataDTO) rows.get(i)).getUid() == user.uid) {
                return i;
            }
        }
        return -1;
    }

    /** A user sends a text from their own device (to a user, or to a group they join), then logs out of IM. */
    private void imSend(Store.User from, Store.User to, String group, String text) throws Exception {
        // The steps run in order: log in as the sender, wait, send, log out, wait. For a group the
        // sender joins first, and to is not used. With group null the text goes one-to-one to
        // to.uid. The logout ends the sender's session before anything else logs in.
        V2TIMManager im = V2TIMManager.getInstance();
        im.login(String.valueOf(from.uid), "sig", NONE);
        run(50);
        if (group != null) {
            im.joinGroup(group, "", NONE);
            run(50);
            im.sendGroupTextMessage(text, group, V2TIMMessage.V2TIM_PRIORITY_NORMAL, SENT);
        } else {
            im.sendC2CTextMessage(text, String.valueOf(to.uid), SENT);
        }
        im.logout(NONE);
        run(50);
    }

    /** A notice the app's backend sends through IM's server API (a custom message with a description and an extension). */
    private static void notice(String from, Store.User to, String text, String description, String extension) throws Exception {
        // Looks up a static method notice that takes five Strings on IMStore by name and calls it
        // with a null receiver, which reflection accepts only for static methods. Any failure
        // reaches the test as an exception. The recipient is passed as the uid string.
        Method notice = Class.forName("com.tencent.imsdk.v2.IMStore")
                .getDeclaredMethod("notice", String.class, String.class, String.class, String.class, String.class);
        notice.setAccessible(true);
        notice.invoke(null, from, String.valueOf(to.uid), text, description, extension);
    }

    /** The IM conversations of the user logged in now. */
    private List<V2TIMConversation> conversations() throws InterruptedException {
        // Asks IM for up to 100 conversations from sequence 0, and the callback adds them to out,
        // which is returned after run(50). If onError fires, or the callback has not run by then,
        // the list comes back empty.
        List<V2TIMConversation> out = new ArrayList<>();
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                out.addAll(result.getConversationList());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        run(50);
        return out;
    }
}
