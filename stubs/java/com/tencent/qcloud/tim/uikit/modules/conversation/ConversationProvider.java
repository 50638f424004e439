/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/** The conversations a list shows. */
public class ConversationProvider {

    private List<ConversationInfo> mDataSource = new ArrayList<>();

    public List<ConversationInfo> getDataSource() {
        return mDataSource;
    }

    public void setDataSource(List<ConversationInfo> dataSource) {
        mDataSource = dataSource;
    }
}
