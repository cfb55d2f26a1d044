/*
 * Callbacks fired when list scrolling stops and when views are reclaimed.
 */
package cn.valnonix.paysdk.servicelayout.adapter.photo.special;

public interface IScrollStateListener {
    // 列表滚动停止时的回调
    void onImmutable();

    // 回收View
    void reclaim();
}
