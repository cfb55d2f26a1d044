/*
 * Builds the wallet page as one list: row 0 is a title holder, and the remaining rows depend on
 * contentType. With contentType 0 they list vouchers from dataListVoucher, with 1 a single
 * platform-coin row, and with any other value bills from dataListBill. The plain setters only
 * store values and show on the next rebind, which the update methods or the caller trigger with a
 * notify call. Content holders receive position minus one, so index 0 of each data list sits just
 * under the title.
 */
package cn.valnonix.paysdk.servicelayout.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.base.BaseRvAdapter;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicedata.bean.PandaTabBean;
import cn.valnonix.paysdk.servicedata.bean.WalletBillBean;
import cn.valnonix.paysdk.servicedata.bean.WalletVoucherBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.holder.WalletBillViewHolder;
import cn.valnonix.paysdk.servicelayout.adapter.holder.WalletPlatformCoinViewHolder;
import cn.valnonix.paysdk.servicelayout.adapter.holder.WalletTitleViewHolder;
import cn.valnonix.paysdk.servicelayout.adapter.holder.WalletVoucherViewHolder;
import cn.valnonix.paysdk.servicelayout.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包页的列表：第0行是标题（主页签、二级页签、空/错误页），之后按contentType是代金券（0）、
 * 平台币充值（1，一行）或账单（2）
 */
public class WalletContentAdapter extends BaseRvAdapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_VOUCHER = 1;
    private static final int TYPE_COIN = 2;
    private static final int TYPE_BILL = 3;
    private final Activity activity;
    private IListener.OnMainListener onMainListener;
    private IListener.OnOperatorListener onOperatorListener;
    private View.OnClickListener retryClickListener;
    private List<PandaTabBean> titleData = new ArrayList<>();
    /**
     * Tab lists start from ArrayUtils; the setters can swap them, and resetVoucherTab and
     * resetBillTab load them from ArrayUtils again.
     */
    private List<PandaTabBean> walletVoucherTabList = ArrayUtils.getInstance().getWalletVoucherTabList();
    private List<PandaTabBean> walletBillTabList = ArrayUtils.getInstance().getWalletBillTabList();
    private final List<WalletVoucherBean.ListCouponDTO> dataListVoucher = new ArrayList<>();
    private final List<WalletBillBean.OrdersDTO> dataListBill = new ArrayList<>();
    /**
     * Read by getItemViewType, getItemCount and the title binding, so changing it without a full
     * notify leaves row types and counts out of step.
     */
    private int contentType;
    private int specialType;
    private int tabTypeSecond;
    private String tabTypeName;
    /**
     * Coupon usage figures, pushed into the title holder on every bind of row 0.
     */
    private int usedCount;
    private double sumAmount;

    public WalletContentAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setOnMainListener(IListener.OnMainListener onMainListener) {
        this.onMainListener = onMainListener;
    }

    public void setOnOperatorListener(IListener.OnOperatorListener onOperatorListener) {
        this.onOperatorListener = onOperatorListener;
    }

    public void setRetryClickListener(View.OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    public void setTitleData(List<PandaTabBean> titleData) {
        this.titleData = titleData;
    }

    /**
     * Rebinds only row 0, leaving the content rows untouched.
     */
    public void updateTitleData(List<PandaTabBean> titleData) {
        this.titleData = titleData;
        notifyItemChanged(0);
    }

    /**
     * Stores the figures without a notify; updateCouponUseData stores them and then rebinds row 0.
     */
    public void setCouponUseData(int usedCount, double sumAmount) {
        this.usedCount = usedCount;
        this.sumAmount = sumAmount;
    }

    public void updateCouponUseData(int usedCount, double sumAmount) {
        setCouponUseData(usedCount, sumAmount);
        notifyItemChanged(0);
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public int getTabTypeSecond() {
        return tabTypeSecond;
    }

    public void setTabTypeSecond(int tabTypeSecond) {
        this.tabTypeSecond = tabTypeSecond;
    }

    public void setTabTypeName(String tabTypeName) {
        this.tabTypeName = tabTypeName;
    }

    public List<PandaTabBean> getWalletVoucherTabList() {
        return walletVoucherTabList;
    }

    public void setWalletVoucherTabList(List<PandaTabBean> walletVoucherTabList) {
        this.walletVoucherTabList = walletVoucherTabList;
    }

    public List<PandaTabBean> getWalletBillTabList() {
        return walletBillTabList;
    }

    public void setWalletBillTabList(List<PandaTabBean> walletBillTabList) {
        this.walletBillTabList = walletBillTabList;
    }

    /**
     * Returns the adapter's own list, not a copy: editing it changes the bill rows without a
     * notify, and passing it back to updateBillData would empty it because the clear runs before
     * the add.
     */
    public List<WalletBillBean.OrdersDTO> getDataListBill() {
        return dataListBill;
    }

    /** Back to the normal page, without an empty or error overlay. */
    public void resetTitleLayout() {
        specialType = WalletTitleViewHolder.SPECIAL_PAGE_NORMAL;
    }

    public void resetVoucherTab() {
        walletVoucherTabList = ArrayUtils.getInstance().getWalletVoucherTabList();
    }

    public void resetBillTab() {
        walletBillTabList = ArrayUtils.getInstance().getWalletBillTabList();
    }

    /**
     * Refills the adapter-owned list and rebinds every row, the title included; a null list throws
     * after the old rows are cleared.
     */
    public void updateVoucherData(List<WalletVoucherBean.ListCouponDTO> list) {
        dataListVoucher.clear();
        dataListVoucher.addAll(list);
        notifyDataSetChanged();
    }

    public void updateBillData(List<WalletBillBean.OrdersDTO> list) {
        dataListBill.clear();
        dataListBill.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with contentType 2, position 0 is TYPE_TITLE and every later position is
        // TYPE_BILL.
        if (position == 0) return TYPE_TITLE;
        return contentType == 0 ? TYPE_VOUCHER : contentType == 1 ? TYPE_COIN : TYPE_BILL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                // The title holder gets contentType and the tab lists as they are at creation;
                // contentType is passed again on each bind.
                return new WalletTitleViewHolder(getView(R.layout.item_wallet_title, parent), contentType, this,
                        titleData, walletVoucherTabList, walletBillTabList, onMainListener);
            case TYPE_VOUCHER:
                // tabTypeSecond is passed here and again in each bindData call.
                return new WalletVoucherViewHolder(getView(R.layout.item_wallet_voucher, parent), this, tabTypeSecond, onOperatorListener);
            case TYPE_COIN:
                return new WalletPlatformCoinViewHolder(getView(R.layout.item_wallet_platform_coin, parent), onOperatorListener);
            default:
                return new WalletBillViewHolder(getView(R.layout.item_wallet_bill, parent), this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, which matches the view type chosen when the holder was
        // created.
        if (holder instanceof WalletTitleViewHolder) {
            WalletTitleViewHolder title = (WalletTitleViewHolder) holder;
            title.setUsedCount(usedCount, sumAmount);
            // position is always 0 here, since only row 0 has the title type.
            title.bindData(contentType, specialType, retryClickListener, position);
        } else if (holder instanceof WalletVoucherViewHolder) {
            ((WalletVoucherViewHolder) holder).bindData(dataListVoucher, tabTypeSecond, position - 1);
        } else if (holder instanceof WalletPlatformCoinViewHolder) {
            ((WalletPlatformCoinViewHolder) holder).bindData(position - 1);
        } else {
            ((WalletBillViewHolder) holder).bindData(dataListBill, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // One title row plus the content: 4 vouchers give 5 rows, the coin page always gives 2,
        // and an empty bill list leaves only the title.
        return 1 + (contentType == 0 ? dataListVoucher.size() : contentType == 1 ? 1 : dataListBill.size());
    }
}
