/*
 * Submits a top-up to info/money1 with a type and an amount; money is kept as a String, so no
 * numeric check happens here.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public class PayApi implements IRequestApi {
    @Override
    public String getApi() {
        return "info/money1";
    }
    private String type; //充值类型
    private String money;

    public PayApi setType(String type) {
        this.type = type;
        return this;
    }

    public PayApi setMoney(String money) {
        this.money = money;
        return this;
    }

}
