/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {

    private static Context sAppContext;
    private static TUIKitConfigs sConfigs;

    /** Keeps the context and configs and starts the IM SDK with the configs' SDK config. */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext();
        sConfigs = configs;
        V2TIMManager.getInstance().initSDK(context, sdkAppID, configs.getSdkConfig(), null);
    }

    public static TUIKitConfigs getConfigs() {
        if (sConfigs == null) sConfigs = new TUIKitConfigs();
        return sConfigs;
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
