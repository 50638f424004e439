package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the radio rooms (issue 12): roles, mutes, kicks, blocked words, balances, stars, fan clubs. */
public class RadioRulesTest {

    @Test
    public void onlyTeachersGoOnAirAndOnlyTheAnchorAndAdminsManage() throws Exception {
        Store.User student = user(), anchor = user(), listener = user(), admin = user();
        assertEquals("您还不是老师", message(call("POST", "live", student, "title", "t", "thumb", "x", "group_id", "1")));
        RadioRoutes.Room room = onAir(anchor);
        assertEquals("没有权限", message(call("POST", "live/ban/" + room.id, listener, "uid", uid(admin))));
        assertEquals("只有主播可以操作", message(call("POST", "live/manage/" + room.id, listener, "uid", uid(admin))));
        assertEquals("只有主播可以操作", message(call("POST", "live/notice/update", listener, "id", "" + room.id, "notice", "x")));
        assertEquals("只有主播可以操作", message(call("POST", "live/close/" + room.id, listener)));
        // an admin of the anchor's mutes and kicks, but not the anchor
        ok(call("POST", "live/manage/" + room.id, anchor, "uid", uid(admin)));
        assertEquals(1, ok(call("GET", "live/live_teach/" + room.id, admin)).getAsJsonObject().get("is_manage").getAsInt());
        ok(call("POST", "live/ban/" + room.id, admin, "uid", uid(listener)));
        assertTrue(room.banned.contains(listener.uid));
        assertEquals("不能对主播操作", message(call("POST", "live/kick/" + room.id, admin, "uid", uid(anchor))));
        ok(call("DELETE", "live/manage/" + room.id, anchor, "uid", uid(admin)));
        assertEquals("没有权限", message(call("DELETE", "live/ban/" + room.id, admin, "uid", uid(listener))));
        // the followed tab: the stations of the anchors followed
        Store.get().follow(listener.uid, anchor.uid);
        assertTrue(ok(call("GET", "live", listener, "type", "2")).toString().contains("\"id\":" + room.id + ","));
        assertFalse(ok(call("GET", "live", student, "type", "2")).toString().contains("\"id\":" + room.id + ","));
    }

    @Test
    public void mutesKicksBlockedWordsAndTheEndOfTheBroadcastGuardTheRoom() throws Exception {
        Store.User anchor = user(), listener = user();
        RadioRoutes.Room room = onAir(anchor);
        String live = "/" + room.id;
        assertEquals("1", ok(call("POST", "live/come_live" + live, listener)).getAsJsonObject().get("item_type").getAsString());
        assertEquals("早上好", ok(call("POST", "live/chat" + live, listener, "content", "早上好")).getAsJsonObject().get("content").getAsString());
        assertEquals("请输入举报内容", message(call("POST", "live/report" + live, listener)));
        ok(call("POST", "live/report" + live, listener, "content", "广告"));
        assertEquals(1, room.reports.size());
        ok(call("POST", "live/black_words" + live, anchor, "words", "坏话，脏话"));
        assertEquals("内容包含敏感词，发送失败", message(call("POST", "live/chat" + live, listener, "content", "说脏话")));
        ok(call("POST", "live/ban" + live, anchor, "uid", uid(listener)));
        assertEquals("你已被禁言", message(call("POST", "live/chat" + live, listener, "content", "你好")));
        ok(call("DELETE", "live/ban" + live, anchor, "uid", uid(listener)));
        ok(call("POST", "live/chat" + live, listener, "content", "你好"));
        ok(call("POST", "live/kick" + live, anchor, "uid", uid(listener)));
        assertFalse(room.online.contains(listener.uid));
        assertEquals("你已被踢出直播间", message(call("POST", "live/come_live" + live, listener)));
        assertTrue(ok(call("GET", "live/kick" + live, anchor)).toString().contains("\"uid\":" + listener.uid));
        ok(call("DELETE", "live/kick" + live, anchor, "uid", uid(listener)));
        ok(call("POST", "live/come_live" + live, listener));
        JsonObject summary = ok(call("POST", "live/close" + live, anchor, "duration", "00:10:00")).getAsJsonObject();
        assertEquals("1 0", summary.get("num").getAsInt() + " " + summary.get("gift").getAsString());
        assertEquals("直播已结束", message(call("POST", "live/come_live" + live, listener)));
        assertFalse(ok(call("GET", "live", listener, "type", "1")).toString().contains("\"id\":" + room.id + ","));
    }

    @Test
    public void giftsMoveCoinsToTheAnchorAndStarsComeFromDailyTasks() throws Exception {
        Store.User anchor = user(), fan = user();
        RadioRoutes.Room room = onAir(anchor);
        String live = "/" + room.id;
        assertEquals("余额不足", message(call("POST", "live/give_gift" + live, fan, "gift_id", "2", "gift_num", "5")));
        Store.get().credit(fan, 1, new BigDecimal(100), "充值");
        ok(call("POST", "live/give_gift" + live, fan, "gift_id", "2", "gift_num", "5"));
        assertEquals("75 25", fan.money.intValue() + " " + anchor.money.intValue());
        JsonObject ranking = ok(call("GET", "live/consume" + live, fan, "type", "1")).getAsJsonObject();
        JsonObject first = ranking.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(fan.uid + " 25", first.get("uid").getAsInt() + " " + first.get("price").getAsString());
        // stars: none to give until the daily tasks bring them, each once a day
        assertEquals("星星不足", message(call("POST", "live/give_stars" + live, fan)));
        ok(call("POST", "live/store_sign" + live, fan));
        assertEquals("今日已签到", message(call("POST", "live/store_sign" + live, fan)));
        assertEquals(1, ok(call("GET", "live/sign" + live, fan)).getAsJsonObject().get("is").getAsInt());
        assertEquals("请先发言", message(call("POST", "live/send_stars" + live, fan)));
        ok(call("POST", "live/come_live" + live, fan));
        ok(call("POST", "live/chat" + live, fan, "content", "hi"));
        ok(call("POST", "live/send_stars" + live, fan));
        ok(call("POST", "live/send_stars" + live, fan));
        assertEquals(2, fan.stars);
        ok(call("POST", "live/give_stars" + live, fan));
        assertEquals(1, fan.stars);
        assertEquals("25", ok(call("POST", "live/close" + live, anchor)).getAsJsonObject().get("gift").getAsString());
    }

    @Test
    public void fanClubMembersGatherIntimacyAndTheAnchorNamesTheClub() throws Exception {
        Store.User anchor = user(), fan = user(), other = user();
        RadioRoutes.Room room = onAir(anchor);
        String live = "/" + room.id;
        assertEquals("主播无需加入粉丝团", message(call("POST", "live/come_fans_club" + live, anchor)));
        assertEquals("1", ok(call("POST", "live/come_fans_club" + live, fan)).getAsJsonObject().get("fans_club_level").getAsString());
        assertEquals("已加入粉丝团", message(call("POST", "live/come_fans_club" + live, fan)));
        assertEquals(1, fan.stars);
        ok(call("POST", "live/come_live" + live, fan));
        for (int i = 0; i < 6; i++) {
            ok(call("POST", "live/chat" + live, fan, "content", "hi" + i));
        }
        ok(call("POST", "live/listen" + live, fan));
        JsonObject task = ok(call("GET", "live/task" + live, fan)).getAsJsonObject();
        assertEquals("20 1 1", task.getAsJsonObject("info").get("experience").getAsInt() + " "
                + task.getAsJsonObject("info").get("level").getAsInt() + " " + task.getAsJsonObject("info").get("fans_club_num").getAsInt());
        assertEquals(5, task.getAsJsonArray("task").get(1).getAsJsonObject().get("ac_times").getAsInt());
        assertEquals("你还没有电台", message(call("POST", "live/upd_fans_club", other, "fans_club_name", "铁粉")));
        assertEquals("最多4个字", message(call("POST", "live/upd_fans_club", anchor, "fans_club_name", "五个字的名")));
        ok(call("POST", "live/upd_fans_club", anchor, "fans_club_name", "铁粉"));
        assertEquals("铁粉", ok(call("GET", "live/live_teach" + live, fan)).getAsJsonObject().get("fans_club_name").getAsString());
        ok(call("POST", "live/go_fans_club" + live, fan));
        assertEquals("你不在粉丝团中", message(call("POST", "live/go_fans_club" + live, fan)));
    }

    private static Store.User user() {
        return Store.get().createUser(ApiClient.phone());
    }

    private static String uid(Store.User user) {
        return String.valueOf(user.uid);
    }

    /** A teacher's station on air, as CreateRadioStationActivity starts it; the app's tests use it too. */
    public static RadioRoutes.Room onAir(Store.User anchor) throws Exception {
        anchor.teachStatus = 1;
        String group = "7" + anchor.uid;
        ok(call("POST", "live", anchor, "title", "电台" + anchor.uid, "thumb", "x", "group_id", group, "room_id", group));
        return RadioRoutes.roomOf(anchor.uid);
    }

    private static JsonObject call(String method, String path, Store.User user, String... params) throws Exception {
        return ApiClient.call(method, path, Store.get().newToken(user), params);
    }

    private static JsonElement ok(JsonObject answer) {
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer.get("data");
    }

    private static String message(JsonObject answer) {
        return answer.get("message").getAsString();
    }
}
