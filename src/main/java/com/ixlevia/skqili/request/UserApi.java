/*
 * Fixed-path request descriptor that takes no parameters.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public final class UserApi implements IRequestApi {

    @Override
    public String getApi() {
        return "info/user";
    }

}
