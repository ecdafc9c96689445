package com.talrarix.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON工具类
 */
public class JsonUtil {
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * A JSON array of objects as a list of maps; null or empty text gives an empty list.
     */
    public static List<Map<String, Object>> getList(String json) {
        List<Map<String, Object>> list = gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }

    public static String getJsonStr(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null for empty or malformed text.
     */
    public static <T> T getTFromStr(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String getJsonStrFromMap(Map<String, Object> map) {
        return getJsonStr(map);
    }
}
