/*
 * Builds live/go_live/ plus live_id, the counterpart path to come_live; set live_id before getApi
 * or the path ends in null.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 退出直播间
 */
public final class GoLiveApi implements IRequestApi {


    private String live_id;

    public GoLiveApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }



    @Override
    public String getApi() {
        return "live/go_live/"+live_id;
    }
}
