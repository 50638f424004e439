/*
 * Parameterless request whose only job is naming the kefu endpoint.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取客服的在线状况
 *
 */
public final class KefuApi implements IRequestApi {
    @Override
    public String getApi() {
        return "kefu";
    }
}
