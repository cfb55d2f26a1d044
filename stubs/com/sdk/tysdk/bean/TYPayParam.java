/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.bean;

import java.io.Serializable;

/** The game's order that the pay screen is opened for. */
public class TYPayParam implements Serializable {
    public Double money;
    public String roleid, productname, productdesc, remark, serverid, attach;

    @Override
    public String toString() {
        return "TYPayParam{money=" + money + ", productname=" + productname + ", roleid=" + roleid + ", serverid=" + serverid + "}";
    }
}
