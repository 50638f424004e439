/*
 * Posts to live/store_sign/{live_id}; the live_id set through the chained setter is the only data
 * carried.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class StoreSignApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/store_sign/" + live_id;
    }

    private String live_id;
    public StoreSignApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

}
