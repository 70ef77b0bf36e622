/*
 * Runs a settings screen where the user previews an analog clock built from a background, a face
 * and a set of three hands, picks each one from a grid panel, and then passes the choice to the
 * live wallpaper picker. onCreate reads the three saved indices and decodes the matching drawables
 * into the preview ImageViews. It then wires the toggle buttons and the three RecyclerView grids,
 * and starts a once-per-second tick that rotates the hands to the current time. Every toggle and
 * pick goes through the same ad gate on the shared StartActivity instance: a click counter goes up
 * by one, and when it lands on a multiple of the ad interval an interstitial is shown instead of
 * acting at once. Apply stores the indices in AppPreferences and asks the system to set
 * ClockWallpaperService as the live wallpaper.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import utils.SpacingItemDecoration;
import utils.PrefKeys;

import kotlin.jvm.internal.Intrinsics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.quabetec.AnalogDigitalClock.live.wallpaper.R;
import com.quabetec.AnalogDigitalClock.live.wallpaper.analogClock.services.ClockWallpaperService;
import com.safedk.android.utils.Logger;

import java.util.Calendar;

import adapters.BackgroundAdapter;
import adapters.ClockItemAdapter;
import adapters.OnBackgroundClickListener;
import adapters.OnClockItemClickListener;

import data.ClockBackgrounds;
import dialogs.DelayedDialog;

import preferences.AppPreferences;

/**
 * Holds all of the editor state on one instance: the views, the chosen indices and their decoded
 * bitmaps. The choice is persisted only in applyWallpaper, when apply is pressed.
 */
public final class ActivityAnalogSetting extends AppCompatActivity {

    /**
     * Bound to the main looper, so clockRunnable and the hand rotations always run on the UI
     * thread; onDestroy removes that runnable from its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Full display size in pixels, read once in onCreate from the default display's metrics.
     */
    private int screenWidth, screenHeight;

    /**
     * Stacked preview layers. The three hand views are rotated about their own pivot by
     * updateClockHands, while the background and face views only change their image.
     */
    private ImageView imageViewBg, imageViewFace, imageViewHour, imageViewMin, imageViewSec;
    /**
     * Picker grids for backgrounds, faces and hand sets. Each is shown or hidden by its toggle
     * button, hidden again after a direct pick, and closed by back before the screen itself
     * closes.
     */
    private RecyclerView rvBackgrounds, rvFaces, rvDials;

    private MaterialButton btnApply;
    private Button btnBackgrounds, btnFaces, btnDials;
    private ProgressBar progressLoading;
    /**
     * Decoded images for the current choice. The face and dial listeners keep these in step with
     * the preview; the background listener sets its ImageView from a local bitmap and leaves
     * selectedBgBmp at the one decoded in onCreate.
     */
    private Bitmap selectedBgBmp, selectedFaceBmp, selectedHourBmp, selectedMinBmp, selectedSecBmp;
    /**
     * Created in onCreate before the indices are read, and used again by applyWallpaper to store
     * them.
     */
    private AppPreferences appPrefs;
    /**
     * Positions into the ClockBackgrounds arrays. They start as the saved values and are what
     * applyWallpaper persists, so each must stay a valid index for every array it is used with.
     */
    private int selectedBgIndex, selectedFaceIndex, selectedDialIndex;

    public ActivityAnalogSetting() {
    }

    /**
     * Static accessors over private state that take the instance as a parameter; the anonymous
     * click listeners in onCreate read and write the screen through these.
     */
    public static final ImageView getImageViewBg(ActivityAnalogSetting i) { return i.imageViewBg; }

    public static final ImageView getImageViewFace(ActivityAnalogSetting i) { return i.imageViewFace; }

    public static final ImageView getImageViewHour(ActivityAnalogSetting i) { return i.imageViewHour; }

    public static final ImageView getImageViewMin(ActivityAnalogSetting i) { return i.imageViewMin; }

    public static final ImageView getImageViewSec(ActivityAnalogSetting i) { return i.imageViewSec; }

    public static final RecyclerView getRvBackgrounds(ActivityAnalogSetting i) { return i.rvBackgrounds; }

    public static final RecyclerView getRvDials(ActivityAnalogSetting i) { return i.rvDials; }

    public static final RecyclerView getRvFaces(ActivityAnalogSetting i) { return i.rvFaces; }

    public static final int getSelectedBgIndex(ActivityAnalogSetting i) { return i.selectedBgIndex; }

    public static final int getSelectedDialIndex(ActivityAnalogSetting i) { return i.selectedDialIndex; }

    public static final Bitmap getSelectedFaceBmp(ActivityAnalogSetting i) { return i.selectedFaceBmp; }

    public static final int getSelectedFaceIndex(ActivityAnalogSetting i) { return i.selectedFaceIndex; }

    public static final Bitmap getSelectedHourBmp(ActivityAnalogSetting i) { return i.selectedHourBmp; }

    public static final Bitmap getSelectedMinBmp(ActivityAnalogSetting i) { return i.selectedMinBmp; }

    public static final Bitmap getSelectedSecBmp(ActivityAnalogSetting i) { return i.selectedSecBmp; }

    /**
     * Setters only change the field. Callers must also decode and show the matching bitmap,
     * because nothing here refreshes the preview by itself.
     */
    public static final void setSelectedBgIndex(ActivityAnalogSetting i, int idx) { i.selectedBgIndex = idx; }

    public static final void setSelectedDialIndex(ActivityAnalogSetting i, int idx) { i.selectedDialIndex = idx; }

    public static final void setSelectedFaceBmp(ActivityAnalogSetting i, Bitmap bmp) { i.selectedFaceBmp = bmp; }

    public static final void setSelectedFaceIndex(ActivityAnalogSetting i, int idx) { i.selectedFaceIndex = idx; }

    public static final void setSelectedHourBmp(ActivityAnalogSetting i, Bitmap bmp) { i.selectedHourBmp = bmp; }

    public static final void setSelectedMinBmp(ActivityAnalogSetting i, Bitmap bmp) { i.selectedMinBmp = bmp; }

    public static final void setSelectedSecBmp(ActivityAnalogSetting i, Bitmap bmp) { i.selectedSecBmp = bmp; }

    /**
     * Posted once at the end of onCreate. updateClockHands posts it again after every tick, so it
     * keeps running until onDestroy removes it.
     */
    private final Runnable clockRunnable = () -> tickClock(this);

    /**
     * Reads the wall-clock time, rotates each hand, then re-posts clockRunnable one second later.
     * The delay counts from after this work, so ticks drift slightly, but each tick reads a fresh
     * Calendar and the shown time stays correct.
     */
    private void updateClockHands() {
        // Get the current time
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);

        // Rotate the hour hand
        float hourRotation = (hours / 12f) * 360f;
        // Uses whole hours only, so the hour hand moves in 30-degree steps on the hour. For
        // example, 15:40 gives 15/12*360 = 450 degrees, which draws the same as 90.
        imageViewHour.setRotation(hourRotation);

        // Rotate the minute hand
        float minuteRotation = (minutes / 60f) * 360f;
        // Each minute is 6 degrees, so 40 minutes gives 40/60*360 = 240 degrees, with no seconds
        // blended in.
        imageViewMin.setRotation(minuteRotation);

        // Rotate the second hand
        float secondRotation = (seconds / 60f) * 360f;
        // Also 6 degrees per second, so 45 seconds gives 270 degrees.
        imageViewSec.setRotation(secondRotation);

        // Re-posting here is what keeps the chain alive; without it the hands would stop after the
        // first tick posted from onCreate.
        handler.postDelayed(clockRunnable, 1000);

        // Writes the hour, minute and second to the info log on every tick, one line each.
        Log.i("Analog Clock H", String.valueOf( hours ) );
        Log.i("Analog Clock M", String.valueOf( minutes ) );
        Log.i("Analog Clock S", String.valueOf( seconds ) );
    }

    /**
     * Saves the three chosen indices and opens the system live wallpaper chooser aimed at
     * ClockWallpaperService. The indices are the only state passed on; the intent carries just the
     * service component, not the bitmaps.
     */
    private void applyWallpaper() {
        progressLoading.setVisibility(View.VISIBLE);
        // Stored under the same PrefKeys that onCreate reads, so reopening the screen restores
        // this choice.
        appPrefs.putInt( PrefKeys.ANALOG_BACKGROUND, selectedBgIndex);
        appPrefs.putInt( PrefKeys.ANALOG_FACE, selectedFaceIndex);
        appPrefs.putInt( PrefKeys.ANALOG_DIAL, selectedDialIndex);

        // Uses the platform's live wallpaper change action with its component extra, which makes
        // the chooser show this app's service directly.
        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                new ComponentName(this, ClockWallpaperService.class));
        // Goes through safeStartActivity, which skips a null intent; this intent is never null.
        safeStartActivity(this, intent);

        progressLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a banner at runtime and adds it to the LinearLayout with id adView. The size is set
     * before loadAd because a banner's size has to be in place before it loads.
     */
    public final void loadBannerAd() {
        AdView adView = new AdView( this );
        // The ad unit id comes from the string resource named banner.
        adView.setAdUnitId(getString(R.string.banner));
        ((LinearLayout) findViewById(R.id.adView)).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(adRequest, "build(...)");
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent pixels and asks for an anchored
     * adaptive banner of that width for the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The cast truncates toward zero: 1080 px at density 2.75 gives 392.7, so 392 dp is
        // requested.
        int adWidth = (int) (adWidthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize( this, adWidth);
        // Throws NullPointerException if the size call returned null, instead of passing null on
        // to setAdSize.
        Intrinsics.checkNotNullExpressionValue(adSize, "getCurrentOrientationAnc\u2026AdaptiveBannerAdSize(...)");

        return adSize;
    }

    /**
     * Closes one layer per press, in a fixed order: a fragment on the back stack, then the
     * backgrounds, faces and dials panels. The screen itself closes only when all of them are
     * gone.
     */
    @Override
    public void onBackPressed() {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
            // Checked first, so a pushed fragment is popped before any panel state is touched.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else if (rvBackgrounds.getVisibility() == View.VISIBLE) {
                // Hiding uses GONE, the same as the toggles, so the next toggle press reopens the
                // panel.
                rvBackgrounds.setVisibility(View.GONE);
            } else if (rvFaces.getVisibility() == View.VISIBLE) {
                rvFaces.setVisibility(View.GONE);
            } else if (rvDials.getVisibility() == View.VISIBLE) {
                rvDials.setVisibility(View.GONE);
            } else {
                // Reached only when no fragment is stacked and none of the three panels is
                // VISIBLE.
                super.onBackPressed();
            }
    }

    /**
     * Sets up the window, the ad and the saved choice, then the preview, the three pickers and
     * their listeners, and finally starts the clock tick. The face and dial listeners capture the
     * local options, so they decode with the same settings as the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_analog_setting);

                // Lets the layout draw behind the status and navigation bars; the inset listener
                // below pads flMain so content is not covered.
                WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                Window window = this.getWindow();
                Window decorWindow = this.getWindow();
                View decorView = decorWindow.getDecorView();

                final WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, decorView);
                // True requests dark bar icons, for use over a light background.
                windowInsetsController.setAppearanceLightStatusBars(true);      // set the status bar icons color
                windowInsetsController.setAppearanceLightNavigationBars(true);   // set the navigation bar icons

                // Transparent bars let the layout show through; this depends on the edge-to-edge
                // call above.
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);

                // adjustInsets runs on each inset dispatch, so the padding follows rotation and
                // bar changes.
                ViewCompat.setOnApplyWindowInsetsListener((View)findViewById(R.id.flMain), (v, insets) -> { return adjustInsets(v, insets); });

        // Must exist before the indices are read a few lines below.
        appPrefs = new AppPreferences(this);

        // loadAd works asynchronously, so the banner loads while the rest of setup runs.
        loadBannerAd();

        // Load saved settings using AppPrefs
        selectedBgIndex = appPrefs.getInt(PrefKeys.ANALOG_BACKGROUND);
        // The face and dial indices are read the same way. Whatever getInt returns for a missing
        // key becomes the starting choice, so it must index the arrays below.
        selectedFaceIndex = appPrefs.getInt(PrefKeys.ANALOG_FACE);
        selectedDialIndex = appPrefs.getInt(PrefKeys.ANALOG_DIAL);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // Load the selected background, face and dial bitmaps
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false, each drawable is decoded at its stored pixel size instead of being
        // scaled to the screen density.
        options.inScaled = false;
        // Each index must fall within its array; an out-of-range saved value throws
        // ArrayIndexOutOfBoundsException here.
        selectedBgBmp = BitmapFactory.decodeResource(getResources(), ClockBackgrounds.CLOCK_BACKGROUND[selectedBgIndex], options);
        selectedFaceBmp = BitmapFactory.decodeResource(getResources(), ClockBackgrounds.CLOCK_FACES[selectedFaceIndex], options);
        // One dial index selects three images, so CLOCK_DIALS_HOUR, CLOCK_DIALS_MIN and
        // CLOCK_DIALS_SEC must line up entry by entry.
        selectedHourBmp = BitmapFactory.decodeResource(getResources(), ClockBackgrounds.CLOCK_DIALS_HOUR[selectedDialIndex], options);
        selectedMinBmp = BitmapFactory.decodeResource(getResources(), ClockBackgrounds.CLOCK_DIALS_MIN[selectedDialIndex], options);
        selectedSecBmp = BitmapFactory.decodeResource(getResources(), ClockBackgrounds.CLOCK_DIALS_SEC[selectedDialIndex], options);

        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener((v) -> onBackClicked(ActivityAnalogSetting.this,v) );
        // The back arrow goes through onBackPressed, so it closes open panels before leaving, just
        // like the system back.
        btnApply = findViewById(R.id.btnApply);
        btnApply.setOnClickListener((v) -> onApplyClicked(ActivityAnalogSetting.this,v) );

        // These fields are bound before any toggle can run; the toggles read them.
        btnBackgrounds = findViewById(R.id.btnBackgrounds);
        btnFaces = findViewById(R.id.btnFaces);
        btnDials = findViewById(R.id.btnDials);
        rvFaces = findViewById(R.id.rvFaces);
        rvDials = findViewById(R.id.rvDials);
        rvBackgrounds = findViewById(R.id.rvBackgrounds);

        // Each toggle is a static method that receives this instance, which keeps each listener
        // lambda to a single call.
        btnBackgrounds.setOnClickListener((v) -> toggleBackgrounds( ActivityAnalogSetting.this, v ) );
        btnFaces.setOnClickListener((v) -> toggleFaces( ActivityAnalogSetting.this, v ) );
        btnDials.setOnClickListener((v) -> toggleDials( ActivityAnalogSetting.this, v ) );

        // Shown and hidden only inside applyWallpaper.
        progressLoading = findViewById(R.id.progressLoading);

        imageViewBg = findViewById(R.id.imageViewBg);
        // Each preview layer gets the bitmap decoded above from the saved index, so the preview
        // matches the stored choice from the first frame.
        imageViewBg.setImageBitmap(selectedBgBmp);
        imageViewFace = findViewById(R.id.imageViewFace);
        imageViewFace.setImageBitmap(selectedFaceBmp);
        imageViewHour = findViewById(R.id.imageViewHour);
        imageViewHour.setImageBitmap(selectedHourBmp);
        imageViewMin = findViewById(R.id.imageViewMin);
        imageViewMin.setImageBitmap(selectedMinBmp);
        imageViewSec = findViewById(R.id.imageViewSec);
        imageViewSec.setImageBitmap(selectedSecBmp);

            // Setup RecyclerView
            rvBackgrounds.setLayoutManager(
                    new GridLayoutManager(
                            this,
                            2,
                            GridLayoutManager.VERTICAL,
                            false )
            );

            // The grid above uses two columns scrolling vertically, the same as the face and dial
            // grids.
            rvBackgrounds.setItemAnimator(
                    new DefaultItemAnimator()
            );

            // Add padding using RecyclerView.ItemDecoration
            rvBackgrounds.addItemDecoration( new SpacingItemDecoration(20, 15, 20, 15) );
            // A fixed size tells RecyclerView that item changes never change its own size. The
            // cache keeps up to 20 off-screen item views ready without rebinding them.
            rvBackgrounds.setHasFixedSize( true );
            rvBackgrounds.setItemViewCacheSize(20);

            // The grid shows the background array itself, so an item position equals a
            // CLOCK_BACKGROUND index.
            int[] bgResIds = ClockBackgrounds.CLOCK_BACKGROUND;
            Intrinsics.checkNotNullExpressionValue(bgResIds, "CLOCK_BACKGROUND");
            // Handles a background pick. With no StartActivity instance the pick is applied at
            // once. Otherwise the click counter decides between applying now, showing the
            // interstitial after a DelayedDialog, or showing the ad from getMaxInterstitialAd with
            // its listener.
            OnBackgroundClickListener backgroundClickListener = new OnBackgroundClickListener() {
                // Moves to the UI thread before showing the ad; runOnUiThread runs the code at
                // once when already on that thread and posts it otherwise.
                private static final void showInterstitialOnUi(ActivityAnalogSetting setting, StartActivity activity, int position) {
                    setting.runOnUiThread(new Runnable() {
                        public final void run() {
                            showInterstitial(activity, setting, position);
                        }
                    });
                }

                // Only the callback applies the pick, when the ad is dismissed or fails to show.
                private static final void showInterstitial(StartActivity activity, ActivityAnalogSetting setting, int position) {
                    // show is called only when an ad object exists. The ad is read again
                    // afterwards before the callback that carries the position is attached.
                    InterstitialAd interstitialAd = activity.getInterstitialAd();
                    if (interstitialAd != null) {
                        interstitialAd.show( setting );
                    }

                    interstitialAd = activity.getInterstitialAd();
                    if (interstitialAd != null) {
                        interstitialAd.setFullScreenContentCallback(new AnalogBackgroundSelectAdCallback(activity, setting, position));
                    }

                }

                @Override
                public void onBackgroundClick(int position) {
                    StartActivity activity = StartActivity.Companion.getInstance();
                    ActivityAnalogSetting setting = ActivityAnalogSetting.this;
                    if (activity != null) {
                        activity.setClickCount(activity.getClickCount() + 1);
                        // The ad path is taken only when the count is a multiple of getAdInterval.
                        // If the interval were 4, the click that brings the count to 8 goes to the
                        // interstitial when one is loaded, while a count of 9 applies the pick at
                        // once.
                        if (activity.getInterstitialAd() == null || activity.getClickCount() % activity.getAdInterval() != 0) {
                            // Reached when no interstitial is loaded or the count is not a
                            // multiple. The other ad is used only on a multiple, so a click that
                            // is not a multiple falls through to the direct apply.
                            if (activity.getMaxInterstitialAd().isReady() && activity.getClickCount() % activity.getAdInterval() == 0) {
                                activity.getMaxInterstitialAd().showAd();
                                // The listener receives the position, and this method returns
                                // without applying the pick itself.
                                activity.getMaxInterstitialAd().setListener(new AnalogBackgroundSelectAdListener(setting, position));
                                return;
                            }

                            // Direct apply: store the index, hide the grid, decode the chosen
                            // background and show it.
                            ActivityAnalogSetting.setSelectedBgIndex(setting,position);
                            ActivityAnalogSetting.getRvBackgrounds( setting ).setVisibility( View.GONE );
                            BitmapFactory.Options bgOptions = new BitmapFactory.Options();
                            bgOptions.inScaled = false;
                            // Uses its own options with inScaled false, matching the decode in
                            // onCreate.
                            Bitmap bgBitmap = BitmapFactory.decodeResource( setting.getResources(), ClockBackgrounds.CLOCK_BACKGROUND[ActivityAnalogSetting.getSelectedBgIndex(setting)], bgOptions);
                            ActivityAnalogSetting.getImageViewBg( setting ).setImageBitmap(bgBitmap);
                            ActivityAnalogSetting.getRvBackgrounds( setting ).setVisibility( View.GONE );
                            return;
                        }

                        (new DelayedDialog( setting , 800L, () -> showInterstitialOnUi(setting, activity, position))).show();
                    } else {

                    // No StartActivity instance: no counting and no ads, with the same apply steps
                    // as above.
                    ActivityAnalogSetting.setSelectedBgIndex(setting,position);
                    ActivityAnalogSetting.getRvBackgrounds( setting ).setVisibility( View.GONE );
                    BitmapFactory.Options bgOptions = new BitmapFactory.Options();
                    bgOptions.inScaled = false;
                    Bitmap bgBitmap = BitmapFactory.decodeResource( setting.getResources(), ClockBackgrounds.CLOCK_BACKGROUND[ActivityAnalogSetting.getSelectedBgIndex(setting)], bgOptions);
                    ActivityAnalogSetting.getImageViewBg( setting ).setImageBitmap(bgBitmap);
                    ActivityAnalogSetting.getRvBackgrounds( setting ).setVisibility( View.GONE );
                    }
                }
            };

            // Set Adapter
            BackgroundAdapter backgroundAdapter = new BackgroundAdapter(bgResIds, backgroundClickListener);
            // BackgroundAdapter takes the ids and the listener; the positions it reports are used
            // directly as indices.
            rvBackgrounds.setAdapter(backgroundAdapter);

            // The faces and dials grids start hidden; the backgrounds grid keeps the visibility
            // the layout gives it.
            rvFaces.setVisibility(View.GONE);

            rvFaces.setLayoutManager( new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) );

            rvFaces.setItemAnimator( new DefaultItemAnimator() );

            // Add padding using RecyclerView.ItemDecoration
            rvFaces.addItemDecoration( new SpacingItemDecoration(20, 15, 20, 15) );
            rvFaces.setHasFixedSize( true );
            rvFaces.setItemViewCacheSize(20);

            // Face positions index CLOCK_FACES both for the grid and for the decode, so the two
            // stay aligned.
            int[] faceResIds = ClockBackgrounds.CLOCK_FACES;
            Intrinsics.checkNotNullExpressionValue(faceResIds, "CLOCK_FACES");
            // Uses the same gate as the background listener. Here a pick also updates
            // selectedFaceBmp along with the preview, and the ad handlers also receive the options
            // used for decoding.
            OnClockItemClickListener faceClickListener = new OnClockItemClickListener() {
                // Passes bitmapOptions through unchanged, so whichever ad callback runs gets the
                // same decode settings.
                private static final void showInterstitialOnUi(ActivityAnalogSetting setting, StartActivity activity, int position, BitmapFactory.Options bitmapOptions) {
                    setting.runOnUiThread(new Runnable() {
                        public final void run() {
                            showInterstitial(activity, setting, position, bitmapOptions);
                        }
                    });
                }

                // Calls show, then attaches AnalogFaceSelectAdCallback with the activity, the
                // screen, the position and the options.
                private static final void showInterstitial(StartActivity activity, ActivityAnalogSetting setting, int position, BitmapFactory.Options bitmapOptions) {
                    InterstitialAd interstitialAd = activity.getInterstitialAd();
                    if (interstitialAd != null) {
                        interstitialAd.show( setting );
                    }

                    interstitialAd = activity.getInterstitialAd();
                    if (interstitialAd != null) {
                        interstitialAd.setFullScreenContentCallback(new AnalogFaceSelectAdCallback(activity, setting, position, bitmapOptions));
                    }

                }

                @Override
                public void onItemClick(int position) {
                    StartActivity activity = StartActivity.Companion.getInstance();
                    ActivityAnalogSetting setting = ActivityAnalogSetting.this;
                    if (activity != null) {
                        activity.setClickCount(activity.getClickCount() + 1);
                        if (activity.getInterstitialAd() == null || activity.getClickCount() % activity.getAdInterval() != 0) {
                            if (activity.getMaxInterstitialAd().isReady() && activity.getClickCount() % activity.getAdInterval() == 0) {
                                activity.getMaxInterstitialAd().showAd();
                                // options is the onCreate local captured by this anonymous class;
                                // it can be captured because it is effectively final.
                                activity.getMaxInterstitialAd().setListener(new AnalogFaceSelectAdListener(setting, position, options));
                                return;
                            }

                            // Sets the index first, then decodes the bitmap from that index, then
                            // updates the ImageView, so the field and the preview agree after this
                            // block.
                            ActivityAnalogSetting.setSelectedFaceIndex(setting,position);
                            ActivityAnalogSetting.setSelectedFaceBmp( setting, BitmapFactory.decodeResource( setting.getResources(), ClockBackgrounds.CLOCK_FACES[ActivityAnalogSetting.getSelectedFaceIndex(setting)], options));
                            ActivityAnalogSetting.getImageViewFace( setting ).setImageBitmap(ActivityAnalogSetting.getSelectedFaceBmp( setting ));
                            ActivityAnalogSetting.getRvFaces( setting ).setVisibility( View.GONE );

                            return;
                        }

                        (new DelayedDialog( setting , 800L, () -> showInterstitialOnUi(setting, activity, position, options))).show();
                    } else {

                        // No-instance path: repeats the direct apply without counting.
                        ActivityAnalogSetting.setSelectedFaceIndex(setting,position);
                        ActivityAnalogSetting.setSelectedFaceBmp( setting, BitmapFactory.decodeResource( setting.getResources(), ClockBackgrounds.CLOCK_FACES[ActivityAnalogSetting.getSelectedFaceIndex(setting)], options));
                        ActivityAnalogSetting.getImageViewFace( setting ).setImageBitmap(ActivityAnalogSetting.getSelectedFaceBmp( setting ));
                        ActivityAnalogSetting.getRvFaces( setting ).setVisibility( View.GONE );
                    }
                }
            };
            // ClockItemAdapter is used for both faces and dials; each gets its own id array and
            // listener.
            ClockItemAdapter faceAdapter = new ClockItemAdapter(faceResIds, faceClickListener);
            rvFaces.setAdapter(faceAdapter);

            // Hidden at start, like the faces grid.
            rvDials.setVisibility(View.GONE);

            rvDials.setLayoutManager( new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) );

            rvDials.setItemAnimator( new DefaultItemAnimator() );
            // Add padding using RecyclerView.ItemDecoration
            rvDials.addItemDecoration( new SpacingItemDecoration(20, 15, 20, 15) );

            rvDials.setHasFixedSize( true );
            rvDials.setItemViewCacheSize(20);

            // The dial grid shows sample images, while a pick loads the hour, minute and second
            // images at the same position, so all four arrays must share one order.
            int[] dialResIds = ClockBackgrounds.CLOCK_DIAL_SAMPLES;
            Intrinsics.checkNotNullExpressionValue(dialResIds, "CLOCK_DIAL_SAMPLES");

            // Dial pick: one position replaces all three hand bitmaps at once.
            OnClockItemClickListener dialClickListener = new OnClockItemClickListener() {

                private static final void showInterstitialOnUi(ActivityAnalogSetting setting, StartActivity activity, int position, BitmapFactory.Options bitmapOptions) {
                    setting.runOnUiThread(new Runnable() {
                        public final void run() {
                            showInterstitial(activity, setting, position, bitmapOptions);
                        }
                    });
                }

                // Same show-then-attach order as the face helper, with AnalogDialSelectAdCallback.
                private static final void showInterstitial(StartActivity activity, ActivityAnalogSetting setting, int position, BitmapFactory.Options bitmapOptions) {
                    InterstitialAd interstitialAd = activity.getInterstitialAd();
                    if (interstitialAd != null) {
                        interstitialAd.show( setting );
                    }

                    interstitialAd = activity.getInterstitialAd();
                    if (interstitialAd != null) {
                        interstitialAd.setFullScreenContentCallback(new AnalogDialSelectAdCallback(activity, setting, position, bitmapOptions));
                    }

                }

                @Override
                public void onItemClick(int position) {
                    StartActivity activity = StartActivity.Companion.getInstance();
                    ActivityAnalogSetting setting = ActivityAnalogSetting.this;
                    if (activity != null) {
                        activity.setClickCount(activity.getClickCount() + 1);
                        if (activity.getInterstitialAd() == null || activity.getClickCount() % activity.getAdInterval() != 0) {
                            if (activity.getMaxInterstitialAd().isReady() && activity.getClickCount() % activity.getAdInterval() == 0) {
                                activity.getMaxInterstitialAd().showAd();
                                // The listener receives the options along with the position.
                                activity.getMaxInterstitialAd().setListener(new AnalogDialSelectAdListener(setting, position, options));
                                return;
                            }

                            // Stores the index, decodes all three hands from it, and only then
                            // sets the views.
                            ActivityAnalogSetting.setSelectedDialIndex(setting,position);
                            ActivityAnalogSetting.setSelectedHourBmp( setting, BitmapFactory.decodeResource( setting.getResources(), ClockBackgrounds.CLOCK_DIALS_HOUR[ActivityAnalogSetting.getSelectedDialIndex(setting)], options));
                            ActivityAnalogSetting.setSelectedMinBmp( setting, BitmapFactory.decodeResource( setting.getResources(), ClockBackgrounds.CLOCK_DIALS_MIN[ActivityAnalogSetting.getSelectedDialIndex(setting)], options));
                            ActivityAnalogSetting.setSelectedSecBmp( setting, BitmapFactory.decodeResource( setting.getResources(), ClockBackgrounds.CLOCK_DIALS_SEC[ActivityAnalogSetting.getSelectedDialIndex(setting)], options));

                            // Rotation is a property of the ImageView, so the new hand images keep
                            // the current angle until the next tick.
                            ActivityAnalogSetting.getImageViewHour( setting ).setImageBitmap(ActivityAnalogSetting.getSelectedHourBmp( setting ));
                            ActivityAnalogSetting.getImageViewMin( setting ).setImageBitmap(ActivityAnalogSetting.getSelectedMinBmp( setting ));
                            ActivityAnalogSetting.getImageViewSec( setting ).setImageBitmap(ActivityAnalogSetting.getSelectedSecBmp( setting ));

                            ActivityAnalogSetting.getRvDials( setting ).setVisibility( View.GONE );
                            return;
                        }

                        (new DelayedDialog( setting , 800L, () -> showInterstitialOnUi(setting, activity, position, options))).show();
                    } else {
                        // No-instance path: the same three decodes and view updates, without
                        // counting.
                        ActivityAnalogSetting.setSelectedDialIndex(setting,position);
                        ActivityAnalogSetting.setSelectedHourBmp( setting, BitmapFactory.decodeResource( setting.getResources(), ClockBackgrounds.CLOCK_DIALS_HOUR[ActivityAnalogSetting.getSelectedDialIndex(setting)], options));
                        ActivityAnalogSetting.setSelectedMinBmp( setting, BitmapFactory.decodeResource( setting.getResources(), ClockBackgrounds.CLOCK_DIALS_MIN[ActivityAnalogSetting.getSelectedDialIndex(setting)], options));
                        ActivityAnalogSetting.setSelectedSecBmp( setting, BitmapFactory.decodeResource( setting.getResources(), ClockBackgrounds.CLOCK_DIALS_SEC[ActivityAnalogSetting.getSelectedDialIndex(setting)], options));

                        ActivityAnalogSetting.getImageViewHour( setting ).setImageBitmap(ActivityAnalogSetting.getSelectedHourBmp( setting ));
                        ActivityAnalogSetting.getImageViewMin( setting ).setImageBitmap(ActivityAnalogSetting.getSelectedMinBmp( setting ));
                        ActivityAnalogSetting.getImageViewSec( setting ).setImageBitmap(ActivityAnalogSetting.getSelectedSecBmp( setting ));

                        ActivityAnalogSetting.getRvDials( setting ).setVisibility( View.GONE );
                    }

                }

            };
            // The dial adapter reports positions into CLOCK_DIAL_SAMPLES.
            ClockItemAdapter dialsAdapter = new ClockItemAdapter(dialResIds, dialClickListener);
            rvDials.setAdapter( dialsAdapter );
            // Posted last, after all five ImageViews are bound, because the tick rotates the hand
            // views held in those fields.
            handler.post(clockRunnable);

    }

    @Override
    protected void onDestroy() {
        // Ends the tick chain, so the handler no longer runs it or holds this screen.
        handler.removeCallbacks(clockRunnable);
        super.onDestroy();
    }

    /**
     * Pads the view by the system bar insets on the left, top and right and by the navigation bar
     * inset at the bottom, then returns the same insets object.
     */
    private static final WindowInsetsCompat adjustInsets(View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(systemBars, "getInsets(...)");
        Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        Intrinsics.checkNotNullExpressionValue(navigationBars, "getInsets(...)");
        // For example, a 24 px status bar and a 48 px bottom navigation bar give 24 px of top
        // padding and 48 px of bottom padding.
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, navigationBars.bottom);
        return insets;
    }

    /**
     * Opens or closes the faces grid unless the click count lands on an ad turn. Unlike the
     * background toggle, the interstitial check comes first here, and neither ad branch changes
     * the grid.
     */
    private static final void toggleFaces(ActivityAnalogSetting setting, View v) {
        StartActivity activity = StartActivity.Companion.getInstance();
        if (activity != null) {
            activity.setClickCount(activity.getClickCount() + 1);
            // When an interstitial is loaded and the count is a multiple of the interval, a
            // DelayedDialog is shown whose callback shows the ad on the UI thread.
            if (activity.getInterstitialAd() != null && activity.getClickCount() % activity.getAdInterval() == 0) {
                (new DelayedDialog( setting, 800L, () -> showFacesAdOnUiThread(setting, activity))).show();
            } else if (activity.getMaxInterstitialAd().isReady() && activity.getClickCount() % activity.getAdInterval() == 0) {
                // Otherwise, on a multiple, the other ad is shown and AnalogFaceAdListener is
                // attached.
                activity.getMaxInterstitialAd().showAd();
                activity.getMaxInterstitialAd().setListener(new AnalogFaceAdListener(setting));
            } else {
                // Plain toggle: a VISIBLE grid becomes GONE, and any other state becomes VISIBLE.
                RecyclerView facesView = setting.rvFaces;
                if (facesView == null) {
                    // Throws if onCreate has not bound the field yet.
                    Intrinsics.throwUninitializedPropertyAccessException("rvFaces");
                    facesView = null;
                }
                if (facesView.getVisibility() == View.VISIBLE) {
                    facesView = ActivityAnalogSetting.getRvFaces(setting);
                    facesView.setVisibility(View.GONE);
                } else {
                    facesView = ActivityAnalogSetting.getRvFaces(setting);
                    facesView.setVisibility(View.VISIBLE);
                }

                return;
            }
        } else {
            // No StartActivity instance: toggles without counting.
            RecyclerView facesView = setting.rvFaces;
            if (facesView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvFaces");
                facesView = null;
            }

            if (facesView.getVisibility() == View.VISIBLE) {
                facesView.setVisibility(View.GONE);
            } else {
                facesView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same UI-thread hop as the picker helpers, used by the faces toggle.
     */
    private static final void showFacesAdOnUiThread(ActivityAnalogSetting setting, StartActivity activity) {
        setting.runOnUiThread(new Runnable() {
            public final void run() {
                showFacesInterstitial(activity, setting);
            }
        });
    }

    /**
     * Calls show when the ad exists, then reads it again to attach AnalogFaceAdCallback with only
     * the activity and the screen, since a toggle has no position.
     */
    private static final void showFacesInterstitial(StartActivity activity, ActivityAnalogSetting setting) {
        InterstitialAd interstitialAd = activity.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.show( setting );
        }

        interstitialAd = activity.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new AnalogFaceAdCallback(activity, setting));
        }

    }

    /**
     * Same flow as toggleFaces, for the dials grid, with AnalogDialAdListener and
     * AnalogDialAdCallback on the ad branches.
     */
    private static final void toggleDials(ActivityAnalogSetting setting, View v) {
        StartActivity activity = StartActivity.Companion.getInstance();
        RecyclerView rvDials;
        if (activity != null) {
            activity.setClickCount(activity.getClickCount() + 1);
            // An ad turn takes the DelayedDialog path when an interstitial is loaded.
            if (activity.getInterstitialAd() != null && activity.getClickCount() % activity.getAdInterval() == 0) {
                (new DelayedDialog( setting, 800L, () -> showDialsAdOnUiThread(setting, activity))).show();
            } else if (activity.getMaxInterstitialAd().isReady() && activity.getClickCount() % activity.getAdInterval() == 0) {
                // The ad is shown before the listener is attached, as in the other branches.
                activity.getMaxInterstitialAd().showAd();
                activity.getMaxInterstitialAd().setListener(new AnalogDialAdListener(setting));
            } else {
                // Plain toggle when neither ad branch applies.
                rvDials = setting.rvDials;
                if (rvDials == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvDials");
                    rvDials = null;
                }

                if (rvDials.getVisibility() == View.VISIBLE) {
                    rvDials = ActivityAnalogSetting.getRvDials(setting);
                    rvDials.setVisibility(View.GONE);
                } else {
                    rvDials = ActivityAnalogSetting.getRvDials(setting);
                    rvDials.setVisibility(View.VISIBLE);
                }

                return;
            }
        } else {
            // No StartActivity instance: toggles without counting.
            rvDials = setting.rvDials;
            if (rvDials == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvDials");
                rvDials = null;
            }

            if (rvDials.getVisibility() == View.VISIBLE) {
                rvDials.setVisibility(View.GONE);
            } else {
                rvDials.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * UI-thread hop for the dials ad.
     */
    private static final void showDialsAdOnUiThread(ActivityAnalogSetting setting, StartActivity activity) {
        setting.runOnUiThread(new Runnable() {
            public final void run() {
                showDialsInterstitial(activity, setting);
            }
        });
    }

    /**
     * Calls show, then attaches AnalogDialAdCallback to the ad read again.
     */
    private static final void showDialsInterstitial(StartActivity activity, ActivityAnalogSetting setting) {
        InterstitialAd interstitialAd = activity.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.show( setting );
        }

        interstitialAd = activity.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new AnalogDialAdCallback(activity, setting));
        }

    }

    /**
     * Sends the on-screen back arrow through the same layered back handling.
     */
    private static final void onBackClicked(ActivityAnalogSetting setting, View v) {
        setting.onBackPressed();
    }

    /**
     * Counts the click for the ad schedule but never shows an ad itself, so pressing apply brings
     * the next ad turn forward. With an interval of 3 and a count of 1, apply makes the count 2,
     * and the next toggle or pick lands on 3.
     */
    private static final void onApplyClicked(ActivityAnalogSetting setting, View v) {
        StartActivity activity = StartActivity.Companion.getInstance();
        if (activity != null) {
            activity.setClickCount(activity.getClickCount() + 1);
        }

        // Runs whether or not a StartActivity instance exists.
        setting.applyWallpaper();
    }

    /**
     * Background toggle with the gate written the other way round. No interstitial, or a count
     * that is not a multiple, leads to the other ad check and then the plain toggle; only an
     * interstitial on a multiple reaches the DelayedDialog.
     */
    private static final void toggleBackgrounds(ActivityAnalogSetting setting, View v) {
        StartActivity activity = StartActivity.Companion.getInstance();
        RecyclerView rvBg;
        if (activity != null) {
            activity.setClickCount(activity.getClickCount() + 1);
            if (activity.getInterstitialAd() == null || activity.getClickCount() % activity.getAdInterval() != 0) {
                // On a multiple with the other ad ready, that ad is shown with
                // AnalogBackgroundAdListener, and the grid is left as it is.
                if (activity.getMaxInterstitialAd().isReady() && activity.getClickCount() % activity.getAdInterval() == 0) {

                    activity.getMaxInterstitialAd().showAd();
                    activity.getMaxInterstitialAd().setListener(new AnalogBackgroundAdListener(setting));
                    return;
                }

                // This path reads the field through the static getter, without the
                // uninitialized-property check.
                rvBg = ActivityAnalogSetting.getRvBackgrounds(setting);
                if (rvBg.getVisibility() == View.VISIBLE) {
                    rvBg = ActivityAnalogSetting.getRvBackgrounds(setting);
                    rvBg.setVisibility(View.GONE);
                } else {
                    rvBg = ActivityAnalogSetting.getRvBackgrounds(setting);
                    rvBg.setVisibility(View.VISIBLE);
                }

                return;
            }

            (new DelayedDialog( setting, 800L, () -> showBackgroundsAdOnUiThread(setting, activity))).show();
        } else {
            // No StartActivity instance: toggles without counting.
            rvBg = setting.rvBackgrounds;
            if (rvBg == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
                rvBg = null;
            }

            if (rvBg.getVisibility() == View.VISIBLE) {
                    rvBg.setVisibility(View.GONE);
            } else  {
                    rvBg.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * UI-thread hop for the backgrounds ad.
     */
    private static final void showBackgroundsAdOnUiThread(ActivityAnalogSetting setting, StartActivity activity) {
        setting.runOnUiThread(new Runnable() {
            public final void run() {
                showBackgroundsInterstitial(activity, setting);
            }
        });
    }

    /**
     * Calls show, then attaches AnalogBackgroundAdCallback to the ad read again.
     */
    private static final void showBackgroundsInterstitial(StartActivity activity, ActivityAnalogSetting setting) {
        InterstitialAd interstitialAd = activity.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.show( setting );
        }

        interstitialAd = activity.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new AnalogBackgroundAdCallback(activity, setting));
        }

    }

    /**
     * Target of clockRunnable; it only forwards to updateClockHands.
     */
    private static final void tickClock(ActivityAnalogSetting setting) {
        setting.updateClockHands();
    }

    /**
     * Public helper that logs a fixed line through Logger, then starts the intent from the given
     * context; it does nothing for a null intent.
     */
    public static void safeStartActivity(Context context, Intent localIntent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (localIntent == null) {
            return;
        }
		context.startActivity(localIntent);
    }
}
