/*
 * Holds only string constants, either aliased or spelled here, so the screen, its dialogs and
 * anything reading these preferences use the same names.
 */
package B2;

import constants.PrefKeys;

/**
 * Preference keys written by the digital clock screen and its dialogs, and the tags its dialogs
 * are added under. Keys the start screen's defaults also write are constants.PrefKeys' own; the
 * digital wallpaper reads all of them through keys.PrefKeys.
 */
public final class AppConstants {
    public static final String TEXT_COLOR = PrefKeys.TEXT_COLOR;
    public static final String FONT_PATH = PrefKeys.FONT_PATH;
    public static final String DATE_FORMAT = PrefKeys.DATE_FORMAT;
    public static final String TEXT_SIZE = PrefKeys.TEXT_SIZE;
    /**
     * Unlike the aliased keys, these two are spelled out here, so any other reader must use
     * exactly the same strings.
     */
    public static final String BACKGROUND_INDEX = "digital_background_index";
    public static final String FORMAT_24 = "use_24_hour";
    public static final String SHOW_DAY = PrefKeys.SHOW_DAY;
    public static final String SHOW_SECONDS = PrefKeys.SHOW_SECONDS;
    public static final String SHOW_CALENDAR = PrefKeys.SHOW_DATE;

    /**
     * Each dialog has its own tag, so the two can be told apart once added.
     */
    public static final String TIME_FORMAT_TAG = "time_format_dialog";
    public static final String TEXT_SIZE_TAG = "text_size_dialog";

    private AppConstants() {
    }
}
