/*
 * Queries the info/money endpoint with type and money strings plus paging values, each set through
 * a setter that returns this so calls can be chained.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 *
 *    desc   : 钻石金币接口
 */
public final class AssetsRecordApi implements IRequestApi {

    @Override
    public String getApi() {
        return "info/money";
    }
    private String type;
    public AssetsRecordApi setType(String type) {
        this.type = type;
        return this;
    }
    private String money;
    public AssetsRecordApi setMoney(String money) {
        this.money = money;
        return this;
    }

    /**
     * Unlike the String fields, which stay null when unset, par_page and page default to 0.
     */
    private int par_page;

    public AssetsRecordApi setPar_page(int par_page) {
        this.par_page = par_page;
        return this;
    }

    private int page;

    public AssetsRecordApi setPage(int page) {
        this.page = page;
        return this;
    }
}
