/*
 * Shows the wallet's recharge orders in a paged list under a row of tabs. The tabs come from
 * ArrayUtils. Picking a tab sets the server filter `type`, resets paging and reloads. loadData
 * asks IRequestService for one page of orders. A refresh replaces the shared dataList, while a
 * load-more appends to it, and the adapter, the footer's no-more state, the empty view and the
 * description text all follow from the result. Scrolling to the end raises pageIndex through
 * onLoadMore. The retry button repeats the last request kind.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.view.refresh.LRecyclerView;
import cn.valnonix.paysdk.servicebase.view.refresh.interfaces.OnLoadMoreListener;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.WalletBillBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.WalletBillAdapter;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.utils.ArrayUtils;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletBillLayout extends BaseILayout implements OnLoadMoreListener {
    /*************************** 变量 *****************************/
    private int tabType, pageSize = 10, pageIndex = 0, type = 1;
    /**
     * Holds the kind of the last request so that the retry button can repeat it.
     */
    private boolean isRefresh;
    /*************************** UI组件 *****************************/
    private RecyclerView rvTab;
    private LRecyclerView rvContent;
    private WalletBillAdapter walletBillAdapter;
    private TextView tvDesc;
    /**
     * Collects every loaded page for the current tab, and the adapter is given this list after
     * each reply.
     */
    private List<WalletBillBean.OrdersDTO> dataList = new ArrayList<>();

    public WalletBillLayout(@NonNull Context context) {
        super(context);
    }

    protected int initLayout() {
        return R.layout.layout_wallet_bill;
    }

    public void initView() {
        rvTab = find(R.id.layout_bill_rv_tab);
        rvContent = find(R.id.layout_bill_rv_content);
        tvDesc = find(R.id.layout_bill_tv_desc);
    }


    public void initListener() {
        setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(isRefresh);
            }
        });
    }

    public void initData() {
        // The adapter must exist before the first request, because the reply calls
        // walletBillAdapter.updateData.
        initAdapter();
        loadData(true);
    }

    /**
     * 加载数据
     *
     * @param isRefresh 是否刷新
     */
    private void loadData(final boolean isRefresh) {
        this.isRefresh = isRefresh;
        rvContent.loading();
        // Captures the filter in use when this request was sent, for the tab check below.
        final int requestType = type;
        IRequestService.getInstance().listRechargeOrder(pageIndex, pageSize, type, new OnResponseListener<WalletBillBean>() {

            @Override
            public void onSuccess(int code, String msg, WalletBillBean walletBillBean) {
                // A next page that answers after the tab changed belongs to the old tab.
                if (!isRefresh && requestType != type) {
                    return;
                }
                if (null != walletBillBean && null != walletBillBean.getOrders()) {
                    if (isRefresh) {
                        // A refresh drops the earlier pages before the new ones are added.
                        dataList.clear();
                    }
                    List<WalletBillBean.OrdersDTO> orders = walletBillBean.getOrders();
                    if (orders.size() > 0) {
                        dataList.addAll(orders);

                    }
                    walletBillAdapter.updateData(dataList);
                    rvContent.setFootViewVisible();
                    // A short page ends paging: 7 orders when pageSize is 10 mark no more, and
                    // exactly 10 leave load-more enabled.
                    rvContent.setNoMore(orders.size() < pageSize);

                    if (dataList.size() == 0) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                    // The description text appears only when at least one order is listed.
                    tvDesc.setVisibility(dataList.size() != 0 ? View.VISIBLE : View.GONE);
                } else {
                    // A null bean or a null order list is handled like a failed request.
                    onFailure(0, "", null);
                }
            }

            @Override
            public void onFailure(int code, String msg, WalletBillBean walletBillBean) {
                showNetworkErrorView();
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        //设置tab导航
        RvUtils.getInstance().setTabAdapter(mActivity, rvTab, ArrayUtils.getInstance().getWalletBillTabList(), new IListener.OnMainListener() {
            @Override
            public void onMenuClick(int tabTypeTmp, String menuName) {
                tabType = tabTypeTmp;
                // A new tab starts again from page 0.
                pageIndex = 0;
                walletBillAdapter.setTabType(tabType);
                // The adapter is emptied at once, while dataList itself is cleared only when the
                // refresh reply arrives.
                walletBillAdapter.updateData(new ArrayList<WalletBillBean.OrdersDTO>());
                tvDesc.setVisibility(View.GONE);
                hideEmptyView();
                hideNetworkErrorView();
                // The tab-to-filter mapping is tab 0 to type 1, tab 1 to type 0 and tab 2 to type
                // 2. Any other tab keeps the previous type.
                if (tabType == 0) {
                    tvDesc.setText(getString(R.string.charge_successful_info));
                    type = 1;
                } else if (tabType == 1) {
                    tvDesc.setText(getString(R.string.charging_info));
                    type = 0;
                } else if (tabType == 2) {
                    tvDesc.setText(getString(R.string.charge_failed_info));
                    type = 2;
                }
                loadData(true);
            }
        });
        RvUtils.getInstance().setCustomLinearLayoutManager(mActivity, rvContent);
        walletBillAdapter = new WalletBillAdapter(mActivity);
        rvContent.setAdapter(walletBillAdapter);

        //预加载size
        rvContent.setItemViewCacheSize(pageSize);
        rvContent.setDrawingCacheEnabled(true);
        rvContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvContent.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so the first load-more asks for page 1.
        pageIndex++;
        loadData(false);

    }
}
