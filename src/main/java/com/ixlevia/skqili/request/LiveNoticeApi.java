/*
 * Fetches a notice from the fixed path live/notice/get, passing the id as a field, not in the
 * path.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class LiveNoticeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/notice/get";
    }

    private String id;

    public LiveNoticeApi setId(String id) {
        this.id = id;
        return this;
    }
}
