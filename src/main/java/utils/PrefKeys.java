package utils;

/**
 * Keys of the analog settings. The analog wallpaper reads the same strings as
 * constants.PrefKeys.BACKGROUND_INDEX, DIAL_INDEX and HANDS_INDEX.
 */
public final class PrefKeys {

    public static final String ANALOG_BACKGROUND = "analog_background_index";

    public static final String ANALOG_FACE = "analog_face_index";

    public static final String ANALOG_DIAL = "analog_hands_index";

    private PrefKeys() {
    }
}
