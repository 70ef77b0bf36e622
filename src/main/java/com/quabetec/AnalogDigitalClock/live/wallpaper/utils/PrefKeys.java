/*
 * SharedPreferences key strings. Several are taken by reference from constants.PrefKeys or
 * B2.AppConstants, so both classes read and write the same stored value. The camelCase fields add
 * no keys; each one is equal to an upper-case key.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.utils;

/**
 * Keys of the other digital version (degital screens and service) and of the analog theme
 * wallpaper. FONT, DATE_FORMAT and BACKGROUND hold int indices into ClockAssets; the lower-case
 * names are the same keys under the names the settings screens use. A key that means what one of
 * the current version's means, with the same type, is that key.
 */
public class PrefKeys {
    /**
     * The same string as constants.PrefKeys.TEXT_COLOR, so both screens use one stored value.
     */
    public static final String TEXT_COLOR = constants.PrefKeys.TEXT_COLOR;
    public static final String TEXT_SIZE = constants.PrefKeys.TEXT_SIZE;
    /**
     * A different string from constants.PrefKeys.FONT_PATH, so the two values are stored
     * separately.
     */
    public static final String FONT = "font_index";
    public static final String DATE_FORMAT = "date_format_index";
    public static final String BACKGROUND = "background_index";
    /**
     * The same key string as B2.AppConstants.FORMAT_24.
     */
    public static final String USE_24_HOUR = B2.AppConstants.FORMAT_24;
    /**
     * Stored apart from USE_24_HOUR; the two flags are never synchronised here.
     */
    public static final String TWELVE_HOUR_FORMAT = "twelve_hour_format";
    public static final String SHOW_DAY = constants.PrefKeys.SHOW_DAY;
    public static final String SHOW_DATE = constants.PrefKeys.SHOW_DATE;
    public static final String SHOW_SECONDS = constants.PrefKeys.SHOW_SECONDS;
    public static final String SHOW_AM_PM = "show_am_pm";
    /**
     * AnalogThemeAdapter writes the tapped position under this key.
     */
    public static final String ANALOG_THEME = "analog_theme";

    /**
     * An alias that holds the same string as SHOW_SECONDS.
     */
    public static final String secondKey = SHOW_SECONDS;
    public static final String dayKey = SHOW_DAY;
    public static final String dateKey = SHOW_DATE;
    public static final String format24Key = USE_24_HOUR;
    public static final String hourFormatKey = TWELVE_HOUR_FORMAT;
    public static final String textSizeKey = TEXT_SIZE;
    public static final String textColorKey = TEXT_COLOR;
    public static final String backgroundKey = BACKGROUND;
    public static final String fontKey = FONT;
    public static final String dateFormatKey = DATE_FORMAT;
}
