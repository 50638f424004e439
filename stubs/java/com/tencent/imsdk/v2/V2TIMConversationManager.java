/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The logged-in user's conversations. */
public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    /** One listener, for the user logged in now. */
    public void setConversationListener(V2TIMConversationListener listener) {
        IMStore.convListener = listener;
        IMStore.convOwner = IMStore.me;
    }

    /** Pinned first, then by latest message; nextSeq is the index to go on from. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (IMStore.loggedOut(callback)) return;
        List<V2TIMConversation> all = new ArrayList<>(IMStore.convs(IMStore.me).values());
        Collections.sort(all, (a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.lastSeq(), a.lastSeq()));
        int from = (int) Math.min(nextSeq, all.size());
        int to = (int) Math.min((long) from + count, all.size());
        IMStore.ok(callback, new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to == all.size()));
    }

    /** Deletes the conversation and its messages for the logged-in user only. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (IMStore.loggedOut(callback)) return;
        IMStore.convs(IMStore.me).remove(conversationID);
        IMStore.ok(callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        if (IMStore.loggedOut(callback)) return;
        V2TIMConversation c = IMStore.convs(IMStore.me).get(conversationID);
        if (c == null) {
            IMStore.fail(callback, IMStore.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
            return;
        }
        if (c.pinned != isPinned) {
            c.pinned = isPinned;
            IMStore.changed(c, false);
        }
        IMStore.ok(callback);
    }
}
