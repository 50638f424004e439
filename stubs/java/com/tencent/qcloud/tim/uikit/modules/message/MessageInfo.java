/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/** A message as the chat list shows it. */
public class MessageInfo {

    private final V2TIMMessage mTimMessage;

    public MessageInfo(V2TIMMessage timMessage) {
        mTimMessage = timMessage;
    }

    public V2TIMMessage getTimMessage() {
        return mTimMessage;
    }
}
