/*
 * Robolectric tests for ActivityDigitalClock. They cover the preview of stored settings, font and
 * date lists that store a pick and close, and back closing a list before finishing. They also
 * cover the time format, text size and colour dialogs updating the preview, Apply storing the
 * background and starting the chooser for DegitalClockService, and interstitials delaying a pick
 * or a list opening. Every activity opened goes through open, which records its controller so
 * destroyActivities can close it. The StartActivity static is cleared before and after each test.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import B2.AppConstants;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quabetec.AnalogDigitalClock.live.wallpaper.R;
import com.quabetec.AnalogDigitalClock.live.wallpaper.digitalClock.utlis.DegitalClockService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowSystem;

import data.ClockBackgrounds;
import constants.PrefKeys;
import preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ActivityDigitalClockTest {
    /**
     * Wraps the application's preferences, the same store the screen reads and its dialogs write.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    /**
     * Controllers of every activity opened in the current test, closed in order after it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * The start screen stays current in a static after its test, and AppCompat recreates live
     * activities of other tests when the night mode changes: each test starts with no start screen
     * and ends with its activities destroyed.
     */
    @Before
    public void forgetStartScreen() throws Exception {
        Field current = StartActivity.class.getDeclaredField("instance");
        current.setAccessible(true);
        current.set(null, null);
    }

    @After
    public void destroyActivities() throws Exception {
        for (ActivityController<?> controller : controllers) {
            // close destroys the activity, so no live screen is left for a later night mode change
            // to recreate.
            controller.close();
        }
        forgetStartScreen();
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        controllers.add(controller);
        return controller.get();
    }

    private ActivityDigitalClock open() {
        return open(ActivityDigitalClock.class);
    }

    /** A start screen whose night mode is the one already set, so it recreates nothing. */
    private StartActivity start() {
        prefs.putBoolean(PrefKeys.DARK_MODE, AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES);
        StartActivity start = open(StartActivity.class);
        // Runs the start screen's posted work, so its ad load has finished before the test reads
        // it.
        idle();
        return start;
    }

    private static void idle() {
        // Runs every task due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(ActivityDigitalClock a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static float sp(float size) {
        // Converts with the test display's metrics, so size assertions hold for any density and
        // font scale; e.g. 90 sp is 90 times the scaled density, in pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    private static String fontOf(TextView view) {
        // The legacy Typeface shadow keeps the description it was created from; for
        // createFromAsset the family name is the asset path, which the assertions compare.
        ShadowLegacyTypeface typeface = Shadow.extract(view.getTypeface());
        return typeface.getFontDescription().getFamilyName();
    }

    private static View item(RecyclerView list, int position) {
        // Exact 480 by 800 measure and layout, because no looper pass lays the list out here; only
        // positions that fit in that area get a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item at position with a touch down and up. */
    private static void tap(RecyclerView list, int position) {
        View item = item(list, position);
        float x = (item.getLeft() + item.getRight()) / 2f;
        float y = (item.getTop() + item.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // A real down and up at the item's centre, 20 ms apart, reaches a touch listener on the
        // RecyclerView; performClick on the item would bypass that listener.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the tap posted before the caller asserts.
        idle();
    }

    @Test
    public void previewShowsStoredSettings() {
        prefs.putInt(AppConstants.TEXT_COLOR, Color.BLUE);
        prefs.putString(AppConstants.FONT_PATH, "fonts/dejavu_mono.ttf");
        prefs.putString(AppConstants.DATE_FORMAT, "EEE, d MMM yyyy");
        prefs.putInt(AppConstants.TEXT_SIZE, 90);
        prefs.putBoolean(AppConstants.FORMAT_24, true);
        prefs.putBoolean(AppConstants.SHOW_SECONDS, true);
        prefs.putBoolean(AppConstants.SHOW_CALENDAR, true);
        // Puts the device in 24-hour mode, which TextClock consults when choosing between its
        // 12-hour and 24-hour patterns.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        ActivityDigitalClock a = open();

        TextClock clock = a.findViewById(R.id.tClock);
        TextClock date = a.findViewById(R.id.txtCalendar);
        TextClock seconds = a.findViewById(R.id.txtSeconds);
        // FORMAT_24 gives kk:mm, with hours 1 to 24, even when read through getFormat12Hour.
        assertEquals("kk:mm", clock.getFormat12Hour().toString());
        assertEquals("EEE, d MMM yyyy", date.getFormat12Hour().toString());
        // The device's 24-hour mode keeps the stored date pattern.
        assertEquals(DateFormat.format("EEE, d MMM yyyy", ShadowSystem.currentTimeMillis()), date.getText());
        // INVISIBLE rather than GONE, so the layout keeps their space.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.txtFormat).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.txtDay).getVisibility());
        assertEquals(View.VISIBLE, seconds.getVisibility());
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals(Color.BLUE, seconds.getCurrentTextColor());
        // The clock uses TEXT_SIZE directly, while the date is 30 sp with TEXT_SIZE at 90.
        assertEquals(sp(90), clock.getTextSize(), 0.01f);
        assertEquals(sp(30), date.getTextSize(), 0.01f);
        assertEquals("fonts/dejavu_mono.ttf", fontOf(clock));
        assertEquals("fonts/dejavu_mono.ttf", fontOf(seconds));
        assertEquals(View.GONE, a.findViewById(R.id.rvPhotos).getVisibility());
    }

    @Test
    public void fontAndDatePicksApplyStoreAndCloseTheirList() {
        ActivityDigitalClock a = open();
        RecyclerView fonts = a.findViewById(R.id.rvClockFonts);
        click(a, R.id.btnFontStyle);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // Item 3 of the font list is dejavu_mono; the pick stores the path, applies it to the
        // clock and closes the list.
        tap(fonts, 3);
        assertEquals("fonts/dejavu_mono.ttf", prefs.getString(AppConstants.FONT_PATH));
        assertEquals("fonts/dejavu_mono.ttf", fontOf(a.findViewById(R.id.tClock)));
        assertEquals(View.GONE, fonts.getVisibility());

        RecyclerView dates = a.findViewById(R.id.rvDateFormat);
        click(a, R.id.btnDateFormat);
        assertEquals(View.VISIBLE, dates.getVisibility());
        tap(dates, 2);
        // Whatever the array holds, its element 2 must be both the stored and the applied pattern.
        String pattern = a.getResources().getStringArray(R.array.digital_date_formats)[2];
        assertEquals(pattern, prefs.getString(AppConstants.DATE_FORMAT));
        assertEquals(pattern, ((TextClock) a.findViewById(R.id.txtCalendar)).getFormat12Hour().toString());
        assertEquals(View.GONE, dates.getVisibility());
    }

    @Test
    public void backClosesAnOpenListBeforeLeaving() {
        ActivityDigitalClock a = open();
        click(a, R.id.btnDateFormat);
        // Both system back and backbtn_digital close an open list first; only back with no list
        // open finishes the activity.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.rvDateFormat).getVisibility());
        click(a, R.id.btnFontStyle);
        click(a, R.id.backbtn_digital);
        assertEquals(View.GONE, a.findViewById(R.id.rvClockFonts).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void dialogsChangeThePreviewThroughTheViewModel() {
        // Non-default starting values, day on and size 40, so the dialogs are seen to read stored
        // values.
        prefs.putBoolean(AppConstants.SHOW_DAY, true);
        prefs.putInt(AppConstants.TEXT_SIZE, 40);
        ActivityDigitalClock a = open();
        click(a, R.id.btnTimeFormat);
        View time = ((DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag(AppConstants.TIME_FORMAT_TAG)).requireView();
        CompoundButton use24 = time.findViewById(R.id.switch24Hour);
        CompoundButton day = time.findViewById(R.id.switchDay);
        assertFalse(use24.isChecked());
        assertTrue(day.isChecked());
        // Each click toggles a switch, whose listener stores its key and signals the screen.
        use24.performClick();
        day.performClick();
        assertTrue(prefs.getBoolean(AppConstants.FORMAT_24));
        assertFalse(prefs.getBoolean(AppConstants.SHOW_DAY));
        // The screen re-read FORMAT_24 and SHOW_DAY after the signal.
        assertEquals("kk:mm", ((TextClock) a.findViewById(R.id.tClock)).getFormat12Hour().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.txtDay).getVisibility());

        click(a, R.id.btnTextSize);
        SeekBar size = ((DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag(AppConstants.TEXT_SIZE_TAG)).requireView().findViewById(R.id.seekTextSize);
        assertEquals(40, size.getProgress());
        // A programmatic change is still forwarded by the dialog, and the screen stores 120 and
        // resizes the clock.
        size.setProgress(120);
        assertEquals(120, prefs.getInt(AppConstants.TEXT_SIZE));
        assertEquals(sp(120), ((TextView) a.findViewById(R.id.tClock)).getTextSize(), 0.01f);
        // The day text keeps the size it had at 40.
        assertEquals(sp(40), ((TextView) a.findViewById(R.id.txtDay)).getTextSize(), 0.01f);
    }

    @Test
    public void colourPickStoresTextColorAndRecolours() {
        ActivityDigitalClock a = open();
        click(a, R.id.btnTextColor);
        DialogFragment palette = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ColorDialog");
        ((ViewGroup) palette.requireView()).getChildAt(0).performClick();
        idle();
        assertEquals(Color.RED, prefs.getInt(AppConstants.TEXT_COLOR));
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.tClock)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.txtCalendar)).getCurrentTextColor());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("ColorDialog"));
    }

    @Test
    public void applyStoresPickedBackgroundAndOpensTheChooser() {
        ActivityDigitalClock a = open();
        RecyclerView backgrounds = a.findViewById(R.id.rvPhotos);
        click(a, R.id.btnBackgrounds);
        assertEquals(View.VISIBLE, backgrounds.getVisibility());
        // Background items respond to performClick on the item view itself.
        item(backgrounds, 1).performClick();
        assertEquals(View.GONE, backgrounds.getVisibility());
        BitmapDrawable preview = (BitmapDrawable) ((ImageView) a.findViewById(R.id.clock_bg)).getDrawable();
        // The preview is decoded from CLOCK_BACKGROUND[1], the resource at the picked index.
        assertEquals(ClockBackgrounds.CLOCK_BACKGROUND[1], shadowOf(preview.getBitmap()).getCreatedFromResId());

        click(a, R.id.digitalApplyWallpaper);
        assertEquals(1, prefs.getInt(AppConstants.BACKGROUND_INDEX));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        ComponentName target = intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(DegitalClockService.class.getName(), target.getClassName());
    }

    @Test
    public void admobAdOnEveryFourthClickDelaysTheFontPickUntilDismissed() {
        // The next InterstitialAd load fills, so start() leaves an ad loaded.
        InterstitialAd.setNextLoadFills(true);
        StartActivity start = start();
        assertNotNull(start.getInterstitialAd());
        ActivityDigitalClock a = open();
        RecyclerView fonts = a.findViewById(R.id.rvClockFonts);
        // Starting at 2, the button click and the font tap make the fourth click, so the tap shows
        // the ad and the pick waits.
        start.setAdCounter(2);
        click(a, R.id.btnFontStyle);
        tap(fonts, 2);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        assertNotEquals("fonts/dejavu_serif.ttf", prefs.getString(AppConstants.FONT_PATH));

        // 800 ms of looper time lets the ad's delay and dismissal run; the extra idle runs what
        // they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        idle();
        assertEquals("fonts/dejavu_serif.ttf", prefs.getString(AppConstants.FONT_PATH));
        assertEquals(View.GONE, fonts.getVisibility());
        assertNull(start.getInterstitialAd());
    }

    @Test
    public void maxAdOnEveryFourthClickOpensTheDateListWhenHidden() {
        // The InterstitialAd load fails, so the MaxInterstitialAd is the one used.
        InterstitialAd.setNextLoadFills(false);
        MaxInterstitialAd.setNextLoadFills(true);
        StartActivity start = start();
        ActivityDigitalClock a = open();
        // At counter 3 the button click is the fourth, so the ad shows and the list opening waits.
        start.setAdCounter(3);
        a.findViewById(R.id.btnDateFormat).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.rvDateFormat).getVisibility());
        assertFalse(start.getMaxInterstitialAd().isReady());
        // Pending work delivers the hide, and the deferred list opening runs.
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rvDateFormat).getVisibility());
    }

    @Test
    public void maxAdThatFailsToShowStillOpensTheDateList() {
        InterstitialAd.setNextLoadFills(false);
        MaxInterstitialAd.setNextLoadFills(true);
        // The show fails, yet the deferred opening must still run, so the list is not lost along
        // with the ad.
        MaxInterstitialAd.setNextShowFails(true);
        StartActivity start = start();
        ActivityDigitalClock a = open();
        start.setAdCounter(3);
        a.findViewById(R.id.btnDateFormat).performClick();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rvDateFormat).getVisibility());
    }
}
