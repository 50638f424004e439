/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** One user's conversation with another user ("c2c_"+uid) or a group ("group_"+groupID). */
public class V2TIMConversation {

    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final String owner;
    final int type;
    final String target;
    final List<V2TIMMessage> messages = new ArrayList<>();
    V2TIMMessage lastMessage;
    int unreadCount;
    boolean pinned;

    V2TIMConversation(String owner, int type, String target) {
        this.owner = owner;
        this.type = type;
        this.target = target;
    }

    public String getConversationID() {
        return (type == V2TIM_GROUP ? "group_" : "c2c_") + target;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return type == V2TIM_C2C ? target : null;
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? target : null;
    }

    /** The group's name, or the friend remark, else the user's nickname, else the user id. */
    public String getShowName() {
        if (type == V2TIM_GROUP) {
            IMStore.Group g = IMStore.groups.get(target);
            return g != null ? g.name : target;
        }
        String remark = IMStore.friends(owner).get(target);
        String nickname = new V2TIMUserInfo(target).getNickName();
        return remark != null && !remark.isEmpty() ? remark : nickname.isEmpty() ? target : nickname;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public boolean isPinned() {
        return pinned;
    }

    long lastSeq() {
        return lastMessage == null ? 0 : lastMessage.seq;
    }
}
