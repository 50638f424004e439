/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;

/** An adapter of a ConversationListLayout. */
public abstract class IConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract void setDataProvider(ConversationProvider provider);
}
