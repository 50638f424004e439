/*
 * Builds live/give_stars/ plus live_id; calling getApi before setLive_id puts the text null into
 * the path.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 点赞
 */
public class GiveStarApi implements IRequestApi {

    @Override
    public String getApi() {
        return "live/give_stars/"+live_id;
    }
    private String live_id;

    public GiveStarApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }
}
