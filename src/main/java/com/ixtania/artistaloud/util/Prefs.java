/*
 * Reads and writes String and int values in one private preferences file through a single lazily
 * created instance. Each call opens the file through the Context passed in, so no Context is held.
 */
package com.ixtania.artistaloud.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value store over one SharedPreferences file.
 */
public class Prefs {

    private static final String PREF_NAME = "artist_aloud";
    private static Prefs instance;

    public static synchronized Prefs getPrefInstance() {
        if (instance == null) {
            instance = new Prefs();
        }
        return instance;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getValue(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public int getValue(Context context, String key, int defaultValue) {
        // Throws ClassCastException if the key holds a value of another type.
        return getPrefs(context).getInt(key, defaultValue);
    }

    /**
     * A null value removes the key, so a later read gives the caller's default.
     */
    public void setValue(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this sees the new value.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public void setValue(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }
}
