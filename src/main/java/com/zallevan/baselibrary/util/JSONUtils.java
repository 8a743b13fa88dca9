package com.zallevan.baselibrary.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JSONUtils {
    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null for null, empty or unparsable text.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.print("json解析失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * Parses a JSON array into a list of clazz; null for null, empty or unparsable text.
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            LogUtil.print("json解析失败：" + e.getMessage());
            return null;
        }
    }
}
