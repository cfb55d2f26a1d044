/* Stand-in for the ipaynow pay plugin (com.ipaynow.plugin), which is not served here; billing can't be had, so every pay answers unpaid. */
package com.ipaynow.plugin.api;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
    private ReceivePayResult receiver;

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /** Answers the pay as not paid: the plugin's failure code 01. */
    public void pay(String payInfo) {
        ResponseParams params = new ResponseParams();
        params.respCode = "01";
        params.errorCode = "PE007";
        params.respMsg = "未支付";
        // Called at once, before pay returns, where the plugin answers only after its pay screen.
        if (receiver != null) receiver.onIpaynowTransResult(params);
    }
}
