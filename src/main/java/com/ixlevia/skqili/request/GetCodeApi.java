/*
 * Holds a phone string for the fixed path code/get; setPhone returns this, so it chains right
 * after construction.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 获取验证码
 *             获取验证码接口
 */
public final class GetCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "code/get";
    }
    private String phone;
    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
