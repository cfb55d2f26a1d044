/*
 * Shows the payment page for one game order and starts the payment through the chosen channel.
 * onCreateView reads the TYPayParam, and initView wires the views and asks NetHandler.getRate for
 * the rate, balance, coupons and pay-way list. Once that request succeeds, the coupon counts, the
 * pay-method rows and the amount due are built, and setData recomputes the price string from
 * money, TYAppService.rate, coupon_setting and discountValue whenever the selection changes.
 * Coupon choices arrive as MyCouponEvent and NoSelectEvent and pass through showCoupon, clearCoup
 * and the checkbox listener into the shared fields dataBean, discountValue, checkFlag and flag.
 * toPay reads payType and coupon_id and starts the Alipay, WeChat or platform-currency path, and
 * each path reports through AppUtils.onPayReqSuc or onPayReqFail. tyGameRateData stays null and
 * price unset until the rate request succeeds, and the pay paths read them.
 */
package com.sdk.tysdk.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.adapter.PayListAdapter;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.SpaySmallBean;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.bean.ZYFPayBean;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.ForgetPassEvent;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.event.YBNumberEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.NoSecretPayCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.interfaces.RealNameListener;
import com.sdk.tysdk.interfaces.RealNameTipListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.WaterMarkText;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.Ry;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.tygrm.sdk.TYRUtils;
import com.tygrm.sdk.constan.TYRCode;
import com.tygrm.sdk.core.TRCore;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

@SuppressLint({"ValidFragment", "HandlerLeak"})
public class GamePayFragment extends NewBaseF implements PayListAdapter.IPayType {

    // Simple class name, used as the log tag and also passed to ChooseDiscountFragment.newInstance
    // as the caller's tag.
    public static final String TAG = GamePayFragment.class.getSimpleName();
    private TextView mNo_land_topay;
    private View mNo_land_view;
    // Order being paid, read from the "param" argument in onCreateView. Its money field is the
    // base amount for every price, point count and pay report in this class.
    private TYPayParam mParam;
    // Platform-currency balance, shown as "N个". It is filled from the rate response's remain and
    // from queryBalance, and payYXB refuses to pay when it is below price.
    private double yubiCount;
    private TextView mYb_count1;
    // Rate response, kept for later reads of bonus points, pay ways and the can* checks. It stays
    // null until getRate succeeds, and showCoupon, clearCoup, goAlipay and goWxPay read it without
    // a null check.
    private TYGameRateData tyGameRateData;
    private TextView mPrice;
    private TextView mCurrentZK;
    private TextView mNeedPay;
    private IpaynowPlugin mIpaynowplugin;
    private TextView tysdkn_tv_cz_integral;
    private CheckBox tysdkn_cb_choose_coupon;
    private RelativeLayout tysdkn_tv_game_pay_change_discount;
    private ImageView tysdkn_recharge_icon_discount;
    private TextView tysdkn_recharge_tv_cotent;
    private TextView tysdkn_recharge_tv_discount;
    private TextView tysdkn_tv_use_coupon;
    private TextView tysdkn_tv_cz_history;
    private GridView tysdkn_pay_gridview;
    private TextView tysdkn_game_pay_jf;
    private LinearLayout tysdkn_ll_game_pay_jf;
    // Spins the refresh icon. The balance row click starts it and handler message 1000 cancels it.
    private ObjectAnimator objectAnimator;
    private RelativeLayout tysdkn_rl_pay_page;
    private ProgressBar tysdkn_pb;
    private ImageView tysdkn_game_pay_vip_dialog;
    private ImageView tysdkn_game_pay_jf_dialog;
    private RelativeLayout tysdkn_layout_game_pay_zk;
    private ImageView tysdkn_game_pay_refresh_iv;
    // Adapter for the pay grid, built from the server's pay-way list. It calls back into
    // payType(...) through IPayType.
    private PayListAdapter adapter;
    // Pay-way strings as they appear in the server's payway list. initPay, switchPayMethod and
    // showItemPayMethod sort them into groups: alipay, alipayh5 and z_pay_ali_pay are payType 1;
    // weixin, nowweixin, officialweixin, spay_small, fu_iou_small and z_pay_wei_xin are payType 2;
    // gamepay is payType 3.
    public static final String ALIPAY = "alipay";
    public static final String WEIXIN = "weixin";
    public static final String PTB = "ptb";
    public static final String NOWWEIXIN = "nowweixin";
    public static final String GAMEPAY = "gamepay";
    public static final String OFFWEIXIN = "officialweixin";

    private LinearLayout tysdkn_rg_pay_list_layout;
    // When true, goWxPay skips the loading dialog and the delayed pending report, passes the flag
    // to WFTpay, and hands the returned pay_info to mIpaynowplugin, which reports its own result.
    private boolean nowPAY = false;
    private WaterMarkText tysdkn_water_mark_tv1;
    private WaterMarkText tysdkn_water_mark_tv2;
    private WaterMarkText tysdkn_water_mark_tv3;
    private WaterMarkText tysdkn_water_mark_tv4;
    private WaterMarkText tysdkn_water_mark_tv5;
    private WaterMarkText tysdkn_water_mark_tv6;
    private boolean alipayh5;
    // Coupon mode from the rate response. On the platform-currency path, 1 subtracts the coupon in
    // setData and shows the coupon row; 1 and 2 leave coupons with user_discount 1 out of that
    // path's list; 0 and 2 make toPay send coupon_id 0. On the other paths, setData uses it to
    // choose how the coupon and TYAppService.rate combine.
    private int coupon_setting = 0;
    public static final String ALIPAYH5 = "alipayh5";
    // Selected pay family: 1 for Alipay-type ways, 2 for WeChat-type ways, 3 for platform
    // currency. choosice can also set 4, which toPay has no case for. It starts at 3 until initPay
    // sorts the first pay way.
    private int payType = 3;
    // Only the checkbox listener sets this. It is true after a ticked coupon passed isCondition,
    // and false when the coupon is unticked or rejected.
    private boolean checkFlag = false;
    // Index of the selected row in the pay-way list. A row click writes it, and showPayMethodList
    // reads it to classify and highlight that row on every rebuild.
    private int position = 0;
    public static final String SPAY_SMALL = "spay_small";
    public static final String FU_IOU_SMALL = "fu_iou_small";
    // Coupon amount that setData subtracts. It is 0 with no coupon and for type-4 coupons, which
    // add bonus points instead of lowering the price.
    private double discountValue = 0;

    public static final String Z_PAY_ALI_PAY = "z_pay_ali_pay";
    public static final String Z_PAY_WEI_XIN = "z_pay_wei_xin";

    // Two-decimal format with no leading digit, so 0.5 becomes ".50". That is why the code puts
    // "0" in front before parsing: "0" + ".50" gives 0.50. For 12.3 the result "012.30" still
    // parses as 12.3.
    private DecimalFormat df = new DecimalFormat("#.00");
    // Copied from the rate response and sent with every pay request.
    private int platform_discount_type;
    // Coupon the user picked, set by MyCouponEvent; null means none. clearCoup does not null it.
    private MyCouponListBean.DataBean dataBean;
    // Amount due as a decimal string. setData writes it; the pay requests send it, and payYXB,
    // goAlipay and goWxPay parse it.
    private String price;
    // Coupon id sent with the pay request. toPay sets it to the picked coupon's id when the box is
    // ticked, and to 0 otherwise.
    int coupon_id;

    public GamePayFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);

    }

    /**
     * 支付宝支付回调返回的处理结果
     */
    @SuppressLint("HandlerLeak")
    private Handler aliHandler = new Handler() {
        // Handles what reaches aliHandler, which goAlipay passes to NetHandler.Alipay. Message
        // 1000 carries a string that PayResult parses: status "9000" is reported as success;
        // "8000" goes through onPayReqFail with the still-confirming text; anything else is a
        // failure with a toast. Any other message is reported as an interrupted payment. Every
        // branch reports mParam.money.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
                        return;
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        AppUtils.onPayReqFail(getActivity(), "支付结果确认中", mParam.money);
                        return;
                    } else {
                        AppUtils.onPayReqFail(getActivity(), "支付失败", mParam.money);
                        show("支付失败");
                        return;
                    }
                default:
                    AppUtils.onPayReqFail(getActivity(), "支付取消或者支付过程供遇到的问题,中断了支付", mParam.money);
                    return;
            }
        }
    };
    // Number of coupons doChargeAuto found usable for this order. The coupon picker opens only
    // when it is above 0, and handler message 1 shows it.
    private int max = 0;
    // Pay-way string sent with the Alipay and WFT requests. It starts as the first server pay way
    // and is changed by row clicks, the adapter callback and goWxPay's spay_small override.
    String payWay = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the order that newInstance stored under the same key.
        mParam = (TYPayParam) getArguments().getSerializable("param");
        if (mParam != null) {
            LG.e("tysdk_pay_param", mParam.toString());
        }
        // Publishes the amount as a float in TYRCode.money, which getTYBUseCouponCount compares
        // coupon conditions against.
        TYRCode.money = Float.parseFloat(mParam.money + "");
        View inflate = inflater.inflate(Ry.layout.tysdkn_game_recharge_content, null, false);
        tysdkn_game_pay_refresh_iv = inflate.findViewById(Ry.id.tysdkn_game_pay_refresh_iv);

        RelativeLayout tysdkn_tv_select_pay = inflate.findViewById(Ry.id.tysdkn_tv_select_pay);
        // Three full turns per 2000 ms cycle, repeated up to 200 times. Handler message 1000
        // cancels it once the balance returns.
        objectAnimator = ObjectAnimator.ofFloat(tysdkn_game_pay_refresh_iv, "rotation", 1080);
        objectAnimator.setDuration(2000);
        objectAnimator.setRepeatCount(200);
        // Tapping the balance row spins the icon and fetches the balance again.
        tysdkn_tv_select_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objectAnimator.start();
                queryBalance();

            }
        });
        initView(inflate);
        // Shows a coupon that was chosen before the views existed, now that they have been found.
        if (dataBean != null) {
            showCoupon(dataBean);
        }
        // Makes the root view take taps on empty areas, so those taps do not reach views
        // underneath.
        inflate.setClickable(true);
        return inflate;
    }

    // Applies coupon-row and refresh-icon changes by message code. 1 shows max usable coupons and
    // enables the picker; 2 greys the icon and disables the picker; 419 shows zero and disables
    // it; 1000 stops the spin; 233 shows tyb_max, the platform-currency count. setData chooses 233
    // or 1 by payType and coupon_setting.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "handleMessag111e: " + msg.what + " " + tyb_max + "   " + max);
            switch (msg.what) {
                case 1:
                    Log.e("TAG", max + "______1");
                    tysdkn_recharge_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> " + max + " </font>张优惠券可用"));
                    tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                    tysdkn_tv_game_pay_change_discount.setClickable(true);
                    break;
                case 2:
                    Log.e("TAG", max + "______2");
                    tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                    tysdkn_tv_game_pay_change_discount.setClickable(false);
                    break;
                case 419:
                    Log.e("TAG", max + "______419");
                    tysdkn_recharge_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> 0 </font>张优惠券可用"));
                    tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                    tysdkn_tv_game_pay_change_discount.setClickable(false);
                    break;
                case 1000:
                    objectAnimator.cancel();
                    break;
                case 233:
                    Log.e("TAG", max + "______1");
                    tysdkn_recharge_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> " + tyb_max + " </font>张优惠券可用"));
                    tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                    tysdkn_tv_game_pay_change_discount.setClickable(true);
                    break;
            }
        }
    };

    // Usable coupon count for the platform-currency path. getTYBUseCouponCount computes it and
    // message 233 shows it.
    int tyb_max = 0;

    // Refreshes the balance text and yubiCount from the server's remain field, then stops the spin
    // two seconds later. On failure nothing changes, and the animation runs until its repeats end.
    private void queryBalance() {
        NetHandler.getusergamemoney(new NewNetCallBack<String>() {
            @Override
            public void onFail(OnetError error) {
            }

            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);

                    // remain is read twice: once as a string, so the text shows it as sent, and
                    // once as a double for the balance check in payYXB.
                    String jsonUserRemain = jsonObject.getString("remain");
                    mYb_count1.setText(jsonUserRemain + "个");
                    yubiCount = jsonObject.getDouble("remain");

                    // 延时停止刷新动画
                    handler.sendEmptyMessageDelayed(1000, 2000);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        });
    }

    private void initView(View v) {
        // Finds the views, attaches the listeners, shows the cached balance, then requests the
        // rate. The pay page stays hidden behind a progress bar until that request returns. Its
        // success callback sets tyGameRateData, coupon_setting, listDataBean, the pay-way rows and
        // the first price.
        tysdkn_pay_gridview = v.findViewById(Ry.id.tysdkn_pay_gridview);
        tysdkn_cb_choose_coupon = v.findViewById(Ry.id.tysdkn_cb_choose_coupon);
        tysdkn_tv_cz_integral = v.findViewById(Ry.id.tysdkn_tv_cz_integral);
        tysdkn_tv_use_coupon = v.findViewById(Ry.id.tysdkn_tv_use_coupon);
        tysdkn_recharge_icon_discount = v.findViewById(Ry.id.tysdkn_recharge_icon_discount);
        tysdkn_recharge_tv_cotent = v.findViewById(Ry.id.tysdkn_recharge_tv_cotent);
        tysdkn_recharge_tv_discount = v.findViewById(Ry.id.tysdkn_recharge_tv_discount);
        tysdkn_tv_cz_history = v.findViewById(Ry.id.tysdkn_tv_cz_history);
        tysdkn_ll_game_pay_jf = v.findViewById(Ry.id.tysdkn_ll_game_pay_jf);
        tysdkn_rg_pay_list_layout = v.findViewById(Ry.id.tysdkn_rg_pay_list_layout);
        TextView gameName = v.findViewById(Ry.id.tysdkn_game_name_tv);
        gameName.setText(TYRUtils.getGameName(getActivity()));
        tysdkn_tv_cz_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到充值记录
                WebViewFragment wf = WebViewFragment.newInstance("http://sdk3.game-portal.example/gameorder/run.html", "充值记录", onFragJumpListener);
                onJump(wf, WebViewFragment.TAG, "");
            }
        });
        // Applies or drops the picked coupon. With no picked coupon, the box is forced back off.
        // When ticked and isCondition holds, the coupon is used, and type 4 adds 0 to
        // discountValue. When the condition fails, setChecked(false) runs this listener again with
        // isChecked false; that inner call clears checkFlag and discountValue and runs setData
        // before the outer call goes on.
        tysdkn_cb_choose_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (dataBean != null) {
                    if (isChecked) {
                        if (isCondition()) {
                            checkFlag = true;
                            tysdkn_tv_use_coupon.setText("使用" + dataBean.getTitle());
                            discountValue = dataBean.getType() == 4 ? 0 : dataBean.getValue();
                        } else {
                            tysdkn_cb_choose_coupon.setChecked(false);
                            tysdkn_tv_use_coupon.setText(Html.fromHtml("<font color=#F4340E>不满足使用条件</font>"));
                            checkFlag = false;
                            discountValue = 0;
                        }
                        // Type-4 points here multiply all three values: money 10, bonus_points 2
                        // and value 1.5 give (int) 30 points.
                        if (dataBean.getType() == 4) {
                            int jifen = (int) (mParam.money * tyGameRateData.getBonus_points() * dataBean.getValue());
                            tysdkn_game_pay_jf.setText("可获得积分:" + jifen + "个");

                        }

                    } else {
                        checkFlag = false;
                        discountValue = 0;
                    }
                    // Recomputes price with the new discountValue and refreshes the rows and
                    // labels.
                    setData();
                } else {
                    tysdkn_tv_use_coupon.setText("暂未选择优惠券");
                    tysdkn_cb_choose_coupon.setChecked(false);
                }
            }
        });
        tysdkn_rl_pay_page = v.findViewById(Ry.id.tysdkn_rl_pay_page);
        tysdkn_pb = v.findViewById(Ry.id.tysdkn_progressbar);
        mNo_land_topay = v.findViewById(Ry.id.tysdkn_game_pay_no_land_topay);

        tysdkn_game_pay_jf_dialog = v.findViewById(Ry.id.tysdkn_game_pay_jf_dialog);
        tysdkn_game_pay_jf_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示积分说明
                if(TYAppService.sNewInitSdkBean!=null) {
                    String jifenjieshao = TYAppService.sNewInitSdkBean.jifenjieshao;
                    Log.w("TYYSDK","jifenjieshao : "+jifenjieshao);
                    if(!TextUtils.isEmpty(jifenjieshao)) {
                        Dialogs.showMessageDialog(getActivity(), "积分说明", jifenjieshao, "我知道了");
                    }
                }
            }
        });
        tysdkn_game_pay_vip_dialog = v.findViewById(Ry.id.tysdkn_game_pay_vip_dialog);
        tysdkn_game_pay_vip_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //字符串提示
                if(TYAppService.sNewInitSdkBean!=null) {
                    String vipjieshao = TYAppService.sNewInitSdkBean.vipjieshao;
                    if(!TextUtils.isEmpty(vipjieshao)) {
                        Dialogs.showMessageDialog(getActivity(), "VIP说明", vipjieshao, "我知道了");
                    }
                }
            }
        });

        mYb_count1 = v.findViewById(Ry.id.tysdkn_game_pay_yb_count_land);
        tysdkn_game_pay_jf = v.findViewById(Ry.id.tysdkn_game_pay_jf);
        tysdkn_tv_game_pay_change_discount = v.findViewById(Ry.id.tysdkn_tv_game_pay_change_discount);
        // Refreshes TYRCode.money, then opens ChooseDiscountFragment only when max is above 0. The
        // platform-currency path gets the list from checkCouponTYB_Pay, which also recomputes
        // tyb_max; the other paths get all of listDataBean.
        tysdkn_tv_game_pay_change_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TYRCode.money = Float.parseFloat(mParam.money + "");
                // 跳转到优惠券界面
                if (max > 0) {
                    List<MyCouponListBean.DataBean> listCoupon = new ArrayList<MyCouponListBean.DataBean>();
                    if (payType == 3) {
                        listCoupon.addAll(checkCouponTYB_Pay());
                    } else {
                        listCoupon.addAll(listDataBean);
                    }

                    ChooseDiscountFragment chooseDiscountFragment = ChooseDiscountFragment.newInstance(TAG, onFragJumpListener, dataBean, listCoupon);
                    onJump(chooseDiscountFragment, ChooseDiscountFragment.TAG, "");
                }


            }
        });
        // Shows the balance cached in TYAppService until the rate response replaces it.
        BigDecimal yue = TYAppService.usertyb;
        if (yue != null) {
            mYb_count1.setText(yue.toString() + "个");
        }
        // Back and cancel both report a cancelled payment with the order amount. Cancel also picks
        // the exit animation by orientation.
        v.findViewById(Ry.id.tysdkn_game_pay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onPayReqFail(getActivity(), "取消支付", mParam.money);
            }
        });
        v.findViewById(Ry.id.tysdkn_game_pay_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.onPayReqFail(getActivity(), "取消支付", mParam.money);
                if (AppUtils.isLand(getActivity())) {
                    getActivity().overridePendingTransition(Ry.anim.tysdkn_slide_out_to_left, Ry.anim.tysdkn_slide_out_to_right);
                } else {
                    getActivity().overridePendingTransition(Ry.anim.tysdkn_slide_in_from_bottom_to_top, Ry.anim.tysdkn_slide_out_to_bottom);
                }
            }
        });
        //竖屏组件
        mNo_land_view = v.findViewById(Ry.id.tysdkn_game_pay_bottom);
        mPrice = v.findViewById(Ry.id.tysdkn_game_pay_price);
        mCurrentZK = v.findViewById(Ry.id.tysdkn_game_pay_zk);
        tysdkn_layout_game_pay_zk = v.findViewById(Ry.id.tysdkn_layout_game_pay_zk);

        mNeedPay = v.findViewById(Ry.id.tysdkn_game_pay_pay);

        // The pay button. toPay reads payType, the checkbox and the picked coupon as they are at
        // the moment of the tap.
        mNo_land_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPay();
            }
        });
        AppUtils.setTextViewBackground(mNo_land_topay);
        //获取到当前玩家的余额
        //请求网络获取折扣
        tysdkn_pb.setVisibility(View.VISIBLE);
        tysdkn_rl_pay_page.setVisibility(View.GONE);
        NetHandler.getRate(mParam.money + "", new NewNetCallBack<TYGameRateData>() {
            @Override
            public void onFail(OnetError error) {
                //关闭网络失败等待界面
                tysdkn_pb.setVisibility(View.GONE);
                if (error != null) {
                    String msg = error.getMsg();
                    show(msg);
                } else {
                    String msg = "onFail null";
                    show(msg);
                }
            }

            @Override
            public void onSuccess(TYGameRateData bean) {
                //关闭网络等待界面
                tysdkn_pb.setVisibility(View.GONE);
                tysdkn_rl_pay_page.setVisibility(View.VISIBLE);
                // Order matters here. coupon_setting must be set before doChargeAuto, because its
                // setData reads it, and checkCouponTYB_Pay needs the listDataBean that
                // doChargeAuto stores. setData runs once inside doChargeAuto while tyGameRateData
                // is still null, then again below once it is assigned, and only that second run
                // sees the pay-way list.
                if (bean != null) {
                    coupon_setting = bean.getCoupon_setting();
                    //处理优惠券
                    doChargeAuto(bean.getCoupon());
                    checkCouponTYB_Pay();
                    //显示余额
                    yubiCount = bean.getRemain();
                    mYb_count1.setText(yubiCount + "个");

                    tyGameRateData = bean;
                    showPayMethodList(bean.payway);
                    //开始设置数据
                    setData();

                    adapter = new PayListAdapter(getActivity(), bean.payway);
                    // The first server pay way is the starting selection, matching position 0, so
                    // the list must not be empty.
                    payWay = bean.payway.get(0);

                    platform_discount_type = bean.getPlatform_discount_type();

                    adapter.setOnclickListener(GamePayFragment.this);
                    tysdkn_pay_gridview.setAdapter(adapter);
                }
                // Base points are money times bonus_points, truncated: 6.0 × 1.5 gives 9. A
                // bonus_points of 0 hides the points row.
                if (GamePayFragment.this.tyGameRateData != null) {
                    if (0 == GamePayFragment.this.tyGameRateData.getBonus_points()) {
                        tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                    } else {
                        tysdkn_ll_game_pay_jf.setVisibility(View.VISIBLE);
                        //根据积分比例，计算可获得积分
                        int v = (int) (mParam.money * GamePayFragment.this.tyGameRateData.getBonus_points());
                        tysdkn_game_pay_jf.setText("可获得积分:" + v + "个");
                    }

                    // Only canAlipayH5's result is kept in a field. goWxPay calls canWX again when
                    // it needs that result.
                    bean.canZFB();
                    bean.canWX();
                    bean.canWFT();
                    bean.canYB();
                    bean.canNOW();
                    alipayh5 = bean.canAlipayH5();
                }
            }
        });

    }

    /**
     * 统计可用的优惠券数量
     */
    private void doChargeAuto(List<MyCouponListBean.DataBean> listDataBean) {
        // Stores the coupon list and counts into max the coupons usable for this order. setData
        // runs first so that price holds a number before Float.parseFloat reads it.
        setData();
        this.listDataBean = listDataBean;
        if (listDataBean != null && listDataBean.size() > 0) {
            List<MyCouponListBean.DataBean> listCoupon = new ArrayList<MyCouponListBean.DataBean>();
            Log.d(TAG, price + "==price");
            float newPrice = Float.parseFloat(price);
            Log.d(TAG, newPrice + "==newPrice");
            for (MyCouponListBean.DataBean couponDataBean : listDataBean) {
                if (Float.parseFloat(couponDataBean.getCondition()) <= mParam.money) {
                    // && binds tighter than ||, so this means: type 6, or type 1 only when
                    // TYRCode.scene is 1, or type 4. Each also needs its condition at or below the
                    // order money. Example: money 30 with a type-6 coupon at 20, a type-6 at 50
                    // and a type-1 at 10 with scene 0 adds 1 to max.
                    if (couponDataBean.getType() == 6 || couponDataBean.getType() == 1 && TYRCode.scene == 1 || couponDataBean.getType() == 4) {
                        Log.d("ChooseDiscountFragment", "couponDataBean.getId : " + couponDataBean.getId());
                        listCoupon.add(couponDataBean);
                        max++;
                    }
                }
            }

            Log.d(TAG, newPrice + "==max : " + max);
            // No matching coupon greys the icon. An empty or null list sends 419 instead, which
            // shows 0.
            if (max == 0) {
                //显示优惠券不可用的图标
                handler.sendEmptyMessage(2);
            }

        } else {
            handler.sendEmptyMessage(419);
        }
        // A picked coupon is applied again; without one, message 1 shows the count.
        if (dataBean != null) {
            showCoupon(dataBean);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /***
     * 获取优惠券列表并统计可用的优惠券
     */
    private void doChargeChoose() {
        // Uses TRCore's token when TYAppService has none. It fetches the first page of coupons and
        // counts them through doChargeAuto, which adds to max.
        String token = !TextUtils.isEmpty(TYAppService.token) ? TYAppService.token : TRCore.tianyuyou_token;
        NetHandler.getMyCouponList(token, TYAppService.appid, 1, new NewNetCallBack<MyCouponListBean>() {

            @Override
            public void onFail(OnetError error) {
                Log.e("TAG", error.toString());
            }

            @Override
            public void onSuccess(MyCouponListBean bean) {
                doChargeAuto(bean.getData());
            }
        });
    }


    // True only when a coupon is picked and the order money is at least its condition. The three
    // branches differ only in how they compare: as doubles, or as BigDecimal with compareTo equal
    // to 1 or 0. Example: money 30 with condition "30" gives compareTo 0, so true; condition
    // "30.01" gives -1, so false. A condition that is not a number throws NumberFormatException.
    private boolean isCondition() {
        boolean b = false;
        if (dataBean != null) {
            if (payType == 3 && mParam.money >= Double.valueOf(dataBean.getCondition())) {
                b = true;
            } else if (payType != 3 && TYAppService.rate > 0 && TYAppService.rate < 1) {
                if (AppUtils.double2BigDecimal(Double.valueOf(mParam.money)).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()).doubleValue())) == 1
                        ||
                        AppUtils.double2BigDecimal(Double.valueOf(mParam.money)).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()).doubleValue())) == 0) {
                    b = true;
                }
            } else {
                Log.d(TAG, "-----" + AppUtils.double2BigDecimal(mParam.money).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()).doubleValue())));
                if (AppUtils.double2BigDecimal(mParam.money).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()).doubleValue())) == 1
                        ||
                        AppUtils.double2BigDecimal(mParam.money).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()).doubleValue())) == 0) {
                    b = true;
                }
            }
        }
        return b;
    }

    public static GamePayFragment newInstance(TYPayParam param, OnFragJumpListener onFragJumpListener) {

        // The order goes in the arguments under "param", which onCreateView reads back. The jump
        // listener goes only through the constructor.
        Bundle args = new Bundle();
        args.putSerializable("param", param);
        GamePayFragment fragment = new GamePayFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    // Runs on the main thread when the coupon picker posts a choice. A null coupon is ignored,
    // because clearing arrives as NoSelectEvent.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyCouponEvent myCouponEvent) {
            if (myCouponEvent.dataBean != null) {
                dataBean = myCouponEvent.dataBean;
                showCoupon(myCouponEvent.dataBean);
            }

    }

    /**
     * 显示选中的优惠券
     */
    private void showCoupon(MyCouponListBean.DataBean couponDataBean) {
        // flag records that a coupon has been shown. With it set, setData leaves out the rate
        // under coupon_setting 0, and showPayMethodList hides the discount badges.
        if (couponDataBean == null) {
            flag = false;
        } else {
            flag = true;
        }

        // A type-4 coupon is ticked when its condition holds but never lowers the price. If
        // setChecked changes the box's state, it fires the checkbox listener, which sets checkFlag
        // and discountValue and runs setData before this method continues.
        if(couponDataBean.getType() == 4){
            if(isCondition()){
                tysdkn_cb_choose_coupon.setChecked(true);
                tysdkn_tv_use_coupon.setText("使用" + couponDataBean.getTitle());
                discountValue = 0;
            } else {
                tysdkn_cb_choose_coupon.setChecked(false);
                tysdkn_tv_use_coupon.setText(Html.fromHtml("<font color=#F4340E>不满足使用条件</font>"));
                discountValue = 0;
            }
        } else if (couponDataBean != null && isCondition() && couponDataBean.getType() != 4) {
            tysdkn_cb_choose_coupon.setChecked(true);
            tysdkn_tv_use_coupon.setText("使用" + couponDataBean.getTitle());
            discountValue = couponDataBean.getValue();
        } else {
            tysdkn_cb_choose_coupon.setChecked(false);
            tysdkn_tv_use_coupon.setText(Html.fromHtml("<font color=#F4340E>不满足使用条件</font>"));
            discountValue = 0;
        }
        // The coupon title replaces the count text. Only coupons other than type 4 show a
        // "-￥value" amount.
        tysdkn_recharge_tv_cotent.setText(couponDataBean.getTitle());
        if(couponDataBean.getType() == 4){
            tysdkn_recharge_tv_discount.setText("");
        } else {
            tysdkn_recharge_tv_discount.setText("-￥" + couponDataBean.getValue());
        }

        Log.d(TAG, "onEvent(MyCouponEvent myCouponEvent)");
        int v;
        // For type 4, money × value is added to the base points: money 10, bonus_points 2 and
        // value 0.5 give (int)(20 + 5) = 25.
        if (tyGameRateData.getBonus_points() > 0) {
            if (couponDataBean.getType() == 4) {
                Log.d(TAG, "mParam.money==" + mParam.money + "\n" + "tyGameRateData.getBonus_points()==" + tyGameRateData.getBonus_points() + "\ndataBean.getValue()==\n" + couponDataBean.getValue());
                v = (int) (mParam.money * tyGameRateData.getBonus_points() + mParam.money * couponDataBean.getValue());
            } else {
                v = (int) (mParam.money * tyGameRateData.getBonus_points());
            }
            tysdkn_game_pay_jf.setText("可获得积分:" + v + "个");
        }
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoSelectEvent event) {
        clearCoup();
    }

    /**
     * 清除优惠券
     */
    void clearCoup() {
        // Undoes showCoupon. It clears flag and discountValue and unticks the box, which fires its
        // listener if the box was ticked. It shows the count again through message 1, greys the
        // icon when max is 0, resets the points to the base rate and recomputes the price.
        // dataBean is kept, so toPay sends coupon_id 0 only because the box is now unticked.
        flag = false;
        discountValue = 0;
        tysdkn_cb_choose_coupon.setChecked(false);
        tysdkn_tv_use_coupon.setText("暂未选择优惠券");
        tysdkn_recharge_tv_discount.setText("");
        handler.sendEmptyMessage(1);
        if (max == 0) {
            handler.sendEmptyMessage(2);
        }
        //计算积分
        if (tyGameRateData.getBonus_points() > 0) {
            int v = (int) (mParam.money * tyGameRateData.getBonus_points());
            tysdkn_game_pay_jf.setText("可获得积分:" + v + "个");
        }
        Log.d(TAG, "onEvent(NoSelectEvent noSelectEvent)");
        setData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据支付方式发起支付
     */
    private void toPay() {
        // The coupon is sent only when the box is ticked; a picked but unticked coupon sends 0.
        if (dataBean != null && tysdkn_cb_choose_coupon.isChecked()) {
            coupon_id = dataBean.getId();
        } else {
            coupon_id = 0;
        }
        // payType 4, which choosice can set, starts no payment, and neither does any other value
        // not listed here.
        switch (payType) {
            case 1:
                goAlipay();
                break;
            case 2:
                goWxPay();
                break;
            case 3:
                // On the platform-currency path, a coupon is sent only when coupon_setting is 1.
                if (coupon_setting == 2 || coupon_setting == 0) {
                    coupon_id = 0;
                }
                payYXB();
                break;
        }
    }

    /**
     * 支付宝支付，包含加载的弹窗
     */
    private void goAlipay() {

        // When the rate data's canGoAppAlipay check is true, a dialog with the init text is shown
        // instead of a payment request.
        if (tyGameRateData.canGoAppAlipay()) {
            Dialogs.toAppPayDialog(getActivity(), 1, TYAppService.sNewInitSdkBean.noalipay_text);
        } else {
            FragmentActivity context = getActivity();
            if (context == null) {
                Log.e(TAG, "goalipay act is null");
            }

            // The loading dialog stays open until a callback closes it. The request carries price
            // together with the order fields, and aliHandler for results posted as messages.
            Dialogs.showLoadingDialog(getActivity());
            Log.d(TAG, "price==" + price + "discountValue==" + discountValue);
            Log.d(TAG, "coupon_id == : " + coupon_id);
            double realPay = Double.valueOf(df.format(Float.parseFloat(price) - discountValue) + "");
            String payMoney = "";
            if (realPay >= 1.0) {
                payMoney = realPay + "";
            } else {
                payMoney = "0" + df.format(Float.parseFloat(price) - discountValue);
            }

            NetHandler.Alipay(context, mParam.roleid, mParam.money,
                    price, mParam.productname, mParam.productdesc, mParam.remark, mParam.serverid, mParam.attach, payWay, coupon_id, platform_discount_type, aliHandler, new NetCallBack() {
                        // Code 30001 opens the real-name tip and 30000 the recharge-limit tip.
                        // Other errors are shown as a toast and the loading dialog is closed. A
                        // null error is reported as a failed payment.
                        @Override
                        public <T> void onInitFail(T s) {
                            if (s != null) {
                                ErrorMsg errorMsg = (ErrorMsg) s;
                                String msg = errorMsg.msg;
                                int code = errorMsg.code;
                                Log.w("TYYSDK", " zfb pay code : " + code);
                                if (code == 30001) {
                                    showRealNameTip();
                                } else if(code == 30000) {
                                    //禁止充值
                                    Dialogs.showRechargeLimitTip(getActivity());
                                } else {
                                    show(msg);
                                    Dialogs.cleanDialog();
                                }
                            } else {
                                AppUtils.onPayReqFail(getActivity(), null, mParam.money);
                            }
                        }

                        @Override
                        public <T> void onInitSuccess(T s2) {
                            Log.w("TYYSDK", "onInitSuccess : " + s2);
                            Dialogs.cleanDialog();
                            // A "0" result is treated as a completed payment and reported with
                            // amount 0.0, and the activity is finished.
                            if (s2.equals("0")) {
                                show("支付成功");
                                AppUtils.onPayReqSuc(getActivity(), "支付成功", 0.0);
                                getActivity().finish();
                            } else {
                                // For alipayh5 the result is a URI, opened with ACTION_VIEW only
                                // when the Alipay app is installed; FinishSDkEvent then closes the
                                // SDK screens. Exceptions from startActivity are caught and
                                // ignored.
                                if (payWay.equals(ALIPAYH5)) {
                                    Dialogs.cleanDialog();
                                    if (AppUtils.checkAliPayInstalled(getActivity())) {
                                        try {
                                            Log.w("TYYSDK", "startActivity : " + s2);
                                            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) s2)));
                                            TYEvent.getDefault().post(new FinishSDkEvent());
                                        } catch (Exception e) {

                                        }
                                    } else {
                                        AppUtils.show(getActivity(), "您未安装支付宝客户端！");
                                    }
                                } else if (payWay.equals(Z_PAY_ALI_PAY)) {
                                    Uri uri = Uri.parse((String) s2);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);

                                    // The outcome of the pay page opened outside is not known here.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AppUtils.onPayReqFail(getActivity(), "支付结果确认中", mParam.money);
                                            Log.w("TYYSDK", " zfb pay pending");
                                        }
                                    }, 5000 * 2);
                                    TYEvent.getDefault().post(new FinishSDkEvent());
                                }
                            }
                        }
                    });
        }
    }


    /**
     * 官方微信支付
     */
    private void goWXPay() {
        // Official WeChat order. A payamount of 0 is reported as a completed payment. Otherwise
        // officialweixinconfig is opened as a URI and the SDK screens are closed; if that config
        // is empty, the page stays open with the loading dialog already closed.
        if (getActivity() != null) {
            Dialogs.showLoadingDialog(getActivity());
            NetHandler.WXPay(getActivity(), mParam.roleid, mParam.money, price, mParam.productname, mParam.productdesc, mParam.remark, mParam.serverid, mParam.attach, coupon_id, platform_discount_type, new NewNetCallBack<WXGFBean>() {
                @Override
                public void onSuccess(WXGFBean data) {
                    Dialogs.cleanDialog();
                    if (data != null && data.payamount == 0) {
                        show("支付成功");
                        AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
                        getActivity().finish();
                    } else {
                        String officialweixinconfig = data.officialweixinconfig;
                        if (!TextUtils.isEmpty(officialweixinconfig)) {
                            Uri uri = Uri.parse(officialweixinconfig);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            //发起支付后关闭SDK界面
                            TYEvent.getDefault().post(new FinishSDkEvent());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 5000 * 2);
                        }
                    }
                }

                @Override
                public void onFail(OnetError error) {
                    // Uses the same error codes as the Alipay path: 30001 opens the real-name tip,
                    // 30000 the recharge-limit tip, and anything else shows the server message.
                    Dialogs.cleanDialog();
                    int code = error.getCode();
                    if (code == 30001) {
                        showRealNameTip();
                    } else if(code == 30000){
                        //禁止充值
                        Dialogs.showRechargeLimitTip(getActivity());
                    } else {
                        show(error.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 微信支付
     */
    private void goWxPay() {
        // The checks run in order: WeChat not installed, then canGoAppWechat shows a dialog, then
        // canWX sends the payment to the official path in goWXPay. Only after all of these does
        // the WFT request start.
        if (getActivity() != null) {
            if (!AppUtils.isWeixinAvailible(getActivity())) {
                show("没有安装微信!");
            } else if (tyGameRateData.canGoAppWechat()) {
                Dialogs.toAppPayDialog(getActivity(), 2, TYAppService.sNewInitSdkBean.nowechat_text);
            } else {
                // spay_small in the server list overrides whichever way was selected, so the
                // mini-program branch below handles the result.
                if (tyGameRateData.getPayway().contains(SPAY_SMALL)) {
                    payWay = SPAY_SMALL;
                }
                Log.w("TYYSDK", "tyGameRateData.canWX() : " + tyGameRateData.canWX());
                if (tyGameRateData.canWX()) {
                    goWXPay();
                } else {
                    if (!nowPAY) {
                        Dialogs.showLoadingDialog(getActivity());
                    }
                    double realPay = Double.valueOf(df.format(Float.parseFloat(price) - discountValue) + "");
                    String payMoney = "";
                    if (realPay > 1.0) {
                        payMoney = realPay + "";
                    } else {
                        payMoney = "0" + df.format(Float.parseFloat(price) - discountValue);
                    }
                    // The result type depends on payWay: SpaySmallBean for spay_small, ZYFPayBean
                    // for z_pay_wei_xin, WFTData otherwise. A mismatch throws ClassCastException
                    // at the cast.
                    NetHandler.WFTpay(getActivity(), mParam.roleid, mParam.money, price, coupon_id, mParam.productname, mParam.productdesc, mParam.remark, mParam.serverid, mParam.attach, payWay, platform_discount_type, new NetCallBack() {
                        @Override
                        public <T> void onInitFail(T s) {
                            if (s != null) {
                                String msg = ((ErrorMsg) s).msg;
                                show(msg);
                            } else {
                                AppUtils.onPayReqFail(getActivity(), null, mParam.money);
                            }
                        }

                        @Override
                        public <T> void onInitSuccess(T s) {
                            Log.w("TYYSDK", "result : " + s);
                            if (s != null) {
                                if (s.equals("0")) {
                                    show("支付成功");
                                    AppUtils.onPayReqSuc(getActivity(), "支付成功", 0.0);
                                    getActivity().finish();
                                } else {
                                    // spay_small opens a WeChat mini program through the
                                    // swiftfintech PayPlugin, using the token and ids from
                                    // spayconfig. The method returns before the pending report is
                                    // scheduled.
                                    if (payWay != null && payWay.equals(SPAY_SMALL)) {
                                        //小程序支付
                                        SpaySmallBean spaySmallBean = (SpaySmallBean) s;
                                        RequestMsg msg = new RequestMsg();
                                        msg.setTokenId(spaySmallBean.getSpayconfig().getToken_id());
                                        msg.setAppId(spaySmallBean.getSpayconfig().getWx_app_id());
                                        msg.setMiniProgramId(spaySmallBean.getSpayconfig().getWx_mini_id());
                                        msg.setMiniProgramType(spaySmallBean.getSpayconfig().getWx_mini_type());
                                        msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
                                        PayPlugin.unifiedH5Pay(getActivity(), msg);
                                        return;
                                    }
                                    // The zpayconfig URL arrives URL-encoded and is decoded as
                                    // UTF-8 before it is opened. The SDK screens close right
                                    // after.
                                    if (!TextUtils.isEmpty(payWay) && payWay.equals(Z_PAY_WEI_XIN)) {
                                        try {
                                            ZYFPayBean zyfPayBean = (ZYFPayBean) s;
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            Log.w("TYYSDK", "zyfPayBean.zpayconfig.url : " + zyfPayBean.zpayconfig.url);
                                            intent.setData(Uri.parse(URLDecoder.decode(zyfPayBean.zpayconfig.url, "UTF-8")));
                                            startActivity(intent);
                                            TYEvent.getDefault().post(new FinishSDkEvent());
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // The ipaynow plugin is started on the main looper. Only
                                        // respCode "00" is reported as a payment success; "01",
                                        // "02", "03" and unknown codes only show the built text
                                        // with the reason.
                                        if (nowPAY) {
                                            WFTData wftData = (WFTData) s;
                                            if (wftData == null) {
                                                return;
                                            }
                                            final String payinfo = wftData.getPay_info();
                                            if (!TextUtils.isEmpty(payinfo) && mIpaynowplugin != null) {
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mIpaynowplugin.setCallResultReceiver(new ReceivePayResult() {
                                                            @Override
                                                            public void onIpaynowTransResult(ResponseParams responseParams) {
                                                                String respCode = responseParams.respCode;
                                                                String errorCode = responseParams.errorCode;
                                                                String respMsg = responseParams.respMsg;
                                                                StringBuilder temp = new StringBuilder();
                                                                if (respCode.equals("00")) {
                                                                    temp.append("交易状态:成功");
                                                                } else if (respCode.equals("02")) {
                                                                    temp.append("交易状态:取消");
                                                                } else if (respCode.equals("01")) {
                                                                    temp.append("交易状态:失败").append("\n").append("错误码:").append(errorCode).append("原因:" + respMsg);
                                                                } else if (respCode.equals("03")) {
                                                                    temp.append("交易状态:未知").append("\n").append("原因:" + respMsg);
                                                                } else {
                                                                    temp.append("respCode=").append(respCode).append("\n").append("respMsg=").append(respMsg);
                                                                }
                                                                if (respCode.equals("00")) {
                                                                    AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
                                                                } else {
                                                                    show(temp.toString());
                                                                }
                                                            }
                                                        }).pay(payinfo);
                                                    }
                                                });
                                            }
                                        } else if (s != null) {
                                            // Other WFT orders open a WAP payment through
                                            // PayPlugin with payamount, token_id and order_no.
                                            // WFTPayEvent carries the order money.
                                            WFTData wftData = (WFTData) s;
                                            RequestMsg msg = new RequestMsg();
                                            msg.setMoney(Double.valueOf(wftData.getPayamount()));
                                            msg.setTokenId(wftData.getToken_id());
                                            msg.setOutTradeNo(wftData.getOrder_no());
                                            msg.setTradeType(MainApplication.PAY_WX_WAP);
                                            PayPlugin.unifiedH5Pay(getActivity(), msg);
                                            TYEvent.getDefault().post(new WFTPayEvent(mParam.money.doubleValue()));
                                        }
                                        // The outcome of the WeChat H5 pay is not known here; the
                                        // ipaynow plugin reports its own.
                                        if (!nowPAY) new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.w("TYYSDK", " wx pay pending");
                                                AppUtils.onPayReqFail(getActivity(), "支付结果确认中", mParam.money);
                                            }
                                        }, 5000 * 2);
                                    }
                                }
                            }
                        }
                    }, nowPAY);
                }
            }
        }
    }

    /**
     * 平台币支付
     */
    private void payYXB() {
        // Refuses to pay when the balance is below price. If no pay password is set
        // (hassetpaypassword 0), or password-free payment is on (pay_pwd_free not 0), a zero price
        // pays at once; any other price asks for confirmation, with a link to password management.
        // Otherwise the password dialog collects the password for yuePay.
        if (getActivity() != null) {
            if (yubiCount < Double.parseDouble(price)) {
                show("宇币不足");
            } else {
                if (TYAppService.hassetpaypassword == 0) {

                    if (Double.parseDouble(price) == 0) {
                        yuePay("");
                    } else {
                        Dialogs.showTYPayNoSecretDialog(getActivity(), this.price, new NoSecretPayCallBack() {
                            @Override
                            public void confirmPay() {
                                // The loading dialog opened here stays until yuePay's callbacks
                                // close it.
                                Dialogs.showLoadingDialog(getActivity());
                                //确定支付
                                yuePay("");
                            }

                            @Override
                            public void goPassManager() {
                                //跳转到密码管理界面
                                PasswordManageFragment fragment = PasswordManageFragment.newInstance(onFragJumpListener);
                                onJump(fragment, "密码管理", "");
                            }
                        });
                    }

                } else {
                    if (TYAppService.pay_pwd_free == 0) {
                        Dialogs.showTYPayPassDialog(getActivity(), price, true, new PayPassCallBack() {
                            @Override
                            public void close() {
                                Dialogs.cleanDialog();
                            }

                            @Override
                            public void forget() {
                                // Forgetting the password only posts ForgetPassEvent; nothing else
                                // happens in this class.
                                TYEvent.getDefault().post(new ForgetPassEvent());
                            }

                            @Override
                            public void pay(String pass) {
                                Dialogs.cleanDialog();
                                //确定支付
                                yuePay(pass);
                            }
                        });
                    } else {
                        if (Double.parseDouble(price) == 0) {
                            yuePay("");
                        } else {
                            Dialogs.showTYPayNoSecretDialog(getActivity(), this.price, new NoSecretPayCallBack() {
                                @Override
                                public void confirmPay() {
                                    Dialogs.showLoadingDialog(getActivity());
                                    //确定支付
                                    yuePay("");
                                }

                                @Override
                                public void goPassManager() {
                                    //跳转到密码管理界面
                                    PasswordManageFragment fragment = PasswordManageFragment.newInstance(onFragJumpListener);
                                    onJump(fragment, "密码管理", "");
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    // Every outcome of the real-name form only closes the dialog; the payment is not tried again.
    private void showRealNameTip() {
        Dialogs.showRealNameTip(getActivity(), new RealNameTipListener() {
            @Override
            public void onISee() {
                Dialogs.cleanDialog();
            }

            @Override
            public void onPerfect() {
                Dialogs.showRealName(getActivity(), TYAppService.token, true, new RealNameListener() {
                    @Override
                    public void onClose() {
                        Dialogs.cleanDialog();
                    }

                    @Override
                    public void onFail() {
                        Dialogs.cleanDialog();
                    }

                    @Override
                    public void onSuccess() {
                        Dialogs.cleanDialog();
                    }
                });
            }
        });
    }

    /**
     * 余额支付
     *
     * @param str 密码 明文
     */
    private void yuePay(String str) {
        // On failure, the limit and real-name codes open their tips; for other failures the
        // account is fetched again before the message is shown. On success, when
        // TYAppService.isNoSecret is set, the same password is sent with "1" to
        // getPayPasswordFree, then the account is fetched and success is reported.
        NetHandler.TYBPay(getActivity(), mParam.roleid, mParam.money, price, mParam.productname, mParam.productdesc, mParam.remark, mParam.serverid, mParam.attach, str, coupon_id, platform_discount_type, new NetCallBack() {
            @Override
            public <T> void onInitFail(T s) {
                Dialogs.cleanDialog();
                // The error is cast without a null check, so this path expects NetHandler to pass
                // an ErrorMsg.
                ErrorMsg errorMsg = (ErrorMsg) s;
                if (errorMsg.code == 30000) {
                    Dialogs.showRechargeLimitTip(getActivity());
                } else if (errorMsg.code == 30001) {
                    showRealNameTip();
                } else {
                    NetHandler.getpayaccount(null);
                    show(errorMsg.msg);
                }
            }

            @Override
            public <T> void onInitSuccess(T s) {
                Dialogs.cleanDialog();
                if (TYAppService.isNoSecret) {
                    NetHandler.getPayPasswordFree("1", str, null);
                }
                NetHandler.getpayaccount(null);
                AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
            }
        });
    }


    // Full coupon list from the rate response, stored by doChargeAuto. The picker and
    // checkCouponTYB_Pay read it.
    private List<MyCouponListBean.DataBean> listDataBean;

    // Builds a new list of coupons for the platform-currency path. With coupon_setting 1 or 2,
    // coupons whose user_discount is 1 are left out; otherwise all are kept. It also updates
    // tyb_max from that list. A null listDataBean gives an empty list and 0.
    List<MyCouponListBean.DataBean> checkCouponTYB_Pay() {
        List<MyCouponListBean.DataBean> myCouponList_tyb = new ArrayList<MyCouponListBean.DataBean>();
        if (listDataBean != null) {
            for (MyCouponListBean.DataBean couponDataBean : listDataBean) {
                if (coupon_setting == 1 || coupon_setting == 2) {
                    if (couponDataBean.getUser_discount() == 1) {
                    } else {
                        myCouponList_tyb.add(couponDataBean);
                    }
                } else {
                    myCouponList_tyb.add(couponDataBean);
                }
            }
        }

        tyb_max = getTYBUseCouponCount(myCouponList_tyb);
        return myCouponList_tyb;
    }

    /**
     * 按使用条件从高到低挑选优惠券
     */
    public MyCouponListBean.DataBean filterCoupon(List<MyCouponListBean.DataBean> list) {
        // Sorts the caller's list in place by condition, highest first, parsing each condition as
        // an integer, so "30.5" throws NumberFormatException. A single coupon is returned as it
        // is; an empty or null list returns null.
        MyCouponListBean.DataBean result;
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<MyCouponListBean.DataBean>() {
                @Override
                public int compare(MyCouponListBean.DataBean o1, MyCouponListBean.DataBean o2) {
                    return Integer.parseInt(o2.getCondition()) - Integer.parseInt(o1.getCondition());
                }
            });
            result = null;
            // With two or more coupons, the first two are collected and the first is returned. An
            // exception inside this block is printed and leaves result null.
            if (list.size() > 1) {
                try {
                    final List<MyCouponListBean.DataBean> valueFilterDataBeans = new ArrayList<MyCouponListBean.DataBean>();
                    MyCouponListBean.DataBean first = list.get(0);
                    MyCouponListBean.DataBean second = list.get(1);
                    String firstCondition = first.getCondition();
                    String secondCondition = second.getCondition();
                    int firstValue = Integer.parseInt(firstCondition);
                    int secondValue = Integer.parseInt(secondCondition);
                    valueFilterDataBeans.add(first);
                    valueFilterDataBeans.add(second);
                    if (firstValue == secondValue) {
                        //使用条件相同时，按面值挑选
                        Collections.sort(list, new Comparator<MyCouponListBean.DataBean>() {
                            @Override
                            public int compare(MyCouponListBean.DataBean o1, MyCouponListBean.DataBean o2) {
                                int value;
                                if (o1.getEnd_time() == null && "".equals(o1.getEnd_time())
                                        || o2.getEnd_time() == null && "".equals(o2.getEnd_time())) {
                                    value = 0;
                                } else {
                                    value = (int) o1.getValue();
                                    int value2 = (int) o2.getValue();
                                    valueFilterDataBeans.clear();
                                    if (value > value2) {
                                        valueFilterDataBeans.add(o1);
                                        valueFilterDataBeans.add(o2);
                                    } else {
                                        valueFilterDataBeans.add(o2);
                                        valueFilterDataBeans.add(o1);
                                    }
                                }
                                return value;
                            }
                        });
                    }
                    result = valueFilterDataBeans.get(0);
                    Log.e("priorityUpCoupon", "priorityUpCoupon 111： " + result.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = list.get(0);
                Log.e("priorityUpCoupon", "priorityUpCoupon 2222： " + result.getValue());
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * 统计宇币支付可用的优惠券数量
     */
    int getTYBUseCouponCount(List<MyCouponListBean.DataBean> list) {
        // Counts coupons with not_get 0, a type other than 2, 3 and 5, and a condition at or below
        // TYRCode.money. Type 1 and type 4 coupons pass these checks but add nothing. Example:
        // eligible types 6, 4 and 1 give 1. This local max hides the field of the same name.
        int max = 0;
        if (list == null) {
            max = 0;
        } else {
            for (MyCouponListBean.DataBean couponDataBean : list) {
                if (couponDataBean.getNot_get() == 0) {
                    if (couponDataBean.getType() != 5 && couponDataBean.getType() != 2 && couponDataBean.getType() != 3) {
                        if (Float.parseFloat(couponDataBean.getCondition()) <= TYRCode.money) {
                            if (couponDataBean.getType() == 1) {
                                if (TYRCode.scene == 1) {
                                }
                            } else {
                                //积分不叠加显示个数
                                if (couponDataBean.getType() != 4) {
                                    max++;
                                }
                            }
                        }
                    }
                }
            }
        }
        return max;
    }

    /**
     * 支付方式选择回调
     */
    @Override
    public void payType(String price, int payType, String payWay) {
        // PayListAdapter calls this when a cell is picked. It stores the family and way before
        // calling setPayText.
        this.payType = payType;
        this.payWay = payWay;
        setPayText(price);
    }

    void choosice(int pay) {
        // Sets payType and the points and coupon rows for a family, then recomputes the price. The
        // platform-currency family hides the points and the coupon row; 4 only sets payType.
        clearStatue();
        switch (pay) {
            case 1:
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                payType = 1;
                if (tyGameRateData != null && tyGameRateData.getBonus_points() > 0) {
                    tysdkn_ll_game_pay_jf.setVisibility(View.VISIBLE);
                } else {
                    tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                }
                tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                tysdkn_tv_game_pay_change_discount.setClickable(true);
                tysdkn_recharge_tv_discount.setVisibility(View.VISIBLE);
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                break;
            case 2:
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                payType = 2;
                if (tyGameRateData != null && tyGameRateData.getBonus_points() > 0) {
                    tysdkn_ll_game_pay_jf.setVisibility(View.VISIBLE);
                } else {
                    tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                }
                tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                tysdkn_tv_game_pay_change_discount.setClickable(true);
                tysdkn_recharge_tv_discount.setVisibility(View.VISIBLE);
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                break;
            case 3:
                payType = 3;
                tysdkn_game_pay_jf.setVisibility(View.INVISIBLE);
                tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                break;
            case 4:
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                payType = 4;
                break;
        }
        if (payType == 3) {
        }
        setData();
    }

    // True while a coupon shown by showCoupon is in effect; clearCoup resets it.
    private boolean flag;

    void firstChoose(int pay) {
        // Runs the MyClick1 logic directly with no view, as if the given family had been tapped.
        clearStatue();
        MyClick1 myClick1 = new MyClick1(pay);
        myClick1.onClick(null);
    }

    void clearStatue() {
    }

    /***
     * 赋值数据
     */
    void setData() {
        // Rebuilds the pay list first. showPayMethodList also sets payType again from the row at
        // position, so the branches below use the selected row's family.
        if (tyGameRateData != null) {
            showPayMethodList(tyGameRateData.payway);
        }
        Log.d(TAG, "setData()" + mParam.money);
        // setScale(2, 4) keeps two decimals with half-up rounding, and the double is converted
        // exactly, so 0.125 shows as 0.13.
        BigDecimal bigdecimal = new BigDecimal(mParam.money).setScale(2, 4);
        mPrice.setText("￥" + bigdecimal.toString());
        if (payType != 3) {

            // A rate strictly between 0 and 1 is written as tenths, so 0.9 gives "9.0折"; the
            // layout that holds it is hidden straight after.
            if (TYAppService.rate > 0 && TYAppService.rate * 10 < 10) {
                double d = TYAppService.rate * 10;
                BigDecimal bigDecimal10 = new BigDecimal(d).setScale(2, 4);
                mCurrentZK.setText(String.valueOf(bigDecimal10.doubleValue()) + "折");
                tysdkn_layout_game_pay_zk.setVisibility(View.GONE);
            }
            if (tyGameRateData != null && tyGameRateData.getBonus_points() > 0) {
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                tysdkn_game_pay_jf_dialog.setVisibility(View.VISIBLE);
            }
        } else if (payType == 3) {
            tysdkn_game_pay_jf.setVisibility(View.GONE);
            tysdkn_layout_game_pay_zk.setVisibility(View.GONE);
            tysdkn_game_pay_jf_dialog.setVisibility(View.GONE);
        }


        // Float copy of money used in the arithmetic below; df then rounds each result to two
        // places.
        float mn = Float.valueOf(String.valueOf(mParam.money));
        Log.w("TYYSDK", "mn : " + mn + "          payType : " + payType);
        Log.w("TYYSDK", "coupon_setting : " + coupon_setting + "      discountValue ： " + discountValue);
        // Platform currency: with coupon_setting 0, 2 or any value other than 1, the full money is
        // charged and the coupon never lowers it. With 1, discountValue is subtracted with a floor
        // of 0: money 30 with 5 off gives "25.00".
        if (payType == 3) {
            if (coupon_setting == 0) {
                tysdkn_layout_game_pay_zk.setVisibility(View.GONE);
                Double money = Double.valueOf("0" + df.format(mn));
                Log.w("TYYSDK", "money : " + money);
                String moneyStr = String.valueOf(money);
                BigDecimal bigDecimal = new BigDecimal(moneyStr).setScale(2, 4);
                if (isCondition() && checkFlag == true) {
                    bigDecimal = bigDecimal.setScale(2, 4);
                    Log.w("TYYSDK", "setScale  if11111 : " + bigDecimal.toString());
                }

                if (Double.valueOf(bigDecimal.toString()) <= 0) {
                    bigDecimal = new BigDecimal(0).setScale(2, 4);
                    Log.w("TYYSDK", "setScale  if222222 : " + bigDecimal.toString());
                }

                String textPay = "<font color='#E6454A' size='14sp'>" + bigDecimal.toString() + "元</font>";
                mNeedPay.setText(Html.fromHtml(textPay));
                this.price = bigDecimal.toString();
            } else if (coupon_setting == 1) {
                Log.w("TYYSDK", "money 222: " + discountValue);
                Double money = Double.valueOf("0" + df.format(Math.max(mn - discountValue, 0)));
                Log.w("TYYSDK", "money 3333: " + money);
                BigDecimal bigDecimal = new BigDecimal(money).setScale(2, 4);
                if (Double.valueOf(bigDecimal.toString()) <= 0) {
                    bigDecimal = new BigDecimal(0).setScale(2, 4);
                }
                String textPay = "<font color='#E6454A' size='14sp'>" + bigDecimal.toString() + "元</font>";
                mNeedPay.setText(Html.fromHtml(textPay));
                this.price = bigDecimal.toString();
            } else {
                tysdkn_layout_game_pay_zk.setVisibility(View.GONE);
                Double money = Double.valueOf("0" + df.format(mn));
                Log.w("TYYSDK", "money : " + money);
                String moneyStr = String.valueOf(money);
                BigDecimal bigDecimal = new BigDecimal(moneyStr).setScale(2, 4);
                if (isCondition() && checkFlag == true) {
                    bigDecimal = bigDecimal.setScale(2, 4);
                    Log.w("TYYSDK", "setScale  if11111 : " + bigDecimal.toString());
                }

                if (Double.valueOf(bigDecimal.toString()) <= 0) {
                    bigDecimal = new BigDecimal(0).setScale(2, 4);
                    Log.w("TYYSDK", "setScale  if222222 : " + bigDecimal.toString());
                }

                String textPay = "<font color='#E6454A' size='14sp'>" + bigDecimal.toString() + "元</font>";
                mNeedPay.setText(Html.fromHtml(textPay));
                this.price = bigDecimal.toString();
            }
        } else {
            // Other families under coupon_setting 0: a coupon larger than the money makes price
            // "0" and returns early, skipping the label, coupon-row and handler updates below.
            // Otherwise coupon and rate do not combine: with flag set only the coupon applies, and
            // without it money × rate applies, so 100 × 0.9 gives "90.00". A rate of 0 or below
            // leaves price unchanged.
            if (coupon_setting == 0) {
                if (mn < discountValue) {     //当优惠券金额大于需要支付时
                    this.price = "0";
                    mNo_land_topay.setText("立即支付 ¥" + price);
                    return;
                }
                Double money = Double.valueOf("0" + df.format(Math.max(mn - discountValue, 0)));
                if (flag) {
                    money = Double.valueOf(String.valueOf(money));
                } else {
                    money = money * TYAppService.rate;
                }

                if (TYAppService.rate > 0) {
                    String moneyStr = String.valueOf(money);
                    BigDecimal bigDecimal = new BigDecimal(moneyStr).setScale(2, 4);
                    if (Double.valueOf(bigDecimal.toString()) <= 0) {
                        bigDecimal = new BigDecimal(0).setScale(2, 4);
                    }
                    String textPay = "<font color='#E6454A' size='14sp'>" + bigDecimal.toString() + "元</font>";
                    mNeedPay.setText(Html.fromHtml(textPay));
                    this.price = bigDecimal.toString();
                    Log.d(TAG, "setData()-->price" + price);
                }
            } else {
                // Other settings: a coupon with user_discount 1 applies alone as money − value,
                // printed as a double such as "25.0"; if its discountValue is 0, the rate applies
                // alone. Any other coupon combines with the rate: (100 − 10) × 0.9 gives "81.00".
                // With no rate, the reduced money is used as it is.
                if (dataBean != null && dataBean.getUser_discount() == 1) {
                    if (discountValue == 0) {
                        Double money = Double.valueOf("0" + df.format(mn)) * TYAppService.rate;
                        BigDecimal bigDecimal = new BigDecimal(String.valueOf(money)).setScale(2, 4);
                        if (Double.parseDouble(bigDecimal.toString()) > 0) {
                            this.price = bigDecimal.toString();
                        } else {
                            this.price = "0";
                        }
                    } else {
                        Double money = Double.valueOf("0" + df.format(Math.max(mn - discountValue, 0)));
                        this.price = money + "";
                    }
                } else {
                    Double money = Double.valueOf("0" + df.format(Math.max(mn - discountValue, 0)));//这里做了保留两位处理
                    if (TYAppService.rate > 0) {
                        String moneyStr = String.valueOf(money * TYAppService.rate);
                        BigDecimal bigDecimal = new BigDecimal(moneyStr).setScale(2, 4);
                        if (Double.valueOf(bigDecimal.toString()) > 0) {
                            this.price = bigDecimal.toString();
                        } else {
                            this.price = "0";
                        }
                    } else {
                        this.price = money + "";
                    }
                }

            }
        }
        // Sets the label text for each family. On the platform-currency path the coupon row is
        // shown only under coupon_setting 1.
        switch (payType) {
            case 1:
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                setPayText("支付宝");
                break;
            case 2:
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                setPayText("微信");
                break;
            case 3:
                if (coupon_setting == 1) {
                    tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                } else {
                    tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                }
                setPayText("宇币");
                break;
        }
        mNo_land_topay.setText("立即支付 ¥" + price);
        // Platform currency under coupon_setting 1 or 2 shows tyb_max (message 233); every other
        // case shows max (message 1).
        if (payType == 3) {
            if (coupon_setting == 1 || coupon_setting == 2) {
                handler.sendEmptyMessage(233);
            } else {
                handler.sendEmptyMessage(1);
            }
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setPayText(String money) {
        if (money.equals("宇币")) {
            String textPay = "<font color='#E6454A' size='14sp'>" + this.price + "元</font>";
            mNeedPay.setText(Html.fromHtml(textPay));
        } else {
            Double moneynew = Double.valueOf(df.format(Float.parseFloat(price) - discountValue) + "");
            if (moneynew >= 1) {
                String textPay = "<font color='#E6454A' size='14sp'>" + moneynew + "元</font>";
            } else {
                String textPay = "<font color='#E6454A' size='14sp'>" + "0" + moneynew + "元</font>";
            }
        }
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {
        if (isLand) {
            mNo_land_view.setVisibility(View.GONE);
        } else {
            mNo_land_view.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YBNumberEvent ybNumberEvent) {
        mYb_count1.setText(TYAppService.usertyb.toString() + "个");
    }

    /**
     * 优惠券使用逻辑
     */
    private class MyClick1 implements View.OnClickListener {
        /**
         * Family passed to choosice on click.
         */
        int type;

        MyClick1(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // After the family switch, a coupon that meets its condition is ticked, which fires
            // the checkbox listener. A failing type-4 coupon is left as it is; any other failing
            // coupon is unticked and a red notice is shown.
            choosice(type);
            //当满足使用条件的时候就默认选中优惠券
            if (isCondition()) {
                tysdkn_cb_choose_coupon.setChecked(true);
            } else {
                if (dataBean != null) {
                    if (dataBean.getType() == 4) {

                    } else {
                        tysdkn_cb_choose_coupon.setChecked(false);
                        tysdkn_tv_use_coupon.setText(Html.fromHtml("<font color=#F4340E>不满足使用条件</font>"));
                    }
                }
            }

        }
    }

    /**
     * 作用:切换显示支付方式
     *
     * @param type
     * @param list
     * @param payMethod
     */
    public void switchPayMethod(int type, List<ImageView> list, List<String> payMethod) {
        // type is 1-based in both lists: type 2 shows the second icon and classifies the second
        // pay way. A way that matches no group keeps the previous payType but still becomes
        // payWay.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setVisibility(View.INVISIBLE);
        }
        ImageView imageView = list.get(type - 1);
        imageView.setVisibility(View.VISIBLE);
        String selected = payMethod.get(type - 1);
        if (ALIPAY.equals(selected) || ALIPAYH5.equals(selected) || Z_PAY_ALI_PAY.equals(selected)) {
            payType = 1;
        } else if (NOWWEIXIN.equals(selected) || WEIXIN.equals(selected) || OFFWEIXIN.equals(selected)
                || SPAY_SMALL.equals(selected) || FU_IOU_SMALL.equals(selected) || Z_PAY_WEI_XIN.equals(selected)) {
            payType = 2;
        } else if (GAMEPAY.equals(selected)) {
            payType = 3;
        }
        this.payWay = selected;
        setData();
    }

    /**
     * 初始化支付方式
     *
     * @param payway
     * @param position
     */
    public void initPay(List<String> payway, int position) {
        // Classifies the pay way at position into payType and stores it as payWay. An unknown way
        // leaves payType unchanged. position must be inside the list.
        String payMethod = payway.get(position);
        if (ALIPAY.equals(payMethod) || ALIPAYH5.equals(payMethod) || Z_PAY_ALI_PAY.equals(payMethod)) {
            payType = 1;
        } else if (NOWWEIXIN.equals(payMethod) || WEIXIN.equals(payMethod) || OFFWEIXIN.equals(payMethod)
                || SPAY_SMALL.equals(payMethod) || FU_IOU_SMALL.equals(payMethod) || Z_PAY_WEI_XIN.equals(payMethod)) {
            payType = 2;
        } else if (GAMEPAY.equals(payMethod)) {
            payType = 3;
        }
        payWay = payMethod;
    }

    /**
     * 显示支付方式列表
     *
     * @param payWay
     */
    public void showPayMethodList(final List<String> payWay) {//list包含三种支付方式以及额外的支付方式
        // All rows are rebuilt on every call, and setData calls this often. The views list lets a
        // click reach every row to change its highlight.
        tysdkn_rg_pay_list_layout.removeAllViews();
        initPay(payWay, position);
        final List<View> views = new ArrayList<>();//保存所有的布局，做到单选方式，
        if (payWay != null && payWay.size() > 0) {
            for (int i = 0; i < payWay.size(); i++) {
                final String payMethod = payWay.get(i);
                View view = View.inflate(getContext(), Ry.layout.tysdkn_game_pay_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Top margin of 50, in pixels, as LayoutParams margins are.
                params.setMargins(0, 50, 0, 0);

                ImageView icon = view.findViewById(Ry.id.tysdkn_game_pay_icon);
                TextView name = view.findViewById(Ry.id.tysdkn_game_pay_name);
                final TextView discount = view.findViewById(Ry.id.tysdkn_game_pay_discount);
                ImageView select = view.findViewById(Ry.id.tysdkn_game_pay_select);
                showItemPayMethod(payMethod, icon, name);
                final int ii = i;
                view.setTag(ii);
                views.add(view);
                tysdkn_rg_pay_list_layout.addView(view, params);

                // The rate badge shows on every row except gamepay when the rate is above 0 and
                // not 1. It is written as tenths with one decimal, so a rate of 0.9 gives "9.0折".
                if (!(TYAppService.rate <= 0) && !GAMEPAY.equals(payMethod)) {
                    if (TYAppService.rate != 1) {
                        discount.setVisibility(View.VISIBLE);
                        discount.setText(new BigDecimal(TYAppService.rate * 10).setScale(1, 4).toString() + "折");
                    } else {
                        discount.setVisibility(View.GONE);
                    }
                } else {
                    discount.setVisibility(View.GONE);
                }
                if (position == i) {
                    select.setBackgroundResource(Ry.drawable.tysdk_pay_method_select);
                }
                // The coupon row's visibility ends up set by the last row in the list.
                if (GAMEPAY.equals(payMethod)) {
                    tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                } else {
                    tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                }

                // Under coupon_setting 0, a shown coupon hides every badge, matching setData,
                // where the coupon takes the place of the rate.
                if (coupon_setting == 0 && flag == true) {
                    Log.d("xuhuan", coupon_setting + "coupon_setting" + "   " + "flag : " + flag);
                    discount.setVisibility(View.GONE);
                } else {
                    if (GAMEPAY.equals(payMethod)) {
                        discount.setVisibility(View.GONE);
                    }
                }

                // Row click: clearCoup drops the coupon first, so flag is false below. The clicked
                // row becomes position, payType and payWay follow it, and the other rows lose
                // their highlight. setData at the end rebuilds the whole list from the new
                // position, replacing the per-row changes made here.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearCoup();
                        for (int j = 0; j < payWay.size(); j++) {
                            View view = views.get(j);
                            TextView discount = view.findViewById(Ry.id.tysdkn_game_pay_discount);
                            if (j == (int) v.getTag()) {
                                position = j;
                                view.findViewById(Ry.id.tysdkn_game_pay_select).setBackgroundResource(Ry.drawable.tysdk_pay_method_select);
                                initPay(payWay, j);
                                if (flag == true) {
                                    discount.setVisibility(View.GONE);               //隐藏折扣
                                    tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                                    if (GAMEPAY.equals(payMethod)) {
                                        tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                                    } else {
                                        tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (!(TYAppService.rate <= 0) && !GAMEPAY.equals(payMethod)) {
                                        tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                                        discount.setVisibility(View.VISIBLE);
                                        discount.setText(TYAppService.rate * 10 + "折");
                                    } else {
                                        discount.setVisibility(View.GONE);
                                        tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                                    }
                                }
                                // coupon_setting then decides the clicked row's badge; only 1
                                // shows it.
                                if (coupon_setting == 0) {
                                    discount.setVisibility(View.GONE);
                                } else if (coupon_setting == 1) {
                                    discount.setVisibility(View.VISIBLE);
                                } else {
                                    discount.setVisibility(View.GONE);
                                }
                                setData();
                            } else {
                                view.findViewById(Ry.id.tysdkn_game_pay_select).setBackgroundResource(Ry.drawable.tysdkn_game_pay_unselect_background);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 根据不同支付方式，修改图标以及名称
     *
     * @param payMethod
     * @param icon
     * @param name
     * @return
     */
    public ImageView showItemPayMethod(String payMethod, ImageView icon, TextView name) {
        // Maps a pay way to one of three icon and name pairs, using the same groups as initPay. An
        // unknown way gets a null background and null text. Returns the icon it was given.
        String[] payName = new String[]{"支付宝支付", "微信支付", "宇币支付"};
        int[] payIcon = new int[]{Ry.drawable.tysdkn_alipay_icon, Ry.drawable.tysdkn_wechat_icon_new, Ry.drawable.tysdkn_yubi_icon};
        String nameDisplay = null;
        Drawable iconDisplay = null;
        if (ALIPAY.equals(payMethod) || ALIPAYH5.equals(payMethod) || Z_PAY_ALI_PAY.equals(payMethod)) {
            iconDisplay = getResources().getDrawable(payIcon[0]);
            nameDisplay = payName[0];
        } else if (NOWWEIXIN.equals(payMethod) || WEIXIN.equals(payMethod) || OFFWEIXIN.equals(payMethod)
                || SPAY_SMALL.equals(payMethod) || FU_IOU_SMALL.equals(payMethod) || Z_PAY_WEI_XIN.equals(payMethod)) {
            iconDisplay = getResources().getDrawable(payIcon[1]);
            nameDisplay = payName[1];
        } else if (GAMEPAY.equals(payMethod)) {
            iconDisplay = getResources().getDrawable(payIcon[2]);
            nameDisplay = payName[2];
        }
        icon.setBackgroundDrawable(iconDisplay);
        name.setText(nameDisplay);
        return icon;
    }

}
