/*
 * Shows one wallet bill row: the pay channel name resolved from the order, the total amount
 * prefixed with a yuan sign, and the creation time. The holder is built once with its owning
 * content adapter, then rebound per position, reading the order straight from the list passed in
 * on each bind.
 */
package cn.valnonix.paysdk.servicelayout.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicedata.bean.WalletBillBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.WalletContentAdapter;

import java.util.ArrayList;
import java.util.List;

public class WalletBillViewHolder extends RecyclerView.ViewHolder {
    private List<WalletBillBean.OrdersDTO> dataList = new ArrayList<>();
    private WalletContentAdapter adapter;
    private TextView tvName;
    private TextView tvPayPrice;
    private TextView tvTime;
    private int tabType;

    public WalletBillViewHolder(@NonNull View itemView, WalletContentAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.dataList = dataList;
        initView();
    }

    private void initView() {
        tvName = itemView.findViewById(R.id.item_wallet_bill_tv_pay_name);
        tvPayPrice = itemView.findViewById(R.id.item_wallet_bill_tv_pay_price);
        tvTime = itemView.findViewById(R.id.item_wallet_bill_tv_pay_time);
    }

    /**
     * Keeps the passed list and shows the order at the given position. A null list or a position
     * past the end only logs, and the views keep whatever they showed before.
     */
    public void bindData(List<WalletBillBean.OrdersDTO> dataList, int position) {
        this.dataList = dataList;
        if (dataList == null || position >= dataList.size()) {
            LogUtil.i("TestError:" + (dataList == null ? "dataList is null" : dataList.size()));
            return;
        }
        WalletBillBean.OrdersDTO bean = dataList.get(position);
        String payChannelName = Tools.getPayChannelName(bean.getPay_channel());
        tvName.setText(payChannelName);
        // Amount colour follows WalletTitleViewHolder's special-page constants: normal and empty
        // both use the FF6E2E colour resource, and error uses the 999999 one. Any other value
        // leaves the previous colour in place.
        if (tabType == WalletTitleViewHolder.SPECIAL_PAGE_NORMAL) {
            tvPayPrice.setTextColor(Tools.getColor(R.color.color_FF6E2E));
        } else if (tabType == WalletTitleViewHolder.SPECIAL_PAGE_EMPTY) {
            tvPayPrice.setTextColor(Tools.getColor(R.color.color_FF6E2E));
        } else if (tabType == WalletTitleViewHolder.SPECIAL_PAGE_ERROR) {
            tvPayPrice.setTextColor(Tools.getColor(R.color.color_999999));
        }
        tvPayPrice.setText("￥" + bean.getTotal_amount());
        tvTime.setText(bean.getCreate_time());
    }
}
