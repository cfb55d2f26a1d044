/*
 * Two no-argument outcomes of the binding step: finished or cancelled.
 */
package cn.galsavo.core.handler;

/**
 * 支付前绑定手机的结果
 */
public interface BindForPayHandler {
    void finish();

    void cancel();
}
