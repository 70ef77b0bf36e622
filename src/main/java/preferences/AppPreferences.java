/*
 * Instance wrapper over the default SharedPreferences, with fixed defaults and apply writes. Every
 * instance reaches the same underlying file, so values written through one instance are seen
 * through all of them.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default SharedPreferences, where both wallpaper services
 * listen for changes. Missing values read as false, 0 and "".
 */
public class AppPreferences {
    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        // Reads the same default file as PreferenceHelper, so the two helpers see each other's
        // values.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply makes the value visible to readers at once and writes it to disk in the
        // background.
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        // A stored empty string and a missing key read the same way.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** True once anything has been stored. */
    public boolean hasStoredValues() {
        // getAll builds a copy of every entry, so this costs more than a single read.
        return !prefs.getAll().isEmpty();
    }
}
