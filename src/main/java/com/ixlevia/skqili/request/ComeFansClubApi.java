/*
 * Builds the live/come_fans_club path from live_id; an unset live_id makes the concatenation
 * append the text null.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class ComeFansClubApi implements IRequestApi {


    private String live_id;

    public ComeFansClubApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }



    @Override
    public String getApi() {
        return "live/come_fans_club/"+live_id;
    }
}
