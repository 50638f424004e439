/*
 * Holds the str field for the fixed path info/scan; Lombok's @Data supplies its getter and setter.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

import lombok.Data;

/**
 * 扫码加好友
 */
@Data
public class InfoScanApi implements IRequestApi {

    @Override
    public String getApi() {
        return "info/scan";
    }

    private String str;
}
