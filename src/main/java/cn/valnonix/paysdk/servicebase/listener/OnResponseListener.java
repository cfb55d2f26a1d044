/*
 * Response callback: onSuccess must be implemented, while failures are ignored unless onFailure is
 * overridden.
 */
package cn.valnonix.paysdk.servicebase.listener;

public abstract class OnResponseListener<T> {
    public abstract void onSuccess(int code, String msg, T data);

    public void onFailure(int code, String msg, T data) {
    }
}
