/*
 * Posts a comment on a plan: id is appended to info/plan/comment/, and content plus assess are
 * sent as fields, each through a setter returning this.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public final class PingjiaApi implements IRequestApi {
    @Override
    public String getApi() {
        return "info/plan/comment/" + id;
    }

    private String id;
    private String content; //内容
    private String assess;

    public PingjiaApi setId(String id) {
        this.id = id;
        return this;
    }

    public PingjiaApi setContent(String content) {
        this.content = content;
        return this;
    }

    public PingjiaApi setAssess(String assess) {
        this.assess = assess;
        return this;
    }

}
