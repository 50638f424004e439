/*
 * Updates a notice at the fixed path live/notice/update; id selects the record and notice carries
 * the new text, both set through chained setters.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class LiveNoticeEditApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/notice/update";
    }

    private String id;
    private String notice;

    public LiveNoticeEditApi setId(String id) {
        this.id = id;
        return this;
    }

    public LiveNoticeEditApi setNotice(String notice) {
        this.notice = notice;
        return this;
    }

}
