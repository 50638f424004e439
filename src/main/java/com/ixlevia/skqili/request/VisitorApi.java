/*
 * Paged request descriptor with a fixed path; the page number and par_page are set through chained
 * setters.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public final class VisitorApi implements IRequestApi {


    @Override
    public String getApi() {
        return "info/user/visitor";
    }

    /**
     * Both are primitive ints, so an instance built without the setters holds 0 for each.
     */
    private int page;
    private int par_page;

    public VisitorApi setPar_page(int par_page) {
        this.par_page = par_page;
        return this;
    }

    public VisitorApi setPage(int page) {
        this.page = page;
        return this;
    }


}
