/* Stand-in for the host SDK (com.tygrm.sdk) that loads the qd adapter; the host can't be had here. */
package com.tygrm.sdk.core;

public class TRCore {
    /** The host's login token, empty until the host has one. */
    public static String tianyuyou_token = "";
}
