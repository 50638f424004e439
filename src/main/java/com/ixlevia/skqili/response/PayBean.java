package com.ixlevia.skqili.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * A recharge order: the WeChat pay request fields, or Alipay's signed order string in pay.
 */
@Data
public class PayBean {

    @SerializedName("partnerid")
    private String partnerid;
    @SerializedName("prepay_id")
    private String prepayId;
    @SerializedName("package")
    private String packageX;
    @SerializedName("nonce_str")
    private String nonceStr;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("app_sign")
    private String appSign;
    @SerializedName("pay")
    private String pay;
}
