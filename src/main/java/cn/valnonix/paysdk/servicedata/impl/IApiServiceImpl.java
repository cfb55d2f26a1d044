/*
 * Sends GET and POST requests through RetrofitTools and enqueues each call with a ResponseResult,
 * which reports back to an OnResultListener that forwards to the caller's OnResponseListener.
 * Every POST overload ends in the byte[] post, which wraps the bytes as a form-urlencoded body,
 * and all of them but postNoAddChannel first let ChannelTools add its keys. The isShowLoading
 * flag, set through setShowLoading, makes a POST show a loading dialog that the result callbacks
 * hide, and the dialog is held only as a weak reference. downloadFile hands a successful response
 * body to FileTools.
 */
package cn.valnonix.paysdk.servicedata.impl;

import android.net.Uri;
import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.listener.OnFileDownloadListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.listener.OnResultListener;
import cn.valnonix.paysdk.servicebase.network.RetrofitTools;
import cn.valnonix.paysdk.servicebase.tools.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.FileTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.view.custom.LoadingDialog;
import cn.valnonix.paysdk.servicedata.IApiService;
import cn.valnonix.paysdk.servicedata.bean.ResponseResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IApiServiceImpl implements IApiService {
    /**
     * Read only by the byte[] post. Both of its result callbacks reset it to false, so it has to
     * be set again before each later request that should show the dialog.
     */
    private boolean isShowLoading;
    /**
     * Holds whatever CommonTools.showLoading returned last and is passed back on the next call.
     * Because it is weak, it does not keep the dialog reachable.
     */
    WeakReference<LoadingDialog> progressDialog;

    /**
     * Defaults to showMsg true and isRawInfo false.
     */
    @Override
    public <T> void get(String url, Class<T> clz, OnResponseListener<T> onResponseListener) {
        get(true, false, url, clz, onResponseListener);
    }

    /**
     * A null header map makes getCall use RetrofitTools.get(url).
     */
    @Override
    public <T> void get(boolean showMsg, boolean isRawInfo, String url, Class<T> clz, OnResponseListener<T> onResponseListener) {
        get(showMsg, isRawInfo, null, url, clz, onResponseListener);
    }

    /**
     * ResponseResult calls data or onFailure on the listener built here, and those pass the result
     * to onResponseListener when it is not null. Unlike the POST path, this makes no base URL
     * check and shows no loading dialog.
     */
    @Override
    public <T> void get(boolean showMsg, boolean isRawInfo, Map<String, String> headerMap, String url,
                        Class<T> clz, final OnResponseListener<T> onResponseListener) {
        OnResultListener<T> result = new OnResultListener<T>() {
            @Override
            public Call<ResponseBody> getCall() {
                // Without headers the shared RetrofitTools.get helper builds the call; with
                // headers the API interface's get receives them.
                return headerMap == null ?
                        RetrofitTools.get(url) : RetrofitTools.getApiBase().get(url, headerMap);
            }

            @Override
            public Call<ResponseBody> getCall(RequestBody requestBody) {
                // GET sends no body; only the no-argument getCall is used below.
                return null;
            }

            @Override
            public void data(int code, String msg, T result) {
                //success
                if (onResponseListener != null)
                    onResponseListener.onSuccess(code, msg, result);
            }

            @Override
            public void onFailure(int code, String msg, T result) {
                if (onResponseListener != null)
                    onResponseListener.onFailure(code, msg, result);
            }
        };
        Call<ResponseBody> call = result.getCall();
        call.enqueue(new ResponseResult<>(showMsg, result, clz, isRawInfo));
    }

    /**
     * Passes isRawInfo false; the overload it calls adds the channel keys and turns toasts on.
     */
    @Override
    public <T> void post(String url, HashMap<String, String> paramMap, Class<T> clz, OnResponseListener<T> onResponseListener) {
        post(false, url, paramMap, clz, onResponseListener);
    }

    @Override
    public <T> void post(boolean isShowToast, boolean isRawInfo, String url, HashMap<String, String> paramMap, Class<T> clz, OnResponseListener<T> onResponseListener) {
        ChannelTools.getInstance().addKeyToMap(paramMap);
        byte[] params = paramsMapToByte(paramMap);
        post(isShowToast, isRawInfo, params, url, clz, onResponseListener);
    }

    @Override
    public <T> void post(boolean isRawInfo, String url, HashMap<String, String> paramMap, Class<T> clz, OnResponseListener<T> onResponseListener) {
        ChannelTools.getInstance().addKeyToMap(paramMap);
        byte[] params = paramsMapToByte(paramMap);
        post(true, isRawInfo, params, url, clz, onResponseListener);
    }

    /**
     * Works like the map post with toasts on and isRawInfo false, but skips ChannelTools, so only
     * the caller's entries are encoded.
     */
    @Override
    public <T> void postNoAddChannel(String url, HashMap<String, String> paramMap, Class<T> clz, OnResponseListener<T> onResponseListener) {
        byte[] params = paramsMapToByte(paramMap);
        post(true, false, params, url, clz, onResponseListener);
    }

    @Override
    public <T> void post(boolean isShowToast, boolean isRawInfo, String url, StringBuffer params, Class<T> clz, OnResponseListener<T> onResponseListener) {
        // addKeyToSB returns the buffer to send. Its text is not percent-encoded here and is
        // turned into bytes with the platform default charset.
        params = ChannelTools.getInstance().addKeyToSB(params);
        byte[] b = params.toString().getBytes();
        post(isShowToast, isRawInfo, b, url, clz, onResponseListener);
    }

    @Override
    public <T> void post(boolean isRawInfo, String url, StringBuffer params, Class<T> clz, OnResponseListener<T> onResponseListener) {
        params = ChannelTools.getInstance().addKeyToSB(params);
        byte[] b = params.toString().getBytes();
        post(true, isRawInfo, b, url, clz, onResponseListener);
    }

    /**
     * The loading dialog appears before the base URL check. If Constants.getBaseUrl() is empty, a
     * toast is shown, the dialog is hidden and the method returns without calling either listener
     * method.
     */
    public <T> void post(boolean isShowToast, boolean isRawInfo, byte[] data, String url, Class<T> clz, OnResponseListener<T> onResponseListener) {
        if (isShowLoading) showLoading(true);
        if (TextUtils.isEmpty(Constants.getBaseUrl())) {
            Tus.s("BaseUrl is null");
            showLoading(false);
            return;
        }
        OnResultListener<T> result = new OnResultListener<T>() {
            @Override
            public Call<ResponseBody> getCall(RequestBody requestBody) {
                return RetrofitTools.post(url, requestBody);
            }

            @Override
            public void data(int code, String msg, T result) {
                // Success hides the dialog only while the flag is still set; failure below hides
                // it whatever the flag says.
                if (isShowLoading) showLoading(false);
                isShowLoading = false;
                if (onResponseListener != null)
                    onResponseListener.onSuccess(code, msg, result);
            }

            @Override
            public void onFailure(int code, String msg, T result) {
                isShowLoading = false;
                showLoading(false);
                if (onResponseListener != null)
                    onResponseListener.onFailure(code, msg, result);
            }
        };
        RequestBody requestBody;
        // Bytes are sent as form-urlencoded; paramsMapToByte percent-encodes the values of a map,
        // while a StringBuffer body is sent as the caller wrote it.
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
        requestBody = RequestBody.create(data, mediaType);
        Call<ResponseBody> post = result.getCall(requestBody);
        post.enqueue(new ResponseResult<>(isShowToast, result, clz, isRawInfo));
    }

    /**
     * Returns at once when no activity is held or the activity has been collected. Otherwise it
     * keeps the reference CommonTools returns, for the next show or hide.
     */
    @Override
    public void showLoading(boolean isShow) {
        if (Constants.activity == null || Constants.activity.get() == null) return;

        progressDialog = CommonTools.getInstance().showLoading(Constants.activity.get(),
                progressDialog, isShow);
    }

    @Override
    public void downloadFile(String url, HashMap<String, String> headerMap, OnFileDownloadListener onFileDownloadListener) {
        // A successful response body goes to a FileTools task that reports through
        // onFileDownloadListener. An HTTP error is only logged and a transport failure only
        // printed, so the listener is not called in those cases.
        Call<ResponseBody> responseBodyCall = RetrofitTools.getApiBase().executeDownload(url, headerMap);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        FileTools downloadZipFileTask = new FileTools(onFileDownloadListener);
                        downloadZipFileTask.execute(response.body());
                    } else {
                        LogUtil.d("downloadFile","Connection failed " + response.errorBody());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }

    /**
     * Joins entries as key=value with '&' in HashMap iteration order, which is not insertion
     * order; each value is percent-encoded (UTF-8), and a null value is written as the text
     * "null". Example: {a=1, b=2} may give "a=1&b=2" or "b=2&a=1". An empty map gives zero bytes.
     */
    private byte[] paramsMapToByte(HashMap<String, String> map) {
        String params = "";
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            String value = Uri.encode(String.valueOf(map.get(key)));
            // An empty string so far means this is the first pair, so no '&' goes before it.
            if (TextUtils.isEmpty(params)) {
                params += key + "=" + value;
            } else {
                params += "&" + key + "=" + value;
            }
        }
        // Only values are encoded, not keys; the bytes use the platform default charset.
        return params.getBytes();
    }

    /**
     * Takes effect on the next POST, whose callback sets the flag back to false.
     */
    @Override
    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }
}
