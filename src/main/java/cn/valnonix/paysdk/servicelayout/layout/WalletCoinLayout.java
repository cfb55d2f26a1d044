/*
 * Lets the user top up platform coins by picking an amount from a grid or typing one, choosing one
 * of two payment options and confirming. initView binds the views, and initListener and initData
 * need those bound views. initData fills the grid adapter from ArrayUtils and shows the account
 * and both coin balances. Confirm turns the tile or typed text into an amount and a pay mode and
 * passes them to IPayService.buyPlatformCoin. The result arrives at rechargeSubscribeHandler,
 * which refreshes balances and tells the optional onOperatorListener.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.bean.UserCenterBean;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.tools.layoutmanager.CustomGridLayoutManager;
import cn.valnonix.paysdk.servicedata.IPayService;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.WalletCoinSelectBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.WalletCoinSelectAdapter;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.dialog.LoginDialog;
import cn.valnonix.paysdk.servicelayout.utils.ArrayUtils;
import cn.valnonix.paysdk.servicelayout.utils.RouterUtils;
import cn.galsavo.core.common.OrderStatusCode;
import cn.galsavo.core.handler.SubscribeHandler;

import java.util.List;

/**
 * 平台币充值页面
 */
public class WalletCoinLayout extends BaseILayout implements View.OnClickListener {
    private RecyclerView mRvSelect;
    private ImageView ivAlipay, ivWechat, ivAlipaySelect, ivWechatSelect;
    private EditText etInput;
    private TextView tvCoinNum, tvCoinAppNum, tvAccount, tvConfirm;
    /**
     * Starts true, so the Alipay option is chosen by default. onClick is the only writer.
     * selectAlipay reads it for the visuals, and confirm reads it for payMode.
     */
    private boolean isSelectAlipay = true;
    private WalletCoinSelectAdapter walletCoinSelectAdapter;
    /**
     * The same list is given to the adapter in initData. Confirm indexes it by the adapter's
     * selected position, so both must keep the same order.
     */
    private List<WalletCoinSelectBean> coinSelectList;
    /**
     * Optional; every use is null-checked.
     */
    private IListener.OnOperatorListener onOperatorListener;

    public WalletCoinLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_wallet_coin;
    }

    @Override
    public void initView() {
        mRvSelect = find(R.id.layout_wallet_coin_rv_select);
        ivAlipay = find(R.id.item_wallet_coin_select_iv_border_alipay);
        ivWechat = find(R.id.item_wallet_coin_select_iv_border_wechat);
        ivAlipaySelect = find(R.id.item_wallet_coin_select_iv_select_alipay);
        ivWechatSelect = find(R.id.item_wallet_coin_select_iv_select_wechat);
        etInput = find(R.id.layout_wallet_coin_et_input);
        tvCoinNum = find(R.id.layout_wallet_coin_tv_num);
        tvCoinAppNum = find(R.id.layout_wallet_coin_app_tv_num);
        tvAccount = find(R.id.layout_wallet_coin_tv_account);
        tvConfirm = find(R.id.item_wallet_coin_select_tv_confirm);
    }

    @Override
    public void initListener() {
        ivAlipay.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field to empty leaves any tile selection as it is. Typing any
                // non-empty text passes -1 to the adapter, and confirm treats a negative position
                // as no tile chosen.
                if (s.length() == 0)
                    return;
                if (walletCoinSelectAdapter != null)
                    walletCoinSelectAdapter.updateData(-1);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
        coinSelectList = ArrayUtils.getInstance().getCoinSelectList();
        // Four columns with scrolling turned off, so the tile grid sits inside the page rather
        // than scrolling on its own.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(mActivity, 4);
        layoutManager.setScrollEnabled(false);
        mRvSelect.setLayoutManager(layoutManager);
        walletCoinSelectAdapter = new WalletCoinSelectAdapter(mActivity);
        walletCoinSelectAdapter.setEtInput(etInput);
        mRvSelect.setAdapter(walletCoinSelectAdapter);
        walletCoinSelectAdapter.updateData(coinSelectList);
        tvAccount.setText("充值账号:" + Tools.getAccount());
        setCoinNum();
    }

    /**
     * Reads both counts from UserInfoData. It runs at init and again after a successful top-up
     * refreshes user info.
     */
    private void setCoinNum() {
        tvCoinNum.setText(String.valueOf(UserInfoData.getCoinCount()));
        tvCoinAppNum.setText(String.valueOf(UserInfoData.getAppCoinCount()));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_wallet_coin_select_iv_border_alipay) {
            isSelectAlipay = true;
            selectAlipay();
        } else if (v.getId() == R.id.item_wallet_coin_select_iv_border_wechat) {
            isSelectAlipay = false;
            selectAlipay();
        } else if (v.getId() == R.id.item_wallet_coin_select_tv_confirm) {
            // Typed text wins over the tile. For example, with a 30 tile selected and "50" typed,
            // amount becomes 50. With empty text, the tile's money is used.
            String s = etInput.getText().toString();
            int position = walletCoinSelectAdapter.getSelectPosition();
            int amount = 0;
            try {
                if (position >= 0) {
                    WalletCoinSelectBean coinSelectBean = coinSelectList.get(position);
                    amount = coinSelectBean.getMoney();
                }
                if (!TextUtils.isEmpty(s)) {
                    amount = Integer.parseInt(s);
                }
            } catch (Exception e) {
                LogUtil.e(e.getLocalizedMessage());
            }
            // A zero amount is rejected with a toast before any payment call is made.
            if (amount == 0) {
                Tus.s("充值金额不能为0");
                return;
            }
            int payMode = 0;
            // payMode is 0 when the Alipay option is selected and 3 otherwise. IPayService
            // interprets these values.
            if (!isSelectAlipay) {
                payMode = 3;
            }
            // The dialog listener handles two side paths: an H5 pay URL opens the pay browser with
            // the order number, and the client-download case shows a LoginDialog in download mode.
            // The final order status goes to rechargeSubscribeHandler.
            IPayService.getInstance().buyPlatformCoin(mActivity,payMode,amount,new IListener.OnPayDialogListener(){

                @Override
                public void startWXH5Pay(Context context, String h5_pay_url, String out_trade_no) {
                    RouterUtils.JumpToPandaPayBrowserActivity(mActivity,out_trade_no,h5_pay_url);
                }

                @Override
                public void downloadGameBoxClient(Context context, String out_trade_no) {
                    LoginDialog loginDialog = new LoginDialog(mActivity);
                    loginDialog.setDownloadGameBoxClient(true);
                    loginDialog.show();
                }
            },rechargeSubscribeHandler);
        }
    }



    /**
     * Created with the instance, so it already exists before any confirm click hands it to
     * buyPlatformCoin.
     */
    SubscribeHandler rechargeSubscribeHandler = new SubscribeHandler() {
        @Override
        public void onResult(OrderStatusCode resultCode, String msg, String orderId) {

            // Compares enum names. Any status other than SUCCESS shows msg and reports false to
            // the listener.
            if (resultCode.name().equals(OrderStatusCode.SUCCESS.name())) {
                // On success the user info is fetched again. The toast and setCoinNum then read
                // coin counts from UserInfoData, not from result.
                IRequestService.getInstance().getUserInfo(new OnResponseListener<UserCenterBean>() {
                    @Override
                    public void onSuccess(int code, String msg, UserCenterBean result) {
                        // If no user is logged in, nothing happens on success: no toast, no
                        // balance refresh and no listener call.
                        if (UserInfoData.isLoginUser()) {//登录了才走这
                            Tus.s("充值成功，您现在的平台币总数是：" + UserInfoData.getCoinCount());
                            if (!TextUtils.isEmpty(UserInfoData.getChannelNo())) {
                                // Stored only when the channel number is non-empty, so an existing
                                // "channel_no" value is not overwritten with an empty one.
                                SpUtil.put("channel_no", UserInfoData.getChannelNo());
                            }
                            setCoinNum();
                            if (onOperatorListener != null) {
                                // Success is reported with code 1002 and true. The failure paths
                                // use the single-argument overload with false.
                                onOperatorListener.onSuccess(1002,true);
                            }
                        }


                    }

                    @Override
                    public void onFailure(int code, String msg, UserCenterBean result) {
                        Tus.s(msg);
                        if (onOperatorListener != null) {
                            onOperatorListener.onSuccess(false);
                        }
                    }
                });
            } else {
                Tus.s(msg);
                if (onOperatorListener != null) {
                    onOperatorListener.onSuccess(false);
                }
            }
        }
    };

    /**
     * Despite its name, it draws both states. The chosen option gets the highlighted border and a
     * visible check mark, and the other option gets the plain border with its check mark hidden.
     */
    private void selectAlipay() {
        ivAlipay.setImageResource(isSelectAlipay ? R.drawable.shape_bg_s_r5_31afef : R.drawable.shape_bg_s_r5_ea);
        ivAlipaySelect.setVisibility(isSelectAlipay ? View.VISIBLE : View.GONE);
        ivWechat.setImageResource(isSelectAlipay ? R.drawable.shape_bg_s_r5_ea : R.drawable.shape_bg_s_r5_31afef);
        ivWechatSelect.setVisibility(isSelectAlipay ? View.GONE : View.VISIBLE);
    }

    /**
     * Must be set before confirm for the caller to learn the outcome. Leaving it null just skips
     * the notifications.
     */
    public void setOnOperatorListener(IListener.OnOperatorListener onOperatorListener) {
        this.onOperatorListener = onOperatorListener;
    }
}
