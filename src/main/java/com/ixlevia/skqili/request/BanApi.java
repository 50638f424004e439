/*
 * Builds a live/ban path ending in live_id, with uid held as a separate field; set live_id before
 * getApi, or the path ends in the text null.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class BanApi implements IRequestApi {
    public BanApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    private String uid;
    private String live_id;
    @Override
    public String getApi() {
        return "live/ban/" + live_id;
    }

    public BanApi setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
