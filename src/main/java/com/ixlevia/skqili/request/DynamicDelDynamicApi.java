package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 删除动态
 */
public final class DynamicDelDynamicApi implements IRequestApi {

    @Override
    public String getApi() {
        // POST, the post's id in the path, e.g. "dynamic/del/7".
        return "dynamic/del/" + id;
    }

    private Integer id;

    public DynamicDelDynamicApi setId(Integer id) {
        this.id = id;
        return this;
    }
}
