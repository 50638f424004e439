/*
 * Builds live/gift/ plus live_id for one room; live_id has no default, so set it before getApi.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 直播间，礼物列表
 */
public class GiftApi implements IRequestApi {


    public GiftApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    private String live_id;

    @Override
    public String getApi() {
        return "live/gift/" +live_id;
    }


}
