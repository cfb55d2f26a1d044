/* Stand-in for the host SDK (com.tygrm.sdk) that loads the qd adapter; the host can't be had here. */
package com.tygrm.sdk.bean;

import com.tygrm.sdk.constan.UserUploadType;

/** Role data that the game reports. */
public class TYRUploadInfo {
    private final UserUploadType type;
    private final String zoneid, zonename, roleid, rolename, rolelevel;

    public TYRUploadInfo(UserUploadType type, String zoneid, String zonename, String roleid, String rolename, String rolelevel) {
        this.type = type;
        this.zoneid = zoneid;
        this.zonename = zonename;
        this.roleid = roleid;
        this.rolename = rolename;
        this.rolelevel = rolelevel;
    }

    public UserUploadType getType() {
        return type;
    }

    public String getZoneid() {
        return zoneid;
    }

    public String getZonename() {
        return zonename;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getBalance() {
        return "0";
    }

    public String getVip() {
        return "0";
    }
}
