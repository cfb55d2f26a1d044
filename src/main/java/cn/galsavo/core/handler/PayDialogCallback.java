package cn.galsavo.core.handler;

/**
 * 支付弹框中选择的支付方式
 */
public interface PayDialogCallback {
    void payButtonCallback(int payType);
}
