/*
 * Sends a username and v_code to the login endpoint; both values are plain strings set through
 * chained setters that return this.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 验证码登陆接口
 */
public final class LoginApi implements IRequestApi {
    @Override
    public String getApi() {
        return "login";
    }

    private String username;
    private String v_code;

    public LoginApi setUsername(String username) {
        this.username = username;
        return this;
    }

    public LoginApi setV_code(String v_code) {
        this.v_code = v_code;
        return this;
    }
}
