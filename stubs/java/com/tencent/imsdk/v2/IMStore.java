/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM "server" of this JVM, shared by every user who logs in: conversations, messages, friends and
 * groups. The login and the listeners belong to the app process: initSDK (a process start) resets them.
 * Listeners hear only about the user logged in when they were set.
 */
final class IMStore {

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ID_IN_USE = 10021;
    static final int ERR_MUTED = 10017;

    static int status = V2TIMManager.V2TIM_STATUS_LOGOUT;
    static String me;
    static int logLevel = V2TIMSDKConfig.V2TIM_LOG_INFO;
    static long seq;

    static final Map<String, Map<String, V2TIMConversation>> convs = new HashMap<>();
    static final Map<String, Map<String, String>> friends = new HashMap<>();
    static final Map<String, Group> groups = new HashMap<>();

    static V2TIMConversationListener convListener;
    static String convOwner;
    static V2TIMGroupListener groupListener;
    static String groupOwner;
    static final Map<V2TIMSimpleMsgListener, String> simple = new LinkedHashMap<>();

    /** A group: members with their roles, and mutes (until when, in ms). No owner if the app's backend made it. */
    static final class Group {
        final String id;
        final String name;
        final String owner;
        final Map<String, Integer> roles = new LinkedHashMap<>();
        final Map<String, Long> mutedUntil = new HashMap<>();

        Group(String id, String name, String owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;
        }

        int role(String uid) {
            Integer r = roles.get(uid);
            return r == null ? 0 : r;
        }
    }

    static void processStart() {
        status = V2TIMManager.V2TIM_STATUS_LOGOUT;
        me = null;
        convListener = null;
        groupListener = null;
        simple.clear();
    }

    static Map<String, V2TIMConversation> convs(String uid) {
        return convs.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** A user's friends and the remark on each ("" if none). */
    static Map<String, String> friends(String uid) {
        return friends.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    static void log(String msg) {
        if (logLevel != V2TIMSDKConfig.V2TIM_LOG_NONE && logLevel <= V2TIMSDKConfig.V2TIM_LOG_INFO) Log.i("V2TIM", msg);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void ok(V2TIMCallback cb) {
        if (cb != null) post(cb::onSuccess);
    }

    static <T> void ok(V2TIMValueCallback<T> cb, T value) {
        post(() -> cb.onSuccess(value));
    }

    static boolean fail(V2TIMCallback cb, int code, String desc) {
        if (cb != null) post(() -> cb.onError(code, desc));
        return true;
    }

    static boolean fail(V2TIMValueCallback<?> cb, int code, String desc) {
        post(() -> cb.onError(code, desc));
        return true;
    }

    /** Fails the call when nobody is logged in. */
    static boolean loggedOut(V2TIMCallback cb) {
        return me == null && fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
    }

    static boolean loggedOut(V2TIMValueCallback<?> cb) {
        return me == null && fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
    }

    /** The group, or fails the call. */
    static Group group(String groupID, V2TIMCallback cb) {
        Group g = groups.get(groupID);
        if (g == null) fail(cb, ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
        return g;
    }

    /** Sends m from the logged-in user to userID or to groupID; returns the message id. */
    static String send(V2TIMMessage m, String userID, String groupID, V2TIMValueCallback<V2TIMMessage> cb) {
        if (loggedOut(cb)) return null;
        Group g = groupID == null ? null : groups.get(groupID);
        int err = groupID == null ? (userID == null || userID.isEmpty() ? ERR_INVALID_PARAMETERS : 0)
                : g == null ? ERR_GROUP_NOT_FOUND : g.role(me) == 0 ? ERR_NO_PERMISSION
                : g.mutedUntil.getOrDefault(me, 0L) > System.currentTimeMillis() ? ERR_MUTED : 0;
        if (err != 0) {
            fail(cb, err, "cannot send to " + (groupID == null ? userID : groupID) + ": error " + err);
            return null;
        }
        m.msgID = me + "-" + ++seq;
        m.seq = seq;
        m.sender = me;
        m.userID = userID;
        m.groupID = groupID;
        m.timestamp = System.currentTimeMillis() / 1000;
        log("send " + m.msgID + " to " + (g == null ? userID : groupID));
        if (g == null) {
            add(me, userID, false, m, false);
            if (!userID.equals(me)) add(userID, me, false, m, true);
            friends(me).putIfAbsent(userID, "");
            friends(userID).putIfAbsent(me, "");
        } else {
            for (String u : g.roles.keySet()) add(u, groupID, true, m, !u.equals(me));
        }
        for (Map.Entry<V2TIMSimpleMsgListener, String> e : simple.entrySet()) {
            String o = e.getValue();
            if (!me.equals(o) && (g == null ? userID.equals(o) : g.role(o) != 0)) deliver(e.getKey(), m);
        }
        ok(cb, m);
        return m.msgID;
    }

    /** A notice the app's backend sends through the IM service's server API: a custom one-to-one message from one user to another. */
    static void notice(String from, String to, String text, String description, String extension) {
        String was = me;
        me = from;
        V2TIMMessage m = new V2TIMMessage();
        m.customElem = new V2TIMCustomElem(text.getBytes(), description, extension.getBytes());
        send(m, to, null, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        me = was;
    }

    private static void deliver(V2TIMSimpleMsgListener l, V2TIMMessage m) {
        V2TIMGroupMemberInfo s = new V2TIMGroupMemberInfo(m.sender);
        boolean text = m.textElem != null;
        post(() -> {
            if (m.groupID == null && text) l.onRecvC2CTextMessage(m.msgID, s, m.textElem.getText());
            else if (m.groupID == null) l.onRecvC2CCustomMessage(m.msgID, s, m.customElem.getData());
            else if (text) l.onRecvGroupTextMessage(m.msgID, m.groupID, s, m.textElem.getText());
            else l.onRecvGroupCustomMessage(m.msgID, m.groupID, s, m.customElem.getData());
        });
    }

    /** Puts m into owner's conversation with target, creating it if new. */
    private static void add(String owner, String target, boolean group, V2TIMMessage m, boolean unread) {
        String id = (group ? "group_" : "c2c_") + target;
        Map<String, V2TIMConversation> map = convs(owner);
        V2TIMConversation c = map.get(id);
        boolean isNew = c == null;
        if (isNew) map.put(id, c = new V2TIMConversation(owner, group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, target));
        c.messages.add(m);
        c.lastMessage = m;
        if (unread) c.unreadCount++;
        changed(c, isNew);
    }

    static void changed(V2TIMConversation c, boolean isNew) {
        V2TIMConversationListener l = convListener;
        if (l == null || !c.owner.equals(convOwner)) return;
        List<V2TIMConversation> list = Collections.singletonList(c);
        post(() -> {
            if (isNew) l.onNewConversation(list);
            else l.onConversationChanged(list);
        });
    }

    /** Adds uid to g (as a plain member) and tells a group listener whose user is in g. */
    static void join(Group g, String uid) {
        if (g.roles.putIfAbsent(uid, V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) != null) return;
        V2TIMGroupListener l = groupListener;
        if (l != null && g.role(groupOwner) != 0) {
            List<V2TIMGroupMemberInfo> list = Collections.singletonList(new V2TIMGroupMemberInfo(uid));
            post(() -> l.onMemberEnter(g.id, list));
        }
    }
}
