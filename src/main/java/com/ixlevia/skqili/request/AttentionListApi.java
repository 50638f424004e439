/*
 * Requests a page of info/user/attention; par_page and page are ints set by chained setters and
 * stay 0 if a setter is skipped.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 关注列表
 */
public final class AttentionListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "info/user/attention";
    }

    private int par_page;

    public AttentionListApi setPar_page(int par_page) {
        this.par_page = par_page;
        return this;
    }

    private int page;

    public AttentionListApi setPage(int page) {
        this.page = page;
        return this;
    }
}
