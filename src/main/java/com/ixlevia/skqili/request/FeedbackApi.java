/*
 * Carries an Integer type, a content string and a pic string to the fixed path feedback/store;
 * every setter returns this for chaining.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 意见反馈
 */
public final class FeedbackApi implements IRequestApi {

    @Override
    public String getApi() {
        return "feedback/store";
    }
    private Integer type;
    public FeedbackApi setType(Integer type) {
        this.type = type;
        return this;
    }
    private String content;
    public FeedbackApi setContent(String content) {
        this.content = content;
        return this;
    }
    private String pic;
    public FeedbackApi setPic(String pic) {
        this.pic = pic;
        return this;
    }
}
