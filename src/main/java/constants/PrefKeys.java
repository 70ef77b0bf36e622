/*
 * Key strings for SharedPreferences, plus a helper that adds a fragment over the start screen.
 * Other key classes take their values from these constants. Changing a string here therefore
 * changes the stored key everywhere, and values saved under the old string are no longer found.
 */
package constants;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

/**
 * Preference keys of the start screen, the digital screen and the analog wallpaper, and the tag of
 * the fragment the start screen opens over itself.
 */
public final class PrefKeys {
    /**
     * utils.PrefKeys.TEXT_COLOR also refers to this string.
     */
    public static final String TEXT_COLOR = "text_color";
    public static final String FONT_PATH = "font_path";
    public static final String DATE_FORMAT = "date_format";
    public static final String TEXT_SIZE = "text_size";
    public static final String SHOW_DAY = "show_day";
    public static final String SHOW_SECONDS = "show_seconds";
    public static final String SHOW_DATE = "show_date";
    public static final String SHOW_TIME = "show_time";
    public static final String STYLE_POSITION = "style_position";
    public static final String BACKGROUND_COLOR = "background_color";
    public static final String WELCOME_SHOWN = "welcome_shown";
    public static final String DARK_MODE = "dark_mode";

    // The analog wallpaper's picks (written by the analog settings screen).
    public static final String BACKGROUND_INDEX = "analog_background_index";
    public static final String DIAL_INDEX = "analog_face_index";
    public static final String HANDS_INDEX = "analog_hands_index";

    /**
     * The start screen looks the fragment up by this tag to remove it.
     */
    public static final String FRAGMENT_TAG = "fragment_tag";

    /**
     * Not instantiable; the class only has static members.
     */
    private PrefKeys() {
    }

    /**
     * Adds the fragment over the start screen, sliding in from the right, under FRAGMENT_TAG. No
     * back stack entry is made: the start screen's back handler removes it by its tag.
     */
    public static void openFragment(AppCompatActivity activity, Fragment fragment) {
        // The fragment is added, not replaced, so the start screen stays underneath. The second
        // pair of animations applies to pops. commit runs on a later frame and throws
        // IllegalStateException if it is called after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_right, R.anim.exit_to_left)
                .add(R.id.rootStart, fragment, FRAGMENT_TAG)
                .commit();
    }
}
