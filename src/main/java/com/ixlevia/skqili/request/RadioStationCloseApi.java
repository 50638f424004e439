/*
 * Closes a live session: live_id is appended to live/close/, and duration is sent as a String
 * field alongside it; both setters return this.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class RadioStationCloseApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/close/" + live_id;
    }

    private String live_id;
    private String duration;

    public RadioStationCloseApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    public RadioStationCloseApi setDuration(String duration) {
        this.duration = duration;
        return this;
    }

}
