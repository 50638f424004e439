/*
 * Requests one page of plans from teach/plan_list; par_page and page have no defaults, so both
 * start as null until their setters are called.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 教学计划列表
 *
 */
public final class PlanListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "teach/plan_list";
    }

    private Integer par_page;
    private Integer page;

    public PlanListApi setPar_page(Integer par_page) {
        this.par_page = par_page;
        return this;
    }

    public PlanListApi setPage(Integer page) {
        this.page = page;
        return this;
    }
}
