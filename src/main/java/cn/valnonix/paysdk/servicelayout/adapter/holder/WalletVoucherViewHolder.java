/*
 * Renders one coupon row and handles claiming it. bindData fills the face value, name, stacking
 * rule, usage range, limit text and validity, then showReceivedView switches between the claim
 * button and the claimed label and sizes the progress bar. Clicks read the coupon at the stored
 * position. The info row toggles an expanded state kept on the coupon bean. The claim button calls
 * applyCoupon, updates the bean, then redraws through the handler and notifies the operator
 * listener. Row height changes only in landscape.
 */
package cn.valnonix.paysdk.servicelayout.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.VoucherReceiverBean;
import cn.valnonix.paysdk.servicedata.bean.WalletVoucherBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicebase.base.BaseRvAdapter;
import cn.galsavo.core.handler.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包内容适配器 优惠券
 */
public class WalletVoucherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private List<WalletVoucherBean.ListCouponDTO> dataList = new ArrayList<>();
    /**
     * Typed as the base adapter so any adapter can host the row; it supplies the context, strings,
     * colours and notifyItemChanged.
     */
    private BaseRvAdapter<?> adapter;
    private int tabType;
    private TextView tvTime;
    private TextView tvMoneyEnough;
    private TextView tvDetail;
    private TextView tvDesc;
    private TextView tvGet;
    private TextView tvUse;
    private View vProgressBg;
    private View vProgress;
    private TextView tvProgress;
    private View vLine;
    private RelativeLayout rlInfo;
    private TextView tvInfo;
    private ImageView ivInfo;
    private ImageView ivBg;
    private TextView tvUnit;
    private TextView tvPrice;
    private int voucherType;
    private TextView tvTip;
    /**
     * Set on each bind. onClick and setViewHeight read the coupon by this index, so it must match
     * the list passed to bindData.
     */
    private int position;
    private final boolean isPortrait;
    private IListener.OnOperatorListener onOperatorListener;
    private Context context;

    /**
     * Orientation is sampled once here, so a holder keeps the sizes chosen at creation for its
     * whole life.
     */
    public WalletVoucherViewHolder(@NonNull View itemView, BaseRvAdapter<?> adapter, int tabType, IListener.OnOperatorListener onOperatorListener) {
        super(itemView);
        this.dataList = dataList;
        this.adapter = adapter;
        this.tabType = tabType;
        this.isPortrait = CommonTools.getInstance().isPortrait(adapter.getContext());
        this.onOperatorListener = onOperatorListener;
        this.context = adapter.getContext();
        initView();
    }

    private void initView() {
        tvTime = itemView.findViewById(R.id.item_wallet_voucher_tv_time);
        tvMoneyEnough = itemView.findViewById(R.id.item_wallet_voucher_tv_money_enough);
        tvDetail = itemView.findViewById(R.id.item_wallet_voucher_tv_detail);
        tvDesc = itemView.findViewById(R.id.item_wallet_voucher_tv_desc);
        tvGet = itemView.findViewById(R.id.item_wallet_voucher_tv_get);
        tvUse = itemView.findViewById(R.id.item_wallet_voucher_tv_use);
        vProgressBg = itemView.findViewById(R.id.item_wallet_voucher_v_progress_bg);
        vProgress = itemView.findViewById(R.id.item_wallet_voucher_v_progress);
        tvProgress = itemView.findViewById(R.id.item_wallet_voucher_tv_progress);
        vLine = itemView.findViewById(R.id.item_wallet_voucher_v_line);
        rlInfo = itemView.findViewById(R.id.item_wallet_voucher_rl_info);
        tvInfo = itemView.findViewById(R.id.item_wallet_voucher_tv_info);
        ivInfo = itemView.findViewById(R.id.item_wallet_voucher_iv_info);
        ivBg = itemView.findViewById(R.id.item_wallet_voucher_iv_bg);
        tvUnit = itemView.findViewById(R.id.item_wallet_voucher_tv_unit);
        tvPrice = itemView.findViewById(R.id.item_wallet_voucher_tv_price);
        tvTip = itemView.findViewById(R.id.item_wallet_voucher_tv_tip);
    }

    /**
     * Stores the list, tab and position before validating, so later clicks use them. A null list
     * or out-of-range position only logs, and the old content and click targets stay in place.
     */
    public void bindData(List<WalletVoucherBean.ListCouponDTO> dataList, int tabType, int position) {
        this.dataList = dataList;
        this.tabType = tabType;
        this.position = position;
        if (dataList == null || position >= dataList.size()) {
            LogUtil.i("TestError:" + (dataList == null ? "dataList is null" : dataList.size()));
            return;
        }
        WalletVoucherBean.ListCouponDTO bean = dataList.get(position);
        // 面值
        tvPrice.setText(String.valueOf(bean.getPrice()));
        // 描述1
        tvMoneyEnough.setText(bean.getName());
        // 描述2
        int descResId = bean.isExclusive() ? R.string.cannot_use_with_other : R.string.can_use_with_other;
        tvDesc.setText(adapter.getString(descResId));
        // 使用说明
        tvInfo.setText(bean.getUse_range());
        // 设置高度
        setViewHeight();
        // 使用条件限制
        String limit1 = context.getResources().getString(R.string.use_over_, String.valueOf(bean.getRecharge_limit()));
        String limit2 = context.getResources().getString(R.string.amount_min_max, String.valueOf(bean.getPrice_min())
                , String.valueOf(bean.getPrice_max()));
        // Coupon type 1 shows the min-max amount range, and every other type shows the recharge
        // threshold. For example, a limit of 100 fills use_over_ with "100".
        tvTip.setText(bean.getCoupon_type() != 1 ? limit1 : limit2);

        // 时间颜色
        if (tabType == WalletTitleViewHolder.SPECIAL_PAGE_NORMAL) {
            tvTime.setTextColor(adapter.getColor(R.color.color_666666));
        } else {
            tvTime.setTextColor(adapter.getColor(R.color.color_F03939));
        }

        voucherType = position % 3;
        showReceivedView(bean);
        // Both listeners are set on every bind; this holder handles both clicks and tells them
        // apart by view id.
        rlInfo.setOnClickListener(this);
        tvGet.setOnClickListener(this);
    }

    /**
     * 显示已领取各自样式
     *
     * @param bean
     */
    private void showReceivedView(WalletVoucherBean.ListCouponDTO bean) {
        // The period text is used when the period is non-empty and the coupon is either claimed or
        // on tab 1; otherwise Tools' term text is shown. For example, an unclaimed coupon on tab 0
        // shows its term even if a period exists.
        boolean showPeriod = !((!bean.isReceived() && tabType != 1) || (TextUtils.isEmpty(bean.getPeriod())));
        String desc = context.getResources().getString(R.string._over_time, bean.getPeriod());
        // 1.时间
        String term = showPeriod ? desc : Tools.getTermDes(bean.getTerm());
        tvTime.setText(term);

        // 2.领取按钮
        if (!bean.isReceived() && tabType != 1) {
            setButtonVisible(1);
            setProgressVisible(true);
            tvGet.setText("领取");
        } else {
            setButtonVisible(0);
            setProgressVisible(true);
            tvDetail.setText("已领取");
        }

        // 3.进度条
        if (bean.getPercent() == 0) {
            bean.setPercent(CommonTools.getPercent(bean.getRemain(), bean.getCount()));
        }
        setProgress(bean.getPercent());
        tvProgress.setText("已抢" + bean.getPercent() + "%");
    }

    /**
     * 设置券进度
     *
     * @param percent
     */
    private void setProgress(float percent) {
        int viewWidth;
        ViewGroup.LayoutParams lpBg = vProgressBg.getLayoutParams();
        // The track is fixed at 58dp in portrait or 40dp in landscape, and the fill width scales
        // it by percent.
        viewWidth = isPortrait ? Tools.dp2px(58) : Tools.dp2px(40);
        lpBg.width = viewWidth;
        vProgressBg.setLayoutParams(lpBg);
        ViewGroup.LayoutParams lpProgress = vProgress.getLayoutParams();
        // 大于1按百分数处理，否则按比例处理
        int progress = (int) ((viewWidth * percent / (percent > 1 ? 100 : 1)));
        lpProgress.width = progress;
        vProgress.setLayoutParams(lpProgress);
    }

    private void showInfoVisible(boolean show) {
        tvInfo.setVisibility(show ? View.VISIBLE : View.GONE);
        ivInfo.setImageResource(show ? R.drawable.panda_icon_arrow_up : R.drawable.panda_icon_arrow_down);
    }

    private void setInfoStyle(boolean show) {
        vLine.setVisibility(show ? View.VISIBLE : View.GONE);
        rlInfo.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows exactly one of the claimed label (0), the claim button (1) or the use button (2); any
     * other value hides all three.
     */
    private void setButtonVisible(int voucherType) {
        tvDetail.setVisibility(voucherType == 0 ? View.VISIBLE : View.GONE);
        tvGet.setVisibility(voucherType == 1 ? View.VISIBLE : View.GONE);
        tvUse.setVisibility(voucherType == 2 ? View.VISIBLE : View.GONE);
    }

    private void setProgressVisible(boolean show) {
        vProgressBg.setVisibility(show ? View.VISIBLE : View.GONE);
        vProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        tvProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置item高度(已展开、未展开)
     */
    private void setViewHeight() {
        // In landscape, expanded rows are 155dp with the info text shown. Collapsed rows are 116dp
        // with the info header on tab 1, and 90dp with the header and divider hidden otherwise.
        // Portrait leaves height and visibility to the layout.
        if (!isPortrait) { // 横屏
            WalletVoucherBean.ListCouponDTO bean = dataList.get(position);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (bean.isShowInfo()) {
                layoutParams.height = Tools.dp2px(155);
                rlInfo.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);
                tvInfo.setVisibility(View.VISIBLE);
            } else {
                if (tabType == 1) {
                    layoutParams.height = Tools.dp2px(116);
                    rlInfo.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.height = Tools.dp2px(90);
                    rlInfo.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                }
                tvInfo.setVisibility(View.GONE);
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the coupon through the stored list and position, so the click acts on whatever
        // this holder was last bound to.
        WalletVoucherBean.ListCouponDTO bean = dataList.get(position);
        if (v.getId() == R.id.item_wallet_voucher_rl_info) {
            // 展开、隐藏信息
            bean.setShowInfo(!bean.isShowInfo());
            setViewHeight();
        } else if (v.getId() == R.id.item_wallet_voucher_tv_get) {
            // 点击领取
            if (bean.isReceived()) return;
            IRequestService.getInstance().applyCoupon(bean.getCoupon_no(), new OnResponseListener<VoucherReceiverBean>() {
                @Override
                public void onSuccess(int code, String msg, VoucherReceiverBean voucherReceiverBean) {
                    // A response without a coupon number counts as failure: a toast is shown and
                    // the bean stays unclaimed.
                    if (voucherReceiverBean == null || TextUtils.isEmpty(voucherReceiverBean.getCoupon_no())) {
                        Tus.s("获取优惠券失败");
                        return;
                    }
                    // The bean is updated inside the callback, while the view work is posted
                    // through HandlerUtils instead of running there.
                    bean.setReceived(true);
                    bean.setCreate_time(voucherReceiverBean.getCreate_time());
                    bean.setPercent(CommonTools.getPercent(voucherReceiverBean.getRemain(), voucherReceiverBean.getCount()));
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Redraws this row, asks the adapter to rebind it and toasts success.
                            // Then it reports code 1001 with true to the operator listener, if one
                            // was given.
                            showReceivedView(bean);
                            adapter.notifyItemChanged(position);
                            Tus.s("成功领取优惠券");
                            if (onOperatorListener != null) {
                                onOperatorListener.onSuccess(1001, true);
                            }
                        }
                    });
                }
            });
        }
    }
}
