/*
 * Contract for a load-more footer view added to a list and driven through loading, complete,
 * no-more and reset states.
 */
package cn.valnonix.paysdk.servicebase.view.refresh.interfaces;

import android.view.View;

public interface ILoadMoreFooter {

    /**
     * 获得footView,用于添加到recyclerView中
     */
    View getFootView();

    /**
     * 加载中
     */
    void onLoading();

    /**
     * 加载完毕
     */
    void onComplete();

    /**
     * 没有更多数据
     */
    void onNoMore();

    /**
     * 重置
     */
    void onReset();


}
