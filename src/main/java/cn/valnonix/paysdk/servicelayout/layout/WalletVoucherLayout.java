/*
 * Shows the wallet's vouchers in two tabs: tab 0 pages through claimable vouchers from
 * userGameCoupon, and tab 1 shows the claimed ones from a single voucherList call. initData builds
 * the tab strip and the paged LRecyclerView, then fires both requests. Each response updates its
 * own list, and only the list of the tab being shown is pushed into the adapter, along with footer
 * and empty-view state. tabType, pageIndex and isRefresh are shared by the tab callback,
 * load-more, the retry button and onFailureDeal, so a failed request can be repeated with the same
 * page and mode. An item action that succeeds reloads the claimed list and is passed on to the
 * outer listener.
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
import cn.valnonix.paysdk.servicebase.view.refresh.interfaces.OnNetWorkErrorListener;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.WalletVoucherBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.WalletVoucherAdapter;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.utils.ArrayUtils;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletVoucherLayout extends BaseILayout implements View.OnClickListener, IListener.OnOperatorListener {
    private TextView tvDesc;
    private RecyclerView rvTab;
    private LRecyclerView rvContent;
    private WalletVoucherAdapter walletVoucherAdapter;
    private int tabType; //0:可领取 1:已领取
    /**
     * Zero-based page of claimable vouchers last requested; onLoadMore raises it before the
     * request and onFailureDeal lowers it after a failed load-more.
     */
    private int pageIndex;
    /**
     * Page size sent to userGameCoupon, also used as the item view cache size.
     */
    private int pageSize = 10;
    /**
     * Mode of the last claimable request, kept so the retry button repeats it as a refresh or as
     * an append.
     */
    private boolean isRefresh;
    //领取数据
    private List<WalletVoucherBean.ListCouponDTO> listCoupon = new ArrayList<>();
    //已领取的数据
    private List<WalletVoucherBean.ListCouponDTO> listAlreadyGet = new ArrayList<>();
    /**
     * Outer listener that is told the claimed count after each claimed-list load and after each
     * successful item action; when it is null, nobody is told.
     */
    private IListener.OnOperatorListener onOperatorListener;

    public WalletVoucherLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_wallet_voucher;
    }

    @Override
    public void initView() {
        tvDesc = find(R.id.layout_voucher_tv_desc);
        rvTab = find(R.id.layout_voucher_rv_tab);
        rvContent = find(R.id.layout_voucher_rv_content);

    }

    @Override
    public void initListener() {
        setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries whichever tab is shown; pageIndex is left as is, so tab 0 asks for the
                // same page again.
                if (tabType == 0) {
                    loadVoucherData(isRefresh); //可领取代金券接口
                } else {
                    loadAlreadyGetVoucherData(); //已领取的代金券
                }
            }
        });
    }

    @Override
    public void initData() {
        initAdapter();
    }

    private void initAdapter() {
        //tab
        RvUtils.getInstance().setTabAdapter(mActivity, rvTab, ArrayUtils.getInstance().getWalletVoucherTabList(), new IListener.OnMainListener() {
            @Override
            public void onMenuClick(int tabTypeTmp, String menuName) {
                tabType = tabTypeTmp;
                hideEmptyView();
                hideNetworkErrorView();
                if (tabType == 0) {
                    // A refresh starts again from the first page.
                    pageIndex = 0;
                    loadVoucherData(true);
                    // The cached list is shown right away while the request runs, and the callback
                    // replaces it when data returns.
                    walletVoucherAdapter.updateData(tabType, true, listCoupon);
                } else if (tabType == 1) {
                    loadAlreadyGetVoucherData();
                    walletVoucherAdapter.updateData(tabType, true, listAlreadyGet);
                }
            }
        });

        //content
        RvUtils.getInstance().setCustomLinearLayoutManager(mActivity, rvContent);
        // The layout itself is passed in as the item listener, so item actions end in
        // onSuccess(int, boolean) below.
        walletVoucherAdapter = new WalletVoucherAdapter(mActivity, this);
        //设置RecyclerView的view的缓存相关参数
        rvContent.setItemViewCacheSize(pageSize);
        rvContent.setDrawingCacheEnabled(true);
        rvContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvContent.setAdapter(walletVoucherAdapter);

        //关闭和开启下拉刷新和加载更多
        rvContent.setPullRefreshEnabled(false);
        rvContent.setLoadMoreEnabled(true);
        // Load-more always appends the next claimable page; for example, after page 0 is shown,
        // the first scroll to the end requests page 1 with isRefresh false.
        rvContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadVoucherData(false);
            }
        });

        // Both lists are fetched at start, so the claimed count reaches the outer listener before
        // the claimed tab is opened; tabType is still 0 here, so only the claimable result is
        // drawn.
        loadAlreadyGetVoucherData();
        loadVoucherData(false);

    }

    //已领取代金券
    private void loadAlreadyGetVoucherData() {
        rvContent.loading();
        IRequestService.getInstance().voucherList(new OnResponseListener<WalletVoucherBean>() {
            @Override
            public void onSuccess(int code, String msg, WalletVoucherBean response) {
                if (response != null && response.getList_coupon() != null) {
                    // The list is taken from the response as is; a response without one counts
                    // as a failure.
                    listAlreadyGet = response.getList_coupon();
                    if (onOperatorListener != null) {
                        onOperatorListener.onDataSuccess("success", listAlreadyGet.size());
                    }
                    // The list, its footer and empty view are the claimed tab's only while it is
                    // shown.
                    if (tabType == 1) {
                        walletVoucherAdapter.updateData(tabType, true, listAlreadyGet);
                        //数据回来，隐藏底部加载更多
                        rvContent.setNoMore(true);
                        showEmptyView(listAlreadyGet.size() == 0);
                    }
                } else {
                    onFailure(0, "", null);
                }
            }

            @Override
            public void onFailure(int code, String msg, WalletVoucherBean response) {
                // A failure while tab 0 is shown is ignored, and the claimed list keeps its
                // previous content.
                if (tabType == 1) {
                    onFailureDeal();
                }

            }
        });
    }

    private void onFailureDeal() {
        //接口失败，如果pageIndex大于0则说明前面的接口有请求成功，即可点击加载更多，此时需要减1以便加载数据
        if (tabType == 0 && pageIndex > 0) {
            // Undoes the increment from onLoadMore so the next attempt asks for the same page
            // again, not skipping one; the claimed list has no pages.
            pageIndex -= 1;
        }
        //如果集合有数据，代表着前面的加载成功了，此时显示底部加载更多为请求失败，点击可以重新加载
        //反之这是第一次进入显示页面并且失败了，那么显示全页面的请求失败
        if ((tabType == 0 && listCoupon.size() > 0) || ((tabType == 1 && listAlreadyGet.size() > 0))) {
            // With data already on screen, the error goes to the list footer, whose reload repeats
            // the current tab's request instead of replacing the whole page.
            rvContent.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                @Override
                public void reload() {
                    if (tabType == 0) {
                        loadVoucherData(false);
                    } else {
                        loadAlreadyGetVoucherData();
                    }
                }
            });
        } else {
            // Nothing has loaded yet for this tab, so the full-page error view is shown; its retry
            // button runs the listener set in initListener.
            showNetworkErrorView();
        }
    }


    //可领取代金券
    private void loadVoucherData(boolean isRefresh) {
        // Stored for the retry button; the callback below uses the parameter itself, so a later
        // call does not change how this response is merged.
        this.isRefresh = isRefresh;
        rvContent.loading();
        IRequestService.getInstance().userGameCoupon(pageIndex, pageSize, new OnResponseListener<WalletVoucherBean>() {
            @Override
            public void onSuccess(int code, String msg, WalletVoucherBean response) {
                if (response != null && response.getList_coupon() != null) {
                    List<WalletVoucherBean.ListCouponDTO> listCouponTmp = response.getList_coupon();
                    // An empty page changes nothing, so listCoupon keeps its items even when this
                    // call was a refresh.
                    if (listCouponTmp.size() > 0) {
                        if (isRefresh) {
                            listCoupon.clear();
                        }
                        listCoupon.addAll(listCouponTmp);
                    }
                    // This path has no tabType check, so the adapter, footer and empty view are
                    // updated whichever tab is shown.
                    walletVoucherAdapter.updateData(isRefresh, listCoupon);
                    rvContent.setFootViewVisible();
                    //如果没有下一页，那么隐藏加载更多
                    rvContent.setNoMore(!response.isHas_next_page());
                    showEmptyView(listCoupon.size() == 0);
                } else {
                    onFailure(0, "", null);
                }
            }

            @Override
            public void onFailure(int code, String msg, WalletVoucherBean response) {
                // Failures go to onFailureDeal on either tab, and it branches on tabType there.
                onFailureDeal();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void setOnOperatorListener(IListener.OnOperatorListener onOperatorListener) {
        this.onOperatorListener = onOperatorListener;
    }

    //Item按钮成功回调
    @Override
    public void onSuccess(int type, boolean isSuccess) {
        // Only a successful action reloads the claimed list; the claimable list is not reloaded
        // here.
        if (isSuccess) {
            loadAlreadyGetVoucherData();
            if (onOperatorListener != null) {
                onOperatorListener.onSuccess(type, true);
            }
        }
    }

}
