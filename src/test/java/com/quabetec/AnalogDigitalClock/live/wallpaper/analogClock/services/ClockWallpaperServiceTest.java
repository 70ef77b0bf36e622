/*
 * Stores background, face and dial picks, then starts the analog wallpaper service. It checks that
 * creating an engine loads the matching drawables into the service's image views and sizes their
 * root to the display.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.analogClock.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.PrefKeys;

/** The analog wallpaper draws the picks the settings screen applied. */
@RunWith(RobolectricTestRunner.class)
public class ClockWallpaperServiceTest {

    private static int shown(ImageView view) {
        // Returns the resource id Robolectric's bitmap shadow records for where the bitmap was
        // decoded from; the view's drawable must be a BitmapDrawable.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void engineBuildsTheClockFromTheAppliedPicks() {
        // Stored indices are zero-based: background 2 gives clock_bg_3, and face 1 with dial 1
        // give the _2 face and hands.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(PrefKeys.ANALOG_BACKGROUND, 2).putInt(PrefKeys.ANALOG_FACE, 1)
                .putInt(PrefKeys.ANALOG_DIAL, 1).commit();
        ClockWallpaperService service = Robolectric.setupService(ClockWallpaperService.class);
        service.onCreateEngine();
        assertEquals(R.drawable.clock_bg_3, shown(service.backgroundImage));
        assertEquals(R.drawable.clock_face_2, shown(service.dialImage));
        assertEquals(R.drawable.clock_hour_2, shown(service.hourHand));
        assertEquals(R.drawable.clock_min_2, shown(service.minuteHand));
        assertEquals(R.drawable.clock_sec_2, shown(service.secondHand));
        // The drawn root spans the display, so the frames it draws are not clipped away.
        View root = (View) service.backgroundImage.getParent().getParent();
        DisplayMetrics display = service.getResources().getDisplayMetrics();
        assertEquals(display.widthPixels, root.getWidth());
        assertEquals(display.heightPixels, root.getHeight());
    }
}
