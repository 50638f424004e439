/*
 * Queries teach/region, passing pid as a field; the path itself is fixed and the setter returns
 * this.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class RegionApi implements IRequestApi {
    @Override
    public String getApi() {
        return "teach/region";
    }

    private String pid;

    public RegionApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

}
