/*
 * Likes one dynamic item by putting its Integer id into the path dynamic/like/{id}; an unset id
 * yields the text null there.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 动态点赞
 *
 */
public final class LikeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "dynamic/like/" + id;
    }

    private Integer id;

    public LikeApi setId(Integer id) {
        this.id = id;
        return this;
    }

}
