/*
 * Request descriptor whose path ends with the live id and which carries the background picture as
 * a string, not a file.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class UpdateLiveBgApi implements IRequestApi {



    @Override
    public String getApi() {
        // Only live_id shapes the path and bg_picture stays out of it; an unset id yields
        // "live/upd_bg_picture/null".
        return "live/upd_bg_picture/"+live_id;
    }

    private String live_id;
    private String bg_picture;

    public UpdateLiveBgApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    public UpdateLiveBgApi setBg_picture(String bg_picture) {
        this.bg_picture = bg_picture;
        return this;
    }
}
