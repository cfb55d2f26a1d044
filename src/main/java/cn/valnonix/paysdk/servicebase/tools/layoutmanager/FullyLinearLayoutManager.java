/*
 * Linear layout manager that always reports auto-measure as enabled, so RecyclerView sizes it from
 * its laid-out children.
 */
package cn.valnonix.paysdk.servicebase.tools.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 按全部条目的高度测量自身（wrap_content时显示所有条目）
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
