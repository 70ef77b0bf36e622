/*
 * Application subclass that creates a PreferenceHelper as the process starts, so its static
 * methods have preferences before any screen runs. It also holds one DataKeeper for the whole
 * process.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.utils;

import android.app.Application;

import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis.PreferenceHelper;

/**
 * The application. It sets up PreferenceHelper for the screens of the other digital version and
 * keeps the flags the start screen shares between taps.
 */
public class MyApplication extends Application {
    /**
     * One shared instance for the whole process; its flags are lost when the process ends.
     */
    public final DataKeeper dataKeeperObj = new DataKeeper();

    @Override
    public void onCreate() {
        super.onCreate();
        // The new instance is not kept. Its constructor only fills PreferenceHelper's static
        // field.
        new PreferenceHelper(this);
    }

    /**
     * showPermission lets the next Digital or Analog tap skip the ads; nothing sets it, so it
     * stays false.
     */
    public static class DataKeeper {
        public boolean showPermission = false;
    }
}
