/* Stand-in for the host SDK (com.tygrm.sdk) that loads the qd adapter; the host can't be had here. */
package com.tygrm.sdk.cb;

/** Handed to the adapter with a key press; the adapter answers through its own dialog. */
public interface ITYRBackCallBack {
}
