/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Entry point: login, simple messages, groups joined, profiles. Any non-empty uid and sig log in. */
public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    /** The app process starts: logged out, no listeners; what users sent before stays in the store. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        // Context and sdkAppID are ignored in this stub, unlike the real SDK, which ties the
        // session to that app ID; the listener here always hears a connection succeed and never
        // onConnectFailed.
        IMStore.processStart();
        IMStore.logLevel = config.getLogLevel();
        if (listener != null) {
            IMStore.post(() -> {
                listener.onConnecting();
                listener.onConnectSuccess();
            });
        }
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            IMStore.fail(callback, IMStore.ERR_INVALID_PARAMETERS, "userID and userSig are required");
            return;
        }
        IMStore.status = V2TIM_STATUS_LOGINING;
        IMStore.post(() -> {
            IMStore.me = userID;
            IMStore.status = V2TIM_STATUS_LOGINED;
            IMStore.log("login " + userID);
            callback.onSuccess();
        });
    }

    public void logout(V2TIMCallback callback) {
        IMStore.log("logout " + IMStore.me);
        IMStore.me = null;
        IMStore.status = V2TIM_STATUS_LOGOUT;
        IMStore.ok(callback);
    }

    public int getLoginStatus() {
        return IMStore.status;
    }

    /** The logged-in user's id, or null. */
    public String getLoginUser() {
        return IMStore.me;
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return IMStore.send(V2TIMMessage.text(text), userID, null, callback);
    }

    /**
     * The priority argument is ignored in this stub, while the real SDK uses it to rank group
     * messages when delivery is throttled.
     */
    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return IMStore.send(V2TIMMessage.text(text), null, groupID, callback);
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return IMStore.send(V2TIMMessage.custom(customData), null, groupID, callback);
    }

    /** Joins a group; an id not made here is a group of the app's backend (a course), made on first join. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (IMStore.loggedOut(callback)) return;
        if (groupID == null || groupID.isEmpty()) {
            IMStore.fail(callback, IMStore.ERR_INVALID_PARAMETERS, "no group id");
            return;
        }
        IMStore.join(IMStore.groups.computeIfAbsent(groupID, id -> new IMStore.Group(id, id, null)), IMStore.me);
        IMStore.ok(callback);
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        IMStore.groupListener = listener;
        IMStore.groupOwner = IMStore.me;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        IMStore.simple.put(listener, IMStore.me);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        IMStore.simple.remove(listener);
    }

    /** Profiles of the given users. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        // This stub makes no login check and no server request: each id gets a profile read
        // locally, whereas the real SDK fetches profiles from the IM service.
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        for (String id : userIDList) list.add(new V2TIMUserFullInfo(id));
        IMStore.ok(callback, list);
    }
}
