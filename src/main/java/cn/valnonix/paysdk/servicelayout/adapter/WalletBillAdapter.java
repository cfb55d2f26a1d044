/*
 * Feeds bill orders into WalletBillViewHolder rows, one order per row, with no title row;
 * updateData replaces the whole list and rebinds everything.
 */
package cn.valnonix.paysdk.servicelayout.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseRvAdapter;
import cn.valnonix.paysdk.servicedata.bean.WalletBillBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.holder.WalletBillViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值账单列表（账单页），每行一笔充值
 */
public class WalletBillAdapter extends BaseRvAdapter<WalletBillViewHolder> {
    private final List<WalletBillBean.OrdersDTO> dataList = new ArrayList<>();
    private int tabType;

    public WalletBillAdapter(Context context) {
        this.context = context;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    /**
     * Copies the items into the adapter's own list, so later edits to the caller's list show only
     * after the next call; a null list throws after the old rows are already cleared.
     */
    public void updateData(List<WalletBillBean.OrdersDTO> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WalletBillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unlike the wallet content list, no adapter is handed to the holder here.
        return new WalletBillViewHolder(getView(R.layout.item_wallet_bill, parent), null);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletBillViewHolder holder, int position) {
        // No header row, so the adapter position is the list index itself.
        holder.bindData(dataList, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
