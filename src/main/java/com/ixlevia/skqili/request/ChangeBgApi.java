/*
 * Holds a bg_img string for the fixed path info/user/chg_background; setBg_img returns this for
 * chaining.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 更换背景
 */
public final class ChangeBgApi implements IRequestApi {

    @Override
    public String getApi() {
        return "info/user/chg_background";
    }
    private String bg_img;
    public ChangeBgApi setBg_img(String bg_img){
        this.bg_img = bg_img;
        return this;
    }

}
