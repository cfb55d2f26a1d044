/*
 * Gives an adapter its type count, which types are enabled, and each position's view-holder class.
 */
package cn.valnonix.paysdk.servicelayout.adapter.photo.special;

public interface TAdapterDelegate {
    int getViewTypeCount();

    // 该类型的条目是否可用
    boolean enabled(int type);

    // 用户定义集合中的条目类型
    Class<? extends TViewHolder> viewHolderAtPosition(int position);
}
