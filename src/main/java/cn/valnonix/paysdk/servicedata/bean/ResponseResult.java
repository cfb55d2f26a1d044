/*
 * Adapts a Retrofit callback on a raw response body into calls on an OnResultListener, turning the
 * server's envelope into a code, a message and a typed payload. onResponse reads the body once,
 * then either passes the raw text through or parses resultCode, resultDesc and data; code 100 goes
 * to data() and any other code to onFailure(). Local failures get their own codes: 997 for a
 * missing body, 998 for any exception while handling the body, and 999 for a transport failure.
 * When showMsg is set, each failure path also calls Tus.s with a message.
 */
package cn.valnonix.paysdk.servicedata.bean;

import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.listener.OnResultListener;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseResult<T> implements Callback<ResponseBody> {

    /**
     * Defaults to true; only the private constructor and the four-argument constructor can turn
     * off the Tus.s calls.
     */
    private boolean showMsg = true;
    /**
     * Target class for JsonUtils.fromJson; when it is null on code 100, the data string is cast to
     * T without parsing.
     */
    private Class<T> t;
    private OnResultListener<T> result;
    /**
     * When true, the whole body text goes to data() with code 100 and an empty message, and no
     * envelope parsing happens.
     */
    private boolean isRawInfo;

    public ResponseResult(OnResultListener<T> result, Class<T> t) {
        this.result = result;
        this.t = t;
    }

    private ResponseResult(boolean showMsg, OnResultListener<T> result, Class<T> t) {
        this.showMsg = showMsg;
        this.result = result;
        this.t = t;
    }

    public ResponseResult(boolean showMsg, OnResultListener<T> result, Class<T> t, boolean isRawInfo) {
        this.showMsg = showMsg;
        this.result = result;
        this.t = t;
        this.isRawInfo = isRawInfo;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        //封装字节的回调  成功函数
        System.currentTimeMillis();
        ResponseBody body = response.body();
        if (null != body) {
            try {
                // string() consumes the body, so the text is read once here and reused by every
                // branch below.
                String str = body.string();
                if (isRawInfo) {
                    // Unchecked cast, so raw-mode callers should declare T as String, since the
                    // text arrives unconverted.
                    result.data(100, "", (T) str);
                    return;
                }

                JSONObject js = new JSONObject(str);
                // optInt gives 0 when resultCode is missing or not a number, which sends the
                // response down the failure branch.
                int code = js.optInt("resultCode");
                Object desc = js.opt("resultDesc");
                String json = js.optString("data");
                if (code == 100) {
                    // Success with an empty data string means no payload, so the listener receives
                    // null.
                    if (TextUtils.isEmpty(json)) {
                        result.data(code, String.valueOf(desc), null);
                    } else {
                        if (t == null) {
                            result.data(code, String.valueOf(desc), (T) json);
                        } else {
                            result.data(code, String.valueOf(desc), JsonUtils.fromJson(json, t));
                        }
                    }
                } else {
                    if (showMsg) {
                        Tus.s(String.valueOf(desc));
                    }
                    // On failure, data is parsed into T unless it is empty or exactly "{}"; for
                    // example, code 201 with data {} falls through to the resultDesc branch.
                    if (!TextUtils.isEmpty(json)
                            && !TextUtils.equals("{}", json)) {
                        result.onFailure(code, String.valueOf(desc), JsonUtils.fromJson(json, t));
                    } else {
                        // A string resultDesc yields a null payload; a non-string one is passed as
                        // the payload itself through an unchecked cast, and a missing one gives
                        // payload null with message "null".
                        if (desc instanceof String) {
                            result.onFailure(code, String.valueOf(desc), null);
                        } else {
                            result.onFailure(code, String.valueOf(desc), (T) desc);
                        }
                    }
                }
            } catch (Exception e1) {
                // Also catches exceptions thrown from the listener's own data() or onFailure()
                // calls, so a throwing data() handler is followed by an onFailure call with code
                // 998.
                e1.printStackTrace();
                if (showMsg) {
                    Tus.s("数据解析异常");
                }
                result.onFailure(998, String.valueOf("数据解析异常"), null);
            }
        } else {
            if (showMsg) {
                Tus.s("接口异常");
            }
            result.onFailure(997, String.valueOf("接口异常"), null);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Called by Retrofit when no response could be obtained; the message is empty, so
        // listeners have to rely on code 999.
        t.printStackTrace();
        if (showMsg) {
            Tus.s("网络异常,请稍后再试");
        }
        result.onFailure(999, "", null);
    }


}
