/*
 * Declares the Retrofit endpoints that RetrofitTools turns into a client. Every method takes its
 * full target through @Url, so one interface serves any path, and most also take a header map that
 * is sent as request headers. Methods return Call<ResponseBody>, leaving parsing of the raw body
 * to the caller; the one exception is the ranged download, which returns an RxJava Observable.
 */
package cn.valnonix.paysdk.servicebase.network;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiBase {
    /**
     * Each map entry becomes a url-encoded form field, and Retrofit rejects a null key or value in
     * the map with IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST()
    Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> map);

    @POST()
    Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    @GET()
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headerMap);

    @GET()
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> map);

    @GET()
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    @POST()
    Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headerMap, @Body String body);

    @DELETE
    Call<ResponseBody> del(@Url String url, @HeaderMap Map<String, String> headerMap,@QueryMap Map<String, String> requestParams);

    @HTTP(method = "DELETE",hasBody = true)
    Call<ResponseBody> del(@Url String url,@Body String requestParams,@HeaderMap Map<String, String> headerMap,@QueryMap Map<String, String> map);

    //提交表单数据，Field不支持List
    @Multipart
    @POST()
    Call<ResponseBody> form(
            @Url String url,
            @HeaderMap Map<String, String> headerMap,
            @PartMap Map<String, Object> map);

    //提交表单数据，Field不支持List
    @Multipart
    @POST()
    Call<ResponseBody> form2(
            @Url String url,
            @HeaderMap Map<String, String> headerMap,
            @PartMap Map<String, Object> map,
            @Part List<MultipartBody.Part> files);

    //流式传输
    @POST()
    Call<ResponseBody> stream(
            @Url String url, @Body RequestBody file,
            @HeaderMap Map<String, String> requestParams,
            @QueryMap Map<String, String> tasks);

    /**
     * 使用(@Streaming)表示边下载边写入,否则会出现OOM
     */

    @Streaming
    @GET
    Call<ResponseBody> executeDownload(
            @Url String url,
            @HeaderMap Map<String, String> requestParams);


    @Streaming
    @GET
    Observable<ResponseBody> executeDownload(
            @Header("Range") String range,
            @Url String url);

    @FormUrlEncoded
    @PUT()
    Call<ResponseBody> put(@Url String url, @HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> map);

}
