/*
 * Reads and writes the app's default SharedPreferences, fetched through
 * MyApplication.getInstance() on each call, so that instance must exist before the first use.
 */
package com.talrarix.core.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talrarix.MyApplication;

/**
 * The app's default SharedPreferences.
 */
public class PrefUtils {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply() writes to disk in the background, but the new value can be read back at once.
        prefs().edit().putInt(key, value).apply();
    }
}
