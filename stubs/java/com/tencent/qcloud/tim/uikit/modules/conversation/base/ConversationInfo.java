/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

/** A row of the conversation list, read from the IM conversation. */
public class ConversationInfo {

    private final V2TIMConversation mConversation;

    public ConversationInfo(V2TIMConversation conversation) {
        mConversation = conversation;
    }

    public String getConversationId() {
        return mConversation.getConversationID();
    }

    /** The other user's id, or the group's id. */
    public String getId() {
        return isGroup() ? mConversation.getGroupID() : mConversation.getUserID();
    }

    public boolean isGroup() {
        return mConversation.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    public String getTitle() {
        return mConversation.getShowName();
    }

    public boolean isTop() {
        return mConversation.isPinned();
    }

    public int getUnRead() {
        return mConversation.getUnreadCount();
    }

    public V2TIMMessage getLastMessage() {
        return mConversation.getLastMessage();
    }

    /** The same conversation, from any load. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ConversationInfo && ((ConversationInfo) o).getConversationId().equals(getConversationId());
    }

    @Override
    public int hashCode() {
        return getConversationId().hashCode();
    }
}
