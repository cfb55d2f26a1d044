/*
 * Builds and caches the Retrofit client that turns ApiBase into live calls, and offers shortcuts
 * that attach the standard headers. getInstance() and getApiBase() each create their object once
 * and then return the cached one; as static synchronized methods they share the class lock.
 * getInstance(String) and the three-argument post build a fresh client on every call. Each client
 * routes requests through a CallFactoryProxy whose getNewUrl can swap the configured base URL for
 * another one.
 */
package cn.valnonix.paysdk.servicebase.network;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitTools {
    private static Retrofit mRetrofit;
    private static ApiBase mApiBase;

    //获取单例
    public static synchronized Retrofit getInstance() {
        // The base URL and the debug flag are read only on this first build, so later changes to
        // them do not reach the cached client.
        if (mRetrofit == null) {
            mRetrofit = getInstance(Constants.getBaseUrl());
        }
        return mRetrofit;
    }

    public static synchronized Retrofit getInstance(String url) {
        //创建 OKHttpClient 对象时，设置了最长读数据时间、连接时间各为 30 秒
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS);
		// Body-level logging is added only when debug mode is on at the moment this client is
		// built.
		if (Constants.isDebugMode()) {
			RetrofitLogTools httpLoggingInterceptor = new RetrofitLogTools();
			httpLoggingInterceptor.setLevel(RetrofitLogTools.Level.BODY);
			httpClientBuilder.addInterceptor(httpLoggingInterceptor);
		}
		OkHttpClient okHttpClient = httpClientBuilder.build();
		return new Retrofit.Builder()
				//设置数据解析器
				.addConverterFactory(GsonConverterFactory.create())
				.client(httpClientBuilder.build())
				//设置网络请求的Url地址
				.baseUrl(url)
				//添加动态url修改的
				.callFactory(new CallFactoryProxy(okHttpClient) {
					@Override
					@Nullable
					protected HttpUrl getNewUrl(String baseUrlName, Request request) {
						// Rewrites the URL by plain text replacement: if the base URL is B and the
						// request is B + "user/info", the new URL is baseUrlName + "user/info".
						// With an empty name it returns null.
						if (!TextUtils.isEmpty(baseUrlName)) {
							String s = request.url().toString();
							return HttpUrl.get(s.replace(Constants.getBaseUrl(), baseUrlName));
						}
						return null;
					}
				})
				.build();

    }

    public static synchronized ApiBase getApiBase() {
        if (mApiBase == null)
            mApiBase = getInstance().create(ApiBase.class);
        return mApiBase;
    }

    public static Call<ResponseBody> get(String url, HashMap<String, String> headerMap) {
        return getApiBase().get(url, headerMap);
    }

    public static Call<ResponseBody> get(String url) {
        return getApiBase().get(url, getHeader());
    }

    public static Call<ResponseBody> get(String url, RequestBody requestBody) {
        return getApiBase().get(url, getHeader(),requestBody);
    }

    public static Call<ResponseBody> post(String url, RequestBody requestBody) {
        return getApiBase().post(url, getHeader(), requestBody);
    }

    /**
     * Returns a new map on each call, so callers may add headers without affecting other requests.
     */
    public static Map<String, String> getHeader() {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("box_id", VersionDataTools.getBoxIdType());
        // Uses the system http.agent property, empty where a device has none.
        headerMap.put("User-Agent", System.getProperty("http.agent", ""));
        return headerMap;
    }

    public static Call<ResponseBody> post(String ip, String url, RequestBody requestBody) {

        ApiBase mApiBase = getInstance(ip).create(ApiBase.class);
        return mApiBase.post(url, getHeader(), requestBody);
    }

}
