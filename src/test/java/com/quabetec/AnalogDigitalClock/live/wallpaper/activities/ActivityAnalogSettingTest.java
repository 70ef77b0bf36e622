/*
 * Robolectric tests for ActivityAnalogSetting. They cover the preview of stored pictures, hands
 * that turn with the time until destroy, and picker lists that open, close and close again on a
 * pick. They also cover Apply storing the picks and starting the chooser, back closing a list
 * before finishing, and interstitials deferring a pick. Pictures are identified by the drawable
 * resource their bitmap was decoded from. Time moves only by idling the paused main looper.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quabetec.AnalogDigitalClock.live.wallpaper.R;
import com.quabetec.AnalogDigitalClock.live.wallpaper.analogClock.services.ClockWallpaperService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import dialogs.DelayedDialog;
import utils.PrefKeys;

/** The analog settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAnalogSettingTest {
    /**
     * Default shared preferences, the store under the utils.PrefKeys keys that the screen reads
     * and Apply writes.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // StartActivity keeps its last instance in a static field; only the ad tests build one.
        Field instance = StartActivity.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the receiver is null; clearing it makes the ad tests use the
        // StartActivity they build themselves.
        instance.set(null, null);
    }

    /**
     * Runs the layout passes the test left pending: AppCompat keeps its screens across tests, and a
     * later night-mode change that recreates one must not meet a stale layout barrier.
     */
    @After
    public void tearDown() {
        idle(0);
    }

    private static void idle(long millis) {
        // Advances the paused main looper clock by millis and runs whatever falls due; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The drawable a preview image was decoded from. */
    private static int shown(View screen, int id) {
        ImageView view = screen.findViewById(id);
        // The drawable must be a BitmapDrawable decoded from a resource; the shadow bitmap
        // remembers that resource id, which the assertions compare.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    private static void assertHands(View screen, int hour, int min, int sec) {
        assertEquals(hour, shown(screen, R.id.imageViewHour));
        assertEquals(min, shown(screen, R.id.imageViewMin));
        assertEquals(sec, shown(screen, R.id.imageViewSec));
    }

    /** Lays out the shown list and taps the item at position. */
    private static void tap(RecyclerView list, int position) {
        // A list that has just been made visible has no laid-out holders yet. 20 ms lets the
        // layout pass run, so findViewHolderForAdapterPosition does not return null.
        idle(20);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static ActivityAnalogSetting open() {
        return Robolectric.buildActivity(ActivityAnalogSetting.class).setup().get();
    }

    @Test
    public void previewShowsStoredPicksAndHandsFollowTheTime() {
        // Indexes are zero-based: background 2 shows clock_bg_3, and face 1 and dial 1 show the _2
        // pictures.
        prefs.edit().putInt(PrefKeys.ANALOG_BACKGROUND, 2).putInt(PrefKeys.ANALOG_FACE, 1)
                .putInt(PrefKeys.ANALOG_DIAL, 1).commit();
        ActivityController<ActivityAnalogSetting> controller = Robolectric.buildActivity(ActivityAnalogSetting.class).setup();
        View screen = controller.get().getWindow().getDecorView();
        assertEquals(R.drawable.clock_bg_3, shown(screen, R.id.imageViewBg));
        assertEquals(R.drawable.clock_face_2, shown(screen, R.id.imageViewFace));
        assertHands(screen, R.drawable.clock_hour_2, R.drawable.clock_min_2, R.drawable.clock_sec_2);

        int[] hands = {R.id.imageViewHour, R.id.imageViewMin, R.id.imageViewSec};
        for (int id : hands) {
            // An impossible starting angle, so the assertions pass only if the clock rotated each
            // hand.
            screen.findViewById(id).setRotation(-1f);
        }
        // One second of looper time lets the screen's clock updates run.
        idle(1000);
        Calendar now = Calendar.getInstance();
        // The hour hand is HOUR_OF_DAY / 12 × 360, with no minute share and no wrap. E.g. 15:30:45
        // gives 450, 180 and 270 degrees.
        float[] expected = {now.get(Calendar.HOUR_OF_DAY) / 12f * 360f, now.get(Calendar.MINUTE) / 60f * 360f,
                now.get(Calendar.SECOND) / 60f * 360f};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], screen.findViewById(hands[i]).getRotation(), 0.01f);
        }

        // A destroyed screen's clock stops ticking.
        controller.destroy();
        // Reset after destroy, so any later tick would overwrite it.
        screen.findViewById(R.id.imageViewSec).setRotation(-1f);
        idle(2000);
        // Still -1 after two seconds, so no clock update ran after destroy.
        assertEquals(-1f, screen.findViewById(R.id.imageViewSec).getRotation(), 0f);
    }

    @Test
    public void listsTogglePicksChangeThePreviewAndApplyStoresThem() {
        ActivityAnalogSetting activity = open();
        View screen = activity.getWindow().getDecorView();
        int[] buttons = {R.id.btnBackgrounds, R.id.btnFaces, R.id.btnDials};
        int[] lists = {R.id.rvBackgrounds, R.id.rvFaces, R.id.rvDials};
        // The same sequence runs for the background, face and dial lists: open, close, open again
        // and pick item 1.
        for (int i = 0; i < 3; i++) {
            RecyclerView list = screen.findViewById(lists[i]);
            assertEquals(View.GONE, list.getVisibility());
            screen.findViewById(buttons[i]).performClick();
            assertEquals(View.VISIBLE, list.getVisibility());
            screen.findViewById(buttons[i]).performClick();
            assertEquals(View.GONE, list.getVisibility());
            screen.findViewById(buttons[i]).performClick();
            // Picking closes the list without another button click.
            tap(list, 1);
            assertEquals(View.GONE, list.getVisibility());
        }
        // Item 1 of each list is the _2 picture; the dial list drives all three hands.
        assertEquals(R.drawable.clock_bg_2, shown(screen, R.id.imageViewBg));
        assertEquals(R.drawable.clock_face_2, shown(screen, R.id.imageViewFace));
        assertHands(screen, R.drawable.clock_hour_2, R.drawable.clock_min_2, R.drawable.clock_sec_2);

        // Apply writes the three picks and starts the live wallpaper chooser aimed at
        // ClockWallpaperService.
        screen.findViewById(R.id.btnApply).performClick();
        assertEquals(1, prefs.getInt(PrefKeys.ANALOG_BACKGROUND, -1));
        assertEquals(1, prefs.getInt(PrefKeys.ANALOG_FACE, -1));
        assertEquals(1, prefs.getInt(PrefKeys.ANALOG_DIAL, -1));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        assertEquals(new ComponentName(activity, ClockWallpaperService.class),
                chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void backClosesAnOpenListBeforeLeaving() {
        ActivityAnalogSetting activity = open();
        activity.findViewById(R.id.btnFaces).performClick();
        activity.findViewById(R.id.btnBack).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rvFaces).getVisibility());
        assertFalse(activity.isFinishing());
        // With no list open, back finishes the activity.
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void admobAdOnTheIntervalClickDefersTheBackgroundPickUntilDismissed() {
        // The next InterstitialAd load fills, so the StartActivity built next holds a loaded ad.
        InterstitialAd.setNextLoadFills(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs the load callback before the settings screen opens.
        idle(0);
        View screen = open().getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.rvBackgrounds);
        // Both the button click and the tap count, so the counter goes from 2 to 4 and the tap
        // lands on the ad interval.
        start.setClickCount(2);
        screen.findViewById(R.id.btnBackgrounds).performClick();
        tap(list, 1);
        assertEquals(4, start.getClickCount());
        // A DelayedDialog comes before the ad; meanwhile the unchanged preview and the open list
        // show the pick is still deferred.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DelayedDialog);
        assertEquals(R.drawable.clock_bg_1, shown(screen, R.id.imageViewBg));
        assertEquals(View.VISIBLE, list.getVisibility());

        // After 800 ms of looper time the deferred pick has run: background 2 shows, the list
        // closes and StartActivity no longer holds the ad.
        idle(800);
        assertEquals(R.drawable.clock_bg_2, shown(screen, R.id.imageViewBg));
        assertEquals(View.GONE, list.getVisibility());
        assertNull(start.getInterstitialAd());
    }

    @Test
    public void maxAdOnTheIntervalClickDefersTheDialPickUntilHidden() {
        // Same flow with a MaxInterstitialAd, where the pick waits for the ad to report that it
        // was hidden.
        MaxInterstitialAd.setNextLoadFills(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(0);
        View screen = open().getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.rvDials);
        start.setClickCount(2);
        screen.findViewById(R.id.btnDials).performClick();
        tap(list, 1);
        // No longer ready means the tap showed the ad.
        assertFalse(start.getMaxInterstitialAd().isReady());
        assertHands(screen, R.drawable.clock_hour_1, R.drawable.clock_min_1, R.drawable.clock_sec_1);
        assertEquals(View.VISIBLE, list.getVisibility());

        // Running the pending main-looper work delivers the hide, and the deferred dial pick
        // applies.
        idle(0);
        assertHands(screen, R.drawable.clock_hour_2, R.drawable.clock_min_2, R.drawable.clock_sec_2);
        assertEquals(View.GONE, list.getVisibility());
    }
}
