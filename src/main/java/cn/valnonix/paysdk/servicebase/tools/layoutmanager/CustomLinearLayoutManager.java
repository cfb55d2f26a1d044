/*
 * Linear layout manager whose vertical scrolling can be turned off through setScrollEnabled
 * without changing how items are laid out.
 */
package cn.valnonix.paysdk.servicebase.tools.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可关闭滚动的线性布局，用于嵌在其它滚动视图里的列表
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling requires both the flag and the parent's own answer to allow it.
        return isScrollEnabled && super.canScrollVertically();
    }
}
