/*
 * Stand-in for the Alipay SDK's PayTask, which is not served here. Billing can't be had: every
 * payment answers unpaid, as the real SDK does when the user backs out (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers the result map of a payment the user did not complete. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Returns at once; the Alipay payV2 blocks until the user ends the pay.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
