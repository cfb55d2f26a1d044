package cn.valnonix.paysdk.servicedata;

import cn.valnonix.paysdk.servicebase.listener.OnFileDownloadListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicedata.impl.IApiServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide HTTP entry point; all callers share one IApiServiceImpl.
 */
public interface IApiService {

    /**
     * The holder class is loaded on first call, so the instance is created lazily and only once
     * under JVM class-init locking.
     */
    static IApiService getInstance(){
        return IApiServiceInside.INSTANCE;
    }

    /**
     * Sets the default loading flag; showLoading shows or hides the indicator now.
     */
    void setShowLoading(boolean isShow);

    void showLoading(boolean isShow);

    <T> void get(String url, Class<T> clazz, OnResponseListener<T> responseListener);

    <T> void get(boolean isShowLoading, boolean isChannel, String url, Class<T> clazz, OnResponseListener<T> responseListener);

    <T> void get(boolean isShowLoading, boolean isChannel, Map<String, String> params, String url, Class<T> clazz, OnResponseListener<T> responseListener);

    /**
     * 通用post请求, 参数 params
     * @param url                   请求地址
     * @param params                请求参数
     * @param clazz                 响应数据对应的实体
     * @param responseListener      请求回调
     * @param <T>
     */
    <T> void post(String url, HashMap<String, String> params, Class<T> clazz, OnResponseListener<T> responseListener);

    /**
     * 通用post请求, 参数 params
     * @param url                   请求地址
     * @param params                请求参数
     * @param clazz                 响应数据对应的实体
     * @param responseListener      请求回调
     * @param <T>
     */
    <T> void postNoAddChannel(String url, HashMap<String, String> params, Class<T> clazz, OnResponseListener<T> responseListener);

    /**
     * 通用post请求, 参数 params
     * @param isShowLoading     是否加载中
     * @param url                   请求地址
     * @param params                请求参数
     * @param clazz                 响应数据对应的实体
     * @param responseListener      请求回调
     * @param <T>
     */
    <T> void post(boolean isShowLoading, String url, HashMap<String, String> params, Class<T> clazz, OnResponseListener<T> responseListener);

    <T> void post(boolean isShowLoading, boolean isChannel, String url, HashMap<String, String> params, Class<T> clazz, OnResponseListener<T> responseListener);

    /**
     * 通用post请求, 请求体 bodyStr
     * @param isShowLoading
     * @param url
     * @param bodyStr
     * @param clazz
     * @param listener
     * @param <T>
     */
    <T> void post(boolean isShowLoading, String url, StringBuffer bodyStr, Class<T> clazz, OnResponseListener<T> listener);

    <T> void post(boolean isShowLoading, boolean isAddChannel, String url, StringBuffer bodyStr, Class<T> clazz, OnResponseListener<T> listener);

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param params
     * @param listener
     */
    void downloadFile(String url, HashMap<String, String> params, OnFileDownloadListener listener);


    /**
     * Holder class for the lazy singleton; referencing INSTANCE anywhere else creates it early.
     */
    class IApiServiceInside{
        static final IApiService INSTANCE = new IApiServiceImpl();
    }

}
