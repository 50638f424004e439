/*
 * Requests info/user/live_info at a fixed path; the uid is sent as a field rather than in the
 * path.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 直播信息
 */
public class LiveInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "info/user/live_info";
    }

    private Integer uid;

    public LiveInfoApi setUid(Integer uid) {
        this.uid = uid;
        return this;
    }

}
