/*
 * Sets up RecyclerViews: installs a stock or custom linear or grid layout manager and turns off
 * change animations, and builds WalletTabAdapter tab bars. All setTabAdapter overloads lead to the
 * six-argument one. That method creates the adapter with a type code and lays the tabs out with
 * setCustomGridLayoutManager. By default there is one column per tab, so all tabs share a row. The
 * singleton holds no state.
 */
package cn.valnonix.paysdk.servicelayout.utils;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.layoutmanager.CustomGridLayoutManager;
import cn.valnonix.paysdk.servicebase.tools.layoutmanager.CustomLinearLayoutManager;
import cn.valnonix.paysdk.servicebase.tools.layoutmanager.FullyLinearLayoutManager;
import cn.valnonix.paysdk.servicebase.tools.layoutmanager.WrapContentLinearLayoutManager;
import cn.valnonix.paysdk.servicedata.bean.PandaTabBean;
import cn.valnonix.paysdk.servicelayout.adapter.WalletTabAdapter;

import java.util.List;

public class RvUtils {

    private RvUtils() {
    }

    public static RvUtils getInstance() {
        return LayoutManagerUtilsHolder.INSTANCE;
    }

    private static class LayoutManagerUtilsHolder {
        public static final RvUtils INSTANCE = new RvUtils();
    }

    public void setLinearLayoutManager(Context context, RecyclerView rv) {
        setLinearLayoutManager(context, rv, LinearLayoutManager.VERTICAL);
    }

    public void setLinearLayoutManagerHorizontal(Context context, RecyclerView rv) {
        setLinearLayoutManager(context, rv, LinearLayoutManager.HORIZONTAL);
    }

    public void setLinearLayoutManager(Context context, RecyclerView rv, int orientation) {
        // A null rv is ignored here. The custom, fully and wrap-content setters below call rv
        // directly and throw on null.
        if (rv != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(orientation);
            rv.setLayoutManager(layoutManager);
            cancelAnimation(rv);
        }
    }

    public void setGridLayoutManager(Context context, RecyclerView rv, int spanCount) {
        if (rv != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
            rv.setLayoutManager(layoutManager);
            cancelAnimation(rv);
        }
    }

    /**
     * With change animations off, notifyItemChanged redraws an item in place instead of
     * cross-fading it. A null rv or an animator that is not a SimpleItemAnimator throws inside the
     * try and is only logged. changeItemAnimation avoids that with instanceof.
     */
    public void cancelAnimation(RecyclerView rv) {
        try {
            if (rv.getItemAnimator() != null)
                ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
        }
    }

    /**
     * 设置自定义 Linear LayoutManager
     */
    public void setCustomLinearLayoutManager(Context context, RecyclerView rv) {
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size.
        // Turning off nested scrolling keeps it out of a parent's nested scroll, and the manager
        // is also built with setScrollEnabled(false).
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(context);
        customLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        customLinearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(customLinearLayoutManager);
        cancelAnimation(rv);
    }


    public void setFullyLinearLayoutManager(Context context, RecyclerView rv) {
        // Unlike the custom setters, this one and the wrap-content setter leave fixed size and
        // nested scrolling untouched.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(context);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(fullyLinearLayoutManager);
        cancelAnimation(rv);
    }


    public void setWrapContentLinearLayoutManager(Context context, RecyclerView rv) {
        WrapContentLinearLayoutManager fullyLinearLayoutManager = new WrapContentLinearLayoutManager(context);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(fullyLinearLayoutManager);
        cancelAnimation(rv);
    }

    /**
     * 设置自定义 Grid LayoutManager
     */
    public void setCustomGridLayoutManager(Context context, RecyclerView rv, int spanCount) {
        // Same setup as the custom linear setter but with spanCount columns. spanCount must be at
        // least 1.
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        CustomGridLayoutManager customLinearLayoutManager = new CustomGridLayoutManager(context, spanCount);
        customLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        customLinearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(customLinearLayoutManager);
        cancelAnimation(rv);
    }

    /**
     * The wrappers differ only in the type code passed to WalletTabAdapter, and in one case an
     * explicit column count.
     */
    public WalletTabAdapter setTabAdapter(Context context, RecyclerView rvTab, List<PandaTabBean> mList, IListener.OnMainListener listener) {
        return setTabAdapter(context, 1002, rvTab, mList, listener);
    }

    /**
     * An explicit spanCount lets tabs wrap onto more rows: five tabs with spanCount 3 give rows of
     * three and two.
     */
    public WalletTabAdapter setTabAdapter(Context context, RecyclerView rvTab, List<PandaTabBean> mList, int spanCount, IListener.OnMainListener listener) {
        return setTabAdapter(context, 1004, rvTab, mList, spanCount, listener);
    }

    public WalletTabAdapter setTabLargeAdapter(Activity mActivity, RecyclerView rvTab, List<PandaTabBean> mList, IListener.OnMainListener listener) {
        return setTabAdapter(mActivity, 1003, rvTab, mList, listener);
    }

    public WalletTabAdapter setIconTabAdapter(Activity mActivity, RecyclerView rvTab, List<PandaTabBean> mList, IListener.OnMainListener listener) {
        return setTabAdapter(mActivity, 1001, rvTab, mList, listener);
    }

    /**
     * With the three tabs from getWalletTabList, spanCount is 3, giving one row of three cells.
     */
    public WalletTabAdapter setTabAdapter(Context context, int type, RecyclerView rvTab, List<PandaTabBean> mList, IListener.OnMainListener listener) {
        // mList.size() is read before the null check in the overload below, so a null list throws
        // here instead of being logged; an empty list still gets one column.
        return setTabAdapter(context, type, rvTab, mList, Math.max(mList.size(), 1), listener);
    }

    /**
     * With a null context, view or list, this only logs and returns null, so callers must handle
     * null. A spanCount of 0 makes GridLayoutManager throw.
     */
    public WalletTabAdapter setTabAdapter(Context context, int type, RecyclerView rvTab, List<PandaTabBean> mList, int spanCount, IListener.OnMainListener listener) {
        if (context != null && rvTab != null && mList != null) {
            WalletTabAdapter walletTabAdapter = new WalletTabAdapter(context, type);
            walletTabAdapter.setOnMainListener(listener);

            // The layout manager and data are set before setAdapter, so the first layout pass
            // already sees the tabs.
            getInstance().setCustomGridLayoutManager(context, rvTab, spanCount);
            walletTabAdapter.setData(mList);
            rvTab.setAdapter(walletTabAdapter);
            return walletTabAdapter;
        } else {
            LogUtil.e("setTabAdapter:NullPointException");
        }
        return null;
    }

    public void changeItemAnimation(RecyclerView recyclerView, boolean supportsChange) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Any other animator is left as it is. Passing true turns change animations back on after
        // cancelAnimation turned them off.
        if (animator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) animator;
            simpleItemAnimator.setSupportsChangeAnimations(supportsChange);
        }
    }
}
