/*
 * Builds the wallet screen: one LRecyclerView whose WalletContentAdapter shows three top tabs
 * (coupons, recharge, bill) plus coupon and bill sub-tabs, with rows fetched page by page through
 * IRequestService. Tab clicks from the adapter reach onMenuClick, which resets paging and starts a
 * loader, while load-more and retry go through loadData, which picks the loader by the current tab
 * name. All loaders share menuName, pageIndex and isRefresh, and each callback touches the adapter
 * only while the tab name it started with still equals menuName. On failure, pageIndex steps back
 * and either a footer retry or a full error view is shown.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.view.refresh.LRecyclerView;
import cn.valnonix.paysdk.servicebase.view.refresh.interfaces.OnLoadMoreListener;
import cn.valnonix.paysdk.servicebase.view.refresh.interfaces.OnNetWorkErrorListener;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.PandaTabBean;
import cn.valnonix.paysdk.servicedata.bean.WalletBillBean;
import cn.valnonix.paysdk.servicedata.bean.WalletVoucherBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.WalletContentAdapter;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.utils.ArrayUtils;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;
import cn.galsavo.core.handler.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包布局入口
 */
public class WalletLayout extends BaseILayout implements IListener.OnMainListener, OnLoadMoreListener, IListener.OnShowMainDialogListener {

    private LRecyclerView lrvContent;
    private WalletContentAdapter adapter;
    private String menuName;
    /**
     * Filled by loadTotalVoucherNum and kept in fields so that initAdapter can hand the same
     * figures to a rebuilt adapter.
     */
    int usedCount;
    double sumAmount;
    private List<PandaTabBean> walletTabList; //标题列表
    /**
     * Each list keeps its rows across load-more calls and is cleared only when a loader runs with
     * isRefresh true.
     */
    private List<WalletVoucherBean.ListCouponDTO> listCoupon = new ArrayList<>(); //可使用的
    private List<WalletVoucherBean.ListCouponDTO> listAlreadyGet = new ArrayList<>(); //快过期的
    private List<WalletBillBean.OrdersDTO> dataListBill = new ArrayList<>(); //账单
    /**
     * One page counter is shared by every tab; onMenuClick sets it back to 0, onLoadMore raises it
     * and onFailureDeal lowers it.
     */
    private int pageIndex; //分页页码
    private int pageSize = 10; //每页数据条数
    private int billType = 1; //账单 默认1-全部

    /**
     * Static, so one flag serves every WalletLayout instance; show() sets it and the next
     * onMenuClick clears it after rebuilding the adapter.
     */
    private static boolean isRefreshAdapter;

    public WalletLayout(@NonNull Context context) {
        super(context);
        // Registered here and removed in destroy(), so the two calls must stay paired.
        CommonTools.addShowMainDialogListener(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_wallet;
    }

    @Override
    public void initView() {
        lrvContent = find(R.id.layout_wallet_lrv_content);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The tab list needs at least three entries, because later code reads positions 0, 1 and 2
        // by index; the first tab's name becomes the starting menuName.
        walletTabList = ArrayUtils.getInstance().getWalletTabList();
        menuName = walletTabList.get(0).getTabName();
        // The layout manager is set before initAdapter attaches the adapter.
        RvUtils.getInstance().setLinearLayoutManager(mActivity, lrvContent);
        initAdapter(-1);

        // Three requests start together: the savings totals, page 0 of the usable coupons, and the
        // received-coupon list. The last one runs with refreshAdapter false and an empty tab name,
        // so it only updates the coupon tab count.
        loadTotalVoucherNum();
        loadVoucherData(true, menuName);
        loadAlreadyGetVoucherData(true, false, "");

    }

    @Override
    public void destroy() {
        super.destroy();
        CommonTools.removeShowMainDialogListener(this);
    }

    /**
     * Passing -1 keeps the adapter's default content type; any other value, such as one saved in
     * onMenuClick, is applied after all listeners and data are set.
     */
    private void initAdapter(int contentType) {
        adapter = new WalletContentAdapter(mActivity);
        adapter.setOnMainListener(this);
        // With pageSize 10, up to 11 item views are kept off screen.
        lrvContent.setItemViewCacheSize(pageSize + 1); //缓存一页的条目
        lrvContent.setDrawingCacheEnabled(true);
        lrvContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        adapter.setTitleData(walletTabList);
        lrvContent.setAdapter(adapter);
        lrvContent.setPullRefreshEnabled(false);
        lrvContent.setLoadMoreEnabled(true);
        lrvContent.setOnLoadMoreListener(this);
        // Pushes the current usedCount and sumAmount into the adapter, so a rebuilt adapter shows
        // figures already loaded.
        adapter.setCouponUseData(usedCount, sumAmount);
        adapter.setRetryClickListener(new RetryClickListener());
        adapter.setOnOperatorListener(onOperatorListener);
        if (contentType != -1) {
            adapter.setContentType(contentType);
        }

    }

    /**
     * 总预计节约数 只有第一次加载
     */
    private void loadTotalVoucherNum() {
        IRequestService.getInstance().couponUseStatus(new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                usedCount = JsonUtils.optInt(response, "used_count");
                sumAmount = JsonUtils.optDouble(response, "sum_amount");
                // When both values are zero or missing, the adapter is not updated and keeps
                // whatever it was built with.
                if (usedCount > 0 || sumAmount > 0) {
                    adapter.updateCouponUseData(usedCount, sumAmount);
                }
            }
        });
    }


    /**
     * 清除标题对应小红点
     *
     * @param position
     */
    private void clearTabRedPoint(int position) {
        // Redraws the titles only when the flag is actually set.
        if (walletTabList.get(position).isHasRedPoint()) {
            setTabRedPoint(position, false);
        }
    }

    /**
     * 设置标题的小红点
     *
     * @param position
     * @param hasRedPoint
     */
    private void setTabRedPoint(int position, boolean hasRedPoint) {
        walletTabList.get(position).setHasRedPoint(hasRedPoint);
        adapter.updateTitleData(walletTabList);
    }

    /**
     * 标题点击
     */
    @Override
    public void onMenuClick(int position, String menuName) {

        // Rebuilds the adapter after show() and restores the content type and both sub-tab lists,
        // so the selected sub-tabs survive the rebuild.
        if (isRefreshAdapter) { //重建adapter并保留页签状态
            isRefreshAdapter = false;
            int contentType = adapter.getContentType();
            List<PandaTabBean> walletVoucherTabList = adapter.getWalletVoucherTabList(); //优惠券
            List<PandaTabBean> walletBillTabList = adapter.getWalletBillTabList(); //账单
            initAdapter(contentType);
            adapter.setWalletVoucherTabList(walletVoucherTabList);
            adapter.setWalletBillTabList(walletBillTabList);
        }

        this.menuName = menuName;
        adapter.resetTitleLayout();
        // Every tab click starts from the first page.
        pageIndex = 0;

        // Tabs are matched by name against walletTabList positions, so names must be unique; a
        // name that matches none of them is treated as a sub-tab and routed through loadData.
        if (TextUtils.equals(menuName, walletTabList.get(0).getTabName())) { //优惠券
            clearTabRedPoint(0);
            adapter.setTabTypeSecond(0);
            adapter.resetVoucherTab();
            adapter.setContentType(0);
            // Clears the rows on screen before the new request so the previous tab's rows do not
            // stay visible while it loads.
            adapter.updateVoucherData(new ArrayList<>());
            lrvContent.setLoadMoreEnabledAndVisible(true);
            loadVoucherData(true, menuName);

        } else if (TextUtils.equals(menuName, walletTabList.get(1).getTabName())) { //充值
            clearTabRedPoint(1);
            adapter.setContentType(1);
            adapter.notifyDataSetChanged(); //刷新币种信息
            // The recharge tab makes no request and has no paging, so load-more is turned off.
            lrvContent.setLoadMoreEnabledAndVisible(false);

        } else if (TextUtils.equals(menuName, walletTabList.get(2).getTabName())) { //账单
            adapter.resetBillTab();
            adapter.setTabTypeSecond(0);
            // Clicking the bill tab always reopens it on the "all" filter.
            billType = 1; //type重置为1
            adapter.setContentType(2);
            adapter.updateVoucherData(new ArrayList<>());
            lrvContent.setLoadMoreEnabledAndVisible(true);
            loadBillData(true, menuName);

        } else {
            loadData(true, menuName);
        }
    }

    private void loadData(boolean isRefresh, String menuName) {
        List<PandaTabBean> walletVoucherTabList = ArrayUtils.getInstance().getWalletVoucherTabList();
        List<PandaTabBean> walletBillTabList = ArrayUtils.getInstance().getWalletBillTabList();
        lrvContent.setIsLoadMoreEnabled(true);
        // Picks the loader from menuName alone, so onLoadMore, the retry button and the footer
        // reload all reload whichever tab or sub-tab is current.
        if (TextUtils.equals(menuName, walletTabList.get(0).getTabName()) || TextUtils.equals(menuName, walletVoucherTabList.get(0).getTabName())) { //优惠券，可使用
            loadVoucherData(isRefresh, menuName);
        } else if (TextUtils.equals(menuName, walletVoucherTabList.get(1).getTabName())) { //即将到期
            // voucherList takes no page arguments and returns the whole list at once, so paging is
            // switched off for this sub-tab.
            lrvContent.setIsLoadMoreEnabled(false);
            loadAlreadyGetVoucherData(isRefresh, true, menuName); //即将过期的
        } else if (TextUtils.equals(menuName, walletTabList.get(2).getTabName()) || TextUtils.equals(menuName, walletBillTabList.get(0).getTabName())) { //账单，全部
            billType = 1;
            loadBillData(isRefresh, menuName);
        } else if (TextUtils.equals(menuName, walletBillTabList.get(1).getTabName())) { //账单，支出
            billType = 0;
            loadBillData(isRefresh, menuName);
        } else if (TextUtils.equals(menuName, walletBillTabList.get(2).getTabName())) { //账单，收入
            billType = 2;
            loadBillData(isRefresh, menuName);
        }
    }

    /**
     * Holds the last isRefresh passed to any loader; the footer reload in onFailureDeal reuses it,
     * while each callback uses its own parameter.
     */
    private boolean isRefresh;

    /**
     * 获取首页优惠券数据 可以使用的
     */
    private void loadVoucherData(boolean isRefresh, String menuName) {
        this.isRefresh = isRefresh;
        lrvContent.setFootViewVisible();
        lrvContent.loading();

        IRequestService.getInstance().userGameCoupon(pageIndex, pageSize, new OnResponseListener<WalletVoucherBean>() {
            @Override
            public void onSuccess(int code, String msg, WalletVoucherBean response) {

                // A null body or null list goes through onFailure, but only while the tab is still
                // current; otherwise it is dropped.
                if (response == null || response.getList_coupon() == null) {
                    if (TextUtils.equals(WalletLayout.this.menuName, menuName)) {
                        onFailure(0, "", null);
                    }
                    return;
                }

                List<WalletVoucherBean.ListCouponDTO> listCouponTmp = response.getList_coupon();
                // A refresh replaces the list, and anything else appends. For example, pages 0 and
                // 1 of 10 rows each give 20 rows.
                if (isRefresh) {
                    listCoupon.clear();
                }
                if (listCouponTmp.size() > 0) {
                    listCoupon.addAll(listCouponTmp);
                }

                // The list is updated even if the user has left the tab, but the adapter and
                // footer change only for the tab that is still shown.
                if (TextUtils.equals(WalletLayout.this.menuName, menuName)) {
                    adapter.updateVoucherData(listCoupon);
                    lrvContent.setNoMore(!response.isHas_next_page());
                    lrvContent.setFootViewVisible(listCoupon.size() > 0);
                    showEmptyViewVisible(listCoupon.size() == 0);
                }
            }

            @Override
            public void onFailure(int code, String msg, WalletVoucherBean response) {
                if (TextUtils.equals(WalletLayout.this.menuName, menuName)) {
                    onFailureDeal(WalletLayout.this.menuName);
                }
            }

        });
    }

    /**
     * 已领取的优惠券
     */
    private void loadAlreadyGetVoucherData(boolean isRefresh, boolean refreshAdapter, String menuName) {
        // When refreshAdapter is false, the call only refreshes the coupon count, so the loading
        // footer is left alone.
        this.isRefresh = isRefresh;
        if (refreshAdapter) {
            lrvContent.setFootViewVisible();
            lrvContent.loading();
        }

        IRequestService.getInstance().voucherList(new OnResponseListener<WalletVoucherBean>() {
            @Override
            public void onSuccess(int code, String msg, WalletVoucherBean response) {

                if (response == null || response.getList_coupon() == null) {
                    if (TextUtils.equals(WalletLayout.this.menuName, menuName)) {
                        onFailure(0, "", null);
                    }
                    return;
                }

                List<WalletVoucherBean.ListCouponDTO> listCouponTmp = response.getList_coupon();
                if (refreshAdapter) {
                    if (isRefresh) {
                        listAlreadyGet.clear();
                    }
                    for (WalletVoucherBean.ListCouponDTO bean : listCouponTmp) {
                        try {
                            // Keeps coupons whose time, compared with System.currentTimeMillis as
                            // epoch milliseconds, is from now to just under three days ahead
                            // (259,200,000 ms). For example, a coupon 2 days out (172,800,000 ms)
                            // is kept, one 4 days out is not, and a coupon already past is not
                            // kept either.
                            if (bean.getTime() >= System.currentTimeMillis() && bean.getTime() - System.currentTimeMillis() < 1000 * 60 * 60 * 24 * 3) {
                                listAlreadyGet.add(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The tab count uses the full returned size, not the filtered expiring count.
                    walletTabList.get(0).setNum(listCouponTmp.size());

                    if (TextUtils.equals(WalletLayout.this.menuName, menuName)) {
                        adapter.setTitleData(walletTabList);
                        adapter.updateVoucherData(listAlreadyGet);
                        lrvContent.setFootViewVisible(listAlreadyGet.size() > 0);
                        // The whole list has arrived, so no more pages are offered.
                        lrvContent.setNoMore(true);
                        showEmptyViewVisible(listAlreadyGet.size() == 0);
                    }
                } else {
                    walletTabList.get(0).setNum(listCouponTmp.size());
                    adapter.updateTitleData(walletTabList);
                }
            }

            @Override
            public void onFailure(int code, String msg, WalletVoucherBean response) {
                // Failures are shown only while the expiring sub-tab (tab type 1) is selected on
                // the matching tab; the count-only call started from initData never shows an
                // error.
                if (adapter.getTabTypeSecond() == 1 && TextUtils.equals(WalletLayout.this.menuName, menuName)){
                    onFailureDeal(WalletLayout.this.menuName);
                }
            }

        });
    }

    /**
     * 账单
     *
     * @param isRefresh
     */
    private void loadBillData(boolean isRefresh, String menuName) {
        this.isRefresh = isRefresh;
        lrvContent.setFootViewVisible();
        lrvContent.loading();

        IRequestService.getInstance().listRechargeOrder(pageIndex, pageSize, billType, new OnResponseListener<WalletBillBean>() {
            @Override
            public void onSuccess(int code, String msg, WalletBillBean response) {
                if (response == null || response.getOrders() == null) {
                    if (TextUtils.equals(WalletLayout.this.menuName, menuName)) {
                        onFailure(0, "", null);
                    }
                    return;
                }
                if (isRefresh) {
                    dataListBill.clear();
                }
                List<WalletBillBean.OrdersDTO> list = response.getOrders();
                if (list.size() > 0) {
                    dataListBill.addAll(list);
                }

                if (TextUtils.equals(WalletLayout.this.menuName, menuName)) {
                    adapter.updateBillData(dataListBill);
                    lrvContent.setFootViewVisible(dataListBill.size() > 0);
                    // The end of the list is inferred from a short page: 7 rows with pageSize 10
                    // ends loading, while exactly 10 leaves load-more on for one more request.
                    lrvContent.setNoMore(list.size() < pageSize);
                    showEmptyViewVisible(dataListBill.size() == 0);
                }
            }

            @Override
            public void onFailure(int code, String msg, WalletBillBean response) {
                if (TextUtils.equals(WalletLayout.this.menuName, menuName)) {
                    onFailureDeal(WalletLayout.this.menuName);
                }
            }

        });
    }

    /**
     * 请求失败重试点击
     */
    private class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Retries with isRefresh false at the current pageIndex, so the rows already loaded
            // are kept.
            loadData(false, menuName);
        }
    }

    /**
     * 网络错误展示
     */
    private void showNetworkErrorViewVisible() {
        // Special type 2 is the network error state; showEmptyViewVisible sets 1 for empty and 0
        // for a normal list.
        adapter.setSpecialType(2);
        // Only position 0 is rebound, and nothing is rebound when the adapter reports no items. On
        // HarmonyOS the list is also invalidated to force a redraw.
        if (adapter.getItemCount() > 0) {
            adapter.notifyItemChanged(0);
            if (CommonTools.isHarmonyOS()) {
                lrvContent.postInvalidate();
            }
        }
    }

    /**
     * 暂无数据
     *
     * @param isShow
     */
    private void showEmptyViewVisible(boolean isShow) {

        if (isShow) {
            adapter.setSpecialType(1);
        } else {
            adapter.setSpecialType(0);
        }

        if (adapter.getItemCount() > 0) {
            adapter.notifyItemChanged(0);
            if (CommonTools.isHarmonyOS()) {
                lrvContent.postInvalidate();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request; if the request fails, onFailureDeal lowers it
        // again.
        pageIndex = pageIndex + 1;
        loadData(false, menuName);
    }

    /**
     * 优惠券、币种兑换操作统一回调
     */
    IListener.OnOperatorListener onOperatorListener = new IListener.OnOperatorListener() {
        @Override
        public void onSuccess(int type, boolean data) {
            if (data) {
                //优惠券操作
                if (type == 1001) {
                    setTabRedPoint(0, true); //设置优惠券有新记录的提示
                    loadAlreadyGetVoucherData(true, false, menuName); //检查是否有即将到期的

                } else if (type == 1002) { //币种兑换
                    // The recharge tab count is taken from UserInfoData.getCoinCount().
                    walletTabList.get(1).setNum(UserInfoData.getCoinCount());
                    setTabRedPoint(1, true); //设置币种兑换有新记录的提示

                    // Waits 500 ms on the handler before rebinding position 0.
                    HandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //兑换后延时刷新首项
                            adapter.notifyItemChanged(0);
                        }
                    }, 500);
                }
            }
        }

        @Override
        public void onDataSuccess(String data, int totalcount) {
            // The coupon tab count comes directly from totalcount, replacing any value set by
            // voucherList.
            walletTabList.get(0).setNum(totalcount); //设置优惠券数量
            adapter.updateTitleData(walletTabList);
        }
    };

    @Override
    public void show() {
        // Nothing reloads here; the rebuild happens lazily on the next tab click.
        isRefreshAdapter = true; //下次点击标题时重建adapter
    }

    @Override
    public void hide() {

    }

    private void onFailureDeal(String menuName){
        // Undoes the increment from onLoadMore, so pageIndex again names the last page that
        // loaded; it never goes below 0.
        if (pageIndex > 0){
            pageIndex = pageIndex - 1;
        }
        // Further automatic loading stops until the user retries.
        lrvContent.setNoMore(true);
        lrvContent.setFootViewVisible(false);
        // With rows already shown, retry is offered from the footer instead of replacing the list
        // with the error view; the footer reload loads the active tab again.
        if ((adapter.getTabTypeSecond() == 0 && listCoupon.size() > 0) || (adapter.getTabTypeSecond() == 1 && listAlreadyGet.size() > 0)) { //列表已有数据时交由底部重试
            lrvContent.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                @Override
                public void reload() {
                    loadData(isRefresh, menuName);
                }
            });
        } else {
            showNetworkErrorViewVisible();
        }
    }
}
