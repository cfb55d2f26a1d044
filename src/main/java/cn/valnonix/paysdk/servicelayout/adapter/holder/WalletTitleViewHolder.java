/*
 * Renders the header row of the wallet page: the top icon tabs, a second tab row that depends on
 * the content type, the coupon or bill description line, and the empty or network-error overlay.
 * Clicks on either tab row are forwarded to the OnMainListener given at construction. Coupon
 * sub-tab clicks also record the chosen sub-tab on the WalletContentAdapter. setUsedCount must be
 * called before bindData for the coupon summary to show new figures, because bindData only reads
 * the stored values.
 */
package cn.valnonix.paysdk.servicelayout.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.view.custom.SpecialPageView;
import cn.valnonix.paysdk.servicedata.bean.PandaTabBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.WalletContentAdapter;
import cn.valnonix.paysdk.servicelayout.adapter.WalletTabAdapter;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;

import java.util.List;

public class WalletTitleViewHolder extends RecyclerView.ViewHolder implements IListener.OnMainListener {
    /**
     * These are the values of bindData's specialPageType; the bill and voucher holders also
     * compare their tab type against them.
     */
    public static final int SPECIAL_PAGE_NORMAL = 0;
    public static final int SPECIAL_PAGE_EMPTY = 1;
    public static final int SPECIAL_PAGE_ERROR = 2;
    private WalletTabAdapter walletTabAdapter;
    private RecyclerView rvTab;
    private RecyclerView rvSecondTab;
    private List<PandaTabBean> walletTabList;
    private List<PandaTabBean> tabVoucherList;
    private List<PandaTabBean> tabBillList;
    private WalletContentAdapter adapter;
    private final Activity activity;
    private IListener.OnMainListener onMainListener;
    private int contentType;
    private SpecialPageView specialPageView;
    private double sumAmount;
    private int usedCount;
    private TextView tvDesc;
    private TextView tvDescBill;

    /**
     * The activity is taken from the adapter once and reused for the tab adapters. The tab lists
     * are kept by reference, so later changes by their owner appear on the next bind.
     */
    public WalletTitleViewHolder(@NonNull View itemView, int contentType, WalletContentAdapter adapter,
                                 List<PandaTabBean> walletTabList, List<PandaTabBean> tabVoucherList,
                                 List<PandaTabBean> tabBillList, IListener.OnMainListener onMainListener) {
        super(itemView);
        this.contentType = contentType;
        this.adapter = adapter;
        this.activity = adapter.getActivity();
        this.walletTabList = walletTabList;
        this.tabVoucherList = tabVoucherList;
        this.tabBillList = tabBillList;
        this.onMainListener = onMainListener;
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        rvTab = find(R.id.layout_wallet_rv_tab);
        tvDesc = find(R.id.layout_wallet_tv_desc);
        tvDescBill = find(R.id.layout_bill_tv_desc_bill);
        rvSecondTab = find(R.id.layout_wallet_rv_second_tab);
        specialPageView = find(R.id.fl_empty_view);
    }

    /**
     * 查找控件
     *
     * @param ids id
     * @param <T> 泛型
     * @return T
     */
    private <T extends View> T find(int ids) {
        return itemView.findViewById(ids);
    }

    /**
     * 绑定数据
     *
     * @param contentType     主页 0=优惠券,1=平台币,2=账单
     * @param specialPageType 0=正常,1=空界面,2=错误界面
     * @param onClickListener listener
     */
    public void bindData(int contentType, int specialPageType, View.OnClickListener onClickListener, int position) {
        this.contentType = contentType;
        // 1.处理主页tab
        walletTabAdapter = RvUtils.getInstance().setIconTabAdapter(activity, rvTab, walletTabList, this);
        RvUtils.getInstance().cancelAnimation(rvTab);
        walletTabAdapter.updateData(walletTabList);
        // A null listener keeps whatever retry handler an earlier bind set.
        if (onClickListener != null) {
            specialPageView.setRetryClickListener(onClickListener);
        }
        // Each state sets both overlays, so a row reused from another state does not keep the
        // wrong one visible; an unknown value changes neither overlay.
        if (specialPageType == SPECIAL_PAGE_NORMAL) {
            specialPageView.hideEmptyView();
            specialPageView.hideNetworkErrorView();
        } else if (specialPageType == SPECIAL_PAGE_EMPTY) {
            specialPageView.showEmptyView();
            specialPageView.hideNetworkErrorView();
        } else if (specialPageType == SPECIAL_PAGE_ERROR) {
            specialPageView.hideEmptyView();
            specialPageView.showNetworkErrorView();
        }
        // contentType 0 is coupons. It shows the used-count summary stored by setUsedCount and a
        // sub-tab row. Clicks on that row store the position and name on the content adapter and
        // clear both overlays before notifying the listener.
        if (contentType == 0) {
            // 券 2.处理二级tab
            rvSecondTab.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
            tvDescBill.setVisibility(View.GONE);
            Tools.setVoucherDescText(tvDesc, usedCount, sumAmount);
            RvUtils.getInstance().setTabAdapter(adapter.getActivity(), rvSecondTab, tabVoucherList, new IListener.OnMainListener() {
                @Override
                public void onMenuClick(int position, String menuName) {
                    adapter.setTabTypeSecond(position);
                    adapter.setTabTypeName(menuName);
                    specialPageView.hideEmptyView();
                    specialPageView.hideNetworkErrorView();
                    if (onMainListener != null) {
                        onMainListener.onMenuClick(position, menuName);
                    }
                }
            });
        } else if (contentType == 1) {
            // 币
            rvSecondTab.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);
            tvDescBill.setVisibility(View.GONE);
        } else if (contentType == 2) {
            // 账单
            rvSecondTab.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.GONE);
            // Bill mode shows the bill description only when the adapter already holds bills.
            tvDescBill.setVisibility(adapter.getDataListBill().size() == 0 ? View.GONE : View.VISIBLE);
            RvUtils.getInstance().setTabAdapter(adapter.getActivity(), rvSecondTab, tabBillList, new IListener.OnMainListener() {
                @Override
                public void onMenuClick(int position, String menuName) {
                    // A bill sub-tab click hides the description and swaps its text for the chosen
                    // status: position 0 successful, 1 in progress, 2 failed. The line stays
                    // hidden until a later bind finds bills.
                    tvDescBill.setVisibility(View.GONE);
                    if (position == 0) {
                        tvDescBill.setText(adapter.getString(R.string.charge_successful_info));
                    } else if (position == 1) {
                        tvDescBill.setText(adapter.getString(R.string.charging_info));
                    } else if (position == 2) {
                        tvDescBill.setText(adapter.getString(R.string.charge_failed_info));
                    }
                    if (onMainListener != null) {
                        onMainListener.onMenuClick(position, menuName);
                    }
                }
            });
        }
    }

    /**
     * Receives clicks from the top icon tabs set up in bindData and passes them on unchanged; with
     * a null listener they are dropped.
     */
    @Override
    public void onMenuClick(int position, String menuName) {
        if (onMainListener != null) {
            onMainListener.onMenuClick(position, menuName);
        }
    }

    /**
     * Only stores the figures; they reach the screen on the next bindData with contentType 0.
     */
    public void setUsedCount(int usedCount, double sumAmount) {
        this.usedCount = usedCount;
        this.sumAmount = sumAmount;
    }

}
