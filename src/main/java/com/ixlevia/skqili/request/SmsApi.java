/*
 * Requests a code from send_sms, sending phone, area_code and from as three separate String
 * fields; each setter stores its value unchanged and returns this for chaining.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取验证码
 */
public final class SmsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "send_sms";
    }

    private String phone;
    private String area_code;
    private String from;

    public SmsApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public SmsApi setArea_code(String area_code) {
        this.area_code = area_code;
        return this;
    }

    public SmsApi setFrom(String from) {
        this.from = from;
        return this;
    }
}
