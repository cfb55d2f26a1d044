/* Stand-in for the host SDK (com.tygrm.sdk) that loads the qd adapter; the host can't be had here. */
package com.tygrm.sdk;

import android.util.Log;

/** The host's log. */
public class TYRL {
    public static void e(String msg) {
        Log.e("TYRL", msg);
    }
}
