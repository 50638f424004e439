package com.ixlevia.skqili.response;

import java.util.Map;

import lombok.Getter;
import lombok.ToString;

/**
 * Alipay's payV2 result map read into its three keys; resultStatus "9000" means paid.
 */
@Getter
@ToString
public class PayResult {

    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }
}
