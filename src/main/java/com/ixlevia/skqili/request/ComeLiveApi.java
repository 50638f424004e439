/*
 * Builds the live/come_live/ path for one room id; setLive_id must run first, because getApi reads
 * live_id each time it is called.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 进入直播间
 */
public final class ComeLiveApi implements IRequestApi {


    private String live_id;

    public ComeLiveApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }



    @Override
    public String getApi() {
        return "live/come_live/"+live_id;
    }
}
