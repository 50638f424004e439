/*
 * Builds the dynamic/comment_like path from a numeric id set through a chained setter.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 评论点赞
 */
public final class CommentLikeApi implements IRequestApi {

    @Override
    public String getApi() {
        // Unboxing with intValue means a missing id throws NullPointerException instead of
        // printing null.
        return "dynamic/comment_like/"+id.intValue();
    }
    private Integer id;
    public CommentLikeApi setId(Integer id) {
        this.id = id;
        return this;
    }
}
