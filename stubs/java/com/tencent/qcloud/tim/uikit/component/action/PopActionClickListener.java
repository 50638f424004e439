/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {

    void onActionClick(int position, Object data);
}
