/*
 * Targets live/manage/{live_id}; live_id is placed in the path while uid is sent as a separate
 * field, each via a chained setter.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class ManageListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/manage/" + live_id;
    }

    private String live_id;
    private String uid;

    public ManageListApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    public ManageListApi setUid(String uid) {
        this.uid = uid;
        return this;
    }

}
