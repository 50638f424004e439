/* Stand-in for Umeng share (com.umeng.socialize): a plain stand-in, see README "stubs". */
package com.umeng.socialize.bean;

/** Share targets, with the name shown on the panel and the app each one needs. */
public enum SHARE_MEDIA {
    WEIXIN("微信", "微信"),
    WEIXIN_CIRCLE("朋友圈", "微信"),
    QQ("QQ", "QQ");

    private final String mShowName;
    private final String mAppName;

    SHARE_MEDIA(String showName, String appName) {
        mShowName = showName;
        mAppName = appName;
    }

    public String getShowName() {
        return mShowName;
    }

    public String getAppName() {
        return mAppName;
    }
}
