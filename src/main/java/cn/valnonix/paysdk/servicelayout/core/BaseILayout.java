/*
 * Base for SDK layouts that register themselves in the ILayout singleton's cache list when
 * constructed and unregister when destroyed. It also finds the empty-state container lazily and
 * keeps an activity-result listener that subclasses can use.
 */
package cn.valnonix.paysdk.servicelayout.core;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseLayout;
import cn.valnonix.paysdk.servicebase.listener.ImListener;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;

public abstract class BaseILayout extends BaseLayout {

    protected ImListener.OnActivityResultListener onActivityResultListener;

    public BaseILayout(@NonNull Context context) {
        super(context);
        // Registering in the constructor means every subclass instance is tracked, even one that
        // is never attached to a container.
        ILayout.getInstance().addCacheView(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters only after the base destroy has run.
        ILayout.getInstance().removeCacheView(this);
    }

    @Override
    protected void findFlEmptyView() {
        // The lookup runs only while the field is null, so later calls reuse the first result.
        if (null == flEmptyView) {
            flEmptyView = find(R.id.fl_empty_view);
        }
    }

    /**
     * 设置OnActivityResultListener
     * @param onActivityResultListener 结果回调
     */
    public void setOnActivityResultListener(ImListener.OnActivityResultListener onActivityResultListener) {
        // Stored for subclasses to read; this class never calls it.
        this.onActivityResultListener = onActivityResultListener;
    }

}
