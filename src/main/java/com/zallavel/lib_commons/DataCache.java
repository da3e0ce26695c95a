/*
 * Keeps string values in one app-wide SharedPreferences file. initSdk must run before any get or
 * set, because preferences stays null until then.
 */
package com.zallavel.lib_commons;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存: string values kept in SharedPreferences, so they survive a restart.
 */
public class DataCache {
    private static final DataCache instance = new DataCache();
    private SharedPreferences preferences;

    public static DataCache getInstance() {
        return instance;
    }

    public void initSdk(Context context) {
        preferences = context.getSharedPreferences("DataCache", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply writes to disk in the background, but the value can be read back at once.
        preferences.edit().putString(key, value).apply();
    }
}
