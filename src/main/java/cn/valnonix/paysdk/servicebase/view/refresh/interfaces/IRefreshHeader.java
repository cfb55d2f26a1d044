/*
 * Contract for a pull-to-refresh header view that reports its visible size and reacts to drag
 * offsets, finger release and refresh lifecycle calls.
 */
package cn.valnonix.paysdk.servicebase.view.refresh.interfaces;

import android.view.View;

public interface IRefreshHeader {

    /**
     * Header states numbered 0 to 3, from idle through release-to-refresh and refreshing to done.
     */
    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    /**
     * 获得HeadView,用于添加到recyclerView中
     */
    View getHeaderView();

    int getVisibleWidth();

    int getVisibleHeight();

    void onMove(float delta , float deltaX);

    /**
     * 手指松开，根据当先状态来进行刷新
     * @return true:还有下一步刷新操作，false：不刷新
     */
    boolean onRelease();


    /**
     * 重置状态
     */
    void onReset();

    /**
     *当手指触摸下滑，但未超过临界点，可让松开刷新提示
     */
    void onPrepare();

    /**
     * 加载中
     */
    void onRefreshing();

    /**
     * 刷新完毕
     */
    void refreshComplete();


}
