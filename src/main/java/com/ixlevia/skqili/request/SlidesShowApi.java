/*
 * Names the slides_show path and declares no fields.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 首页轮播图
 */
public final class SlidesShowApi implements IRequestApi {

    @Override
    public String getApi() {
        return "slides_show";
    }
}
