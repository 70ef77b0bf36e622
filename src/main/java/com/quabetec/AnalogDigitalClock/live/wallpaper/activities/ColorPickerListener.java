/*
 * Receives a color from the ColorDialog opened by the text color button. It keeps the hex text on
 * the activity, saves the int under TEXT_COLOR and recolors the five clock texts.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import B2.AppConstants;

import kotlin.jvm.internal.Intrinsics;

import e0.ColorSelectListener;

import preferences.AppPreferences;

public final class ColorPickerListener implements ColorSelectListener {

    @Override
    public void onColorSelected(int color, String colorHex) {
        Intrinsics.checkNotNullParameter(colorHex, "colorHex");
        ActivityDigitalClock.setColorHex(clock, colorHex);
        AppPreferences prefs = ActivityDigitalClock.getAppPrefs(clock);
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
            prefs = null;
        }

        // Saved before refreshTextColors, because applyTextColors takes the color from
        // AppPreferences.
        prefs.putInt(AppConstants.TEXT_COLOR, color);
        ActivityDigitalClock.refreshTextColors(clock);
    }


    final ActivityDigitalClock clock;

    ColorPickerListener(ActivityDigitalClock clock) {
        this.clock = clock;
    }
}
