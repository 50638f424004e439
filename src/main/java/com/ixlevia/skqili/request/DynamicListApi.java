/*
 * Lists entries from the fixed path dynamic, narrowed by type and uid and paged by par_page and
 * page; all are boxed, so unset ones other than page stay null.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 动态列表
 */
public final class DynamicListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dynamic";
    }

    private String type;

    public DynamicListApi setType(String type) {
        this.type = type;
        return this;
    }
    private Integer uid;

    public DynamicListApi setUid(Integer uid) {
        this.uid = uid;
        return this;
    }

    private Integer par_page;

    public DynamicListApi setPar_page(Integer par_page) {
        this.par_page = par_page;
        return this;
    }

    /**
     * Only page has a default, 1, so a list request starts at the first page unless setPage
     * changes it.
     */
    private Integer page = 1;

    public DynamicListApi setPage(Integer page) {
        this.page = page;
        return this;
    }
}
