/*
 * Targets live/black_words/ plus live_id and carries a words string as a field; both setters
 * return this, and an unset live_id leaves null in the path.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class BlackWordsApi implements IRequestApi {

    public BlackWordsApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    private String live_id;
    private String words;
    @Override
    public String getApi() {
        return "live/black_words/" + live_id;
    }

    public BlackWordsApi setWords(String words) {
        this.words = words;
        return this;
    }
}
