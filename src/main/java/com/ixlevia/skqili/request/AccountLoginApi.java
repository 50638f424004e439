/*
 * Login request: getApi gives the relative path account/login, and the username and password
 * fields hold the credentials, each set by a setter that returns this for chaining.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 登录接口
 */
public final class AccountLoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return "account/login";
    }
    private String username;
    public AccountLoginApi setUsername(String username) {
        this.username = username;
        return this;
    }
    private String password;
    public AccountLoginApi setPassword(String password) {
        this.password = password;
        return this;
    }
}
