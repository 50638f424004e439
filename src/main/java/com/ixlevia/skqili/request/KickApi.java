/*
 * Builds a kick request: live_id forms the path live/kick/{live_id}, uid is sent as a field, and
 * each setter returns this for chaining.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class KickApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/kick/" + live_id;
    }

    private String live_id;
    private String uid;

    public KickApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    public KickApi setUid(String uid) {
        this.uid = uid;
        return this;
    }

}
