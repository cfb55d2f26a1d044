/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.ui;

import java.math.BigDecimal;

/** The host's session: token, app id, coin balance, discount rate and pay-password settings. */
public class TYAppService {
    public static String token = "";
    public static String appid = "";
    public static BigDecimal usertyb;
    public static double rate = 1;
    public static int hassetpaypassword;
    public static int pay_pwd_free;
    public static boolean isNoSecret;
    public static NewInitSdkBean sNewInitSdkBean;

    /** Texts the host got at its init. */
    public static class NewInitSdkBean {
        public String jifenjieshao = "", vipjieshao = "", noalipay_text = "", nowechat_text = "";
    }
}
