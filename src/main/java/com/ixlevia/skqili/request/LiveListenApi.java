/*
 * Joins listening to a live session whose live_id is appended to live/listen/; the setter returns
 * this for chaining.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class LiveListenApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/listen/" + live_id;
    }

    private String live_id;

    public LiveListenApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

}
