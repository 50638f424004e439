/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** History, read marks and deletion in the logged-in user's conversations. */
public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    /** Up to count messages before lastMsg (or the latest), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (IMStore.loggedOut(callback)) return;
        V2TIMConversation c = IMStore.convs(IMStore.me).get(conversationID);
        List<V2TIMMessage> list = new ArrayList<>();
        for (int i = c == null ? -1 : c.messages.size() - 1; i >= 0 && list.size() < count; i--) {
            V2TIMMessage m = c.messages.get(i);
            if (lastMsg == null || m.seq < lastMsg.seq) list.add(m);
        }
        IMStore.ok(callback, list);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead("c2c_" + userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead("group_" + groupID, callback);
    }

    private void markRead(String conversationID, V2TIMCallback callback) {
        if (IMStore.loggedOut(callback)) return;
        V2TIMConversation c = IMStore.convs(IMStore.me).get(conversationID);
        if (c != null && c.unreadCount > 0) {
            c.unreadCount = 0;
            IMStore.changed(c, false);
        }
        IMStore.ok(callback);
    }

    /** Removes the messages from the logged-in user's conversations (the other side keeps them). */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        if (IMStore.loggedOut(callback)) return;
        for (V2TIMConversation c : IMStore.convs(IMStore.me).values()) {
            if (!c.messages.removeAll(messages)) continue;
            c.lastMessage = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
            IMStore.changed(c, false);
        }
        IMStore.ok(callback);
    }
}
