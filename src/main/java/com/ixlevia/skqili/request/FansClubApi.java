/*
 * Pages the live/fans_club/ plus live_id endpoint; live_id goes into the path, so it must be set
 * before getApi.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 直播间，粉丝团
 */
public final class FansClubApi implements IRequestApi {


    public FansClubApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    private String live_id;

    @Override
    public String getApi() {
        return "live/fans_club/"+live_id;
    }

    /**
     * par_page defaults to 20 while page starts null, the same paging setup as the consume
     * request.
     */
    private Integer par_page = 20;
    public FansClubApi setPar_page(Integer par_page) {
        this.par_page = par_page;
        return this;
    }

    private Integer page;
    public FansClubApi setPage(Integer page) {
        this.page = page;
        return this;
    }
}
