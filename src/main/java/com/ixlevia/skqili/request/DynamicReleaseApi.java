/*
 * Uses the same fixed path dynamic as the list request but carries content, attachment and an
 * Integer type; each setter returns this, so the request can be built in one chained expression.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 动态发布
 */
public final class DynamicReleaseApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dynamic";
    }
    private String content;
    public DynamicReleaseApi setContent(String content) {
        this.content = content;
        return this;
    }

    private String attachment;
    public DynamicReleaseApi setAttachment(String attachment) {
        this.attachment = attachment;
        return this;
    }
    private Integer type;
    public DynamicReleaseApi setType(Integer type) {
        this.type = type;
        return this;
    }
}
