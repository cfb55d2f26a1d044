/*
 * Turns a TYRSDK pay request into a PandaSDK CallPayItem call and reports the order outcome back
 * to TYRSDK through setPayResult, each time with a newly created TYRPayBean. The release order
 * number becomes the order id, and the amount string is parsed to a float before the call.
 */
package qd;

import android.app.Activity;
import android.util.Log;

import cn.galsavo.core.common.OrderStatusCode;
import cn.galsavo.core.handler.SubscribeHandler;

import com.tygrm.sdk.TYRL;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayResult;
import com.tygrm.sdk.cb.IPayCB;
import com.tygrm.sdk.core.TYRSDK;

public class TYPay implements IPayCB {
    private Activity mActivity;

    public TYPay(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onCall(TYRPayResult mTYRPayResult) {
        TYRL.e("TYPay init onCall()");
        // 由调用支付者处理支付结, 最终需手动提审给TY;
        String orderId = mTYRPayResult.getRelease_order_no();
        String user_id = mTYRPayResult.getProduct_name();
        String paymoney = mTYRPayResult.getAmount();
        mTYRPayResult.getCp_userinfo().getZoneid();
        // For example, "6.00" gives 6.0 and "abc" gives 0. A null amount makes parseFloat throw
        // NullPointerException, which is caught the same way. With money at 0 the payment is still
        // sent.
        float money = 0;
        try {
            // If parsing fails, money stays 0.
            money = Float.parseFloat(paymoney); // 把字符串强制转换为数字
        } catch (Exception e) {
        }
        // Without an sdk there is no payment call and no setPayResult report.
        if (TYApplication.sdk != null) {
            TYApplication.sdk.CallPayItem(mActivity, orderId, user_id, user_id, 1, money, new SubscribeHandler() {
                @Override
                public void onResult(OrderStatusCode orderStatusCode, String resultDesc, String out_trade_no) {
                    Log.w("kuchang", "resultCode=" + orderStatusCode + " resultDesc=" + resultDesc + " 订单号：" + out_trade_no);
                    // Only SUCCESS reports true; FAIL, any other status and a null status all
                    // report false.
                    if (orderStatusCode == OrderStatusCode.FAIL) {
                        TYRSDK.getInstance().setPayResult(false, new TYRPayBean());
                    } else if (OrderStatusCode.SUCCESS == orderStatusCode) {
                        TYRSDK.getInstance().setPayResult(true, new TYRPayBean());
                    } else {
                        TYRSDK.getInstance().setPayResult(false, new TYRPayBean());
                    }
                }
            });
        }
    }
}
