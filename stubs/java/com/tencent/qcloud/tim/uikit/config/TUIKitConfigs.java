/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

public class TUIKitConfigs {

    private V2TIMSDKConfig mSdkConfig = new V2TIMSDKConfig();
    private CustomFaceConfig mCustomFaceConfig = new CustomFaceConfig();
    private GeneralConfig mGeneralConfig = new GeneralConfig();

    public TUIKitConfigs setSdkConfig(V2TIMSDKConfig sdkConfig) {
        mSdkConfig = sdkConfig;
        return this;
    }

    public V2TIMSDKConfig getSdkConfig() {
        return mSdkConfig;
    }

    public TUIKitConfigs setCustomFaceConfig(CustomFaceConfig customFaceConfig) {
        mCustomFaceConfig = customFaceConfig;
        return this;
    }

    /**
     * Kept but never read: unlike TUIKit's class, this stub has no getGeneralConfig getter.
     */
    public TUIKitConfigs setGeneralConfig(GeneralConfig generalConfig) {
        mGeneralConfig = generalConfig;
        return this;
    }
}
