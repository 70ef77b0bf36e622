/*
 * Exercises the digital clock's settings, text style, date format and preview screens and its
 * wallpaper service against the default SharedPreferences. Screens are built with Robolectric and
 * driven by clicks. The checks read the stored keys back and use next(), which pops the next
 * started intent and loads its class. The wallpaper test reads private service fields by
 * reflection through field(), both after onCreateEngine and after later commits.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.degital.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextClock;

import androidx.viewpager.widget.ViewPager;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis.DegitalClockService;
import com.quabetec.AnalogDigitalClock.live.wallpaper.utils.PrefKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;

import java.lang.reflect.Field;

/** The other digital version's screens and its wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class DegitalScreensTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Fetched per test, once Robolectric has set up that test's application.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Pops the oldest started intent and resolves its class by name; it throws if nothing was
     * started.
     */
    private static Class<?> next(android.app.Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void settingsRestoreAndStoreKeysAndOpenScreens() throws Exception {
        // Written before setup so that the checks below see what the screen's restore step did.
        prefs.edit().putBoolean(PrefKeys.SHOW_DAY, true).putInt(PrefKeys.TEXT_SIZE, 30).commit();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Restored without writing back.
        assertTrue(((Switch) activity.findViewById(R.id.swDay)).isChecked());
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.txtSeekBar)).getProgress());

        // Seconds, 24-hour and date start off and are switched on; day was restored on and is
        // switched off; the seek bar stores its progress as text_size, and the 24-hour switch
        // never writes twelve_hour_format.
        activity.findViewById(R.id.swSecond).performClick();
        activity.findViewById(R.id.sw24Hr).performClick();
        activity.findViewById(R.id.swDate).performClick();
        activity.findViewById(R.id.swDay).performClick();
        ((SeekBar) activity.findViewById(R.id.txtSeekBar)).setProgress(55);
        assertTrue(prefs.getBoolean("show_seconds", false));
        assertTrue(prefs.getBoolean("use_24_hour", false));
        assertTrue(prefs.getBoolean("show_date", false));
        assertFalse(prefs.getBoolean("show_day", true));
        assertFalse(prefs.contains("twelve_hour_format"));
        assertEquals(55, prefs.getInt("text_size", 0));

        // The colour row opens the picker; a picked swatch is stored.
        activity.findViewById(R.id.lntxtColor).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The fourth child of the picker's view is a swatch, and its ColorDrawable colour is what
        // the tap must store.
        View swatch = ((ViewGroup) shadowOf(dialog).getView()).getChildAt(3);
        int color = ((ColorDrawable) swatch.getBackground()).getColor();
        swatch.performClick();
        assertEquals(color, prefs.getInt("text_color", 0));

        activity.findViewById(R.id.lnTextStyle).performClick();
        assertEquals(TextStyleActivity.class, next(activity));
        activity.findViewById(R.id.lnDateFormat).performClick();
        assertEquals(DateFormatActivity.class, next(activity));
        // Text style and date format leave settings open; only the background row finishes it
        // after starting the preview.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.lntxtBackground).performClick();
        assertEquals(ImagePreviewActivity.class, next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textStyleArrowsStayInRangeAndApplyStoresFont() {
        TextStyleActivity activity = Robolectric.buildActivity(TextStyleActivity.class).setup().get();
        // Index 0 is the lower bound: left there changes nothing, and five rights stop at 2, so
        // three fonts exist. Arrows alone store nothing; apply stores the current index, 1 after
        // one step back.
        assertEquals(0, activity.fontIndex);
        activity.findViewById(R.id.imgLeft).performClick();
        assertEquals(0, activity.fontIndex);
        for (int i = 0; i < 5; i++) activity.findViewById(R.id.imgRight).performClick();
        assertEquals(2, activity.fontIndex);
        assertFalse(prefs.contains("font_index"));
        activity.findViewById(R.id.imgLeft).performClick();
        activity.findViewById(R.id.txtApply).performClick();
        assertEquals(1, prefs.getInt("font_index", -1));
    }

    @Test
    public void dateFormatTapStoresIndexAndLeaves() {
        DateFormatActivity activity = Robolectric.buildActivity(DateFormatActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // Five formats; tapping position 3 stores index 3 and closes the screen.
        assertEquals(5, list.getAdapter().getCount());
        list.performItemClick(null, 3, 3);
        assertEquals(3, prefs.getInt("date_format_index", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewPagesApplyStoresPageAndBackOpensSettings() throws Exception {
        prefs.edit().putInt(PrefKeys.BACKGROUND, 1).putInt(PrefKeys.DATE_FORMAT, 3)
                .putBoolean(PrefKeys.TWELVE_HOUR_FORMAT, true).commit();
        // The device's 24-hour mode keeps the chosen hour and date formats.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        // With the device at 24 hours, the clock text still follows the stored twelve-hour choice
        // as hh:mm and the date follows format 3 as dd MMM yyyy, both compared at the shadow
        // clock's time.
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class).setup().get();
        long now = ShadowSystem.currentTimeMillis();
        assertEquals(DateFormat.format("hh:mm", now), ((TextClock) activity.findViewById(R.id.txtClock)).getText());
        assertEquals(DateFormat.format("dd MMM yyyy", now), ((TextClock) activity.findViewById(R.id.txtCalander)).getText());
        ViewPager pager = activity.findViewById(R.id.pager);
        // Three background pages, opened on the stored page 1.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        // Apply stores the page now showing, 2, not the one restored.
        activity.findViewById(R.id.imgApplyBack).performClick();
        assertEquals(2, prefs.getInt("background_index", -1));

        // Back starts the settings screen and finishes this one.
        activity.onBackPressed();
        assertEquals(SettingActivity.class, next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperEngineReadsStoredValuesAndFollowsChanges() throws Exception {
        // All written before onCreateEngine so the engine's first read picks them up; show_seconds
        // is left unwritten, so its field stays false.
        prefs.edit().putInt("text_color", 0xFF00FF00).putInt("font_index", 2).putInt("date_format_index", 4)
                .putInt("text_size", 40).putInt("background_index", 2).putBoolean("use_24_hour", true)
                .putBoolean("show_day", true).putBoolean("show_date", true).commit();
        DegitalClockService service = Robolectric.setupService(DegitalClockService.class);
        service.onCreateEngine();
        assertEquals(0xFF00FF00, field(service, "textColor"));
        assertEquals(2, field(service, "fontIndex"));
        assertEquals(4, field(service, "dateFormatIndex"));
        assertEquals(40, field(service, "textSizeDp"));
        assertEquals(2, field(service, "backgroundIndex"));
        assertEquals(true, field(service, "use24Hour"));
        assertEquals(true, field(service, "showDay"));
        assertEquals(true, field(service, "showDate"));
        assertEquals(false, field(service, "showSeconds"));

        // The engine's registered listener picks up later changes.
        prefs.edit().putBoolean("show_seconds", true).putInt("background_index", 0).commit();
        // commit() runs the engine's listener synchronously, so both fields have changed before
        // these reads.
        assertEquals(true, field(service, "showSeconds"));
        assertEquals(0, field(service, "backgroundIndex"));
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses; primitive
        // fields come back boxed, which is why the checks compare against boxed numbers and
        // booleans.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
