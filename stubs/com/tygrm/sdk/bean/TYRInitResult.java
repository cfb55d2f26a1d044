/* Stand-in for the host SDK (com.tygrm.sdk) that loads the qd adapter; the host can't be had here. */
package com.tygrm.sdk.bean;

public class TYRInitResult {
}
