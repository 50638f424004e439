/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.config;

/** Custom emoji groups: this kit's input has no emoji panel, so there are none to set. */
public class CustomFaceConfig {
}
