/*
 * Drives the start screen in Robolectric and checks what each control does: the first-launch
 * welcome note and the defaults it stores, the buttons that open the clock screens with or without
 * an interstitial ad first, share, rate and privacy, the settings pop-up menu, and the exit
 * fragment shown on back. Most tests build a fresh activity through start(), which first marks the
 * note as seen. Taps and posted work only take effect after idle() drains the main looper, and
 * next() pops the started intents in order. The global night mode is reset after every test
 * because the theme test changes it.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import constants.PrefKeys;
import dialogs.DialogFragmentTag;
import fragments.MoreAppsFragment;
import preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * JUnit builds a new instance for every test, so these point at that test's Robolectric
     * application; prefs reads the same store the activity writes, as the assertions rely on.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);

    /**
     * AppCompatDelegate's default night mode is static and outlives an activity, so without this
     * reset the dark mode set in themeDialogStoresDarkMode would carry into later tests.
     */
    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /**
     * Runs every task already queued on the main looper; dialogs, closed ads and other posted work
     * only land after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A start screen whose welcome note was already closed on an earlier launch. */
    private StartActivity start() {
        // Written before the activity is built, because on creation the activity shows the note
        // and leaves its buttons unbound unless this flag is already set.
        prefs.putBoolean(PrefKeys.WELCOME_SHOWN, true);
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Removes and returns the oldest intent the activity started, or null if none is queued, so
     * each call sees the next launch in turn.
     */
    private static Intent next(StartActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Depth-first search that returns the first ListView at or under the given view, or null when
     * there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** Opens the settings pop-up and taps the item with the given id in its list. */
    private static void pickMenuItem(StartActivity activity, int itemId) {
        activity.findViewById(R.id.btn_setting).performClick();
        idle();
        // The pop-up is added as its own window, so its list is searched under the most recently
        // added window view rather than in the activity's layout.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView list = findList(windows.get(windows.size() - 1));
        // Every item whose id matches is tapped, since the loop does not stop at the first match;
        // if no item has the id, nothing is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
            }
        }
        idle();
    }

    @Test
    public void firstLaunchShowsNoteBindsButtonsAfterItAndStoresDefaultsOnce() {
        // No flag is stored yet, so this is the first launch: the note is up, btn_digital has no
        // listener, and the defaults 65, the semi-bold font path and show-date true are already
        // stored.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        assertFalse(activity.findViewById(R.id.btn_digital).hasOnClickListeners());
        assertEquals(65, prefs.getInt(PrefKeys.TEXT_SIZE));
        assertEquals("fonts/open_sans_semi_bold.ttf", prefs.getString(PrefKeys.FONT_PATH));
        assertTrue(prefs.getBoolean(PrefKeys.SHOW_DATE));

        // OK closes the note, stores the flag and only then binds the buttons.
        note.findViewById(R.id.btn_welcome_ok).performClick();
        idle();
        assertFalse(note.isShowing());
        assertTrue(prefs.getBoolean(PrefKeys.WELCOME_SHOWN));
        assertTrue(activity.findViewById(R.id.btn_digital).hasOnClickListeners());

        // The next launch binds at once, shows no note and keeps the user's values.
        prefs.putInt(PrefKeys.TEXT_SIZE, 80);
        // A second setup must not overwrite the 80 written above; getLatestDialog still returning
        // the first note is how the test proves no second note appeared.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.btn_privacy).hasOnClickListeners());
        assertEquals(note, ShadowDialog.getLatestDialog());
        assertEquals(80, prefs.getInt(PrefKeys.TEXT_SIZE));
    }

    @Test
    public void digitalAndAnalogOpenTheirScreensStraightAway() {
        StartActivity activity = start();
        activity.findViewById(R.id.btn_digital).performClick();
        assertEquals(ActivityDigitalClock.class.getName(), target(next(activity)));
        activity.findViewById(R.id.btn_analog).performClick();
        assertEquals(ActivityAnalogSetting.class.getName(), target(next(activity)));
    }

    @Test
    public void digitalWithMaxAdOpensWhenTheAdCloses() {
        // Makes the next Max load fill, so an ad is ready when the button is tapped and the tap
        // shows it instead of starting the screen.
        MaxInterstitialAd.setNextLoadFills(true);
        StartActivity activity = start();
        activity.findViewById(R.id.btn_digital).performClick();
        // Nothing starts on the tap itself; the screen opens from the ad's close, which runs once
        // the looper is idled.
        assertNull(next(activity));
        idle();
        assertEquals(ActivityDigitalClock.class.getName(), target(next(activity)));
    }

    @Test
    public void analogOnTheFourthCountedTapWaitsForTheAdMobAd() {
        InterstitialAd.setNextLoadFills(true);
        StartActivity activity = start();
        // Three earlier taps are preset, so this tap is the fourth counted one, the one that shows
        // the AdMob ad.
        activity.setClickCount(3);
        activity.findViewById(R.id.btn_analog).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertNull(next(activity));

        // Advancing the clock 800 ms lets the delayed ad show run, and the following idle drains
        // what it posted; after that the waiting dialog is gone, the screen is open and the used
        // ad reference is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        idle();
        assertFalse(wait.isShowing());
        assertEquals(ActivityAnalogSetting.class.getName(), target(next(activity)));
        assertNull(activity.getInterstitialAd());
    }

    @Test
    public void adsThatFailToShowStillOpenTheScreens() {
        // Both ads load, but the Max show is set to fail; the failure path must still start the
        // digital screen.
        MaxInterstitialAd.setNextLoadFills(true);
        MaxInterstitialAd.setNextShowFails(true);
        InterstitialAd.setNextLoadFills(true);
        StartActivity activity = start();
        activity.findViewById(R.id.btn_digital).performClick();
        idle();
        assertEquals(ActivityDigitalClock.class.getName(), target(next(activity)));

        // An AdMob ad that was already shown fails to show again; the next one is requested.
        activity.getInterstitialAd().show(activity);
        idle();
        // The ad already shown is still held, so the fourth analog tap tries to show it again and
        // fails; the screen still opens, and since a new load with fill enabled follows the
        // failure, an ad is held afterwards.
        InterstitialAd.setNextLoadFills(true);
        activity.setClickCount(3);
        activity.findViewById(R.id.btn_analog).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        idle();
        assertEquals(ActivityAnalogSetting.class.getName(), target(next(activity)));
        assertTrue(activity.getInterstitialAd() != null);
    }

    @Test
    public void shareRateAndPrivacy() {
        StartActivity activity = start();
        activity.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser wrapping an ACTION_SEND whose text begins with share_app_text and
        // may carry more after it.
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.share_app_text)));

        activity.findViewById(R.id.btn_rate).performClick();
        // Without activity checks enabled, Robolectric records the store intent even though
        // nothing resolves it.
        assertEquals("market://details?id=" + app.getPackageName(), next(activity).getDataString());

        // Privacy opens an info dialog only after idle; its close button dismisses it.
        activity.findViewById(R.id.btn_privacy).performClick();
        idle();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.btn_info_close).performClick();
        idle();
        assertFalse(info.isShowing());
    }

    @Test
    public void rateFallsBackToTheWebWhenNoStoreApp() {
        StartActivity activity = start();
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        // A browser is registered only for the web URL, and checkActivities(true) makes starting
        // an intent with no matching activity throw, so the store intent fails and the web URL is
        // started instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.btn_rate).performClick();
        assertEquals(web, next(activity).getDataString());
    }

    @Test
    public void moreAppsMenuOpensTheFragmentAndThePublisherListing() {
        StartActivity activity = start();
        // The more-apps item adds MoreAppsFragment under FRAGMENT_TAG, and its button opens a
        // store search for the store_publisher string.
        pickMenuItem(activity, R.id.more_apps);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(PrefKeys.FRAGMENT_TAG);
        assertTrue(fragment instanceof MoreAppsFragment);
        fragment.requireView().findViewById(R.id.btn_open_store).performClick();
        Intent store = next(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:" + app.getString(R.string.store_publisher), store.getDataString());
    }

    @Test
    public void themeDialogStoresDarkMode() {
        StartActivity activity = start();
        // Picking dark and pressing apply stores DARK_MODE, switches the global night mode to yes
        // and closes the dialog.
        pickMenuItem(activity, R.id.change_theme);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dark).performClick();
        dialog.findViewById(R.id.apply_theme).performClick();
        idle();
        assertTrue(prefs.getBoolean(PrefKeys.DARK_MODE));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backOpensTheExitFragmentWithTheBannerAndBackAgainRemovesIt() {
        StartActivity activity = start();
        // Ten seconds of main-looper time pass before the first back, so work the screen delayed
        // after start has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The first back does not finish: it shows the exit DialogFragmentTag with an AdView as
        // the first child of its ad container.
        activity.onBackPressed();
        idle();
        Fragment exit = activity.getSupportFragmentManager().findFragmentByTag(PrefKeys.FRAGMENT_TAG);
        assertTrue(exit instanceof DialogFragmentTag);
        ViewGroup adContainer = exit.requireView().findViewById(R.id.exit_ad_container);
        assertTrue(adContainer.getChildAt(0) instanceof AdView);

        // A second back removes the fragment and the activity stays open, so back toggles the
        // fragment on and off.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(PrefKeys.FRAGMENT_TAG));
        assertFalse(activity.isFinishing());

        // Back once more shows the fragment again; only its yes button finishes the activity.
        activity.onBackPressed();
        idle();
        activity.getSupportFragmentManager().findFragmentByTag(PrefKeys.FRAGMENT_TAG)
                .requireView().findViewById(R.id.btn_exit_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
