/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the radio rooms: stations, rooms, chat, gifts, tasks, fan clubs, audience, room management.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RadioRoutes {

    /** A teacher's radio station: one per anchor, on air from its start (POST live) to live/close. */
    public static final class Room {
        public final int id;
        public final int uid;
        public String title, thumb, groupId, roomId, pushId, bgPicture, duration;
        public String notice = "";
        public String clubName = "粉丝团";
        public boolean live;
        public BigDecimal gifts = BigDecimal.ZERO;
        /** In the room now (the anchor too); every listener of this broadcast. */
        public final Set<Integer> online = new LinkedHashSet<>(), came = new LinkedHashSet<>();
        public final Set<Integer> managers = new LinkedHashSet<>(), banned = new LinkedHashSet<>(), kicked = new LinkedHashSet<>();
        /** Fan club members → intimacy gathered by their fan tasks. */
        public final Map<Integer, Integer> fans = new LinkedHashMap<>();
        public final List<String> words = new ArrayList<>(), reports = new ArrayList<>();

        Room(int id, int uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    /** Coins given in a room, for the contribution rankings. */
    private static final class Given {
        final int room, uid;
        final BigDecimal price;
        final LocalDate day = LocalDate.now();

        Given(int room, int uid, BigDecimal price) {
            this.room = room;
            this.uid = uid;
            this.price = price;
        }
    }

    public static final List<Room> rooms = new ArrayList<>();
    private static final List<Given> given = new ArrayList<>();
    /** What users did on a day: "day:uid:what" → times. */
    private static final Map<String, Integer> done = new HashMap<>();
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private RadioRoutes() {}

    /** A user's station, or null. */
    public static Room roomOf(int uid) {
        for (Room room : rooms) {
            if (room.uid == uid) {
                return room;
            }
        }
        return null;
    }

    static void register(ApiServer server) {
        Store store = Store.get();
        // stations on air: 1 all, the most listened first; 2 those of the anchors the user follows
        server.route("GET", "live", call -> {
            Store.User user = call.user();
            List<Room> list = new ArrayList<>();
            for (Room room : rooms) {
                if (room.live && (!"2".equals(call.get("type")) || store.follows(user.uid, room.uid))) {
                    list.add(room);
                }
            }
            list.sort(Comparator.comparingInt(room -> -listeners(room)));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Room room : list) {
                Store.User anchor = store.user(room.uid);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", room.id);
                row.put("group_id", room.groupId);
                row.put("room_id", room.roomId);
                row.put("push_id", room.pushId);
                row.put("is_official", 0);
                row.put("thumb", room.thumb);
                row.put("avatar", anchor.avatar);
                row.put("title", room.title);
                row.put("nickname", anchor.nickname);
                row.put("num", listeners(room));
                rows.add(row);
            }
            return Store.page(rows, call);
        });
        // a teacher goes on air: the station (made on the first time) takes the new IM group and title
        server.route("POST", "live", call -> {
            Store.User user = call.user();
            if (user.teachStatus != 1) {
                throw new ApiServer.ApiError("您还不是老师");
            }
            String title = call.need("title", "请填写电台名称");
            String thumb = call.need("thumb", "请上传封面");
            String groupId = call.need("group_id", "缺少群组id");
            Room room = roomOf(user.uid);
            if (room == null) {
                rooms.add(room = new Room(rooms.size() + 1, user.uid));
            }
            room.title = title;
            room.thumb = thumb;
            room.groupId = groupId;
            room.roomId = call.get("room_id", groupId);
            room.pushId = call.get("push_id", System.currentTimeMillis() + "_" + user.uid);
            room.live = true;
            room.gifts = BigDecimal.ZERO;
            room.online.clear();
            room.came.clear();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", room.id);
            data.put("group_id", room.groupId);
            data.put("push_id", room.pushId);
            data.put("room_id", room.roomId);
            return data;
        });
        // entering: the user's own line "… 进入直播间" for the chat
        server.route("POST", "live/come_live/{live_id}", call -> {
            Room room = onAir(call);
            Store.User user = call.user();
            if (room.kicked.contains(user.uid)) {
                throw new ApiServer.ApiError("你已被踢出直播间");
            }
            room.online.add(user.uid);
            if (user.uid != room.uid) {
                room.came.add(user.uid);
            }
            return chatLine(room, user, 1, (user.nickname == null ? "" : user.nickname) + " 进入直播间");
        });
        server.route("POST", "live/go_live/{live_id}", call -> {
            room(call).online.remove(call.user().uid);
            return null;
        });
        // the anchor ends the broadcast: its listeners and coins
        server.route("POST", "live/close/{live_id}", call -> {
            Room room = room(call);
            anchor(call, room);
            room.live = false;
            room.duration = call.get("duration");
            room.online.clear();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("num", room.came.size());
            data.put("gift", room.gifts.toPlainString());
            return data;
        });
        // the anchor as the room shows them, and whether the viewer manages the room
        server.route("GET", "live/live_teach/{live_id}", call -> {
            Room room = room(call);
            Store.User user = call.user();
            Map<String, Object> data = MessageRoutes.row(store.user(room.uid));
            data.put("fans_club_name", room.clubName);
            data.put("fans_club_num", room.fans.size());
            data.put("is_manage", manages(room, user.uid) ? 1 : 0);
            data.put("bg_picture", room.bgPicture);
            return data;
        });
        server.route("GET", "live/notice/get", call -> room(call).notice);
        server.route("POST", "live/notice/update", call -> {
            Room room = room(call);
            anchor(call, room);
            room.notice = call.get("notice", "");
            return null;
        });
        // a chat line: refused to muted and kicked users and when it holds a blocked word
        server.route("POST", "live/chat/{live_id}", call -> {
            Room room = onAir(call);
            Store.User user = call.user();
            String content = call.need("content", "请输入内容");
            if (room.kicked.contains(user.uid)) {
                throw new ApiServer.ApiError("你已被踢出直播间");
            }
            if (room.banned.contains(user.uid)) {
                throw new ApiServer.ApiError("你已被禁言");
            }
            for (String word : room.words) {
                if (content.contains(word)) {
                    throw new ApiServer.ApiError("内容包含敏感词，发送失败");
                }
            }
            count(user.uid, "chat");
            fanTask(room, user, "chat");
            return chatLine(room, user, 0, content);
        });
        server.route("POST", "live/listen/{live_id}", call -> {
            Room room = room(call);
            Store.User user = call.user();
            if (room.online.contains(user.uid)) {
                fanTask(room, user, "listen");
            }
            return null;
        });
        server.route("POST", "live/report/{live_id}", call -> {
            Room room = room(call);
            room.reports.add(call.user().uid + ": " + call.need("content", "请输入举报内容"));
            return null;
        });
        // the gift popup: the user's coins and stars, and the gifts (reference data)
        server.route("GET", "live/gift/{live_id}", call -> {
            room(call);
            Store.User user = call.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("money", user.money.intValue());
            data.put("stars", user.stars);
            data.put("gift", store.data("gifts"));
            return data;
        });
        // a gift's price times the count moves from the giver's balance to the anchor's
        server.route("POST", "live/give_gift/{live_id}", call -> {
            Room room = room(call);
            Store.User user = call.user();
            String id = call.need("gift_id", "请选择礼物");
            JsonObject gift = null;
            for (JsonElement element : store.data("gifts").getAsJsonArray()) {
                if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                    gift = element.getAsJsonObject();
                }
            }
            int num = call.getInt("gift_num", 1);
            if (gift == null || num < 1) {
                throw new ApiServer.ApiError("礼物不存在");
            }
            if (user.uid == room.uid) {
                throw new ApiServer.ApiError("不能给自己送礼物");
            }
            BigDecimal price = gift.get("gift_price").getAsBigDecimal().multiply(BigDecimal.valueOf(num));
            store.pay(user, store.user(room.uid), price, "直播间礼物：" + gift.get("gift_name").getAsString() + "x" + num);
            given.add(new Given(room.id, user.uid, price));
            room.gifts = room.gifts.add(price);
            fanTask(room, user, "gift");
            return null;
        });
        server.route("POST", "live/give_stars/{live_id}", call -> {
            Room room = room(call);
            Store.User user = call.user();
            if (user.stars < 1) {
                throw new ApiServer.ApiError("星星不足");
            }
            user.stars--;
            fanTask(room, user, "star");
            return null;
        });
        // daily sign-in: this week's days, and the daily star tasks
        server.route("GET", "live/sign/{live_id}", call -> {
            room(call);
            Store.User user = call.user();
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            List<Map<String, Object>> sign = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                LocalDate day = monday.plusDays(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("time", day.toString().substring(5));
                row.put("week", WEEK[i]);
                row.put("is", times(day, user.uid, "sign") > 0 ? 1 : 0);
                sign.add(row);
            }
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (JsonElement element : store.data("radio_tasks").getAsJsonObject().getAsJsonArray("daily")) {
                JsonObject task = element.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", task.get("id").getAsInt());
                row.put("task_name", task.get("task_name").getAsString());
                row.put("num", task.get("num").getAsInt());
                row.put("is", times(LocalDate.now(), user.uid, task.get("count").getAsString()) > 0 ? 1 : 0);
                tasks.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is", times(LocalDate.now(), user.uid, "sign") > 0 ? 1 : 0);
            data.put("sign", sign);
            data.put("task", tasks);
            return data;
        });
        server.route("POST", "live/store_sign/{live_id}", call -> {
            room(call);
            Store.User user = call.user();
            if (times(LocalDate.now(), user.uid, "sign") > 0) {
                throw new ApiServer.ApiError("今日已签到");
            }
            count(user.uid, "sign");
            user.stars++;
            return null;
        });
        // the stars of the daily tasks: once a day each; chatting needs a chat line today
        server.route("POST", "live/send_stars/{live_id}", call -> {
            room(call);
            Store.User user = call.user();
            if (times(LocalDate.now(), user.uid, "chat") == 0) {
                throw new ApiServer.ApiError("请先发言");
            }
            dailyStars(user, "chat_star");
            return null;
        });
        server.route("POST", "live/share_stars/{live_id}", call -> {
            room(call);
            dailyStars(call.user(), "share_star");
            return null;
        });
        // the fan club of the room's anchor: joining, leaving; the user's own line answers
        server.route("POST", "live/come_fans_club/{live_id}", call -> {
            Room room = room(call);
            Store.User user = call.user();
            if (user.uid == room.uid) {
                throw new ApiServer.ApiError("主播无需加入粉丝团");
            }
            if (room.fans.putIfAbsent(user.uid, 0) != null) {
                throw new ApiServer.ApiError("已加入粉丝团");
            }
            dailyStars(user, "club_star");
            return chatLine(room, user, 1, "加入了粉丝团");
        });
        server.route("POST", "live/go_fans_club/{live_id}", call -> {
            Room room = room(call);
            Store.User user = call.user();
            if (room.fans.remove(user.uid) == null) {
                throw new ApiServer.ApiError("你不在粉丝团中");
            }
            return chatLine(room, user, 1, "退出了粉丝团");
        });
        server.route("POST", "live/upd_fans_club", call -> {
            Room room = roomOf(call.user().uid);
            if (room == null) {
                throw new ApiServer.ApiError("你还没有电台");
            }
            String name = call.need("fans_club_name", "请输入粉丝团名称");
            if (name.length() > 4) {
                throw new ApiServer.ApiError("最多4个字");
            }
            room.clubName = name;
            return null;
        });
        // the fan club and the viewer's intimacy in it, and the fan tasks of today
        server.route("GET", "live/task/{live_id}", call -> {
            Room room = room(call);
            Store.User user = call.user();
            List<Integer> members = byIntimacy(room);
            List<Map<String, Object>> fans = new ArrayList<>();
            for (int uid : members.subList(0, Math.min(3, members.size()))) {
                Map<String, Object> fan = new LinkedHashMap<>();
                fan.put("user", userRow(store.user(uid)));
                fans.add(fan);
            }
            int experience = room.fans.getOrDefault(user.uid, 0);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("fans_club_name", room.clubName);
            info.put("fans_club_num", room.fans.size());
            info.put("fans", fans);
            info.put("experience", experience % 100);
            info.put("upgrade_experience", 100 - experience % 100);
            info.put("level", clubLevel(experience));
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (JsonElement element : store.data("radio_tasks").getAsJsonObject().getAsJsonArray("fans")) {
                JsonObject task = element.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", task.get("id").getAsInt());
                row.put("task_name", task.get("task_name").getAsString());
                row.put("describe", task.get("describe").getAsString());
                row.put("ac_times", times(LocalDate.now(), user.uid, task.get("count").getAsString() + "@" + room.id));
                row.put("times", task.get("times").getAsInt());
                tasks.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", info);
            data.put("task", tasks);
            return data;
        });
        // audience lists: coins given by day (1), week (2) or month (3); fan club; online now
        server.route("GET", "live/consume/{live_id}", call -> {
            Room room = room(call);
            Store.User viewer = call.user();
            String type = call.get("type", "1");
            LocalDate today = LocalDate.now();
            Map<Integer, BigDecimal> sums = new LinkedHashMap<>();
            for (Given gift : given) {
                if (gift.room == room.id && ("1".equals(type) ? gift.day.equals(today)
                        : "2".equals(type) ? !gift.day.isBefore(today.with(DayOfWeek.MONDAY))
                        : gift.day.withDayOfMonth(1).equals(today.withDayOfMonth(1)))) {
                    sums.merge(gift.uid, gift.price, BigDecimal::add);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            sums.entrySet().stream().sorted((a, b) -> b.getValue().compareTo(a.getValue())).forEach(sum -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", sum.getKey());
                row.put("group_id", room.groupId);
                row.put("is_anchor", viewer.uid == room.uid ? 1 : 0);
                row.put("user", userRow(store.user(sum.getKey())));
                row.put("price", sum.getValue().toPlainString());
                rows.add(row);
            });
            return Store.page(rows, call);
        });
        server.route("GET", "live/fans_club/{live_id}", call -> {
            Room room = room(call);
            return Store.page(audience(room, byIntimacy(room), call.user()), call);
        });
        server.route("GET", "live/visitor/{live_id}", call -> {
            Room room = room(call);
            return Store.page(audience(room, room.online, call.user()), call);
        });
        // a user's card in the room
        server.route("GET", "live/user_detail/{live_id}", call -> {
            Room room = room(call);
            Store.User user = call.user();
            Store.User shown = store.user(call.getInt("uid", 0));
            if (shown == null) {
                throw new ApiServer.ApiError("用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uid", String.valueOf(shown.uid));
            data.put("avatar", shown.avatar);
            data.put("nickname", shown.nickname);
            data.put("fans", store.fans(shown.uid).size());
            data.put("attention", store.following(shown.uid).size());
            data.put("level", store.level(shown));
            data.put("fans_club_name", shown.uid == room.uid || room.fans.containsKey(shown.uid) ? room.clubName : null);
            data.put("is_ban", room.banned.contains(shown.uid) ? 1 : 0);
            data.put("is_attention", store.follows(user.uid, shown.uid) ? 1 : 0);
            return data;
        });
        // room management: mutes and kicks by the anchor and the admins; admins, words, background by the anchor
        userSet(server, "live/ban/{live_id}", room -> room.banned);
        userSet(server, "live/kick/{live_id}", room -> room.kicked);
        server.route("GET", "live/manage/{live_id}", call -> {
            Room room = room(call);
            anchor(call, room);
            return admins(room);
        });
        server.route("POST", "live/manage/{live_id}", call -> {
            Room room = room(call);
            anchor(call, room);
            room.managers.add(target(call, room).uid);
            return admins(room);
        });
        server.route("DELETE", "live/manage/{live_id}", call -> {
            Room room = room(call);
            anchor(call, room);
            room.managers.remove(target(call, room).uid);
            return null;
        });
        server.route("POST", "live/black_words/{live_id}", call -> {
            Room room = room(call);
            anchor(call, room);
            for (String word : call.need("words", "请填写黑词").split("[,，\\s]+")) {
                if (!word.isEmpty() && !room.words.contains(word)) {
                    room.words.add(word);
                }
            }
            return null;
        });
        server.route("POST", "live/upd_bg_picture/{live_id}", call -> {
            Room room = room(call);
            anchor(call, room);
            room.bgPicture = call.need("bg_picture", "请选择背景图片");
            return null;
        });
    }

    private interface Users {
        Set<Integer> of(Room room);
    }

    /** A list of users of a room (muted, kicked): listed, added (POST) and lifted (DELETE) by its managers. */
    private static void userSet(ApiServer server, String path, Users users) {
        server.route("GET", path, call -> {
            Room room = room(call);
            manager(call, room);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int uid : users.of(room)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", uid);
                row.put("user", userRow(Store.get().user(uid)));
                rows.add(row);
            }
            return rows;
        });
        server.route("POST", path, call -> {
            Room room = room(call);
            manager(call, room);
            int uid = target(call, room).uid;
            users.of(room).add(uid);
            if (users.of(room) == room.kicked) {
                room.online.remove(uid);
            }
            return null;
        });
        server.route("DELETE", path, call -> {
            Room room = room(call);
            manager(call, room);
            users.of(room).remove(target(call, room).uid);
            return null;
        });
    }

    private static Room room(ApiServer.Call call) throws ApiServer.ApiError {
        int id = call.getInt("live_id", call.getInt("id", 0));
        for (Room room : rooms) {
            if (room.id == id) {
                return room;
            }
        }
        throw new ApiServer.ApiError("直播间不存在");
    }

    private static Room onAir(ApiServer.Call call) throws ApiServer.ApiError {
        Room room = room(call);
        if (!room.live) {
            throw new ApiServer.ApiError("直播已结束");
        }
        return room;
    }

    private static boolean manages(Room room, int uid) {
        return uid == room.uid || room.managers.contains(uid);
    }

    private static void anchor(ApiServer.Call call, Room room) throws ApiServer.ApiError {
        if (call.user().uid != room.uid) {
            throw new ApiServer.ApiError("只有主播可以操作");
        }
    }

    private static void manager(ApiServer.Call call, Room room) throws ApiServer.ApiError {
        if (!manages(room, call.user().uid)) {
            throw new ApiServer.ApiError("没有权限");
        }
    }

    /** The user a management call is about: anyone but the anchor. */
    private static Store.User target(ApiServer.Call call, Room room) throws ApiServer.ApiError {
        Store.User user = Store.get().user(call.getInt("uid", 0));
        if (user == null) {
            throw new ApiServer.ApiError("用户不存在");
        }
        if (user.uid == room.uid) {
            throw new ApiServer.ApiError("不能对主播操作");
        }
        return user;
    }

    private static int listeners(Room room) {
        return room.online.size() - (room.online.contains(room.uid) ? 1 : 0);
    }

    private static int clubLevel(int experience) {
        return 1 + experience / 100;
    }

    private static List<Integer> byIntimacy(Room room) {
        List<Integer> members = new ArrayList<>(room.fans.keySet());
        members.sort(Comparator.comparingInt(uid -> -room.fans.get(uid)));
        return members;
    }

    private static int times(LocalDate day, int uid, String what) {
        return done.getOrDefault(day + ":" + uid + ":" + what, 0);
    }

    private static void count(int uid, String what) {
        done.merge(LocalDate.now() + ":" + uid + ":" + what, 1, Integer::sum);
    }

    /** A daily task's stars, the first time today. */
    private static void dailyStars(Store.User user, String what) {
        for (JsonElement element : Store.get().data("radio_tasks").getAsJsonObject().getAsJsonArray("daily")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("count").getAsString().equals(what) && times(LocalDate.now(), user.uid, what) == 0) {
                count(user.uid, what);
                user.stars += task.get("num").getAsInt();
            }
        }
    }

    /** A fan task done by a member: intimacy, up to the task's times a day. */
    private static void fanTask(Room room, Store.User user, String what) {
        Integer experience = room.fans.get(user.uid);
        for (JsonElement element : Store.get().data("radio_tasks").getAsJsonObject().getAsJsonArray("fans")) {
            JsonObject task = element.getAsJsonObject();
            String key = what + "@" + room.id;
            if (experience != null && task.get("count").getAsString().equals(what)
                    && times(LocalDate.now(), user.uid, key) < task.get("times").getAsInt()) {
                count(user.uid, key);
                room.fans.put(user.uid, experience + task.get("experience").getAsInt());
            }
        }
    }

    /** A line of the room's chat (LiveChatBean): item_type 0 chat, 1 entered. */
    private static Map<String, Object> chatLine(Room room, Store.User user, int type, String content) {
        Integer experience = room.fans.get(user.uid);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("item_type", type);
        line.put("avatar", user.avatar);
        line.put("nickname", user.nickname);
        line.put("fans_club_level", experience == null ? "-1" : String.valueOf(clubLevel(experience)));
        line.put("fans_club_name", room.clubName);
        line.put("level", String.valueOf(Store.get().level(user)));
        line.put("is_teacher", user.teachStatus == 1);
        line.put("content", content);
        return line;
    }

    private static List<Map<String, Object>> audience(Room room, Collection<Integer> uids, Store.User viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int uid : uids) {
            Store.User user = Store.get().user(uid);
            Integer experience = room.fans.get(uid);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", uid);
            row.put("group_id", room.groupId);
            row.put("is_anchor", viewer.uid == room.uid ? 1 : 0);
            row.put("avatar", user.avatar);
            row.put("nickname", user.nickname);
            row.put("club_level", experience == null ? -1 : clubLevel(experience));
            row.put("fans_club_name", room.clubName);
            row.put("level", Store.get().level(user));
            row.put("id_type", user.teachStatus == 1 ? 2 : 1);
            rows.add(row);
        }
        return rows;
    }

    /** Who may be made an admin (the room's listeners, fans and admins) and who is one. */
    private static List<Map<String, Object>> admins(Room room) {
        Set<Integer> uids = new LinkedHashSet<>(room.managers);
        uids.addAll(room.online);
        uids.addAll(room.fans.keySet());
        uids.remove(room.uid);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int uid : uids) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", uid);
            row.put("manage", room.managers.contains(uid) ? 1 : 0);
            row.put("user", userRow(Store.get().user(uid)));
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> userRow(Store.User user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("avatar", user.avatar);
        row.put("nickname", user.nickname);
        return row;
    }
}
