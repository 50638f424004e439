/*
 * Builds the dynamic/attention path from uid; if setUid was not called first, concatenation yields
 * dynamic/attention/null.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 关注
 */
public final class AttentionApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dynamic/attention/" + uid;
    }
    private Integer uid;
    public AttentionApi setUid(Integer uid) {
        this.uid = uid;
        return this;
    }
}
