/*
 * Single callback giving an OrderStatusCode and a text description.
 */
package cn.galsavo.core.handler;

import cn.galsavo.core.common.OrderStatusCode;

/**
 * 订单状态查询结果
 */
public interface QueryOrderHnadler {
    void onResult(OrderStatusCode resultCode, String resultDesc);
}
