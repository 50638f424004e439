/*
 * Builds info/play/ plus a string id, which is set through a chained setter before getApi reads
 * it.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class InfoPlayApi implements IRequestApi {
    private String id;

    @Override
    public String getApi() {
        return "info/play/"+id;
    }

    public InfoPlayApi setId(String id) {
        this.id = id;
        return this;
    }
}
