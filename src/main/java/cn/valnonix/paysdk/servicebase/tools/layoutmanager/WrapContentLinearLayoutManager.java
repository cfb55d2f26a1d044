/*
 * Linear layout manager that catches index errors thrown while laying out children and logs them
 * instead of letting them crash the app.
 */
package cn.valnonix.paysdk.servicebase.tools.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.tools.LogUtil;

/**
 * 数据变化与刷新不同步时，RecyclerView布局会抛出IndexOutOfBoundsException；这里吞掉它，等下次刷新
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("WrapContentLinearLayoutManager:" + e.getMessage());
        }
    }
}
