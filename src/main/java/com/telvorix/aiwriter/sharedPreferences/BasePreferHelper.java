/*
 * Static helpers that read and write single boolean, int and string values in one private
 * preferences file named by PREFER_NAME, reached through the application context.
 */
package com.telvorix.aiwriter.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvorix.aiwriter.app.BaseApplication;

/**
 * Reads and writes single values in the app's private preferences file. Writes go through apply,
 * so they are saved in the background.
 */
public class BasePreferHelper {

    private static final String PREFER_NAME = "aiwriter_prefer";

    /**
     * Looked up on each call; the system returns the same preferences object for the same name, so
     * all helpers share one in-memory copy.
     */
    private static SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    /**
     * apply updates the in-memory copy at once, so a get right after a put sees the new value even
     * before the file is written.
     */
    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
