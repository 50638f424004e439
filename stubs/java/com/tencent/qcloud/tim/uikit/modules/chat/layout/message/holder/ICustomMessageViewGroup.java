/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/** A message row that a custom message draws into. */
public interface ICustomMessageViewGroup {

    /** Puts view in the row's bubble, in place of what was there. */
    void addMessageContentView(View view);
}
