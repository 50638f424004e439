/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

import java.util.List;

/** Changes to the logged-in user's conversations. */
public abstract class V2TIMConversationListener {

    public void onNewConversation(List<V2TIMConversation> conversationList) {}

    public void onConversationChanged(List<V2TIMConversation> conversationList) {}
}
