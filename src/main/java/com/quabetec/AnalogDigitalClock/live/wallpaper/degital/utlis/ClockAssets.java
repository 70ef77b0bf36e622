/*
 * Asset tables of the digital clock: date patterns with matching labels, font paths and background
 * drawables. Each lower-case name refers to the same array object as its upper-case name, so a
 * change made through either name is seen through both.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

/**
 * Fonts, date formats and backgrounds of the other digital version. Stored indices point into
 * these arrays; dateFormatLabels lists dateFormats in the same order.
 */
public class ClockAssets {
    public static final String[] DATE_FORMATS = {
            "dd/MM/yyyy",
            "MM/dd/yyyy",
            "yyyy-MM-dd",
            "dd MMM yyyy",
            "EEE, MMM d"
    };
    /**
     * The same array object, not a copy.
     */
    public static final String[] dateFormats = DATE_FORMATS;
    /**
     * Must keep the length and order of DATE_FORMATS, because one stored index selects both the
     * pattern and its label.
     */
    public static final String[] dateFormatLabels = {
            "31/12/2024",
            "12/31/2024",
            "2024-12-31",
            "31 Dec 2024",
            "Tue, Dec 31"
    };

    public static final String[] FONTS = {
            "fonts/open_sans_semi_bold.ttf",
            "fonts/dejavu_serif.ttf",
            "fonts/dejavu_mono.ttf"
    };
    public static final String[] fontPaths = FONTS;

    /**
     * A stored BACKGROUND index from 0 to 2 selects one of these.
     */
    public static final int[] BACKGROUNDS = {
            R.drawable.clock_bg_1,
            R.drawable.clock_bg_2,
            R.drawable.clock_bg_3
    };
    public static final int[] backgroundImages = BACKGROUNDS;
    public static final int[] backgroundResIds = BACKGROUNDS;
}
