/*
 * Carries no fields; only the user/logout path is supplied to the request.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 退出登陆
 *
 */
public final class LogoutApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/logout";
    }

}
