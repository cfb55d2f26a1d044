package cn.valnonix.paysdk.servicebase.view.refresh.interfaces;

/**
 * 重新网络请求的接口
 */
public interface OnNetWorkErrorListener {
    /**
     * 重新网络请求
     */
    void reload();
}
