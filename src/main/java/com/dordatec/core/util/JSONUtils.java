/*
 * Converts between JSON text and Java objects through one shared Gson instance with default
 * settings.
 */
package com.dordatec.core.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Json 工具类（Gson）
 */
public class JSONUtils {

    /**
     * Gson instances are thread-safe, so one static instance can serve all callers.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Use this overload for generic targets such as a List of some type, whose element type a
     * plain Class cannot carry.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
