/*
 * Builds live/task/ plus live_id; getApi reads the field each time it is called, so setLive_id
 * must come first.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 粉丝团任务详情
 */
public class FansTaskApi implements IRequestApi {

    private String live_id;
    @Override
    public String getApi() {
        return "live/task/" + live_id;
    }

    public FansTaskApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }
}
