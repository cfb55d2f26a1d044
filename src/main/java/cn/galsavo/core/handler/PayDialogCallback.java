/*
 * Two payButtonCallback overloads: type only, or type with a discounted price and a coupon number.
 */
package cn.galsavo.core.handler;

/**
 * 支付弹框的结果：选择的支付方式（可带券后金额与券号），或取消
 */
public interface PayDialogCallback {
    void payButtonCallback(int payType);

    void payButtonCallback(int payType, float price, String couponNo);

    void cancelButtonCallback();
}
