/*
 * Abstract base whose subclasses receive an IPayService through initCallback.
 */
package cn.valnonix.paysdk.servicedata.handler;

import cn.valnonix.paysdk.servicedata.IPayService;

public abstract class OldPaySDKCoreHandler {
    //获取callback
    public abstract  void initCallback(IPayService iPayService);
}
