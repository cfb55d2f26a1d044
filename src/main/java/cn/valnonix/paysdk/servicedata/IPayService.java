/*
 * Declares the payment entry points: initialization, user lookup, goods and platform-coin
 * purchases, order status queries, and callbacks for login, WeChat H5 return and third-party
 * channel completion. Purchases take both a dialog listener and a SubscribeHandler for their
 * result. getInstance returns one process-wide implementation held in a nested holder class and
 * created when that holder is first loaded.
 */
package cn.valnonix.paysdk.servicedata;

import android.content.Context;

import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicedata.impl.IPayServiceImpl;
import cn.galsavo.core.handler.QueryOrderHnadler;
import cn.galsavo.core.handler.SubscribeHandler;
import cn.galsavo.core.handler.UserInfoHandler;

public interface IPayService {

    static IPayService getInstance(){
        return IPayServiceInside.INSTANCE;
    }

    void init(Context context);

    void getUser(Context context, UserInfoHandler handler);  //获取用户信息

    void buyGoods(Context context, String bizRoleId, String bizGoodsId, String bizExtraParams, int goodsCount,
                  float goodsPrice, IListener.OnPayDialogListener dialogListener, SubscribeHandler handler); //购买商品;

    void queryOrderStatus(String orderId, QueryOrderHnadler handler); //查询订单状态

    void buyPlatformCoin(Context context, int coinAmount, int amount, IListener.OnPayDialogListener listener, SubscribeHandler handler); //购买平台币（游戏币）

    void loginCallback(String token, String user_id); //登录回调

    void finishWXH5Callback(String orderId); //微信H5跳转完成回调

    void finishThirdChannelPay(); //三方渠道支付结束

    /**
     * The holder defers creating the implementation until getInstance first touches it, and class
     * loading makes that creation happen once.
     */
    class IPayServiceInside {
        static final IPayService INSTANCE = new IPayServiceImpl();
    }

}
