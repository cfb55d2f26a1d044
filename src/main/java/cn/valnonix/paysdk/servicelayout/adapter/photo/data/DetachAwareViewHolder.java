/*
 * Lets a view holder react when its view leaves or re-enters the window.
 */
package cn.valnonix.paysdk.servicelayout.adapter.photo.data;

public interface DetachAwareViewHolder {
    // 处理和View离开屏幕时相关的数据
    void onViewDetachedFromWindow();

    // 处理和View进入屏幕时相关的数据
    void onViewAttachedToWindow();
}
