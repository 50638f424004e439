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
    /** The chat line's text: the server refuses it to muted users and when it holds a blocked word. */
    private String content;

    public LiveChatApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    public LiveChatApi setNum(Integer num) {
        this.num = num;
        return this;
    }

    public LiveChatApi setContent(String content) {
        this.content = content;
        return this;
    }

}
