/*
 * Subclasses supply the Retrofit Call for a request body. The no-argument getCall returns null,
 * and data and onFailure do nothing unless overridden.
 */
package cn.valnonix.paysdk.servicebase.listener;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public abstract class OnResultListener<T> {
    public abstract Call<ResponseBody> getCall(RequestBody body);

    public Call<ResponseBody> getCall() {
        return null;
    }

    public void data(int code, String msg, T data) {
    }

    public void onFailure(int code, String msg, T data) {

    }
}
