/*
 * Builds the payment sheet. showBoxPayDialog checks stored binding data and may show a
 * phone-binding dialog first; showPayDialog then stores the product, coupons, game discount and
 * callback before showing the dialog, and initData fills in prices, the pay type icon and the coin
 * balance. Picking a coupon or pay type from a TextListDialog updates the selection indexes and
 * recomputes the total through calcPrice. Confirm sends the pay type code, price and coupon number
 * to the PayDialogCallback, and close calls its cancel hook. confirmDialog is a separate
 * coin-spend confirmation.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.bean.CouponBean;
import cn.valnonix.paysdk.servicebase.bean.SubscribeBean;
import cn.valnonix.paysdk.servicebase.bean.UserCenterBean;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.utils.ArrayUtils;
import cn.galsavo.core.handler.BindForPayHandler;
import cn.galsavo.core.handler.ConfirmDialogCallback;
import cn.galsavo.core.handler.HandlerUtils;
import cn.galsavo.core.handler.PayDialogCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description 支付对话框
 */
public class PayDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvMoneyTotal;
    private TextView tvMoney;
    private TextView tvVoucher;
    private TextView tvRemainVoucher;
    private TextView tvDiscountDesc;
    private TextView tvDiscount;
    private TextView tvName;
    private TextView tvRemainCoin;
    private ImageView ivIcon;
    private ImageView ivClose;
    private LinearLayout llVoucher;
    private LinearLayout llPayType;
    private TextView tvConfirm;
    private SubscribeBean mSubscribeBean;
    private List<CouponBean> mCouponList = new ArrayList<>();
    /**
     * Display strings built in showPayDialog, one per entry of mCouponList and in the same order,
     * so a picker position indexes both lists.
     */
    private List<String> couponTextList = new ArrayList<>();  //优惠卷转文本
    /**
     * Pay type names from ArrayUtils; paySelectedPosition indexes this list, and the names are the
     * keys of imageUrlMap.
     */
    private List<String> payTypes;
    /**
     * Multiplier on the sale price; exactly 1 means no discount and hides the discount row.
     */
    private float mGameDiscount;
    private Map<String,String> imageUrlMap;

    /**
     * -1 means no coupon is chosen; otherwise this is an index into mCouponList.
     */
    private int voucherSelectedPosition = -1;
    private int paySelectedPosition = 0;
    private InfoSetDialog mInfoSetDialog;
    private PayDialogCallback mPayDialogCallback;
    private String platformCoin;

    public PayDialog(@NonNull Context context) {
        super(context);
        // Read once here; setCalcPrice compares pay type names against it and confirmDialog puts
        // it in its message.
        platformCoin = Constants.context.getResources().getString(R.string.platform_coin);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_pay;
    }

    @Override
    protected void initView() {
        tvMoneyTotal = find(R.id.dialog_pay_tv_money_total);
        tvMoney = find(R.id.dialog_pay_tv_money);
        tvVoucher = find(R.id.dialog_pay_tv_voucher);
        tvRemainVoucher = find(R.id.dialog_pay_tv_remain_voucher);
        tvName = find(R.id.dialog_pay_tv_name);
        tvRemainCoin = find(R.id.dialog_pay_tv_remain_coin);
        ivIcon = find(R.id.dialog_pay_iv_icon);
        ivClose = find(R.id.dialog_pay_iv_close);
        llVoucher = find(R.id.dialog_pay_ll_voucher);
        llPayType = find(R.id.dialog_pay_ll_pay_type);
        tvConfirm = find(R.id.dialog_pay_tv_confirm);
        tvDiscountDesc = find(R.id.dialog_pay_tv_discount_desc);
        tvDiscount = find(R.id.dialog_pay_tv_discount);

    }

    @Override
    protected void initListener() {
        ivClose.setOnClickListener(this);
        llVoucher.setOnClickListener(this);
        llPayType.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs first because the lines below read payTypes and imageUrlMap; it also resets the
        // coupon selection and label.
        initIconData();

        tvVoucher.setText(getString(R.string.voucher));
        ImageTools.loadImage(ivIcon, imageUrlMap.get(payTypes.get(paySelectedPosition)));
        tvMoney.setText("￥ " + mSubscribeBean.getSale_price());
        // No coupon is chosen yet, so the total is the sale price times the discount rounded to
        // two places, e.g. 30 × 0.8 shows ￥24.0.
        tvMoneyTotal.setText("￥" + calcPrice(true));

        setGameDiscount();

        getUserInfo(context);
    }

    private void setGameDiscount() {
        // Example: 0.85 is scaled to 8.5 and shown as "8.5折", while exactly 1 hides both discount
        // views.
        if (mGameDiscount != 1) {
            tvDiscountDesc.setVisibility(View.VISIBLE);
            tvDiscount.setVisibility(View.VISIBLE);
            DecimalFormat decimalFormat = new DecimalFormat(".0");
            String discount = decimalFormat.format(mGameDiscount * 10);
            tvDiscount.setText(discount + "折");
        } else {
            tvDiscountDesc.setVisibility(View.GONE);
            tvDiscount.setVisibility(View.GONE);
        }
    }

    private void initIconData() {
        payTypes = ArrayUtils.getInstance().getPayTypes(context);
        imageUrlMap = ArrayUtils.getInstance().getPayIconMap();
        initRemainVoucherText();
    }

    private void initRemainVoucherText() {
        // Every re-init drops the chosen coupon, so the label and price never refer to a coupon
        // that is no longer selected.
        voucherSelectedPosition = -1;
        if (isEmptyVoucher()) {
            tvRemainVoucher.setText("无可用");
            tvRemainVoucher.setTextColor(getColor(R.color.color_999999));
        } else {
            tvRemainVoucher.setText(mCouponList.size() + "张可用");
            tvRemainVoucher.setTextColor(getColor(R.color.color_F03939));
        }
    }

    private boolean isEmptyVoucher() {
        return mCouponList == null || mCouponList.size() == 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_pay_iv_close) {
            mPayDialogCallback.cancelButtonCallback();
            dismiss();
        }else if (v.getId() == R.id.dialog_pay_ll_voucher) {
            // With no coupons the picker is never opened.
            if (mCouponList == null || mCouponList.size() == 0) {
                return;
            }
            TextListDialog voucherDialog = new TextListDialog(context);
            voucherDialog.setLeftText("取消");
            voucherDialog.setRightText("清除");
            voucherDialog.setDataList(couponTextList);
            voucherDialog.setOnOperatorListener(new IListener.OnOperatorListener() {
                @Override
                public void onItemClick(int position, String desc) {
                    voucherSelectedPosition = position;
                    voucherDialog.dismiss();
                    // The row label shows the chosen coupon's name in place of the count, and the
                    // total is then recomputed with its price subtracted.
                    tvRemainVoucher.setText(mCouponList.get(position).getName());
                    setCalcPrice();
                }
            });
            voucherDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing resets the selection; setViewAfterChangePayType also restores the
                    // count label and recomputes the total.
                    voucherSelectedPosition = -1;
                    setViewAfterChangePayType();
                }
            });
            voucherDialog.show();
        }else if (v.getId() == R.id.dialog_pay_ll_pay_type) {
            TextListDialog voucherDialog = new TextListDialog(context);
            voucherDialog.setType(1001);
            voucherDialog.setDataList(ArrayUtils.getInstance().getPayTypes(context));
            voucherDialog.setOnOperatorListener(new IListener.OnOperatorListener() {
                @Override
                public void onItemClick(int position, String desc) {
                    paySelectedPosition = position;
                    voucherDialog.dismiss();
                    String payTypeName = payTypes.get(position);
                    tvName.setText(payTypeName);
                    ImageTools.loadImage(ivIcon, imageUrlMap.get(payTypeName));
                    // Changing the pay type also drops any chosen coupon, because
                    // initRemainVoucherText resets voucherSelectedPosition to -1.
                    setViewAfterChangePayType();
                }
            });
            voucherDialog.show();

        }else if (v.getId() == R.id.dialog_pay_tv_confirm) {
            // The callback gets the unrounded price rather than the two-decimal value shown, plus
            // the pay type code ArrayUtils maps from the position, and the coupon number or an
            // empty string when no coupon is chosen.
            float price = calcPrice(false);
            int payType = ArrayUtils.getInstance().getPayType(context, paySelectedPosition);
            mPayDialogCallback.payButtonCallback(payType, price,
                    (voucherSelectedPosition >= 0) ? mCouponList.get(voucherSelectedPosition).getUser_coupon_no() : "");
            dismiss();
        }
    }

    public void showBoxPayDialog(SubscribeBean subscribeBean, List<CouponBean> coupons, float game_discount, PayDialogCallback mPayDialogCallback) {
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                String isBind = SpUtil.get("is_bind");
                String bindMobile = SpUtil.get("bind_number");

                // Binding is asked for only when no is_bind flag is stored and the stored number
                // is empty or contains the text "null"; otherwise the pay sheet opens directly.
                if (TextUtils.isEmpty(isBind) && (TextUtils.isEmpty(bindMobile) || bindMobile.contains("null"))){
                    // Both outcomes of the binding dialog lead on to the pay sheet, so binding is
                    // offered but payment does not wait on it.
                    showBind(new BindForPayHandler() {
                        @Override
                        public void finish() {
                            showPayDialog(subscribeBean,coupons,game_discount,mPayDialogCallback);
                        }

                        @Override
                        public void cancel() {
                            showPayDialog(subscribeBean,coupons,game_discount,mPayDialogCallback);
                        }
                    });
                }else {
                    showPayDialog(subscribeBean,coupons,game_discount,mPayDialogCallback);
                }
            }
        });
    }

    private void showBind(BindForPayHandler callback) {
        mInfoSetDialog = new InfoSetDialog(context);
        mInfoSetDialog.setInfoType(1001);
        mInfoSetDialog.setBindForPayHandler(callback);
        // Any dismissal of the binding dialog calls cancel, which opens the pay sheet.
        mInfoSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.cancel();
            }
        });
        mInfoSetDialog.showDelayed();
    }

    /**
     * Stores the state that initData reads, then shows the dialog; a null coupon list keeps the
     * previous mCouponList and coupon texts.
     */
    public void showPayDialog(SubscribeBean subscribeBean, List<CouponBean> coupons, float game_discount, PayDialogCallback mPayDialogCallback) {
        mSubscribeBean = subscribeBean;
        mGameDiscount = game_discount;
        this.mPayDialogCallback = mPayDialogCallback;

        if (coupons != null) {
            mCouponList = coupons;
            couponTextList.clear();
            for (CouponBean bean : mCouponList) {
                // Each text is the coupon name followed by its price.
                couponTextList.add(bean.getName() + " ￥" + bean.getPrice());
            }
        }

        show();
    }

    /***
     * 获取用户信息
     */
    private void getUserInfo(Context context) {
        // The user id comes from stored preferences. The balance line stays as laid out until a
        // non-null result arrives, and any exception while filling it is swallowed.
        String userId = SpUtil.get("user_id");
        IRequestService.getInstance().getUserInfo(userId, new OnResponseListener<UserCenterBean>() {
            @Override
            public void onSuccess(int code, String msg, UserCenterBean result) {
                if (result != null) {
                    try {
                        int coinCount = result.getCoin_count();
                        int appCoinCount = result.getApp_coin_count();
                        // Directed coins are mentioned only when their count is above zero.
                        if (appCoinCount<=0){
                            tvRemainCoin.setText("剩余" + getString(R.string.platform_coin) + coinCount +"个");
                        }else {
                            tvRemainCoin.setText("剩余" + getString(R.string.platform_coin) + coinCount +"个，剩余定向币"+appCoinCount+"个");
                        }
                        tvRemainCoin.setVisibility(View.VISIBLE);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }



    private void setViewAfterChangePayType() {
        // The selection is reset before the price is recomputed, so the total never includes a
        // dropped coupon.
        initRemainVoucherText();
        setCalcPrice();
    }

    private void setCalcPrice() {
        String payType = payTypes.get(paySelectedPosition);
        float price = calcPrice(true);
        // Coin pay types show the total as whole coins at ten per yuan, e.g. 19.57 shows 195;
        // other types show yuan.
        if (payType.equals(platformCoin) || payType.equals("定向币")) {
            tvMoneyTotal.setText(formatMoney(price, 10) + " " + payType);
        } else {
            tvMoneyTotal.setText("￥" + price);
        }
    }



    public int formatMoney(float newPrice,int num){
        try {
            // Floors rather than rounds: 19.57 × 10 = 195.7 becomes 195.
            double floor = Math.floor(newPrice * num);
            return (int) floor;
        }catch (Exception e){
            DecimalFormat decimalFormat = new DecimalFormat(".00");
            return (int) Float.parseFloat(decimalFormat.format(newPrice*num));
        }

    }

    private float calcPrice(boolean isNeedFormat) {
        // Example: sale price 30, discount 0.8 and a coupon of 5 give 30 × 0.8 = 24, minus 5 is
        // 19; a coupon worth more than the discounted price yields 0, never a negative total.
        float newPrice = mSubscribeBean.getSale_price();
        newPrice = newPrice * mGameDiscount;
        String payType = payTypes.get(paySelectedPosition);
        if (voucherSelectedPosition != -1) {
            newPrice -= mCouponList.get(voucherSelectedPosition).getPrice();
        }
        if (newPrice <= 0) {
            newPrice = 0;
        }

        if (isNeedFormat){
            try {
                // DecimalFormat follows the default locale; if its text cannot be parsed back, as
                // with a comma decimal separator, the exception is swallowed and the unrounded
                // value is kept.
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                newPrice = Float.parseFloat(decimalFormat.format(newPrice));
            } catch (Exception e) {

            }
        }
        return newPrice;
    }


    public void confirmDialog(float countTmp, int type, ConfirmDialogCallback mConfirmDialogCallback) {
        OperatorTipDialog dialog = new OperatorTipDialog(context);
        // countTmp is a yuan amount turned into whole coins at ten per yuan, e.g. 2.5 becomes 25.
        int count = formatMoney(countTmp,10);
        String title = "友情提示";
        String desc = "本次购买需要消耗"+count+platformCoin+"，请确认是否支付？";
        // Type 5 switches the wording to directed coins; any other type names the platform coin.
        if (type == 5) {
            desc = "本次购买需要消耗"+count+"个定向币，请确认是否支付？";
        }
        dialog.setText(title, desc, "确定", "取消");
        // Each button forwards only when a callback was given.
        dialog.setOnOperatorTipListener(new IListener.OnOperatorTipListener() {
            @Override
            public void confirm(String data) {
                if (mConfirmDialogCallback != null) {
                    mConfirmDialogCallback.confirm();
                }
            }

            @Override
            public void cancel(String data) {
                if (mConfirmDialogCallback != null) {
                    mConfirmDialogCallback.cancel();
                }
            }
        });
        dialog.show();
    }

}
