/*
 * Starts a payment from an order response JSON. The route depends on pay_channel (the 0 and 3
 * codes match those ArrayUtils.getPayType returns) and on the is_third_pay flag. Third-party
 * orders open an outside app through a VIEW intent and remember the order number. Direct channel 0
 * runs the Alipay SDK's PayTask on a new thread. Direct channel 3 opens PandaPayBrowser for a
 * result, passing the H5 URL and the order number. Failures reach the caller's SubscribeHandler as
 * OrderStatusCode.FAIL or ERR with a message, and the handler is also kept in a field.
 */
package cn.valnonix.paysdk.servicelayout.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.bean.PayResult;
import cn.valnonix.paysdk.servicebase.constants.Code;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.galsavo.core.common.OrderStatusCode;
import cn.galsavo.core.common.PandaPayBrowser;
import cn.galsavo.core.handler.SubscribeHandler;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.json.JSONObject;

public class PayUtils {

    /**
     * Holds the order number of the last third-party payment. Both the 0 and 3 branches write it,
     * and only after the outside app started.
     */
    private String mThirdWXPayOutTradeNo;
    /**
     * Holds the direct H5 order number. It is set before the sign object is read, so it is filled
     * in even if reading sign then fails.
     */
    private String myOutTradeNo;

    private SubscribeHandler mSubscribeHandler;

    private void finishPay(String out_trade_no) {
    }

    private void startThirdPay(final Context context, JSONObject result, final SubscribeHandler handler) {

        mSubscribeHandler = handler;

        try {

            // optInt returns 0 when pay_channel is missing, so a missing channel takes the 0
            // branch. optBoolean below defaults to false, which sends a missing flag down the
            // direct path.
            int myPayType = result.optInt("pay_channel");

            if (result.optBoolean("is_third_pay", false)) {

                if (myPayType == 0) {//支付宝

                    String info = "alipays://platformapi/startapp?saId=10000007&qrcode=";
                    // pay_info is appended unchanged to the fixed scheme prefix.
                    String url = result.optString("pay_info");
                    String jUrl = info + url;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri contentUrl = Uri.parse(jUrl);
                    intent.setData(contentUrl);
                    // NEW_TASK lets the intent start from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // When Tools.startOuterIntent reports false, the order number is not stored
                    // and the handler gets FAIL.
                    if (Tools.startOuterIntent(context, intent)) {

                        mThirdWXPayOutTradeNo = result.optString("out_trade_no");

                    } else {
                        if (handler != null)
                            handler.onResult(OrderStatusCode.FAIL, "未安装支付宝，请选择其他方式支付", null);
                    }

                } else if (myPayType == 3) {//微信

                    String packageName = Tools.getPackageName(context);
                    String uriString = "scheme://game_box/splash?jump_type=payment&out_trade_no=%s&amount=%s&package_name=%s";
                    // Fills out_trade_no, total_amount and this app's package name into the URI.
                    // optString turns missing fields into empty strings.
                    Uri uri = Uri.parse(String.format(uriString, result.optString("out_trade_no"), result.optString("total_amount"), packageName));
                    LogUtil.e("pay_aa", "uri=" + uri.toString());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Tools.startOuterIntent(context, intent)) {
                        mThirdWXPayOutTradeNo = result.optString("out_trade_no");
                    } else {
                        if (handler != null)
                            handler.onResult(OrderStatusCode.FAIL, "平台未安装，请选择其他方式支付", null);
                    }
                }

            } else {

                if (myPayType == 0) {//支付宝

                    // getString throws JSONException when sign or out_trade_no is absent; the
                    // catch below reports that as ERR.
                    final String orderInfo = result.getString("sign");   // 订单信息
                    final String out_trade_no = result.getString("out_trade_no");

                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // context must be an Activity. This cast runs on the worker thread,
                            // outside the reach of the outer catch.
                            PayTask alipay = new PayTask((Activity) context);
                            // payV2 blocks until the payment finishes, which is why it runs on the
                            // thread started below.
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            PayResult payResult = new PayResult(result);
                            /**
                             对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                             */
                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                // 调接口支付结果
                                finishPay(out_trade_no);

                            } else {
                                // The handler is called on this worker thread, not on the thread
                                // that called startThirdPay.
                                if (handler != null)//支付失败
                                    handler.onResult(OrderStatusCode.FAIL, "支付失败", null);
                                // 判断resultStatus 为非9000则代表可能支付失败
                                // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                                // “5000”代表重复请求
                                // “CANCELED”代表用户取消支付
                                // "NETWORK_ERROR"代表网络异常
                            }
                        }

                    };
                    new Thread(payRunnable).start();
                } else if (myPayType == 2) {//银行卡

                } else if (myPayType == 3) {//微信
                    myOutTradeNo = result.getString("out_trade_no");//获取微信支付的订单号，用于查询订单是否支付成功
                    // sign must be a JSON object holding mweb_url. Otherwise getJSONObject or
                    // getString throws and the catch reports ERR.
                    JSONObject sign = result.getJSONObject("sign");
                    if (sign != null) {
                        String url = sign.getString("mweb_url");
                        startWXH5Pay(context, url, myOutTradeNo);
                    } else {
                        if (handler != null)
                            handler.onResult(OrderStatusCode.ERR, "微信签名数据错误，请稍后再试", null);
                    }
                }
            }
        } catch (Exception e) {
            // Turns any exception from the parsing above into ERR carrying the exception text.
            // With a null handler, nothing is reported.
            if (handler != null)
                handler.onResult(OrderStatusCode.ERR, "系统错误：" + e.toString(), null);
        }
    }

    /**
     * context must be an Activity. The result comes back to its onActivityResult with request code
     * 20000, and the extras match RouterUtils.JumpToPandaPayBrowserActivity.
     */
    private void startWXH5Pay(Context context, String wxUrl, String myOutTradeNo) {
        Intent intent = new Intent(context, PandaPayBrowser.class);
        intent.putExtra(Code.PAYURL.name(), wxUrl);
        intent.putExtra(Code.ISWXPAY.name(), true);
        intent.putExtra(Code.OutTradeNo.name(), myOutTradeNo);
        ((Activity) context).startActivityForResult(intent, 20000);
    }
}
