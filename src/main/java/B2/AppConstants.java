package B2;

/**
 * Preference keys written by the digital clock screen and its dialogs, and the tags its dialogs
 * are added under. The key strings are the ones keys.PrefKeys reads in the digital wallpaper.
 */
public final class AppConstants {
    public static final String TEXT_COLOR = "text_color";
    public static final String FONT_PATH = "font_path";
    public static final String DATE_FORMAT = "date_format";
    public static final String TEXT_SIZE = "text_size";
    public static final String BACKGROUND_INDEX = "digital_background_index";
    public static final String FORMAT_24 = "use_24_hour";
    public static final String SHOW_DAY = "show_day";
    public static final String SHOW_SECONDS = "show_seconds";
    public static final String SHOW_CALENDAR = "show_date";

    public static final String TIME_FORMAT_TAG = "time_format_dialog";
    public static final String TEXT_SIZE_TAG = "text_size_dialog";

    private AppConstants() {
    }
}
