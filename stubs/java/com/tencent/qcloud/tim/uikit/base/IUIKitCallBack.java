/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
