package com.ixlevia.frame.umeng;

import android.app.Application;

import com.ixlevia.skqili.util.Constant;

/**
 * Umeng setup. The share API (com.umeng.socialize) used here needs no setup, so init only keeps the
 * WeChat share keys.
 */
public final class UmengClient {

    private static String sWeChatId;
    private static String sWeChatKey;

    public static void init(Application application) {
        sWeChatId = Constant.WX_APPID;
        sWeChatKey = Constant.WX_APPKEY;
    }
}
