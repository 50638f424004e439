/*
 * Requests info/plan one page at a time, filtered by a status string; par_page and page are ints
 * that default to 0, while status stays null unless setStatus is called.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 课程列表
 */
public final class CourseApi implements IRequestApi {

    @Override
    public String getApi() {
        return "info/plan";
    }

    private int par_page;

    public CourseApi setPar_page(int par_page) {
        this.par_page = par_page;
        return this;
    }

    private int page;

    public CourseApi setPage(int page) {
        this.page = page;
        return this;
    }
    private String status;
    public CourseApi setStatus(String status) {
        this.status = status;
        return this;
    }
}
