/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.event.YBNumberEvent;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The host's server calls, answered from the state kept here: the player's coin balance, the pay
 * methods, the coupons and their setting, and the orders. Coin pays are paid from the balance;
 * billing can't be had, so Alipay (through the Alipay stand-in) and WeChat orders stay unpaid.
 * Answers come on the main thread, as the network callbacks of the host do.
 */
public class NetHandler {
    /** An order of the pay screen. */
    public static class Order {
        public final String orderNo, payWay;
        public final double price;
        public final int couponId;
        public boolean paid;

        Order(String orderNo, String payWay, double price, int couponId) {
            this.orderNo = orderNo;
            this.payWay = payWay;
            this.price = price;
            this.couponId = couponId;
        }
    }

    public static double balance;
    public static int couponSetting;
    public static List<String> payways = new ArrayList<>(Arrays.asList("gamepay", "alipay", "weixin"));
    public static List<MyCouponListBean.DataBean> coupons = new ArrayList<>();
    public static final List<Order> orders = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Order order(String payWay, String price, int couponId) {
        Order order = new Order("TY" + (orders.size() + 1), payWay, Double.parseDouble(price), couponId);
        orders.add(order);
        return order;
    }

    public static void getRate(String money, NewNetCallBack<TYGameRateData> callBack) {
        TYGameRateData data = new TYGameRateData(new ArrayList<>(payways), new ArrayList<>(coupons), balance, couponSetting);
        MAIN.post(() -> callBack.onSuccess(data));
    }

    public static void getusergamemoney(NewNetCallBack<String> callBack) {
        MAIN.post(() -> callBack.onSuccess("{\"remain\":\"" + balance + "\"}"));
    }

    public static void getMyCouponList(String token, String appid, int page, NewNetCallBack<MyCouponListBean> callBack) {
        MAIN.post(() -> callBack.onSuccess(new MyCouponListBean(new ArrayList<>(coupons))));
    }

    /** The balance, into TYAppService.usertyb, told by a YBNumberEvent. */
    public static void getpayaccount(NewNetCallBack<String> callBack) {
        MAIN.post(() -> {
            TYAppService.usertyb = BigDecimal.valueOf(balance);
            TYEvent.getDefault().post(new YBNumberEvent());
            if (callBack != null) callBack.onSuccess(String.valueOf(balance));
        });
    }

    public static void getPayPasswordFree(String free, String pass, NewNetCallBack<String> callBack) {
        TYAppService.pay_pwd_free = Integer.parseInt(free);
        if (callBack != null) MAIN.post(() -> callBack.onSuccess(free));
    }

    /** A coin pay: paid from the balance, refused when the balance is short. */
    public static void TYBPay(Activity activity, String roleid, Double money, String price, String productname, String productdesc,
                              String remark, String serverid, String attach, String pass, int couponId, int discountType, NetCallBack callBack) {
        MAIN.post(() -> {
            double amount = Double.parseDouble(price);
            if (amount > balance) {
                callBack.onInitFail(new ErrorMsg(1, "宇币余额不足"));
                return;
            }
            balance -= amount;
            order("gamepay", price, couponId).paid = true;
            callBack.onInitSuccess("0");
        });
    }

    /** An Alipay order; the Alipay stand-in answers, and its result goes to aliHandler as message 1000. */
    public static void Alipay(Activity activity, String roleid, Double money, String price, String productname, String productdesc,
                              String remark, String serverid, String attach, String payWay, int couponId, int discountType,
                              Handler aliHandler, NetCallBack callBack) {
        Order order = order(payWay, price, couponId);
        MAIN.post(() -> callBack.onInitSuccess(order.orderNo));
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(order.orderNo, true);
            aliHandler.obtainMessage(1000, "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo")
                    + "};result={" + result.get("result") + "}").sendToTarget();
        }).start();
    }

    /** An official WeChat order: no WeChat config can be had, so it stays unpaid. */
    public static void WXPay(Activity activity, String roleid, Double money, String price, String productname, String productdesc,
                             String remark, String serverid, String attach, int couponId, int discountType, NewNetCallBack<WXGFBean> callBack) {
        order("officialweixin", price, couponId);
        WXGFBean bean = new WXGFBean();
        bean.payamount = Double.parseDouble(price);
        MAIN.post(() -> callBack.onSuccess(bean));
    }

    /** A WeChat order through the swiftfintech or ipaynow plugin, which answer unpaid. */
    public static void WFTpay(Activity activity, String roleid, Double money, String price, int couponId, String productname,
                              String productdesc, String remark, String serverid, String attach, String payWay, int discountType,
                              NetCallBack callBack, boolean nowPay) {
        Order order = order(payWay, price, couponId);
        if (Double.parseDouble(price) <= 0) {
            order.paid = true;
            MAIN.post(() -> callBack.onInitSuccess("0"));
            return;
        }
        WFTData data = new WFTData(order.orderNo, "token" + order.orderNo, price, "pay_info=" + order.orderNo);
        MAIN.post(() -> callBack.onInitSuccess(data));
    }
}
