/*
 * Keeps the default SharedPreferences in a static field that the constructor sets. After that, the
 * static getters and setters work from anywhere. Reads default to 0 and false, and writes use
 * apply.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the default SharedPreferences. Creating one instance (the application does so
 * when it starts) gives the static methods their preferences.
 */
public class PreferenceHelper {
    private static SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        // Uses the application context, so the static field never keeps an activity alive.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static int getInt(String key) {
        // Until an instance has been created the field is null, and these calls throw
        // NullPointerException.
        return preferences.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a getInt right
        // after this sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * An alias of putInt for callers that use the set name.
     */
    public static void setInt(String key, int value) {
        putInt(key, value);
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }
}
