/*
 * Implements the JSON contract with a single Gson instance that is reused for every call. Both
 * parse methods print the stack trace and return null on any failure, so callers must check for
 * null rather than catch exceptions.
 */
package cn.valnonix.paysdk.servicebase.tools.common;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson实现：解析失败时返回null
 */
public class JSONHandlerImpl implements JSONHandler {
    private final Gson gson = new Gson();

    @Override
    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

    @Override
    public <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
