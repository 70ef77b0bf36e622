/*
 * Keeps two LiveData fields that survive configuration changes and builds the font and date format
 * lists the screen shows. getFonts builds a new list from the fixed FONT_PATHS array on every
 * call. getDateFormats reads a string array resource through the Context it is given.
 */
package C2;

import B2.FontItem;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

import java.util.ArrayList;

/**
 * State shared by the digital clock screen and its two dialogs. The dialogs post to the LiveData
 * here and the screen observes it. The font and date format lists come back in the same order on
 * every call, because the screen indexes them with a clicked position.
 */
public final class ClockViewModel extends ViewModel {

    /** One entry per font file under assets/fonts. */
    private static final String[] FONT_PATHS = {
            "fonts/open_sans_semi_bold.ttf",
            "fonts/OpenSans-SemiBold.ttf",
            "fonts/dejavu_serif.ttf",
            "fonts/dejavu_mono.ttf"
    };

    private final MutableLiveData<Boolean> visibilityLiveData = new MutableLiveData<>();
    /**
     * Holds no value until a dialog sets one, so observers are not called before that.
     */
    private final MutableLiveData<Integer> textSizeLiveData = new MutableLiveData<>();

    /**
     * Returns a new list on each call, so a caller may change it without affecting later calls.
     */
    public final ArrayList<FontItem> getFonts() {
        ArrayList<FontItem> fonts = new ArrayList<>();
        for (String path : FONT_PATHS) {
            fonts.add(new FontItem(path));
        }
        return fonts;
    }

    /**
     * The order comes from the resource, so the same context yields the same order every time.
     */
    public final String[] getDateFormats(Context context) {
        return context.getResources().getStringArray(R.array.digital_date_formats);
    }

    /** True means the time format settings changed and the preview should read them again. */
    public final MutableLiveData<Boolean> getVisibilityLiveData() {
        return visibilityLiveData;
    }

    public final MutableLiveData<Integer> getTextSizeLiveData() {
        return textSizeLiveData;
    }
}
