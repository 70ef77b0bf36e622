/*
 * Lists the theme previews in the shared background grid and stores the tapped position as an int.
 * That number only means the right theme while previews keeps the same order as the other
 * AnalogThemes arrays.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.analog.adapters;

import android.content.Context;

import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis.PreferenceHelper;
import com.quabetec.AnalogDigitalClock.live.wallpaper.utils.PrefKeys;

import adapters.BackgroundAdapter;

/**
 * One grid cell per theme preview. A tap stores the theme's position under ANALOG_THEME, which the
 * theme wallpaper reads.
 */
public class AnalogThemeAdapter extends BackgroundAdapter {
  public AnalogThemeAdapter(Context context, int[] previews) {
    // PreferenceHelper must have been created first, because this static write uses its stored
    // preferences.
    super(previews, position -> PreferenceHelper.putInt(PrefKeys.ANALOG_THEME, position));
  }
}
