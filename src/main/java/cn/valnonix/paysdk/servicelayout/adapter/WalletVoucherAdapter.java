/*
 * Backs a RecyclerView list of wallet coupons. Callers push pages of coupon data through
 * updateData, which either replaces or appends to the one list the adapter owns. Each row is a
 * WalletVoucherViewHolder that receives the current tab type and the operator listener, so it can
 * render its coupon and claim it.
 */
package cn.valnonix.paysdk.servicelayout.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseRvAdapter;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicedata.bean.WalletVoucherBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.holder.WalletVoucherViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包优惠券适配器
 */
public class WalletVoucherAdapter extends BaseRvAdapter<WalletVoucherViewHolder> {
    private int tabType;
    private List<WalletVoucherBean.ListCouponDTO> dataList = new ArrayList<>();
    private IListener.OnOperatorListener onOperatorListener;
    private final boolean isPortrait;

    /**
     * Assigns the context field inherited from BaseRvAdapter; the voucher holder reads it back
     * through the adapter's getContext().
     */
    public WalletVoucherAdapter(Context context, IListener.OnOperatorListener onOperatorListener) {
        this.onOperatorListener = onOperatorListener;
        this.context = context;
        isPortrait = CommonTools.getInstance().isPortrait(context);
    }

    /**
     * Records the tab type before delegating, so holders created or bound afterwards see the new
     * value; even a null list still updates the tab type.
     */
    public void updateData(int tabType, boolean refresh, List<WalletVoucherBean.ListCouponDTO> dataList) {
        this.tabType = tabType;
        updateData(refresh, dataList);
    }

    public void updateData(boolean refresh, List<WalletVoucherBean.ListCouponDTO> dataList) {
        // A null list is ignored entirely, so a refresh with null does not clear old rows. With
        // refresh false the page is appended, e.g. 10 existing rows plus 10 more gives 20.
        if (dataList != null) {
            if (refresh) {
                this.dataList.clear();
            }
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public WalletVoucherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A new holder gets the tab type current at creation, and onBindViewHolder passes the
        // latest value again on every bind.
        return new WalletVoucherViewHolder(getView(R.layout.item_wallet_voucher, parent), this, tabType, onOperatorListener);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletVoucherViewHolder holder, int position) {
        holder.bindData(dataList, tabType, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller's changes show in the rows
     * after the next notify.
     */
    public List<WalletVoucherBean.ListCouponDTO> getDataList() {
        return dataList;
    }

}
