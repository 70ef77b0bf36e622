/*
 * Alias table in which each constant is the same key string as in B2.AppConstants, so a change
 * there carries over here. Some names differ between the two classes: SHOW_DATE is SHOW_CALENDAR
 * and COLOR is TEXT_COLOR.
 */
package keys;

import B2.AppConstants;

/**
 * Preference keys the digital wallpaper reads. Each is the key B2.AppConstants writes from the
 * digital clock screen.
 */
public final class PrefKeys {
    public static final String COLOR = AppConstants.TEXT_COLOR;
    public static final String FONT = AppConstants.FONT_PATH;
    public static final String FORMAT = AppConstants.DATE_FORMAT;
    public static final String TEXT_SIZE = AppConstants.TEXT_SIZE;
    public static final String BACKGROUND = AppConstants.BACKGROUND_INDEX;
    public static final String USE_24_HOUR = AppConstants.FORMAT_24;
    public static final String SHOW_DAY = AppConstants.SHOW_DAY;
    public static final String SHOW_SECONDS = AppConstants.SHOW_SECONDS;
    public static final String SHOW_DATE = AppConstants.SHOW_CALENDAR;

    /**
     * Only constants.
     */
    private PrefKeys() {
    }
}
