/*
 * Request for the fixed path info/messagenumber; it has no fields.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class InfoMessageNumberApi implements IRequestApi {
    @Override
    public String getApi() {
        return "info/messagenumber";
    }
}
