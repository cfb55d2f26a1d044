/*
 * Converts between JSON and objects through one replaceable static JSONHandler, and reads single
 * fields out of JSON text with org.json. toJson and the fromJson forms delegate to the handler,
 * and toBean adds reading a Retrofit response body. The opt helpers parse the text again on each
 * call and return a default instead of throwing on empty or malformed input.
 */
package cn.valnonix.paysdk.servicebase.tools.common;

import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.tools.LogUtil;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class JsonUtils {
    /**
     * Default implementation; setJsonHandler swaps it for every later call, because it is one
     * shared static field.
     */
    private static JSONHandler handler = new JSONHandlerImpl();

    /**
     * Reading the body as a string consumes it, so the response cannot be read again. Returns null
     * when the body is null or when reading or parsing throws.
     */
    public static <T> T toBean(Response<ResponseBody> response, Class<T> clz) {
        T t = null;
        try {
            ResponseBody body = response.body();
            if (null != body) {
                String result = body.string();
                LogUtil.i("Test-result:" + result);
                t = fromJson(result, clz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
    /**
     * No try-catch here: handler exceptions reach the caller, unlike in fromJsonTryException.
     */
    public static <T> T  toBean(String s, Class<T> clz)
    {
        T t = fromJson(s, clz);
        return t;
    }

    /**
     * Not synchronized; set it before other threads start converting.
     */
    public static void setJsonHandler(JSONHandler handler) {
        JsonUtils.handler = handler;
    }

    /**
     * 对象转成Json
     * @param obj
     * @return
     */
    public static String toJson(Object obj) {
        return handler.toJson(obj);
    }

    /**
     * 字符串转成对象
     * @param json
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return handler.fromJson(json, clazz);
    }

    /**
     * 字符串转成对象 异常返回null
     * @param json
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T fromJsonTryException(String json, Class<T> clazz) {
        T t = null;
        try {
            t = handler.fromJson(json, clazz);
        }catch (Exception e){
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 获取JSONObject对象
     * @param json
     * @return
     */
    public static JSONObject getJSONObject(String json){
        // Null or empty text returns null, and malformed text logs the error and returns null.
        if (TextUtils.isEmpty(json)) return null;
        try {
          return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 字符串转成Type类型对象
     * @param json
     * @param typeOfT
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return handler.fromJson(json, typeOfT);
    }

    /**
     * 解析对应key的值，带try-catch
     * @param json
     * @param key
     * @return
     */
    public static String optString(String json, String key){
        // Three fallbacks give "": empty input, malformed JSON, and a missing key through
        // optString itself. A non-string value comes back as text, so 12 becomes "12".
        if (TextUtils.isEmpty(json)) return "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optString(key);

        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析对应key的值，带try-catch
     * @param json
     * @param key
     * @return
     */
    public static int optInt(String json, String key){
        if (TextUtils.isEmpty(json)) return 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt coerces numeric strings: {"n":"12"} gives 12, while {"n":"ab"} or a missing
            // key gives 0.
            return jsonObject.optInt(key);

        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 解析对应key的值，带try-catch
     * @param json
     * @param key
     * @return
     */
    public static double optDouble(String json, String key){
        if (TextUtils.isEmpty(json)) return 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-numeric key gives NaN from optDouble, not 0; only empty or
            // malformed input returns 0.
            return jsonObject.optDouble(key);

        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 解析对应key的值，带try-catch
     * @param json
     * @param key
     * @return
     */
    public static boolean optBoolean(String json, String key){
        if (TextUtils.isEmpty(json)) return false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optBoolean also accepts the strings "true" and "false" in any case; anything else
            // gives false.
            return jsonObject.optBoolean(key);

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 解析对应key的值，带try-catch
     * @param json
     * @param key
     * @return
     */
    public static JSONObject optJSONObject(String json, String key){
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Null when the key is absent or its value is not an object.
            return jsonObject.optJSONObject(key);

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static JSONArray optJSONArray(String json, String key){
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Null when the key is absent or its value is not an array.
            return jsonObject.optJSONArray(key);

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same behaviour as getJSONObject.
     */
    public static JSONObject optJSONObject(String json){
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * There is no emptiness check; null or empty text fails in the parser and returns null like
     * any other bad input.
     */
    public static JSONArray getJsonArray(String tab_data) {
        try {
            return  new JSONArray(tab_data);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
