/*
 * Fixed path im_sign with no fields, so every instance is an identical request with no parameters.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 获取 im 签名
 */
public final class IMSignApi implements IRequestApi {

    @Override
    public String getApi() {
        return "im_sign";
    }
}
