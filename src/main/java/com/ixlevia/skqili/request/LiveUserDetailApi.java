/*
 * Looks up one user inside a live session: live_id is part of the path live/user_detail/{live_id},
 * while uid, set separately, is sent as a field.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class LiveUserDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/user_detail/" + live_id;
    }

    private String live_id;
    private String uid;

    public LiveUserDetailApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    public LiveUserDetailApi setUid(String uid) {
        this.uid = uid;
        return this;
    }

}
