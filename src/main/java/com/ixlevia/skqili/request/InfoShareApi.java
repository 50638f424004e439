/*
 * Fixed path info/share; the class has no fields, so it carries no parameters.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 分享加直播间
 */
public class InfoShareApi implements IRequestApi {

    @Override
    public String getApi() {
        return "info/share";
    }
}
