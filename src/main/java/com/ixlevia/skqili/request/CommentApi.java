/*
 * Builds the path dynamic/comment/ plus id and keeps a content field beside it; setId must come
 * before getApi, and both setters chain.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 评论
 */
public class CommentApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dynamic/comment/" + id;
    }

    private Integer id;
    private String content;

    public CommentApi setId(Integer id) {
        this.id = id;
        return this;
    }

    public CommentApi setContent(String content) {
        this.content = content;
        return this;
    }
}
