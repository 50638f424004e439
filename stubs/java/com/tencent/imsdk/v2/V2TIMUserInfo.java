/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

/**
 * A user's profile. The real IM service holds the nickname and face that the app's backend gives it for each
 * account; here they are read, as they are at the time, from the API replacement server's users in this JVM
 * (stubs/server), and are empty where it has none.
 */
public class V2TIMUserInfo {

    String userID;

    V2TIMUserInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return profile("nickname");
    }

    public String getFaceUrl() {
        return profile("avatar");
    }

    private String profile(String field) {
        try {
            Class<?> store = Class.forName("apiserver.Store");
            Object user = store.getMethod("user", int.class).invoke(store.getMethod("get").invoke(null), Integer.parseInt(userID));
            Object value = user == null ? null : user.getClass().getField(field).get(user);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
