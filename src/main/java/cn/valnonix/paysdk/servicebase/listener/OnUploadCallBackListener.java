/*
 * Upload result callback with a success flag and a message.
 */
package cn.valnonix.paysdk.servicebase.listener;

public interface OnUploadCallBackListener {
    void onCallBack(boolean isSuccess, String msg);
}
