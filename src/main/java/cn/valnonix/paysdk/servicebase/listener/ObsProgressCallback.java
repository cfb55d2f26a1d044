package cn.valnonix.paysdk.servicebase.listener;

/**
 * T is the key that tells one running upload from another.
 */
public interface ObsProgressCallback<T> {
    /**
     * @param o            时刻回调的key
     * @param uploaded     已上传字节
     * @param totalToBeUploaded 总字节
     */
    void onProgress(T o, long uploaded, long totalToBeUploaded);

}
