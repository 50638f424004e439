/*
 * Stand-in for the app's backend (see README "stubs"): the API replacement server's state, in memory. It
 * starts empty but for the reference data of resources/apiserver/*.json and holds what the app's users did.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {

    /** The path prefix under which uploads are served back. */
    public static final String FILES = "files";

    private static final Store INSTANCE = new Store();

    public static Store get() {
        return INSTANCE;
    }

    public final SecureRandom random = new SecureRandom();
    private final Map<String, JsonElement> mData = new HashMap<>();
    private final Map<Integer, User> mUsers = new LinkedHashMap<>();
    private final Map<String, Integer> mTokens = new HashMap<>();
    /** The last code sent to each phone (or email). */
    final Map<String, String> codes = new HashMap<>();
    private final Map<String, ApiServer.Upload> mFiles = new HashMap<>();

    /** What one user follows: uid → followed uids. */
    private final Map<Integer, Set<Integer>> mFollows = new HashMap<>();
    /** Profile visits, oldest first. */
    public final List<Visit> visits = new ArrayList<>();
    /** Teachers' skills (lessons for sale), oldest first. */
    public final List<Skill> skills = new ArrayList<>();
    /** Money records of every user, oldest first. */
    public final List<MoneyRecord> moneyRecords = new ArrayList<>();
    /** Classes teachers scheduled (teacher tools), oldest first. */
    public final List<Plan> plans = new ArrayList<>();

    /** A user of the app; created by the first SMS login of a phone. */
    public static final class User {
        public final int uid;
        public String phone;
        public String password;
        public String nickname;
        public String avatar;
        public Integer sex;
        public String birthday;
        public String email;
        public boolean isNew = true;
        public String school;
        public String signature;
        public String declaration;
        public String bgImg;
        public String address;
        public String grade;
        /** Balance in the app's coins. */
        public BigDecimal money = BigDecimal.ZERO;
        /** Teacher application: -1 none, 0 under review, 1 approved, 2 refused. */
        public int teachStatus = -1;
        public String teachReason;
        // fields of single areas go below, each area under its own comment
        // account: the age when set alone (the profile edit's age picker), not from the birthday
        public String age;
        // posts: shares made (info/share)
        public int shares;
        // me: feedback sent; list sizes when last seen ("fans", "visitors", "courses": Me's badges)
        public final List<Map<String, Object>> feedbacks = new ArrayList<>();
        public final Map<String, Integer> seen = new HashMap<>();
        // home: JPush registration id, teacher match requests, QR codes of logins confirmed
        public String pushId;
        public final List<Map<String, String>> matchRequests = new ArrayList<>();
        public final List<String> qrLogins = new ArrayList<>();
        // radio: stars (the gift popup's 背包), earned by the daily tasks and given in rooms
        public int stars;
        // teacher tools: the teacher application as sent (teach's field names: real_name, card_id, ...)
        public final Map<String, String> application = new LinkedHashMap<>();

        User(int uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }
    }

    /** A profile visit. */
    public static final class Visit {
        public final int visitor;
        public final int visited;
        public final long time = System.currentTimeMillis();

        Visit(int visitor, int visited) {
            this.visitor = visitor;
            this.visited = visited;
        }
    }

    /** A teacher's skill: a lesson for sale. */
    public static final class Skill {
        public final int id;
        public final int uid;
        public String course;
        public String grade;
        public String name;
        public String description;
        public BigDecimal price = BigDecimal.ZERO;
        /** Who bought it. */
        public final Set<Integer> buyers = new LinkedHashSet<>();

        Skill(int id, int uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    /** A class scheduled for some buyers of a skill (teacher tools): live for an hour from its start. */
    public static final class Plan {
        public static final long LENGTH = 3600_000L;
        public final int id;
        public final Skill skill;
        public final long start;
        public final List<Integer> students;
        /** Students who entered the live class; reports sent from it. */
        public final Set<Integer> attended = new LinkedHashSet<>();
        public final List<String> reports = new ArrayList<>();
        /** Ratings by student uid: {content, assess (1-4), time}. */
        public final Map<Integer, Map<String, Object>> comments = new LinkedHashMap<>();

        Plan(int id, Skill skill, long start, List<Integer> students) {
            this.id = id;
            this.skill = skill;
            this.start = start;
            this.students = students;
        }

        /** 0 not started, 1 live, 2 over. */
        public int status() {
            long now = System.currentTimeMillis();
            return now < start ? 0 : now < start + LENGTH ? 1 : 2;
        }
    }

    /** A change of a user's balance: type 1 recharge (充值), 2 expense (支出), 3 income (收入). */
    public static final class MoneyRecord {
        public final int uid;
        public final int type;
        public final BigDecimal amount;
        public final String title;
        public final long time = System.currentTimeMillis();

        MoneyRecord(int uid, int type, BigDecimal amount, String title) {
            this.uid = uid;
            this.type = type;
            this.amount = amount;
            this.title = title;
        }
    }

    /** Reference data: the file resources/apiserver/{key}.json. */
    public synchronized JsonElement data(String key) {
        return mData.computeIfAbsent(key, k -> {
            try (InputStreamReader reader = new InputStreamReader(
                    Store.class.getResourceAsStream(k + ".json"), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader);
            } catch (Exception e) {
                throw new IllegalStateException("apiserver/" + k + ".json", e);
            }
        });
    }

    public void follow(int uid, int followed) {
        mFollows.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(followed);
    }

    public void unfollow(int uid, int followed) {
        mFollows.getOrDefault(uid, new LinkedHashSet<>()).remove(followed);
    }

    public boolean follows(int uid, int followed) {
        return mFollows.getOrDefault(uid, new LinkedHashSet<>()).contains(followed);
    }

    /** Friends follow each other. */
    public boolean friends(int a, int b) {
        return follows(a, b) && follows(b, a);
    }

    /** The uids a user follows, in the order followed. */
    public List<Integer> following(int uid) {
        return new ArrayList<>(mFollows.getOrDefault(uid, new LinkedHashSet<>()));
    }

    /** The uids that follow a user. */
    public List<Integer> fans(int uid) {
        List<Integer> fans = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> entry : mFollows.entrySet()) {
            if (entry.getValue().contains(uid)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    public void visit(int visitor, int visited) {
        if (visitor != visited) {
            visits.add(new Visit(visitor, visited));
        }
    }

    public Skill addSkill(int uid) {
        Skill skill = new Skill(skills.isEmpty() ? 1 : skills.get(skills.size() - 1).id + 1, uid);
        skills.add(skill);
        return skill;
    }

    public Skill skill(int id) {
        for (Skill skill : skills) {
            if (skill.id == id) {
                return skill;
            }
        }
        return null;
    }

    /** Adds to a balance (recharge) and records it. */
    public void credit(User user, int type, BigDecimal amount, String title) {
        user.money = user.money.add(amount);
        moneyRecords.add(new MoneyRecord(user.uid, type, amount, title));
    }

    /** Moves money from one user to another, recorded on both sides; refused when the balance is short. */
    public void pay(User from, User to, BigDecimal amount, String title) throws ApiServer.ApiError {
        if (from.money.compareTo(amount) < 0) {
            throw new ApiServer.ApiError("余额不足");
        }
        from.money = from.money.subtract(amount);
        moneyRecords.add(new MoneyRecord(from.uid, 2, amount, title));
        credit(to, 3, amount, title);
    }

    /**
     * One page of a list in the envelope the app's list beans read: {"data":[...],"meta":{"pagination":
     * {"total","count","per_page","current_page","total_pages"}}}; page and par_page (or per_page) come from
     * the request.
     */
    public static Map<String, Object> page(List<?> all, ApiServer.Call call) {
        int perPage = Math.max(1, call.getInt("par_page", call.getInt("per_page", 20)));
        int current = Math.max(1, call.getInt("page", 1));
        int from = Math.min(all.size(), (current - 1) * perPage);
        List<?> items = all.subList(from, Math.min(all.size(), from + perPage));
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("total", all.size());
        pagination.put("count", items.size());
        pagination.put("per_page", perPage);
        pagination.put("current_page", current);
        pagination.put("total_pages", (all.size() + perPage - 1) / perPage);
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("pagination", pagination);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("data", new ArrayList<>(items));
        page.put("meta", meta);
        return page;
    }

    /** A user's level, from the experience of the user growth tasks. */
    public int level(User user) {
        return 1 + MeRoutes.experience(user, "user") / 100;
    }

    public User user(int uid) {
        return mUsers.get(uid);
    }

    public List<User> users() {
        return new ArrayList<>(mUsers.values());
    }

    public User userOfPhone(String phone) {
        for (User user : mUsers.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User createUser(String phone) {
        User user = new User(10001 + mUsers.size(), phone);
        mUsers.put(user.uid, user);
        return user;
    }

    public User userOfToken(String token) {
        Integer uid = token == null ? null : mTokens.get(token);
        return uid == null ? null : mUsers.get(uid);
    }

    public String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, user.uid);
        return token;
    }

    /** Makes a random 6-digit code for a phone or email and writes it to the server's log. */
    public String sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        ApiServer.log("code for " + to + ": " + code);
        return code;
    }

    /** The last code sent to a phone or email: what its owner would read. */
    public String lastCode(String to) {
        return codes.get(to);
    }

    /** Checks a code and uses it up. */
    public boolean useCode(String to, String code) {
        if (code != null && code.equals(codes.get(to))) {
            codes.remove(to);
            return true;
        }
        return false;
    }

    /** Keeps an upload and gives the URL that serves it back. */
    public String keepFile(String base, ApiServer.Upload upload) {
        String name = UUID.randomUUID().toString().substring(0, 8) + "-" + upload.name.replaceAll("[^A-Za-z0-9._-]", "_");
        mFiles.put(name, upload);
        return base + FILES + "/" + name;
    }

    ApiServer.Upload file(String name) {
        return mFiles.get(name);
    }
}
