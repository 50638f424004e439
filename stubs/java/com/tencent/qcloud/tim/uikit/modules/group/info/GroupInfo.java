/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** A group chat. */
public class GroupInfo extends ChatInfo {

    public GroupInfo() {
        setType(V2TIMConversation.V2TIM_GROUP);
    }
}
