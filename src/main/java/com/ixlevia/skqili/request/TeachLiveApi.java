/*
 * Request descriptor whose path ends with the live id, so the setter must run before the path is
 * read.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public final class TeachLiveApi implements IRequestApi {

    @Override
    public String getApi() {
        // For live id "42" the path is "live/live_teach/42"; a null id becomes "null".
        return "live/live_teach/"+live_id;
    }

    private String live_id;

    public TeachLiveApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }
}
