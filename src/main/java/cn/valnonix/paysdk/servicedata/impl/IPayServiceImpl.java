/*
 * Runs the purchase flows for goods and platform coin and reports each order's outcome through a
 * shared SubscribeHandler. For goods, the voucher list is loaded, the pay dialog is shown, the
 * order is placed, and then an external app, the Alipay SDK, a WeChat H5 page, or the exchange
 * endpoint completes it. Results arrive by polling the order status, by finishWXH5Callback, or by
 * the exchange reply. mSubscribeHandler, isBuyPanda, the pending trade numbers and the retry
 * counter are shared across these callbacks, so the most recent purchase call decides where later
 * results and polls go.
 */
package cn.valnonix.paysdk.servicedata.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.bean.CouponBean;
import cn.valnonix.paysdk.servicebase.bean.PayResult;
import cn.valnonix.paysdk.servicebase.bean.SubscribeBean;
import cn.valnonix.paysdk.servicebase.constants.Code;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicebase.view.activity.ToThirdActivity;
import cn.valnonix.paysdk.servicedata.IPayService;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.SubscribePandaBean;
import cn.galsavo.core.common.OrderStatusCode;
import cn.galsavo.core.handler.ConfirmDialogCallback;
import cn.galsavo.core.handler.LoginHandler;
import cn.galsavo.core.handler.PayDialogCallback;
import cn.galsavo.core.handler.QueryOrderHnadler;
import cn.galsavo.core.handler.SubscribeHandler;
import cn.galsavo.core.handler.UserInfoHandler;

import com.alipay.sdk.app.PayTask;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class IPayServiceImpl implements IPayService {

	/**
	 * Reused across show and hide calls so that showProgress(false) reaches the dialog that an
	 * earlier showProgress(true) returned.
	 */
	private ProgressDialog progressDialog;
	private LoginHandler mLoginHandler;
	/**
	 * Receives every order result. Polling, finishWXH5Callback and payFinish read this field
	 * instead of a passed handler, so it must be set (by buyGoods or startThirdPay) before those
	 * paths run.
	 */
	private SubscribeHandler mSubscribeHandler;
	private String myOutTradeNo; // 微信H5支付需要
	/**
	 * Set only after an external Alipay or WeChat app was launched, and cleared once
	 * finishThirdChannelPay queues its poll, so a repeated call does nothing.
	 */
	private String mThirdWXPayOutTradeNo; // 跳转第三方支付后待查询的订单号
	/**
	 * Retry counter for queryOrderStatusAgain. It is reset by each polling message and raised once
	 * per reply.
	 */
	private int getOrderStatusIndex = 0;
	/**
	 * Chooses the status endpoint in queryOrderStatus: buyPlatformCoin sets it to true, so
	 * rechargeStatus is polled; buyGoods sets it to false, so orderStatus is polled.
	 */
	private boolean isBuyPanda=false;

	@Override
	public void init(Context context) {
		// Clears the stored coin balances to empty strings. payFinish writes fresh counts after a
		// successful exchange.
		SpUtil.put("user_coin", String.valueOf(""));
		SpUtil.put("user_app_coin", String.valueOf(""));

	}

	/**
	 * Created without a Looper, so it is bound to the looper of the thread that constructs this
	 * service. finishPay can therefore be called from the Alipay worker thread, and polling still
	 * starts on that thread.
	 */
	Handler getOrderStatusHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final String out_trade_no = msg.obj.toString();
			// Each new message starts a fresh retry budget, so an earlier poll's count does not
			// cut this one short.
			getOrderStatusIndex = 0;
			queryOrderStatusAgain(out_trade_no, new QueryOrderHnadler() {

				@Override
				public void onResult(OrderStatusCode resultCode, String resultDesc) {
					if (mSubscribeHandler != null) {
						mSubscribeHandler.onResult(resultCode, resultDesc, out_trade_no);
					}
				}
			});
		}
	};

	@Override
	public void finishThirdChannelPay() {
		// Polls only when an external pay app was actually launched for this order. An empty
		// number means nothing is pending.
		if (!TextUtils.isEmpty(mThirdWXPayOutTradeNo)) {
			Message msg = getOrderStatusHandler.obtainMessage();
			msg.obj = mThirdWXPayOutTradeNo;
			getOrderStatusHandler.sendMessage(msg);
			mThirdWXPayOutTradeNo = "";
		}
	}

	/**
	 * 查询订单状态
	 * 
	 * @param out_trade_no
	 * @param handler
	 */
	public void queryOrderStatusAgain(final String out_trade_no, final QueryOrderHnadler handler) {
		// Repeats the single query while the status is neither SUCCESS nor FAIL. Example with
		// asynchronous replies: the first pending reply sees 0 and re-queries, and so on; the
		// reply that sees 10 is reported as it is, which gives at most eleven queries.
		queryOrderStatus(out_trade_no, new QueryOrderHnadler() {

			@Override
			public void onResult(OrderStatusCode resultCode, String resultDesc) {
				if (OrderStatusCode.SUCCESS.equals(resultCode) || OrderStatusCode.FAIL.equals(resultCode)) {// 支付成功或失败
					handler.onResult(resultCode, resultDesc);
				} else {// 其他状态，最多重新查询10次
					if (getOrderStatusIndex < 10) {
						queryOrderStatusAgain(out_trade_no, handler);
					} else {
						handler.onResult(resultCode, resultDesc);
					}
				}
				// Incremented after the re-query is issued, so the next reply compares against the
				// raised value.
				getOrderStatusIndex++;
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.valnonix.paysdk.servicedata.IPayService#buyGoods(android.content.Context
	 * , java.lang.String, java.lang.String, java.lang.String, int, float,
	 * cn.valnonix.paysdk.servicebase.listener.IListener.OnPayDialogListener,
	 * cn.galsavo.core.handler.SubscribeHandler)
	 */
	@Override
	public void buyGoods(final Context context, String app_trade_no, String goods_name, String goods_info, int count, float sale_price,
			final IListener.OnPayDialogListener onPayDialogListener, final SubscribeHandler handler) {
		// Stored so that later asynchronous results (polling, the H5 callback, the exchange reply)
		// reach this caller.
		mSubscribeHandler = handler;
		// Goods orders are polled through orderStatus rather than rechargeStatus.
		isBuyPanda=false;
		String appno = ChannelTools.getInstance().getAppNo();
		final SubscribeBean mSubscribeBean = new SubscribeBean();
		mSubscribeBean.setUser_id(SpUtil.get("user_id"));
		mSubscribeBean.setApp_no(appno);
		mSubscribeBean.setApp_trade_no(app_trade_no);
		mSubscribeBean.setGoods_name(goods_name);
		mSubscribeBean.setGoods_info(goods_info);
		mSubscribeBean.setCount(count);
		mSubscribeBean.setSale_price(sale_price);
		String game_account = SpUtil.get("game_account");
		mSubscribeBean.setGame_account(game_account);

		// A missing user id is reported as FAIL with a "not logged in" message. A missing game
		// account, checked next, only shows a toast and gives the handler no result.
		if (TextUtils.isEmpty(mSubscribeBean.getUser_id())) {
			if (handler != null) {
				handler.onResult(OrderStatusCode.FAIL, "未登陆", null);
			}
			return;
		}
		String gameAccount = SpUtil.get("game_account");
		if (TextUtils.isEmpty(gameAccount)) {
			Tus.s("请先选择账号");
			return;
		}

		// The loading dialog stays up until the voucher request answers. Both onSuccess and
		// onFailure hide it first.
		showProgress(context, true);

		IRequestService.getInstance().voucherListString(mSubscribeBean.getUser_id(), new OnResponseListener<String>() {

			@Override
			public void onSuccess(int code, String msg, String response) {
				showProgress(context, false);
				try {
					// Stays 1.0 when game_discount is absent or not numeric. optString then
					// returns a string that parseFloat rejects, and the inner catch keeps the
					// default.
					float game_discount = 1.0f; // 默认的打折值

					List<CouponBean> coupons = new ArrayList<CouponBean>();
					JSONObject jo = new JSONObject(response);
					JSONObject dataJO = jo.optJSONObject("data");
					// If data or list_coupon is missing, the resulting exception is caught below
					// and reported as FAIL with the exception text.
					JSONArray list_coupon = dataJO.optJSONArray("list_coupon");
					for (int i = 0; i < list_coupon.length(); i++) {
						JSONObject joCoupon = list_coupon.optJSONObject(i);
						CouponBean mCoupon = new CouponBean();
						mCoupon.setUser_id(joCoupon.optString("user_id"));
						mCoupon.setUser_name(joCoupon.optString("user_name"));
						mCoupon.setUser_coupon_no(joCoupon.optString("user_coupon_no"));
						mCoupon.setAmount(joCoupon.optInt("amount"));
						mCoupon.setCreate_time(joCoupon.optString("create_time"));
						mCoupon.setUsed_status(joCoupon.optBoolean("used_status"));
						mCoupon.setGame_name(joCoupon.optString("game_name"));

						mCoupon.setName(joCoupon.optString("name"));
						mCoupon.setCoupon_no(joCoupon.optString("coupon_no"));
						mCoupon.setCoupon_type(joCoupon.optInt("coupon_type"));
						mCoupon.setRecharge_limit(joCoupon.optLong("recharge_limit"));
						mCoupon.setPrice(joCoupon.optLong("price"));
						mCoupon.setCount(joCoupon.optInt("count"));
						mCoupon.setRemain(joCoupon.optInt("remain"));
						mCoupon.setBinding(joCoupon.optBoolean("binding"));
						mCoupon.setGroup_no(joCoupon.optString("group_no"));
						mCoupon.setExclusive(joCoupon.optBoolean("exclusive"));
						mCoupon.setUser_apply_count(joCoupon.optInt("user_apply_count"));
						mCoupon.setTime_limit(joCoupon.optBoolean("time_limit"));
						mCoupon.setTerm(joCoupon.optInt("term"));
						mCoupon.setUse_rage(joCoupon.optString("use_rage"));

						// 低于该值无法使用优惠券，所以只要不能使用的，就隐藏掉，用户不知道
						if (mSubscribeBean.getSale_price() >= mCoupon.getRecharge_limit()) {
							// Keeps only coupons whose recharge_limit does not exceed the sale
							// price. Example: with a price of 30, a coupon limited to 50 is
							// dropped and one limited to 20 is kept.
							coupons.add(mCoupon);
						}
					}

					// 获取最后折扣率
					try {
						String strDiscount = dataJO.optString("game_discount");
						game_discount = Float.parseFloat(strDiscount);
					} catch (Exception e) {
					}

					// Passes the shared mSubscribeHandler, so the dialog callbacks report to
					// whichever handler is current at that moment.
					showPayDialog(context, mSubscribeBean, coupons, game_discount, onPayDialogListener, mSubscribeHandler);

				} catch (Exception e) {
					// Catches JSON errors and null sections from the voucher response. The dialog
					// is never shown in that case.
					if (handler != null) {
						handler.onResult(OrderStatusCode.FAIL, "支付错误 e=" + e.toString(), null);
					}
				}
			}

			@Override
			public void onFailure(int code, String msg, String response) {
				super.onFailure(code, msg, response);
				// A failed voucher request becomes ERR with a generic message and no trade number.
				showProgress(context, false);
				if (handler != null) {
					handler.onResult(OrderStatusCode.ERR, "未知错误", null);
				}
			}

		});

	}

	/**
	 * 显示支付对话框
	 * 
	 * @param context
	 * @param mSubscribeBean
	 * @param coupons
	 * @param gameDiscount
	 * @param onPayDialogListener
	 * @param handler
	 */
	private void showPayDialog(final Context context, final SubscribeBean mSubscribeBean, List<CouponBean> coupons, float gameDiscount, final IListener.OnPayDialogListener onPayDialogListener,
			final SubscribeHandler handler) {
		// 折扣率保留两位小数
		DecimalFormat decimalFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
		// Rounds the discount to two decimals through a US-locale string, so the decimal separator
		// is always a dot. Example: 0.876 formats as ".88" and parses back to 0.88, and 1.0
		// becomes "1.00", which is 1.0.
		float game_discount = Float.parseFloat(decimalFormat.format(gameDiscount));

		// Without a dialog listener no dialog appears, and the handler receives no result.
		if (onPayDialogListener != null) {
			onPayDialogListener.showBoxPayDialog(mSubscribeBean, coupons, game_discount, new PayDialogCallback() {

				@Override
				public void payButtonCallback(int payType) {
					// The short callback sets only the channel. The coupon variant also sets the
					// computed amount and coupon number. Both re-read the game account in case it
					// changed while the dialog was open.
					mSubscribeBean.setPay_channel(payType);
					String account = SpUtil.get("game_account");
					mSubscribeBean.setGame_account(account);
					subscribeTrue(context, mSubscribeBean, onPayDialogListener, mSubscribeHandler);
				}

				@Override
				public void payButtonCallback(int payType, float price, String couponNo) {
					mSubscribeBean.setPay_channel(payType);
					mSubscribeBean.setCal_amount(price);
					mSubscribeBean.setUser_coupon_no(couponNo);
					String account = SpUtil.get("game_account");
					mSubscribeBean.setGame_account(account);
					subscribeTrue(context, mSubscribeBean, onPayDialogListener, mSubscribeHandler);
				}

				@Override
				public void cancelButtonCallback() {
					// Dismissing the dialog is reported as FAIL with a "payment canceled" message.
					if (handler != null) {
						handler.onResult(OrderStatusCode.FAIL, "取消支付", null);
					}
				}
			});
		}
	}

	private void showProgress(Context context, boolean bShow) {
		// showLoading receives the current dialog and returns the one to keep, so show and hide
		// calls share a single reference.
		progressDialog = CommonTools.getInstance().showLoading(context, progressDialog, bShow, "加载中，请稍等...");
	}

	@Override
	public void getUser(Context context, UserInfoHandler handler) {
	}

	@Override
	public void loginCallback(String resultDesc, String userid) {
		if (mLoginHandler != null) {
			// A result equal to the CANCEL constant's name is turned into a login failure; any
			// other string is passed on as the success description with the user id.
			if (Code.CANCEL.name().equals(resultDesc)) {
				mLoginHandler.onResultFail("取消登录", null);
			} else {
				mLoginHandler.onResultSuccess(resultDesc, userid);
			}
		}
	}

	@Override
	public void finishWXH5Callback(String jsonResult) {
		boolean isFailed = true;
		String system_error = "系统错误，请稍后再试";
		// A null payload, a resultCode other than 100, or a JSON error all leave isFailed set, and
		// the caller receives ERR with a generic system-error message.
		if (jsonResult != null) {
			try {
				JSONObject jo = new JSONObject(jsonResult);
				int resultCode = jo.getInt("resultCode");
				if (resultCode == 100) {
					JSONObject dataJO = jo.getJSONObject("data");
					final String out_trade_no = dataJO.getString("out_trade_no");
					final String order_status = dataJO.getString("order_status");
					isFailed = false;
					if (mSubscribeHandler != null) {
						// Maps the server's status text by substring: text containing "success"
						// gives SUCCESS, "unpaid" gives WAITTOPAY, and anything else gives FAIL.
						// The trade number is passed through in all three cases.
						if (order_status.contains("成功")) {
							mSubscribeHandler.onResult(OrderStatusCode.SUCCESS, order_status, out_trade_no);
						} else if (order_status.contains("未支付")) {
							mSubscribeHandler.onResult(OrderStatusCode.WAITTOPAY, order_status, out_trade_no);
						} else {
							mSubscribeHandler.onResult(OrderStatusCode.FAIL, order_status, out_trade_no);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (isFailed && mSubscribeHandler != null) {
			mSubscribeHandler.onResult(OrderStatusCode.ERR, system_error, null);
		}
	}

	/**
	 * 购买商品
	 * 
	 * @param context
	 * @param mSubscribeBean
	 * @param onPayDialogListener
	 * @param handler
	 */
	private void subscribeTrue(final Context context, final SubscribeBean mSubscribeBean, final IListener.OnPayDialogListener onPayDialogListener, final SubscribeHandler handler) {
		// Channels 4 and 5 skip order creation. They ask for confirmation and pay through the
		// exchange endpoint. All other channels create an order on the server and then launch
		// payment.
		if (mSubscribeBean.getPay_channel() != 4 && mSubscribeBean.getPay_channel() != 5) {
			IRequestService.getInstance().subscribe(mSubscribeBean.toFormString(), new OnResponseListener<String>() {

				@Override
				public void onSuccess(int code, String msg, String response) {
					try {
						JSONObject jo = new JSONObject(response);
						int resultCode = jo.getInt("resultCode");
						// resultCode 100 means the server created the order. Its data section
						// carries the channel, is_third_pay, sign and out_trade_no that
						// startThirdPay reads.
						if (resultCode == 100) {
							JSONObject dataJO = jo.getJSONObject("data");
							startThirdPay(context, dataJO, handler, onPayDialogListener);
						} else {
							if (handler != null) {
								handler.onResult(OrderStatusCode.ERR, jo.getString("resultDesc"), null);
							}
						}
					} catch (Exception e) {
						if (handler != null) {
							handler.onResult(OrderStatusCode.ERR, "系统错误:" + e.toString(), null);
						}
					}
				}

				@Override
				public void onFailure(int code, String msg, String response) {
					if (handler != null) {
						handler.onResult(OrderStatusCode.ERR, "网络错误：" + msg, null);
					}
				}

			});
		} else {

			// Shows the computed amount and the channel for confirmation. The progress dialog
			// opened on confirm is hidden in payFinish.
			onPayDialogListener.confirmDialog(mSubscribeBean.getCal_amount(), mSubscribeBean.getPay_channel(), new ConfirmDialogCallback() {

				@Override
				public void confirm() {
					showProgress(context, true);
					payByPanda(context, mSubscribeBean);
				}

				@Override
				public void cancel() {
					if (handler != null) {
						handler.onResult(OrderStatusCode.FAIL, "取消支付", null);
					}
				}
			});

		}
	}

	/**
	 * 通过兑换接口支付
	 * 
	 * @param mSubscribeBean
	 */
	private void payByPanda(final Context context, SubscribeBean mSubscribeBean) {
		// The signed form of the bean is sent. Both outcomes go to payFinish, which hides the
		// progress dialog and reports through mSubscribeHandler.
		IRequestService.getInstance().exchange(mSubscribeBean.toFormStringWithSign(), new OnResponseListener<String>() {

			@Override
			public void onSuccess(int code, String msg, String response) {
				LogUtil.e("tommy", "onSuccess response=" + response);
				payFinish(context, true, response);
			}

			@Override
			public void onFailure(int code, String msg, String response) {
				LogUtil.e("tommy", "onFailure errMsg=" + msg);
				payFinish(context, false, msg);
			}
		});
	}

	/**
	 * 兑换支付结果处理
	 * 
	 * @param isPaySuccess
	 * @param response
	 */
	private void payFinish(Context context, boolean isPaySuccess, String response) {
		showProgress(context, false);
		if (isPaySuccess) {
			try {
				JSONObject jo = new JSONObject(response);
				int resultCode = jo.getInt("resultCode");
				// On resultCode 100, the new coin and app-coin counts from data are stored as
				// strings, with optInt giving 0 when a count is absent. SUCCESS is then reported
				// with the trade number.
				if (resultCode == 100) {
					JSONObject dataJO = jo.getJSONObject("data");
					String out_trade_no = dataJO.getString("out_trade_no");
					SpUtil.put("user_coin", String.valueOf(jo.getJSONObject("data").optInt("coin_count")));
					SpUtil.put("user_app_coin", String.valueOf(jo.getJSONObject("data").optInt("app_coin_count")));
					if (mSubscribeHandler != null) {
						mSubscribeHandler.onResult(OrderStatusCode.SUCCESS, jo.getString("resultDesc"), out_trade_no);
					}
				} else {
					if (mSubscribeHandler != null) {
						// A reply with any other resultCode is reported as FAIL using the server's
						// resultDesc.
						mSubscribeHandler.onResult(OrderStatusCode.FAIL, jo.getString("resultDesc"), null);
					}
				}
			} catch (Exception e) {
				if (mSubscribeHandler != null) {
					mSubscribeHandler.onResult(OrderStatusCode.ERR, "系统错误:" + e.toString(), null);
				}
			}
		} else {
			// Here response holds the network error message, not a body.
			if (mSubscribeHandler != null) {
				mSubscribeHandler.onResult(OrderStatusCode.ERR, "网络错误：" + response, null);
			}
		}
	}

	/**
	 * 启动第三方支付
	 * 
	 * @param data
	 * @param handler
	 * @param onPayDialogListener
	 */
	private void startThirdPay(final Context context, JSONObject data, final SubscribeHandler handler, final IListener.OnPayDialogListener onPayDialogListener) {

		// Overwrites the shared handler. This matters for coin recharges, where buyPlatformCoin
		// never sets it.
		mSubscribeHandler = handler;
		final int myPayType = data.optInt("pay_channel");
		// When the field is absent it defaults to false, so the in-app SDK or H5 path is taken.
		boolean is_third_pay = data.optBoolean("is_third_pay",false);
		final String orderInfo = data.optString("sign");
		final String out_trade_no = data.optString("out_trade_no");
		try {
			if (is_third_pay) {
				// External Alipay launch. The pay_info value is appended to a fixed scheme URL and
				// opened as a view intent. On success the trade number is saved, and
				// finishThirdChannelPay polls it later.
				if (myPayType == 0) { // 支付宝
					String topic = "alipays://platformapi/startapp?saId=10000007&qrcode=";
					String qrcodeUrl = data.optString("pay_info");
					String jumpUrl = topic + qrcodeUrl;
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri contentUrl = Uri.parse(jumpUrl);
					intent.setData(contentUrl);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// In portrait the intent is started directly. In landscape the app is only
					// checked for, and the URL is handed to ToThirdActivity, which receives it as
					// the "url" extra.
					if (CommonTools.getInstance().isPortrait(context)) {
						if (!Tools.startOuterIntent(context, intent)) {
							if (handler != null) {
								handler.onResult(OrderStatusCode.FAIL, "未安装支付宝，请选择其他方式支付", null);
							}
						} else {
							mThirdWXPayOutTradeNo = data.optString("out_trade_no");
						}
					} else {
						if (!Tools.isHasThirdApp(context, intent)) {
							if (handler != null) {
								handler.onResult(OrderStatusCode.FAIL, "未安装支付宝，请选择其他方式支付", null);
							}
						} else {
							Intent intentToThirdApp = new Intent(context, ToThirdActivity.class);
							intentToThirdApp.putExtra("url", jumpUrl);
							context.startActivity(intentToThirdApp);
							mThirdWXPayOutTradeNo = data.optString("out_trade_no");
						}
					}
				} else if (myPayType == 3) { // 微信
					String packageName = Tools.getPackageName(context);
					// Builds a deep link whose scheme host comes from VersionDataTools and fills
					// in the trade number, the total amount and this app's package name. If no app
					// handles it, the listener is asked to offer a client download.
					String deepLink = "scheme://" + VersionDataTools.getSchemePayType() + "?jump_type=payment&out_trade_no=%s&amount=%s&package_name=%s";
					Uri uri = Uri.parse(String.format(deepLink, data.optString("out_trade_no"), data.optString("total_amount"), packageName));
					LogUtil.e("tommy_aa", "uri=" + uri.toString());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);

					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (!Tools.startOuterIntent(context, intent)) {
						if (onPayDialogListener != null) {
							// Passes myOutTradeNo, which holds the number from the latest H5
							// order, not the out_trade_no of this order.
							onPayDialogListener.downloadGameBoxClient(context, myOutTradeNo);
						}
					} else {
						mThirdWXPayOutTradeNo = data.optString("out_trade_no");
					}
				}
			} else {
				// Channels other than 0 and 3 reach neither branch, so nothing is launched and no
				// result is sent.
				if (myPayType == 0) { // 支付宝
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							// The context must be an Activity for PayTask. The whole call runs on
							// a new thread because payV2 waits for the payment UI to finish.
							PayTask alipay = new PayTask((Activity) context);
							Map<String, String> result = alipay.payV2(orderInfo, true);
							PayResult payResult = new PayResult(result);
							String resultStatus = payResult.getResultStatus();
							// Only the status that the code treats as success starts polling.
							// Every other status is reported as FAIL right away without a query.
							if (TextUtils.equals(resultStatus, "9000")) {// 支付成功
								finishPay(out_trade_no);
							} else {
								// Reported on the same thread as the success path's result.
								getOrderStatusHandler.post(new Runnable() {
									@Override
									public void run() {
										if (handler != null) {
											handler.onResult(OrderStatusCode.FAIL, "支付失败", out_trade_no);
										}
									}
								});
							}
						}
					};
					new Thread(payRunnable).start();
				} else if (myPayType == 3) { // 微信H5
					// Saved for finishWXH5Callback and for the download fallback. Here sign is a
					// JSON object, not a string, so its type is read strictly.
					myOutTradeNo = data.getString("out_trade_no");

					JSONObject json = data.getJSONObject("sign");
					if (json != null) {
						String url = json.getString("mweb_url");
						if (onPayDialogListener != null) {
							// The H5 outcome comes back later through finishWXH5Callback, not from
							// this method.
							onPayDialogListener.startWXH5Pay(context, url, myOutTradeNo);
						}
					} else {
						if (handler != null) {
							handler.onResult(OrderStatusCode.ERR, "微信签名数据错误，请稍后再试", out_trade_no);
						}
					}
				}
			}
		} catch (Exception e) {
			// JSON errors from the strict getters, such as a sign that is not an object, are
			// reported as ERR. The optString trade number is empty when the field was absent.
			if (handler != null) {
				handler.onResult(OrderStatusCode.ERR, "系统错误：" + e.toString(), out_trade_no);
			}
		}
	}

	/**
	 * 支付完成
	 */
	private void finishPay(String out_trade_no) {
		// Routes the trade number through the polling handler, which resets the retry counter and
		// reports the final status to mSubscribeHandler.
		Message msg = getOrderStatusHandler.obtainMessage();
		msg.obj = out_trade_no;
		getOrderStatusHandler.sendMessage(msg);
	}

	/**
	 * 查询订单状态
	 * 
	 * @param out_trade_no
	 * @param handler
	 */
	public void queryOrderStatus(final String out_trade_no, final QueryOrderHnadler handler) {
		// The request body is the single form pair "out_trade_no=<number>".
		StringBuffer sb = new StringBuffer();
		sb.append("out_trade_no");
		sb.append("=");
		sb.append(out_trade_no);
		if(isBuyPanda){
			IRequestService.getInstance().rechargeStatus(sb, new OnResponseListener<String>() {
				@Override
				public void onSuccess(int code, String msg, String response) {
					try {
						JSONObject jo = new JSONObject(response);
						int resultCode = jo.getInt("resultCode");
						if (resultCode == 100) {
							JSONObject dataJO = jo.getJSONObject("data");
							final String order_status = dataJO.getString("order_status");
							// Both endpoints classify by substring in the same order: success,
							// then unpaid, then failed. Any other text is reported as ERR.
							// Example: a status containing "success" gives SUCCESS.
							if (order_status.contains("成功")) {
								handler.onResult(OrderStatusCode.SUCCESS, order_status);
							} else if (order_status.contains("未支付")) {
								handler.onResult(OrderStatusCode.WAITTOPAY, order_status);
							} else if (order_status.contains("失败")) {
								handler.onResult(OrderStatusCode.FAIL, order_status);
							} else {
								handler.onResult(OrderStatusCode.ERR, order_status);
							}
						}
					} catch (Exception e) {
						handler.onResult(OrderStatusCode.ERR, "系统错误：" + e.toString());
					}
				}

				@Override
				public void onFailure(int code, String msg, String response) {
					handler.onResult(OrderStatusCode.ERR, "网络错误：" + msg);
				}
			});
		}else{
			IRequestService.getInstance().orderStatus(sb, new OnResponseListener<String>() {
				@Override
				public void onSuccess(int code, String msg, String response) {
					try {
						JSONObject jo = new JSONObject(response);
						int resultCode = jo.getInt("resultCode");
						if (resultCode == 100) {
							JSONObject dataJO = jo.getJSONObject("data");
							final String order_status = dataJO.getString("order_status");
							if (order_status.contains("成功")) {
								handler.onResult(OrderStatusCode.SUCCESS, order_status);
							} else if (order_status.contains("未支付")) {
								handler.onResult(OrderStatusCode.WAITTOPAY, order_status);
							} else if (order_status.contains("失败")) {
								handler.onResult(OrderStatusCode.FAIL, order_status);
							} else {
								handler.onResult(OrderStatusCode.ERR, order_status);
							}
						} else {
							// A resultCode other than 100 is reported as ERR using the server's
							// resultDesc.
							handler.onResult(OrderStatusCode.ERR, jo.getString("resultDesc"));
						}
					} catch (Exception e) {
						handler.onResult(OrderStatusCode.ERR, "系统错误：" + e.toString());
					}
				}

				@Override
				public void onFailure(int code, String msg, String response) {
					handler.onResult(OrderStatusCode.ERR, "网络错误：" + msg);
				}
			});
		}
		
	}

	@Override
	public void buyPlatformCoin(final Context context,int payType, int price,
			final IListener.OnPayDialogListener onPayDialogListener, final SubscribeHandler handler) {
		// Recharge orders are polled through rechargeStatus.
		isBuyPanda=true;
		// A coin recharge uses the same startThirdPay launch as goods, but it has no voucher
		// lookup and no pay dialog.
		String appno = ChannelTools.getInstance().getAppNo();
		final SubscribePandaBean mSubscribePandaBean = new SubscribePandaBean();
		
		
		mSubscribePandaBean.setUser_id(SpUtil.get("user_id"));
		mSubscribePandaBean.setApp_no(appno);
		// The coin count is ten times the price. Example: a price of 6 gives a count of 60 and a
		// computed amount of 6.
		mSubscribePandaBean.setCount(price*10);
		mSubscribePandaBean.setCal_amount(price);
		mSubscribePandaBean.setPay_channel(payType);

		rechargeOrder(context,mSubscribePandaBean, onPayDialogListener, handler);
		
	}

	private void rechargeOrder(final Context context,SubscribePandaBean mSubscribePandaBean,
			final IListener.OnPayDialogListener onPayDialogListener,final SubscribeHandler handler) {
		// resultCode 100 sends the data section to startThirdPay. Any other code, a parse error or
		// a network failure is reported as ERR with no trade number.
		IRequestService.getInstance().rechargeOrder(mSubscribePandaBean.toFormString(), new OnResponseListener<String>() {

			@Override
			public void onSuccess(int code, String msg, String response) {
				try {
					JSONObject jo = new JSONObject(response);
					int resultCode = jo.getInt("resultCode");
					if (resultCode == 100) {
						JSONObject dataJO = jo.getJSONObject("data");
						startThirdPay(context, dataJO, handler, onPayDialogListener);
					} else {
						if (handler != null) {
							handler.onResult(OrderStatusCode.ERR, jo.getString("resultDesc"), null);
						}
					}
				} catch (Exception e) {
					if (handler != null) {
						handler.onResult(OrderStatusCode.ERR, "系统错误:" + e.toString(), null);
					}
				}
			}

			@Override
			public void onFailure(int code, String msg, String response) {
				if (handler != null) {
					handler.onResult(OrderStatusCode.ERR, "网络错误：" + msg, null);
				}
			}

		});
	}
}
