/* Stand-in for the swiftfintech pay plugin (com.swiftfintech.pay), which is not served here; billing can't be had, so no pay it starts is paid. */
package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.swiftfintech.pay.bean.RequestMsg;

public class PayPlugin {
    /** The plugin's H5 pay page can't be had: the request is logged and nothing is paid. */
    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.w("PayPlugin", "unpaid: " + msg.tradeType + " " + msg.outTradeNo);
    }
}
