/*
 * Pages through a live session's visitors: live_id builds the path live/visitor/{live_id}, while
 * page and par_page are sent as fields.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取直播访客列表
 *
 */
public final class LiveVisitorApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/visitor/" + live_id;
    }

    private String live_id;
    /**
     * Page size starts at 20, while page starts as null until setPage is called.
     */
    private Integer par_page =  20;
    private Integer page;

    public LiveVisitorApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    public LiveVisitorApi setPar_page(Integer par_page) {
        this.par_page = par_page;
        return this;
    }

    public LiveVisitorApi setPage(Integer page) {
        this.page = page;
        return this;
    }
}
