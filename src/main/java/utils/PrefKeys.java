/*
 * Gives the analog settings screen its preference key names by aliasing the wallpaper's keys, so
 * both read and write the same entries.
 */
package utils;

/**
 * Keys of the analog settings. They are the keys the analog wallpaper reads:
 * constants.PrefKeys.BACKGROUND_INDEX, DIAL_INDEX and HANDS_INDEX.
 */
public final class PrefKeys {

    public static final String ANALOG_BACKGROUND = constants.PrefKeys.BACKGROUND_INDEX;

    public static final String ANALOG_FACE = constants.PrefKeys.DIAL_INDEX;

    /**
     * The dial pick is stored under the hands key; the settings test shows a dial pick swapping
     * all three hand images.
     */
    public static final String ANALOG_DIAL = constants.PrefKeys.HANDS_INDEX;

    private PrefKeys() {
    }
}
