/*
 * Static drawable tables for the analog clock parts, selected by stored positions. One position
 * chosen for a hand set selects the matching entry in each hand array.
 */
package data;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

/**
 * Drawables of the analog clock parts. The hour, minute, second and sample arrays are one hand set
 * per position, so they keep the same length and order.
 */
public final class ClockBackgrounds {

    /**
     * The same three drawables as ClockAssets.BACKGROUNDS, in the same order.
     */
    public static final int[] CLOCK_BACKGROUND = {R.drawable.clock_bg_1, R.drawable.clock_bg_2, R.drawable.clock_bg_3};

    /** The digital wallpaper's name for the same backgrounds. */
    public static final int[] BACKGROUND_IDS = CLOCK_BACKGROUND;

    /**
     * The face-pick ad callbacks decode from this array. It has two entries, so the valid indices
     * are 0 and 1.
     */
    public static final int[] CLOCK_FACES = {R.drawable.clock_face_1, R.drawable.clock_face_2};

    public static final int[] CLOCK_DIALS_HOUR = {R.drawable.clock_hour_1, R.drawable.clock_hour_2};

    public static final int[] CLOCK_DIALS_MIN = {R.drawable.clock_min_1, R.drawable.clock_min_2};

    public static final int[] CLOCK_DIALS_SEC = {R.drawable.clock_sec_1, R.drawable.clock_sec_2};

    public static final int[] CLOCK_DIAL_SAMPLES = {R.drawable.clock_dial_sample_1, R.drawable.clock_dial_sample_2};

    /**
     * Holds constants only.
     */
    private ClockBackgrounds() {
    }
}
