package keys;

/**
 * Preference keys the digital wallpaper reads. Each string is the one B2.AppConstants writes from
 * the digital clock screen.
 */
public final class PrefKeys {
    public static final String COLOR = "text_color";
    public static final String FONT = "font_path";
    public static final String FORMAT = "date_format";
    public static final String TEXT_SIZE = "text_size";
    public static final String BACKGROUND = "digital_background_index";
    public static final String USE_24_HOUR = "use_24_hour";
    public static final String SHOW_DAY = "show_day";
    public static final String SHOW_SECONDS = "show_seconds";
    public static final String SHOW_DATE = "show_date";

    private PrefKeys() {
    }
}
