/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.bean;

public class ZYFPayBean {
    public ZPayConfig zpayconfig = new ZPayConfig();

    public static class ZPayConfig {
        public String url = "";
    }
}
