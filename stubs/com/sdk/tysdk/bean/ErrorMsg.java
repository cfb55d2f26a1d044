/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.bean;

public class ErrorMsg {
    public final int code;
    public final String msg;

    public ErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
