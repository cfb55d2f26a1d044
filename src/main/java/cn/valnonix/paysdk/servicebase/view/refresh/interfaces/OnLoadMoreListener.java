/*
 * Single callback asking the listener to load more data.
 */
package cn.valnonix.paysdk.servicebase.view.refresh.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
