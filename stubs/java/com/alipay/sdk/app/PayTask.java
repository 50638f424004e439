/* Stand-in for the Alipay SDK (com.alipay.sdk.app): a plain stand-in, see README "stubs". */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** No Alipay here: every payment answers unpaid, as cancelled by the user. */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Returns resultStatus "6001" (cancelled), a memo and an empty result, whatever the order. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
