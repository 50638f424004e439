/*
 * Names the jpush/set_push path and carries the registration_id set through the chained setter.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 上传极光推送注册 ID
 */
public final class JpushSetPushApi implements IRequestApi {

    @Override
    public String getApi() {
        return "jpush/set_push";
    }

    private String registration_id;

    public JpushSetPushApi setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
        return this;
    }
}
