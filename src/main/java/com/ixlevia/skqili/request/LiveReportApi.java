/*
 * Reports a live session: id is appended to live/report/ while content goes as a field; if id is
 * null, the path ends in the text null.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class LiveReportApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/report/" + id;
    }

    private String id;
    private String content;

    public LiveReportApi setId(String id) {
        this.id = id;
        return this;
    }

    public LiveReportApi setContent(String content) {
        this.content = content;
        return this;
    }

}
