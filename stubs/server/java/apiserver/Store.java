/*
 * Stand-in for the app's backend (see README "stubs"): the API replacement server's state, in memory. It
 * starts empty but for the reference data of data.json and holds what the app's users did.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

    /** The path prefix under which uploads are served back. */
    public static final String FILES = "files";

    private static final Store INSTANCE = new Store();

    public static Store get() {
        return INSTANCE;
    }

    public final SecureRandom random = new SecureRandom();
    private final JsonObject mData;
    private final Map<Integer, User> mUsers = new LinkedHashMap<>();
    private final Map<String, Integer> mTokens = new HashMap<>();
    /** The last code sent to each phone (or email). */
    final Map<String, String> codes = new HashMap<>();
    private final Map<String, ApiServer.Upload> mFiles = new HashMap<>();

    private Store() {
        try (InputStreamReader reader = new InputStreamReader(
                Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            mData = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("apiserver/data.json", e);
        }
    }

    /** A user of the app; created by the first SMS login of a phone. */
    public static final class User {
        public final int uid;
        public final String phone;
        public String password;
        public String nickname;
        public String headImage;
        public Integer sex;
        public String birthday;
        public String email;
        public boolean isNew = true;

        User(int uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }
    }

    /** Reference data of data.json, by key. */
    public JsonElement data(String key) {
        return mData.get(key);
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
