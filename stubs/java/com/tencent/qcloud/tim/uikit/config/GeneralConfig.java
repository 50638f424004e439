/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.config;

/** General kit settings: the defaults are all this kit uses. */
public class GeneralConfig {
}
