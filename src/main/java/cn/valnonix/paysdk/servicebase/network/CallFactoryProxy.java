/*
 * Wraps another Call.Factory and lets a request choose its base address through a header: newCall
 * reads the header, asks the subclass's getNewUrl for a replacement URL, and passes the rebuilt
 * request to the delegate.
 */
package cn.valnonix.paysdk.servicebase.network;

import androidx.annotation.Nullable;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 动态切换请求地址：请求头"BaseUrlName"给出新的基础地址时，由getNewUrl换算出新的完整地址
 */
public abstract class CallFactoryProxy implements Call.Factory {
    private static final String NAME_BASE_URL = "BaseUrlName";
    private final Call.Factory delegate;

    public CallFactoryProxy(Call.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Call newCall(Request request) {
        String baseUrlName = request.header(NAME_BASE_URL);
        if (baseUrlName != null) {
            HttpUrl newHttpUrl = getNewUrl(baseUrlName, request);
            // The header is removed whenever it was present, even when getNewUrl returns null and
            // the original URL is kept, so it never reaches the server.
            Request.Builder builder = request.newBuilder().removeHeader(NAME_BASE_URL);
            if (newHttpUrl != null) {
                builder.url(newHttpUrl);
            }
            request = builder.build();
        }
        return delegate.newCall(request);
    }

    @Nullable
    protected abstract HttpUrl getNewUrl(String baseUrlName, Request request);
}
