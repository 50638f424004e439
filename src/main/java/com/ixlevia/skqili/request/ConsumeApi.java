/*
 * Pages through live/consume/ plus live_id, with type as an extra field; live_id must be set
 * before getApi, since the path is built from it.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 直播间，座席消费
 */
public class ConsumeApi implements IRequestApi {


    public ConsumeApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    private String live_id;

    private String type;

    public ConsumeApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "live/consume/" +live_id;
    }

    /**
     * par_page starts at 20, but page has no default and stays null until setPage; calling
     * setPar_page with null clears the default.
     */
    private Integer par_page = 20;
    public ConsumeApi setPar_page(Integer par_page) {
        this.par_page = par_page;
        return this;
    }

    private Integer page;
    public ConsumeApi setPage(Integer page) {
        this.page = page;
        return this;
    }
}
