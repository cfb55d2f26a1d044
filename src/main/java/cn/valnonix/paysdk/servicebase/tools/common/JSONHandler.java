/*
 * Converts objects to JSON text and back, either by a concrete class or by a generic Type.
 */
package cn.valnonix.paysdk.servicebase.tools.common;

import java.lang.reflect.Type;

/**
 * JSON与对象互转，JsonUtils通过它工作，可替换实现
 */
public interface JSONHandler {
    String toJson(Object obj);

    <T> T fromJson(String json, Class<T> clazz);

    <T> T fromJson(String json, Type typeOfT);
}
