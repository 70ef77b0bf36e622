/*
 * Parallel tables of drawable ids and hand colours for two analog themes, selected by the theme
 * position stored under ANALOG_THEME.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.analog.utils;

import android.graphics.Color;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

/**
 * The analog themes. Entry i of every array belongs to theme i, so all arrays have the same length.
 */
public class AnalogThemes {
  /**
   * AnalogThemeAdapter lists these images, so their positions are the stored theme numbers.
   */
  public static final int[] previewImages = {R.drawable.theme_preview_1, R.drawable.theme_preview_2};
  public static final int[] backgroundImages = {R.drawable.theme_bg_1, R.drawable.theme_bg_2};
  public static final int[] dialImages = {R.drawable.theme_dial_1, R.drawable.theme_dial_2};
  /** Colour of the hands of each theme. */
  public static final int[] handStyles = {Color.WHITE, Color.parseColor("#FFEB3B")};
}
