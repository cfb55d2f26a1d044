/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.bean;

public class WFTData {
    private final String order_no, token_id, payamount, pay_info;

    public WFTData(String orderNo, String tokenId, String payamount, String payInfo) {
        this.order_no = orderNo;
        this.token_id = tokenId;
        this.payamount = payamount;
        this.pay_info = payInfo;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getToken_id() {
        return token_id;
    }

    public String getPayamount() {
        return payamount;
    }

    public String getPay_info() {
        return pay_info;
    }
}
