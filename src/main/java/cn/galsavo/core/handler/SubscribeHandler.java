/*
 * Passed to CallPayItem; reports the OrderStatusCode, a description and the trade number.
 */
package cn.galsavo.core.handler;

import cn.galsavo.core.common.OrderStatusCode;

/**
 * 下单支付结果，带商户订单号
 */
public interface SubscribeHandler {
    void onResult(OrderStatusCode resultCode, String resultDesc, String out_trade_no);
}
