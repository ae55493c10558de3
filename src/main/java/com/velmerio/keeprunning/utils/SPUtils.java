/*
 * Stores and reads single values in one private SharedPreferences file. put chooses the typed
 * setter from the value's runtime class, and get chooses the typed getter from the default's
 * class. Values of any other type are written as their String.valueOf text, and get reads such
 * keys back with getString, so a Double saved here comes back as a String. Every write goes
 * through apply.
 */
package com.velmerio.keeprunning.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具：按默认值的类型存取
 */
public class SPUtils {
    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，根据数据的类型调用不同的保存方法
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Anything else, including null, is stored as text: null becomes "null" and a Double
            // 1.5 becomes "1.5".
            editor.putString(key, String.valueOf(object));
        }
        // apply updates memory at once and writes the file in the background, so a get right
        // afterwards sees the value, but no write failure is reported.
        editor.apply();
    }

    /**
     * 读取数据，根据默认值的类型调用不同的读取方法
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // The default's type must match how the key was stored; for example, reading a key saved
        // as a String with an Integer default throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    /**
     * 移除某个key值对应的值
     */
    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        getSp(context).edit().clear().apply();
    }
}
