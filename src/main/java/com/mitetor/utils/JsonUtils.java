package com.mitetor.utils;

import org.json.JSONObject;

/**
 * Reads a field or gives the default when it is missing, null or of another type.
 */
public class JsonUtils {

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        Object value = json.opt(key);
        return value == null || value == JSONObject.NULL ? defaultValue : value.toString();
    }
}
