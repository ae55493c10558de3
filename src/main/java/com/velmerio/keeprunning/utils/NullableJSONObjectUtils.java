/*
 * Each getter first calls isNull, which treats a null JSONObject the same as a missing or
 * JSON-null key, and only then delegates to the matching org.json getter.
 */
package com.velmerio.keeprunning.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取可能缺失或为null的JSON字段：缺失或为null时返回默认值，类型不符时抛出JSONException
 */
public class NullableJSONObjectUtils {

    private NullableJSONObjectUtils() {
    }

    private static boolean isNull(JSONObject jsonObject, String name) {
        // JSONObject.isNull is true both for an absent key and for JSONObject.NULL, so {"a":null}
        // and {} produce the same default.
        return jsonObject == null || jsonObject.isNull(name);
    }

    public static String getString(JSONObject jsonObject, String name) throws JSONException {
        // A non-string value comes back as its text, so the number 5 reads as "5".
        return isNull(jsonObject, name) ? "" : jsonObject.getString(name);
    }

    public static boolean getBoolean(JSONObject jsonObject, String name) throws JSONException {
        // getBoolean also accepts the strings "true" and "false".
        return !isNull(jsonObject, name) && jsonObject.getBoolean(name);
    }

    public static int getInt(JSONObject jsonObject, String name) throws JSONException {
        // getInt converts as well: 3.9 becomes 3 and "12" becomes 12, while a non-numeric string
        // throws.
        return isNull(jsonObject, name) ? 0 : jsonObject.getInt(name);
    }

    /**
     * 缺失或为null时返回null
     */
    public static JSONObject getJSONObject(JSONObject jsonObject, String name) throws JSONException {
        return isNull(jsonObject, name) ? null : jsonObject.getJSONObject(name);
    }

    /**
     * 缺失或为null时返回空数组
     */
    public static JSONArray getJSONArray(JSONObject jsonObject, String name) throws JSONException {
        return isNull(jsonObject, name) ? new JSONArray() : jsonObject.getJSONArray(name);
    }
}
