/*
 * Pairs an email address with v_code for the fixed path user/set_email; both are plain strings set
 * through chained setters and stay null if skipped.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/* 邮箱号登录和绑定
 */
public final class EmailBindingApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/set_email";
    }

    private String email;
    public EmailBindingApi setEmail(String email) {
        this.email = email;
        return this;
    }

    private String v_code;
    public EmailBindingApi setV_code(String v_code) {
        this.v_code = v_code;
        return this;
    }
}
