/*
 * Targets send_email with two strings, email and from, each stored by a setter that returns this;
 * the path never depends on the fields.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 发送邮箱验证码
 */
public final class EmailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "send_email";
    }
    private String email;
    public EmailApi setEmail(String email) {
        this.email = email;
        return this;
    }

    private String from;
    public EmailApi setFrom(String from) {
        this.from = from;
        return this;
    }
}
