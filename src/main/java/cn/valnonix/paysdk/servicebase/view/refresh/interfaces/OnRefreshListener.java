/*
 * Single callback asking the listener to refresh its data.
 */
package cn.valnonix.paysdk.servicebase.view.refresh.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
