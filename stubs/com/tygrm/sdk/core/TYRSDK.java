/* Stand-in for the host SDK (com.tygrm.sdk) that loads the qd adapter; the host can't be had here. */
package com.tygrm.sdk.core;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.cb.IOtherCB;

/**
 * The host SDK: it takes the adapter's activity listener and keeps what the adapter reports back
 * (init, login and pay results, logouts), so that the host's own code can read it.
 */
public class TYRSDK {
    private static TYRSDK instance;
    private IOtherCB activityListener;
    public Boolean initResult, loginResult, payResult;
    public TYRLoginBean loginBean;
    public TYRPayBean payBean;
    public int logouts;

    public static synchronized TYRSDK getInstance() {
        if (instance == null) instance = new TYRSDK();
        return instance;
    }

    public void setIActivityListener(IOtherCB listener) {
        activityListener = listener;
    }

    /** The listener that the host forwards each activity's lifecycle to. */
    public IOtherCB getIActivityListener() {
        return activityListener;
    }

    public void setSubSDKLogout() {
        logouts++;
    }

    public void setInitResult(boolean success, String msg) {
        initResult = success;
    }

    public void setLoginResult(boolean success, TYRLoginBean bean) {
        loginResult = success;
        loginBean = bean;
    }

    public void setPayResult(boolean success, TYRPayBean bean) {
        payResult = success;
        payBean = bean;
    }
}
