/*
 * Request descriptor with a fixed path and one text field, the fan club name, set through a
 * chained setter.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public final class UpdateClubNameAPi implements IRequestApi {

    @Override
    public String getApi() {
        return "live/upd_fans_club";
    }

    /**
     * Null until the setter runs, since no default is given.
     */
    private String fans_club_name;

    public UpdateClubNameAPi setFans_club_name(String fans_club_name) {
        this.fans_club_name = fans_club_name;
        return this;
    }
}
