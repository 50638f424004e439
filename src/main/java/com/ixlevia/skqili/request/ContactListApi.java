/*
 * Fixed-path request for info/user/friend with no fields, so the object carries no parameters.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 小龙虾列表
 */
public final class ContactListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "info/user/friend";
    }
}
