package com.quabetec.AnalogDigitalClock.live.wallpaper.digitalClock.utlis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.TextClock;

import java.lang.reflect.Field;
import java.time.Duration;

import keys.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class DegitalClockServiceTest {
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
    private final DegitalClockService service = Robolectric.setupService(DegitalClockService.class);

    private Object field(String name) throws Exception {
        Field field = DegitalClockService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(service);
    }

    @Test
    public void engineDrawsTheStoredSettingsAndFollowsAChange() throws Exception {
        prefs.putInt(PrefKeys.COLOR, Color.GREEN);
        prefs.putString(PrefKeys.FONT, "fonts/dejavu_serif.ttf");
        prefs.putString(PrefKeys.FORMAT, "d MMM");
        prefs.putInt(PrefKeys.TEXT_SIZE, 60);
        prefs.putInt(PrefKeys.BACKGROUND, 2);
        prefs.putBoolean(PrefKeys.USE_24_HOUR, true);
        prefs.putBoolean(PrefKeys.SHOW_DATE, true);
        service.onCreateEngine();
        assertEquals("fonts/dejavu_serif.ttf", field("fontPath"));
        assertEquals("d MMM", field("formatPattern"));
        assertEquals(2, field("backgroundIndex"));
        assertEquals(20f, field("smallTextSize"));
        // The clock is laid out at the display's size, so a frame draws it whole.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels,
                ((View) field("rootLayout")).getWidth());

        // The styling posted 200 ms after the start puts the stored values on the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextClock time = (TextClock) field("timeClock");
        assertEquals("kk:mm", time.getFormat12Hour().toString());
        assertEquals(Color.GREEN, time.getCurrentTextColor());
        assertEquals("d MMM", ((TextClock) field("dateClock")).getFormat12Hour().toString());
        assertEquals(View.INVISIBLE, ((View) field("amPmClock")).getVisibility());
        assertEquals(View.INVISIBLE, ((View) field("secondsClock")).getVisibility());
        assertEquals(View.VISIBLE, ((View) field("dateClock")).getVisibility());

        prefs.putBoolean(PrefKeys.SHOW_SECONDS, true);
        prefs.putInt(PrefKeys.COLOR, Color.RED);
        assertEquals(true, field("showSeconds"));
        assertEquals(Color.RED, field("textColor"));
    }

    @Test
    public void emptySettingsFallBackAndAHiddenEngineStopsFollowing() throws Exception {
        WallpaperService.Engine engine = service.onCreateEngine();
        assertEquals("fonts/open_sans_semi_bold.ttf", field("fontPath"));
        assertEquals("dd/MMM/yyyy", field("formatPattern"));

        engine.onVisibilityChanged(false);
        prefs.putInt(PrefKeys.TEXT_SIZE, 80);
        assertEquals(0, field("textSize"));
        engine.onVisibilityChanged(true);
        prefs.putInt(PrefKeys.TEXT_SIZE, 90);
        assertEquals(90, field("textSize"));
        // A font cleared while running falls back to the listener's own default name.
        prefs.putString(PrefKeys.FONT, "fonts/dejavu_mono.ttf");
        prefs.putString(PrefKeys.FONT, "");
        assertEquals("fonts/OpenSans-SemiBold.ttf", field("fontPath"));
    }
}
