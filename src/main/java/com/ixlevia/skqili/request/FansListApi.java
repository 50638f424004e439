/*
 * Pages through info/user/fans using the int fields par_page and page, which stay 0 until their
 * chained setters are called.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 粉丝列表
 */
public final class FansListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "info/user/fans";
    }

    private int par_page;

    public FansListApi setPar_page(int par_page) {
        this.par_page = par_page;
        return this;
    }

    private int page;

    public FansListApi setPage(int page) {
        this.page = page;
        return this;
    }
}
