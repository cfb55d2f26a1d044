/*
 * Grid layout manager whose vertical scrolling can be switched off with setScrollEnabled, while
 * items are still laid out as a normal grid.
 */
package cn.valnonix.paysdk.servicebase.tools.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可关闭滚动的网格布局，用于嵌在其它滚动视图里的列表
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling happens only when both the flag and the parent's own answer allow it.
        return isScrollEnabled && super.canScrollVertically();
    }
}
