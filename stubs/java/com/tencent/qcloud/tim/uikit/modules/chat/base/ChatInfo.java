/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Which chat to open: a user's or a group's id, its type (V2TIMConversation.V2TIM_C2C / V2TIM_GROUP) and its name. */
public class ChatInfo implements Serializable {

    private String id;
    private String chatName;
    private int type = V2TIMConversation.V2TIM_C2C;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Whether this chat's conversation is pinned, as the conversation list last loaded it. */
    public boolean isTopChat() {
        return ConversationManagerKit.getInstance().isTopConversation(id);
    }

    /** The @-mentions waiting in this group chat: the IM stand-in sends none. */
    public List<V2TIMGroupAtInfo> getAtInfoList() {
        return new ArrayList<>();
    }
}
