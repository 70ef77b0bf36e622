/*
 * Checks the analog theme grid, the wallpaper service's reaction to the stored theme, and the
 * clock renderer's geometry. The grid test taps cells and reads ANALOG_THEME back. The wallpaper
 * test changes the same key and reads the service's private themeIndex by reflection. The renderer
 * tests draw into a RecordingCanvas and turn each recorded line into a clock angle with angle().
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.analog;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import androidx.recyclerview.widget.RecyclerView;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;
import com.quabetec.AnalogDigitalClock.live.wallpaper.analog.utils.AnalogClockWallpaperService;
import com.quabetec.AnalogDigitalClock.live.wallpaper.analog.utils.AnalogThemes;
import com.quabetec.AnalogDigitalClock.live.wallpaper.utils.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The theme grid, the theme wallpaper and its clock renderer. */
@RunWith(RobolectricTestRunner.class)
public class AnalogThemeTest {
    /**
     * The default store, the one the grid writes and the service listens to.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void gridShowsOneCellPerPreviewAndTapStoresTheme() {
        AnalogActivity activity = Robolectric.buildActivity(AnalogActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rViewAnalog);
        // Every preview has a laid-out child, so the cell indexes tapped below map straight to
        // positions.
        assertEquals(AnalogThemes.previewImages.length, grid.getChildCount());

        grid.getChildAt(1).performClick();
        // The default -1 tells a missing key apart from theme 0; tapping 0 after 1 shows the value
        // is overwritten each time.
        assertEquals(1, prefs.getInt(PrefKeys.ANALOG_THEME, -1));
        grid.getChildAt(0).performClick();
        assertEquals(0, prefs.getInt(PrefKeys.ANALOG_THEME, -1));
    }

    @Test
    public void wallpaperFollowsChangedTheme() throws Exception {
        AnalogClockWallpaperService service = Robolectric.setupService(AnalogClockWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        Field themeIndex = AnalogClockWallpaperService.class.getDeclaredField("themeIndex");
        themeIndex.setAccessible(true);

        // commit() calls registered listeners before it returns, so the field already holds the
        // new value.
        prefs.edit().putInt(PrefKeys.ANALOG_THEME, 1).commit();
        assertEquals(1, themeIndex.getInt(service));

        // Hidden, the engine stops listening; shown again, it follows the next change.
        engine.onVisibilityChanged(false);
        prefs.edit().putInt(PrefKeys.ANALOG_THEME, 0).commit();
        assertEquals(1, themeIndex.getInt(service));
        engine.onVisibilityChanged(true);
        // The store holds 0 at this point, and writing an equal value fires no listener, so 1 is
        // written first to make the final 0 a real change.
        prefs.edit().putInt(PrefKeys.ANALOG_THEME, 1).commit();
        prefs.edit().putInt(PrefKeys.ANALOG_THEME, 0).commit();
        assertEquals(0, themeIndex.getInt(service));
    }

    /** Records what the renderer draws. */
    private static class RecordingCanvas extends Canvas {
        /**
         * Each entry is x1, y1, x2, y2, colour, stroke width; the colour is kept as a float and
         * cast back to int when checked.
         */
        final List<float[]> lines = new ArrayList<>();
        Rect face;

        @Override public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
            lines.add(new float[] {x1, y1, x2, y2, paint.getColor(), paint.getStrokeWidth()});
        }

        @Override public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            // Only the destination of the last bitmap drawn is kept, which is where the face goes.
            face = new Rect(dst);
        }
    }

    /** Draws 'hour:minute:second' centred at (200, 300) and returns the canvas. */
    private static RecordingCanvas draw(int hour, int minute, int second, boolean seconds) {
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MARCH, 5, hour, minute, second);
        Paint paint = new Paint();
        // The caller's stroke width; the check after draw requires the renderer to leave it at 4.
        paint.setStrokeWidth(4f);
        AnalogClockRenderer renderer = new AnalogClockRenderer(RuntimeEnvironment.getApplication());
        // Centre (200, 300) with size 160 yields a face rectangle of 120..280 by 220..380, 160
        // wide and centred.
        renderer.update(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), 200, 300, 160,
                time.getTime(), paint, Color.YELLOW, seconds);
        RecordingCanvas canvas = new RecordingCanvas();
        renderer.draw(canvas);
        assertEquals(4f, paint.getStrokeWidth(), 0f);
        return canvas;
    }

    /** Degrees clockwise from 12 o'clock of a hand drawn from the centre. */
    private static double angle(float[] line) {
        assertEquals(200f, line[0], 0f);
        assertEquals(300f, line[1], 0f);
        // atan2 of the rightward offset over the upward offset (screen y grows downward) gives
        // degrees clockwise from 12; a hand pointing left gives -90, which + 360 and % 360 turn
        // into 270.
        double degrees = Math.toDegrees(Math.atan2(line[2] - line[0], line[1] - line[3]));
        return (degrees + 360) % 360;
    }

    @Test
    public void rendererDrawsFaceAndHandsAtTheTimesAngles() {
        RecordingCanvas three = draw(15, 0, 0, true);
        assertEquals(new Rect(120, 220, 280, 380), three.face);
        // Lines come in the order hour, minute, second; at 15:00:00 the hour hand is at 90 and the
        // other two at 0.
        assertEquals(3, three.lines.size());
        assertEquals(90, angle(three.lines.get(0)), 0.01);
        assertEquals(0, angle(three.lines.get(1)), 0.01);
        assertEquals(0, angle(three.lines.get(2)), 0.01);
        for (float[] line : three.lines) assertEquals(Color.YELLOW, (int) line[4]);

        RecordingCanvas halfPastSix = draw(6, 30, 15, false);
        // With seconds off only two hands are drawn; the hour hand at 6:30 is 6 × 30 + 30 × 0.5 =
        // 195, and the minute hand is 30 × 6 = 180, so the 15 seconds do not move it.
        assertEquals(2, halfPastSix.lines.size());
        assertEquals(195, angle(halfPastSix.lines.get(0)), 0.01);
        assertEquals(180, angle(halfPastSix.lines.get(1)), 0.01);
    }
}
