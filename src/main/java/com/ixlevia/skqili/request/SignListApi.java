/*
 * Reads the list at live/sign/{live_id}; live_id is the only value and lives in the path.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class SignListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/sign/" + live_id;
    }

    private String live_id;

    public SignListApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

}
