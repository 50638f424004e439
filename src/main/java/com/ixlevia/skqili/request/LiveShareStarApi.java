/*
 * Same shape as the send-stars call but targets live/share_stars/{live_id}; the setter returns
 * this for chaining.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class LiveShareStarApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/share_stars/" + live_id;
    }

    private String live_id;

    public LiveShareStarApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

}
