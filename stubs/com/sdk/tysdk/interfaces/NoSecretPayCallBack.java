/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.interfaces;

public interface NoSecretPayCallBack {
    void confirmPay();

    void goPassManager();
}
