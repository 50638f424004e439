/*
 * Request for the fixed path agree/show; setType stores the Integer type and returns this for
 * chaining.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 协议接口
 */
public final class AgreeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "agree/show";
    }
    private Integer type;
    public AgreeApi setType(Integer type) {
        this.type = type;
        return this;
    }
}
