package com.talrarix.core.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * A JSON object as a map: strings stay strings, so get(key).toString() is the text itself.
 */
public class JsonParser {

    public static Map<String, Object> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
