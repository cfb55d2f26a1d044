/* Stand-in for the host SDK (com.tygrm.sdk) that loads the qd adapter; the host can't be had here. */
package com.tygrm.sdk.constan;

public class TYRCode {
    /** The amount of the pay in progress. */
    public static float money;
    /** Where the pay screen was opened from. */
    public static int scene;
}
