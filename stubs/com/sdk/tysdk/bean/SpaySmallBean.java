/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.bean;

public class SpaySmallBean {
    private final Spayconfig spayconfig = new Spayconfig();

    public Spayconfig getSpayconfig() {
        return spayconfig;
    }

    public static class Spayconfig {
        public String token_id = "", wx_app_id = "", wx_mini_id = "", wx_mini_type = "";

        public String getToken_id() {
            return token_id;
        }

        public String getWx_app_id() {
            return wx_app_id;
        }

        public String getWx_mini_id() {
            return wx_mini_id;
        }

        public String getWx_mini_type() {
            return wx_mini_type;
        }
    }
}
