package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class LiveChatApi implements IRequestApi {
    /**
     * live_id goes into the path; if it is not set first, the path reads "live/chat/null".
     */
    @Override
    public String getApi() {
        return "live/chat/" + live_id;
    }

    private String live_id;
    private Integer num;

    public LiveChatApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    public LiveChatApi setNum(Integer num) {
        this.num = num;
        return this;
    }

}
