/*
 * Logs each request and response passing through the OkHttp chain at a chosen level: NONE skips
 * all logging, BASIC logs method, URL and status code, and BODY also logs both bodies as text.
 */
package cn.valnonix.paysdk.servicebase.network;

import cn.valnonix.paysdk.servicebase.tools.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 网络请求日志拦截器：BASIC打印请求行与状态，BODY再打印请求与响应内容
 */
public class RetrofitLogTools implements Interceptor {

    public enum Level {
        NONE, BASIC, BODY
    }

    /**
     * Defaults to NONE, so nothing is logged until setLevel is called.
     */
    private Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        LogUtil.i("--> " + request.method() + " " + request.url());
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            // The request body is copied into a separate buffer and decoded as UTF-8; the request
            // itself is sent unchanged.
            LogUtil.i(buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        LogUtil.i("<-- " + response.code() + " " + request.url());
        if (level == Level.BODY && response.body() != null) {
            MediaType contentType = response.body().contentType();
            // string() reads the one-shot body to the end, so a new body with the same content
            // type is built from the text; without that, callers would receive an already consumed
            // body.
            String body = response.body().string();
            LogUtil.i(body);
            return response.newBuilder().body(ResponseBody.create(contentType, body)).build();
        }
        return response;
    }
}
