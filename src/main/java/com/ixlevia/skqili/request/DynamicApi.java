/*
 * Addresses one dynamic item by putting id into the path dynamic/ plus id, with sort kept as a
 * field; set id first or the path becomes dynamic/null.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 动态接口
 */
public final class DynamicApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dynamic/" + id;
    }

    private Integer id;
    private String sort;

    public DynamicApi setId(Integer id) {
        this.id = id;
        return this;
    }
    public DynamicApi setSort(String sort) {
        this.sort = sort;
        return this;
    }
}
