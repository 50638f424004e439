/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.component.action;

/** One entry of a popup menu. */
public class PopMenuAction {

    private String mActionName;
    private PopActionClickListener mActionClickListener;

    public String getActionName() {
        return mActionName;
    }

    public void setActionName(String actionName) {
        mActionName = actionName;
    }

    public PopActionClickListener getActionClickListener() {
        return mActionClickListener;
    }

    public void setActionClickListener(PopActionClickListener actionClickListener) {
        mActionClickListener = actionClickListener;
    }
}
