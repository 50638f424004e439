/*
 * Posts to live/send_stars/ with the live_id appended to the path; no other data is carried.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class LiveSendMsgStarApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/send_stars/" + live_id;
    }

    private String live_id;

    public LiveSendMsgStarApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

}
