/* Stand-in for the swiftfintech pay plugin (com.swiftfintech.pay), which is not served here; billing can't be had, so no pay it starts is paid. */
package com.swiftfintech.pay;

public class MainApplication {
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
    public static final String PAY_MINI_PROGRAM = "pay.weixin.miniprogram";
}
