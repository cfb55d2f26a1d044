/*
 * Shared by QueryOrderHnadler and SubscribeHandler to report an order's outcome.
 */
package cn.galsavo.core.common;

/**
 * 订单状态：成功、失败、待支付、异常
 */
public enum OrderStatusCode {
    SUCCESS, FAIL, WAITTOPAY, ERR
}
