/*
 * Changes the account phone number at user/set_phone, sending the new phone together with a
 * v_code; both setters return this so they can be chained.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 修改手机号
 *
 */
public final class ModifyPhoneApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/set_phone";
    }

    private String phone;
    private String v_code;

    public ModifyPhoneApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public ModifyPhoneApi setV_code(String v_code) {
        this.v_code = v_code;
        return this;
    }
}
