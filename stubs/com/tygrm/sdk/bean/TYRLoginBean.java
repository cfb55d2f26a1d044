/* Stand-in for the host SDK (com.tygrm.sdk) that loads the qd adapter; the host can't be had here. */
package com.tygrm.sdk.bean;

/** The logged-in account that the adapter reports. */
public class TYRLoginBean {
    private String rawJson, token, sID;

    public String getRawJson() {
        return rawJson;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getsID() {
        return sID;
    }

    public void setsID(String sID) {
        this.sID = sID;
    }
}
