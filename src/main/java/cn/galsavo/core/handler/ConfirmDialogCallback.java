/*
 * Two no-argument callbacks, one for each button outcome of the dialog.
 */
package cn.galsavo.core.handler;

/**
 * 支付确认框的结果
 */
public interface ConfirmDialogCallback {
    void confirm();

    void cancel();
}
