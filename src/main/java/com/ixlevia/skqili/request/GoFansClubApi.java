/*
 * Counterpart of the come_fans_club request, building live/go_fans_club/ plus live_id; an unset
 * live_id appends null.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class GoFansClubApi implements IRequestApi {


    private String live_id;

    public GoFansClubApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }



    @Override
    public String getApi() {
        return "live/go_fans_club/"+live_id;
    }
}
