/*
 * Pages through the teach/profit endpoint; par_page and page are primitive ints, so any left unset
 * stays at 0.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/* 老师收益
 */
public final class AnchorIncomeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "teach/profit";
    }

    private int par_page;

    public AnchorIncomeApi setPar_page(int par_page) {
        this.par_page = par_page;
        return this;
    }

    private int page;

    public AnchorIncomeApi setPage(int page) {
        this.page = page;
        return this;
    }
}
