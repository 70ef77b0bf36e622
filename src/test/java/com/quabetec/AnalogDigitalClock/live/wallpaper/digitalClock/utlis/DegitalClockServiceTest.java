/*
 * Robolectric tests for the DegitalClockService wallpaper engine. Each test writes settings
 * through AppPreferences, creates an engine with onCreateEngine, and then reads the service's
 * private fields by reflection to check what the engine took from those settings. The first test
 * also swaps the engine's surface holder for one backed by a bitmap and advances the paused main
 * looper, so drawn frames can be checked by counting pixels of one colour. Settings must be
 * written before onCreateEngine for the creation-time asserts. Later writes are checked either
 * after idling the looper or, for textSize, straight after the write.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.digitalClock.utlis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextClock;

import com.android.internal.view.BaseSurfaceHolder;

import java.lang.reflect.Field;
import java.time.Duration;

import keys.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystem;

import preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DegitalClockServiceTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own preferences
     * object and a fresh service on which Robolectric has already run onCreate.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
    private final DegitalClockService service = Robolectric.setupService(DegitalClockService.class);

    /**
     * Reads a field declared on DegitalClockService itself, not on a superclass, by its name; a
     * renamed or removed field makes getDeclaredField throw NoSuchFieldException and fails the
     * test, so these strings must follow the service's field names.
     */
    private Object field(String name) throws Exception {
        Field field = DegitalClockService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(service);
    }

    /** Stands in for the wallpaper surface: each locked canvas draws into the frame bitmap. */
    private static class BitmapHolder extends BaseSurfaceHolder {
        /**
         * 720 by 1280 pixels matches the configured 360 by 640 dp screen at xhdpi, where one dp is
         * two pixels.
         */
        final Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        /**
         * Every lock wraps the same bitmap and nothing clears it, so each frame paints over the
         * one before; the later check that no magenta is left depends on each frame covering every
         * pixel drawn earlier.
         */
        @Override public Canvas lockCanvas() { return new Canvas(frame); }
        /**
         * Posting does nothing because the tests inspect the frame bitmap itself.
         */
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public void onUpdateSurface() { }
        @Override public void onRelayoutContainer() { }
        @Override public boolean onAllowLockCanvas() { return true; }
        @Override public boolean isCreating() { return false; }
        @Override public void setKeepScreenOn(boolean screenOn) { }

        /**
         * Counts pixels equal to the colour in all four ARGB channels across all 921,600 pixels;
         * anti-aliased edge pixels blend with the background and do not match, which is why the
         * tests only assert a nonzero count.
         */
        int pixelsOf(int color) {
            int count = 0;
            for (int x = 0; x < frame.getWidth(); x++) {
                for (int y = 0; y < frame.getHeight(); y++) {
                    if (frame.getPixel(x, y) == color) count++;
                }
            }
            return count;
        }
    }

    @Test
    public void engineDrawsTheStoredSettingsAndFollowsAChange() throws Exception {
        prefs.putInt(PrefKeys.COLOR, Color.MAGENTA);
        prefs.putString(PrefKeys.FONT, "fonts/dejavu_serif.ttf");
        prefs.putString(PrefKeys.FORMAT, "d MMM");
        prefs.putInt(PrefKeys.TEXT_SIZE, 60);
        prefs.putInt(PrefKeys.BACKGROUND, 2);
        prefs.putBoolean(PrefKeys.USE_24_HOUR, true);
        prefs.putBoolean(PrefKeys.SHOW_DATE, true);
        // The engine is created after the writes above because the fontPath and smallTextSize
        // asserts follow without any looper idling.
        WallpaperService.Engine engine = service.onCreateEngine();
        BitmapHolder holder = new BitmapHolder();
        // Replaces the private surface holder field of WallpaperService.Engine, so whatever the
        // engine draws lands in holder.frame; this depends on the field name mSurfaceHolder in the
        // Android classes that Robolectric loads.
        Field surface = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
        surface.setAccessible(true);
        surface.set(engine, holder);
        assertEquals("fonts/dejavu_serif.ttf", field("fontPath"));
        // assertEquals(Object, Object) boxes 20f as a Float, so this also requires the field to be
        // a float; with a stored text size of 60 the test expects 20.
        assertEquals(20f, field("smallTextSize"));

        // The first frame draws the time in the stored colour on the stored background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The idleFor call above advanced the paused main looper's clock by 200 ms and ran every
        // task due by then, so the first frame must already be in the bitmap.
        assertTrue(holder.pixelsOf(Color.MAGENTA) > 0);
        TextClock time = (TextClock) field("timeClock");
        // TextClock uses its 12-hour pattern when the system is not in 24-hour mode, so finding
        // kk:mm in that slot shows that the stored 24-hour setting applies whatever the system
        // setting is.
        assertEquals("kk:mm", time.getFormat12Hour().toString());
        assertEquals("d MMM", ((TextClock) field("dateClock")).getFormat12Hour().toString());
        // With the 24-hour setting the AM/PM clock is expected to be hidden; seconds are hidden
        // because SHOW_SECONDS has not been written yet.
        assertEquals(View.INVISIBLE, ((View) field("amPmClock")).getVisibility());
        assertEquals(View.INVISIBLE, ((View) field("secondsClock")).getVisibility());

        // A colour changed while visible shows in the next frame.
        prefs.putBoolean(PrefKeys.SHOW_SECONDS, true);
        prefs.putInt(PrefKeys.COLOR, Color.YELLOW);
        // Both writes happen before the looper runs, so the frame drawn within this second must
        // reflect the seconds setting and the new colour together.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Zero magenta shows that the new frame repainted every pixel the first frame coloured,
        // since the bitmap is never cleared.
        assertEquals(0, holder.pixelsOf(Color.MAGENTA));
        assertTrue(holder.pixelsOf(Color.YELLOW) > 0);
        assertEquals(View.VISIBLE, ((View) field("secondsClock")).getVisibility());
    }

    @Test
    public void emptySettingsFallBackAndAHiddenEngineStopsFollowing() throws Exception {
        // No settings are written in this test, so the engine starts from its defaults.
        WallpaperService.Engine engine = service.onCreateEngine();
        assertEquals("fonts/open_sans_semi_bold.ttf", field("fontPath"));
        assertEquals("dd/MMM/yyyy", field("formatPattern"));
        // The date shows in the fallback pattern.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The expected text uses Robolectric's shadowed clock, so the expected date and the drawn
        // date come from the same instant.
        assertEquals(DateFormat.format("dd/MMM/yyyy", ShadowSystem.currentTimeMillis()), ((TextClock) field("dateClock")).getText());

        // A hidden engine is expected to stop following settings: the write of 80 must leave
        // textSize at its start value of 0.
        engine.onVisibilityChanged(false);
        prefs.putInt(PrefKeys.TEXT_SIZE, 80);
        assertEquals(0, field("textSize"));
        // Once the engine is visible again, the write of 90 must reach the field with no looper
        // idling, so the change has to be applied during the write itself rather than on a later
        // posted task.
        engine.onVisibilityChanged(true);
        prefs.putInt(PrefKeys.TEXT_SIZE, 90);
        assertEquals(90, field("textSize"));
        // A font cleared while running falls back to the listener's own default name.
        prefs.putString(PrefKeys.FONT, "fonts/dejavu_mono.ttf");
        prefs.putString(PrefKeys.FONT, "");
        // This name differs from the creation-time default checked above, and the test pins both
        // names, so changing either default breaks it.
        assertEquals("fonts/OpenSans-SemiBold.ttf", field("fontPath"));
    }
}
