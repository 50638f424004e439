/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Friends of the logged-in user: everyone they exchanged one-to-one messages with or set a remark on. */
public class V2TIMFriendshipManager {

    V2TIMFriendshipManager() {
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        if (IMStore.loggedOut(callback)) return;
        List<V2TIMFriendInfo> list = new ArrayList<>();
        for (Map.Entry<String, String> e : IMStore.friends(IMStore.me).entrySet()) list.add(new V2TIMFriendInfo(e.getKey(), e.getValue()));
        IMStore.ok(callback, list);
    }

    /** One result per id, in order; a non-friend comes back with an empty remark. */
    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        if (IMStore.loggedOut(callback)) return;
        Map<String, String> friends = IMStore.friends(IMStore.me);
        List<V2TIMFriendInfoResult> list = new ArrayList<>();
        for (String id : userIDList) list.add(new V2TIMFriendInfoResult(new V2TIMFriendInfo(id, friends.getOrDefault(id, ""))));
        IMStore.ok(callback, list);
    }

    /** Sets the remark on info's user (who becomes a friend if not one yet). */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        if (IMStore.loggedOut(callback)) return;
        if (info.getUserID() == null || info.getUserID().isEmpty()) {
            IMStore.fail(callback, IMStore.ERR_INVALID_PARAMETERS, "no user id");
            return;
        }
        IMStore.friends(IMStore.me).put(info.getUserID(), info.getFriendRemark() == null ? "" : info.getFriendRemark());
        V2TIMConversation c = IMStore.convs(IMStore.me).get("c2c_" + info.getUserID());
        if (c != null) IMStore.changed(c, false);
        IMStore.ok(callback);
    }
}
