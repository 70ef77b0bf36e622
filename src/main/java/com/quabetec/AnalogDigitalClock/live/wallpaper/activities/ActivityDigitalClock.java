/*
 * Lets the user style a digital clock preview and then open the system live wallpaper picker for
 * DegitalClockService. Style choices are saved in AppPreferences first, and the private apply
 * methods then read them back and set them on five TextClock views; onResume runs all of them, so
 * the views get their style only after onCreate has found them. Background, font and date format
 * choices are made in RecyclerView lists. The gated clicks bump a shared ad counter on
 * StartActivity and, on a due click, show an interstitial whose callback class finishes the action
 * once the ad is gone. The static accessors at the end give those callback classes access to this
 * activity's private state.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import B2.AppConstants;
import B2.RecyclerClickListener;
import utils.SpacingItemDecoration;

import C2.ClockViewModel;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ids.ColorDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.quabetec.AnalogDigitalClock.live.wallpaper.R;
import com.quabetec.AnalogDigitalClock.live.wallpaper.digitalClock.utlis.DegitalClockService;

import java.util.ArrayList;

import adapters.BackgroundAdapter;
import adapters.OnBackgroundClickListener;
import t2.DateFormatAdapter;
import t2.FontAdapter;

import data.ClockBackgrounds;

import dialogs.DelayedDialog;

import x2.TextSizeFragment;
import x2.TimeFormatFragment;

import preferences.AppPreferences;

/**
 * The view, preference and ViewModel fields start out null and are set in onCreate. Each read goes
 * through a null guard that throws UninitializedPropertyAccessException naming the field, so an
 * apply method called before onCreate fails with that message rather than a bare
 * NullPointerException.
 */
public final class ActivityDigitalClock extends AppCompatActivity {

    /**
     * Read by every apply method and written by the click handlers and callback classes; onCreate
     * creates it before any listener or observer is registered, so none of them can see it unset.
     */
    private AppPreferences appPrefs;
    private TextClock tClock;
    private TextClock txtCalander;
    private TextClock txtSecond;
    private TextClock txtDay;
    private MaterialButton btnTimeFormat;
    private MaterialButton btnFontStyle;
    private MaterialButton btnDateFormat;
    private MaterialButton btnTextSize;
    private MaterialButton btnTextColor;
    private TextClock txtFormat;
    private MaterialButton btnApplyWallpaper;
    private MaterialButton btnBackgrounds;
    private ConstraintLayout rootLayout;
    private RecyclerView rvBackgrounds;
    private RecyclerView rvClockFonts;
    private RecyclerView rvDateFormat;
    private ImageView imageViewBg;
    private ClockViewModel digitalViewModel;
    /**
     * Position in ClockBackgrounds.CLOCK_BACKGROUND of the background last picked in this session.
     * It starts at 0 and reaches AppPreferences, under BACKGROUND_INDEX, only when the apply
     * wallpaper button is pressed.
     */
    private int backgroundIndex;
    /**
     * Hex text of the last picked color, stored here by ColorPickerListener through setColorHex;
     * the color itself is saved separately in AppPreferences as an int.
     */
    private String colorHex = "#ff7979";

    /**
     * Sets the stored DATE_FORMAT pattern on txtCalander. It runs from onResume, after a date
     * format is picked directly, and from the date format ad callbacks through refreshDateFormat.
     */
    private final void applyDateFormat() {
        TextClock calendarView = this.txtCalander;
        if (calendarView == null) {
            // Throws UninitializedPropertyAccessException with the field name if onCreate has not
            // set it yet, so the null assignment after it is never reached. The same guard comes
            // before every field read in this class and in the callback classes.
            Intrinsics.throwUninitializedPropertyAccessException("txtCalander");
            calendarView = null;
        }

        AppPreferences prefs = this.appPrefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
            prefs = null;
        }

        calendarView.setFormat12Hour(prefs.getString(AppConstants.DATE_FORMAT));
        // Copying the 12-hour pattern into the 24-hour slot makes TextClock use one date pattern
        // whatever hour mode the device is in.
        calendarView.setFormat24Hour(calendarView.getFormat12Hour());
    }

    /**
     * Loads one Typeface from the app's assets and sets it on all five clock texts. The path
     * starts as the bundled open_sans_semi_bold.ttf and is replaced by the stored FONT_PATH only
     * when that string is non-empty, so with no saved font the default is used.
     */
    private final void applyFonts() {
        String fontPath = "fonts/open_sans_semi_bold.ttf";
        try {
            AppPreferences prefs = this.appPrefs;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
                prefs = null;
            }
            String storedPath = prefs.getString(AppConstants.FONT_PATH);
            if (storedPath.length() != 0) {
                fontPath = storedPath;
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // createFromAsset looks fontPath up inside the app's assets, so stored paths are
        // asset-relative, like the default here. A single Typeface object is shared by the five
        // views.
        final Typeface typeFace = Typeface.createFromAsset(this.getAssets(), fontPath);
        TextClock textView = this.tClock;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tClock");
            textView = null;
        }
        textView.setTypeface(typeFace);
        textView = this.txtCalander;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtCalander");
            textView = null;
        }

        textView.setTypeface(typeFace);
        textView = this.txtSecond;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtSecond");
            textView = null;
        }

        textView.setTypeface(typeFace);
        textView = this.txtFormat;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtFormat");
            textView = null;
        }
        textView.setTypeface(typeFace);
        textView = this.txtDay;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtDay");
            textView = null;
        }

        textView.setTypeface(typeFace);

    }

    /**
     * Sets the stored TEXT_SIZE on the main time and a third of it on the four smaller texts. The
     * int is turned into a float before the division, so a stored 50 gives 50 on tClock and about
     * 16.67 on the others rather than 16; setTextSize(float) reads both values as sp.
     */
    private final void applyTextSizes() {
        AppPreferences prefs = this.appPrefs;
        TextClock textView = null;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
            prefs = null;
        }

        float textSize = prefs.getInt(AppConstants.TEXT_SIZE);
        float smallTextSize = textSize / 3;
        textView = this.tClock;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tClock");
            textView = null;
        }

        textView.setTextSize(textSize);
        textView = this.txtCalander;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtCalander");
            textView = null;
        }

        textView.setTextSize(smallTextSize);
        textView = this.txtDay;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtDay");
            textView = null;
        }
        textView.setTextSize(smallTextSize);
        textView = this.txtSecond;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtSecond");
            textView = null;
        }
        textView.setTextSize(smallTextSize);
        textView = this.txtFormat;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtFormat");
            textView = null;
        }

        textView.setTextSize(smallTextSize);

    }

    /**
     * Sets the single stored TEXT_COLOR int on all five texts, so they keep one shared color;
     * ColorPickerListener writes that value and then calls this through refreshTextColors.
     */
    private final void applyTextColors() {
        AppPreferences prefs = this.appPrefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
            prefs = null;
        }

        int color = prefs.getInt(AppConstants.TEXT_COLOR);
        TextClock textView = this.tClock;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tClock");
            textView = null;
        }
        textView.setTextColor(color);
        textView = this.txtFormat;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtFormat");
            textView = null;
        }
        textView.setTextColor(color);
        textView = this.txtCalander;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtCalander");
            textView = null;
        }

        textView.setTextColor(color);
        textView = this.txtSecond;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtSecond");
            textView = null;
        }
        textView.setTextColor(color);
        textView = this.txtDay;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtDay");
            textView = null;
        }

        textView.setTextColor(color);

    }

    /**
     * Chooses the hour pattern from FORMAT_24 and sets it as both of the TextClock's patterns, so
     * the device's own 12/24-hour mode does not change it.
     */
    private final void applyClockFormat() {
        AppPreferences prefs = this.appPrefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
            prefs = null;
        }

        TextClock textView;
        // FORMAT_24 true selects kk:mm, a 24-hour field, and hides txtFormat; false selects hh:mm,
        // a two-digit 12-hour field, and shows txtFormat next to it.
        if (prefs.getBoolean(AppConstants.FORMAT_24)) {
            textView = this.tClock;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tClock");
                textView = null;
            }

            textView.setFormat12Hour("kk:mm");
            textView.setFormat24Hour("kk:mm");
            textView = this.txtFormat;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("txtFormat");
                textView = null;
            }

            // The AM/PM text keeps its layout space, so the time does not move when the format
            // changes.
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView = this.tClock;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tClock");
                textView = null;
            }

            textView.setFormat12Hour("hh:mm");
            textView.setFormat24Hour("hh:mm");
            textView = this.txtFormat;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("txtFormat");
                textView = null;
            }

            // Setting VISIBLE here brings txtFormat back when the format is switched from 24-hour
            // back to 12-hour in the same session.
            textView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * This method and the two after it each switch one text between VISIBLE and INVISIBLE.
     * A hidden text keeps its space, so the others do not move.
     */
    private final void applyCalendarVisibility() {
        AppPreferences prefs = this.appPrefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
            prefs = null;
        }

        TextClock textView;
        // SHOW_CALENDAR changes only the visibility of txtCalander; its pattern is set separately
        // by applyDateFormat, and a hidden date keeps its stored font, size and color.
        if (prefs.getBoolean(AppConstants.SHOW_CALENDAR)) {
            textView = this.txtCalander;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("txtCalander");
                textView = null;
            }

            textView.setVisibility(View.VISIBLE);
        } else {
            textView = this.txtCalander;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("txtCalander");
                textView = null;
            }

            textView.setVisibility(View.INVISIBLE);
        }

    }

    private final void applyDayVisibility() {
        AppPreferences prefs = this.appPrefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
            prefs = null;
        }

        TextClock textView;
        if (prefs.getBoolean(AppConstants.SHOW_DAY)) {
            textView = this.txtDay;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("txtDay");
                textView = null;
            }

            textView.setVisibility(View.VISIBLE);
        } else {
            textView = this.txtDay;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("txtDay");
                textView = null;
            }

            textView.setVisibility(View.INVISIBLE);
        }

    }

    private final void applySecondVisibility() {
        AppPreferences prefs = this.appPrefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
            prefs = null;
        }

        TextClock textView;
        if (prefs.getBoolean(AppConstants.SHOW_SECONDS)) {
            textView = this.txtSecond;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("txtSecond");
                textView = null;
            }

            textView.setVisibility(View.VISIBLE);
        } else {
            textView = this.txtSecond;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("txtSecond");
                textView = null;
            }

            textView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Builds a banner AdView in code and puts it into the LinearLayout with id adView. The ad unit
     * id and the adaptive size are set before loadAd, since the Mobile Ads SDK needs both before
     * it can request an ad.
     */
    public final void loadBannerAd() {
        // Create the adaptive banner size AdView dynamically.
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.adView);
        adContainer.addView(adView);
        // A plain AdRequest with no extras; checkNotNullExpressionValue only asserts that build
        // returned an object.
        AdRequest adRequest = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(adRequest, "build(...)");
        // Get the adaptive banner size.
        final AdSize adSize = getAdaptiveBannerSize();

        // Set the adaptive banner size for the AdView.
        adView.setAdSize(adSize);

        // Starts the request. The banner fills in when it returns, and no listener is attached, so
        // a failed load is not handled here.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the default display's width from pixels to dp, the unit the adaptive banner call
     * expects, and asks for an anchored adaptive size for the current orientation. For example,
     * 1080 pixels at density 2.75 gives 392.7, which the int cast cuts down to 392 dp; the SDK
     * then picks the matching height.
     */
    private final AdSize getAdaptiveBannerSize() {
        final Display display = getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = (float) outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        Intrinsics.checkNotNullExpressionValue(adSize, "getCurrentOrientationAnc\u2026AdaptiveBannerAdSize(...)");
        return adSize;

    }

    /**
     * Back first closes an open picker list and leaves the activity only when none is visible. The
     * lists are checked in the order date formats, backgrounds, fonts, and one press closes at
     * most one: with the date and font lists both open, the first press hides dates, the second
     * hides fonts and the third calls super. The back arrow in the layout also calls this method.
     */
    @Override
    public void onBackPressed() {
        RecyclerView list = this.rvDateFormat;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
            list = null;
        }

        if (list.getVisibility() == RecyclerView.VISIBLE) {
            list = this.rvDateFormat;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
                list = null;
            }

            list.setVisibility(RecyclerView.GONE);
        } else {
            list = this.rvBackgrounds;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
                list = null;
            }

            if (list.getVisibility() == RecyclerView.VISIBLE) {
                list = this.rvBackgrounds;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
                    list = null;
                }

                list.setVisibility(RecyclerView.GONE);
            } else {
                list = this.rvClockFonts;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
                    list = null;
                }

                if (list.getVisibility() == RecyclerView.VISIBLE) {
                    list = this.rvClockFonts;
                    if (list == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
                        list = null;
                    }
                    list.setVisibility(RecyclerView.GONE);
                } else {
                    // Reached only when none of the three lists is VISIBLE; INVISIBLE and GONE
                    // both count as closed.
                    super.onBackPressed();
                }
            }
        }

    }

    /**
     * Builds the screen in a fixed order: edge-to-edge window setup, AppPreferences, the banner,
     * the ViewModel, the view lookups, then each button's listener, the three lists and the two
     * LiveData observers. It does not style the clock; onResume does that right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_digital_clock);
        // Lets the content draw under the status and navigation bars; the inset listener below
        // then pads mainLayout so its controls stay clear of them.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, decorView);
        // Light appearance makes the system draw dark bar icons, which fits a light layout seen
        // through the transparent bars.
        windowInsetsController.setAppearanceLightStatusBars(true);
        windowInsetsController.setAppearanceLightNavigationBars(true);
        // Both bars are transparent, so the layout shows through them.
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        this.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Pads mainLayout by the system bar insets on the left, top and right, but by the
        // navigation bar inset alone at the bottom. The insets are returned as received, not
        // consumed.
        ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(R.id.mainLayout), (v, insets) -> {
            Intrinsics.checkNotNullParameter(v, "v");
            Intrinsics.checkNotNullParameter(insets, "insets");
            Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Intrinsics.checkNotNullExpressionValue(systemBarInsets, "getInsets(...)");
            Insets navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            Intrinsics.checkNotNullExpressionValue(navBarInsets, "getInsets(...)");
            v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, navBarInsets.bottom);
            return insets;
        });
        // Created before anything can read it: the click handlers, the observers and onResume all
        // go through appPrefs.
        appPrefs = new AppPreferences(this);

        // The banner needs only the adView container from the layout set above, so it is requested
        // before the other views are looked up.
        loadBannerAd();

        // A ViewModelProvider scoped to this activity hands back the same ClockViewModel across
        // configuration changes such as rotation.
        digitalViewModel = new ViewModelProvider(this).get(ClockViewModel.class);
        rootLayout = (ConstraintLayout) this.findViewById(R.id.clockcontainer);
        ((ImageView) this.findViewById(R.id.backbtn_digital)).setOnClickListener((view) -> {
            this.onBackPressed();
        });
        imageViewBg = (ImageView) this.findViewById(R.id.clock_bg);
        tClock = (TextClock) this.findViewById(R.id.tClock);
        txtCalander = (TextClock) this.findViewById(R.id.txtCalendar);
        txtFormat = (TextClock) this.findViewById(R.id.txtFormat);
        txtSecond = (TextClock) this.findViewById(R.id.txtSeconds);
        txtDay = (TextClock) this.findViewById(R.id.txtDay);
        btnApplyWallpaper = (MaterialButton) this.findViewById(R.id.digitalApplyWallpaper);
        MaterialButton applyButton = btnApplyWallpaper;
        if (applyButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("digitalApplyWallpaper");
            applyButton = null;
        }
        // Saves the background picked in this session, then opens the system live wallpaper picker
        // with DegitalClockService preselected. The click is counted toward the ad counter but
        // never shows an ad itself. The index is written before startActivity, so it is already
        // stored when the picker opens.
        applyButton.setOnClickListener((v) -> {

            // getCurrent() may return null; counting is then skipped and the click goes on without
            // it.
            StartActivity activity = StartActivity.Companion.getCurrent();
            if (activity != null) {
                activity.setAdCounter(activity.getAdCounter() + 1);
            }

            AppPreferences prefs = this.appPrefs;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
                prefs = null;
            }

            // This is the only place backgroundIndex is saved; picking a background without
            // pressing apply leaves the stored index as it was.
            prefs.putInt(AppConstants.BACKGROUND_INDEX, this.backgroundIndex);
            // The action and extra key are the literal values of
            // WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER and EXTRA_LIVE_WALLPAPER_COMPONENT.
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            ComponentName componentName = new ComponentName(this, DegitalClockService.class);
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", componentName);
            startActivity(intent);
        });

        btnBackgrounds = (MaterialButton) this.findViewById(R.id.btnBackgrounds);
        MaterialButton backgroundsButton = this.btnBackgrounds;
        if (backgroundsButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnBackgrounds");
            backgroundsButton = null;
        }
        // Counts the click, then either shows an interstitial or opens the background list right
        // away. The Google interstitial is tried first, then the Max one; when an ad is shown,
        // BackgroundAdCallback or BackgroundMaxAdListener opens the list afterwards, not this
        // handler.
        backgroundsButton.setOnClickListener((view) -> {
            StartActivity activity = StartActivity.Companion.getCurrent();
            if (activity != null) {
                activity.setAdCounter(activity.getAdCounter() + 1);
            }
            // Every N-th counted click shows an interstitial before the action.
            if (activity != null && activity.getInterstitialAd() != null && activity.getAdCounter() % activity.getAdFrequency() == 0) {
                // DelayedDialog is given 800L and a callback; runOnUiThread makes the ad show on
                // the UI thread whichever thread that callback runs on.
                DelayedDialog delayedDialog = new DelayedDialog(this, 800L, () -> {

                    this.runOnUiThread(() -> {
                        // The ad is read from StartActivity again inside the callback. If it is
                        // null by then, it is not shown and no callback is attached.
                        InterstitialAd interstitialAd = activity.getInterstitialAd();
                        if (interstitialAd != null) {
                            interstitialAd.show(this);
                        }
                        InterstitialAd ad = activity.getInterstitialAd();
                        if (ad != null) {
                            // BackgroundAdCallback opens the list once the ad is dismissed or
                            // fails to show.
                            ad.setFullScreenContentCallback(new BackgroundAdCallback(activity, this));
                        }
                    });
                });
                delayedDialog.show();
            } else if (activity != null && activity.getMaxInterstitialAd().isReady() && activity.getAdCounter() % activity.getAdFrequency() == 0) {
                activity.getMaxInterstitialAd().showAd();
                // BackgroundMaxAdListener opens the list from onAdHidden.
                activity.getMaxInterstitialAd().setListener(new BackgroundMaxAdListener(this));
            } else {
                // No ad due, or no ad shown for this click: the list opens at once.
                RecyclerView backgroundList = rvBackgrounds;
                if (backgroundList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
                    backgroundList = null;
                }
                backgroundList.setVisibility(View.VISIBLE);
            }
        });

        btnTimeFormat = (MaterialButton) this.findViewById(R.id.btnTimeFormat);
        MaterialButton timeFormatButton = this.btnTimeFormat;
        if (timeFormatButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTimeFormat");
            timeFormatButton = null;
        }
        // Counts the click with no ad check and adds TimeFormatFragment by tag. The count still
        // moves the counter, so it can change which later gated click lands on a multiple of the
        // frequency.
        timeFormatButton.setOnClickListener((view) -> {
            StartActivity activity = StartActivity.Companion.getCurrent();
            if (activity != null) {
                activity.setAdCounter(activity.getAdCounter() + 1);
            }
            TimeFormatFragment fragment = new TimeFormatFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");
            // add(fragment, tag) attaches the fragment with no container view; commit schedules
            // the transaction rather than running it at once.
            transaction.add(fragment, AppConstants.TIME_FORMAT_TAG);
            transaction.commit();

        });

        btnFontStyle = (MaterialButton) this.findViewById(R.id.btnFontStyle);
        MaterialButton fontStyleButton = this.btnFontStyle;
        if (fontStyleButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFontStyle");
            fontStyleButton = null;
        }
        // Same ad gating as the backgrounds button, with the StartActivity null check outermost.
        // After an ad, ClockFontsAdCallback or ClockFontsMaxAdListener opens the font list;
        // otherwise it opens here.
        fontStyleButton.setOnClickListener((view) -> {
            StartActivity activity = StartActivity.Companion.getCurrent();
            if (activity != null) {
                activity.setAdCounter(activity.getAdCounter() + 1);
                if (activity.getInterstitialAd() != null && activity.getAdCounter() % activity.getAdFrequency() == 0) {
                    DelayedDialog delayedDialog = new DelayedDialog(this, 800L, () -> {

                        this.runOnUiThread(() ->{
                            InterstitialAd interstitialAd = activity.getInterstitialAd();
                            if (interstitialAd != null) {
                                interstitialAd.show(this);
                            }

                            InterstitialAd ad = activity.getInterstitialAd();
                            if (ad != null) {
                                ad.setFullScreenContentCallback(new ClockFontsAdCallback(activity, this));
                            }

                        });
                    });
                    delayedDialog.show();
                } else if (activity.getMaxInterstitialAd().isReady() && activity.getAdCounter() % activity.getAdFrequency() == 0) {
                    activity.getMaxInterstitialAd().showAd();
                    activity.getMaxInterstitialAd().setListener(new ClockFontsMaxAdListener(this));
                } else {
                    RecyclerView fontList = rvClockFonts;
                    if (fontList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
                        fontList = null;
                    }
                    fontList.setVisibility(View.VISIBLE);
                }
            } else {
                RecyclerView fontList = rvClockFonts;
                if (fontList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
                    fontList = null;
                }
                fontList.setVisibility(View.VISIBLE);
            }

        });

        btnDateFormat = (MaterialButton) this.findViewById(R.id.btnDateFormat);
        MaterialButton dateFormatButton = this.btnDateFormat;
        if (dateFormatButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnDateFormat");
            dateFormatButton = null;
        }

        // Same gating for the date format list, finished after an ad by DateFormatAdCallback or
        // DateFormatMaxAdListener; with no ad due, or no StartActivity, the list opens here.
        dateFormatButton.setOnClickListener((view) -> {
            StartActivity activity = StartActivity.Companion.getCurrent();
            if (activity != null) {
                activity.setAdCounter(activity.getAdCounter() + 1);

                if (activity.getInterstitialAd() != null && activity.getAdCounter() % activity.getAdFrequency() == 0 ) {
                    DelayedDialog delayedDialog = new DelayedDialog(this, 800L, () -> {

                        this.runOnUiThread(() ->{

                            InterstitialAd interstitialAd = activity.getInterstitialAd();
                            if (interstitialAd != null) {
                                interstitialAd.show(this);
                            }

                            // Set the FullScreenContentCallback to handle ad lifecycle events
                            InterstitialAd ad = activity.getInterstitialAd();
                            if (ad != null) {
                                ad.setFullScreenContentCallback(new DateFormatAdCallback(activity, this));
                            }

                        });

                    });
                    delayedDialog.show();
                    return;
                } else if (activity.getMaxInterstitialAd().isReady() && activity.getAdCounter() % activity.getAdFrequency() == 0) {
                    activity.getMaxInterstitialAd().showAd();
                    activity.getMaxInterstitialAd().setListener(new DateFormatMaxAdListener(this));
                } else {
                    RecyclerView dateFormatList = rvDateFormat;
                    if (dateFormatList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
                        dateFormatList = null;
                    }
                    dateFormatList.setVisibility(View.VISIBLE);
                }
            } else {
                RecyclerView dateFormatList = rvDateFormat;
                if (dateFormatList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
                    dateFormatList = null;
                }
                dateFormatList.setVisibility(View.VISIBLE);
            }

        });


        btnTextSize = (MaterialButton) this.findViewById(R.id.btnTextSize);
        MaterialButton textSizeButton = this.btnTextSize;
        if (textSizeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTextSize");
            textSizeButton = null;
        }
        // Counts the click like the time format button, with no ad check, and adds
        // TextSizeFragment by tag with no container. Sizes arriving on the ViewModel's text size
        // LiveData are handled by the observer at the end of this method.
        textSizeButton.setOnClickListener((view) -> {
            StartActivity activity = StartActivity.Companion.getCurrent();
            if (activity != null) {
                activity.setAdCounter(activity.getAdCounter() + 1);
            }
            TextSizeFragment fragmentAdd = new TextSizeFragment();
            FragmentTransaction transactionAdd = getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transactionAdd, "beginTransaction(...)");
            transactionAdd.add(fragmentAdd, AppConstants.TEXT_SIZE_TAG);
            transactionAdd.commit();
        });

        btnTextColor = (MaterialButton) this.findViewById(R.id.btnTextColor);
        MaterialButton textColorButton = this.btnTextColor;
        if (textColorButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTextColor");
            textColorButton = null;
        }
        // Opens a ColorDialog over the colorPickerPalette string array. A pick goes to
        // ColorPickerListener, which saves the color and recolors the texts; the dismiss callback
        // does nothing and returns Unit.
        textColorButton.setOnClickListener((view) -> {
            StartActivity activity = StartActivity.Companion.getCurrent();
            if (activity != null) {
                activity.setAdCounter(activity.getAdCounter() + 1);
            }
            new ColorDialog.Builder(this).setColors(this.getResources().getStringArray(R.array.colorPickerPalette)).setListener(new ColorPickerListener(this)).setOnDismiss(() -> Unit.INSTANCE).show(this.getSupportFragmentManager());

        });

        rvBackgrounds = (RecyclerView) this.findViewById(R.id.rvPhotos);
        RecyclerView recyclerView = this.rvBackgrounds;
        RecyclerClickListener itemClickListener;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
            recyclerView = null;
        }
        // The three lists get the same setup: a two-column vertical grid, the default item
        // animator, the same spacing, a fixed size and a cache of 20 views.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        recyclerView = this.rvBackgrounds;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
            recyclerView = null;
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView = this.rvBackgrounds;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
            recyclerView = null;
        }
        recyclerView.addItemDecoration(new SpacingItemDecoration(20, 15, 20, 15));
        recyclerView = this.rvBackgrounds;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
            recyclerView = null;
        }
        // setHasFixedSize(true) tells RecyclerView that its own size does not depend on the
        // adapter's items, so item changes do not make it lay itself out again.
        recyclerView.setHasFixedSize(true);
        recyclerView = this.rvBackgrounds;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
            recyclerView = null;
        }
        // Keeps up to 20 off-screen item views ready to reuse before they go to the shared
        // recycled pool.
        recyclerView.setItemViewCacheSize(20);
        int[] backgrounds = ClockBackgrounds.CLOCK_BACKGROUND;
        Intrinsics.checkNotNullExpressionValue(backgrounds, "CLOCK_BACKGROUND");
        // Runs with the tapped position in CLOCK_BACKGROUND, the same array the adapter is built
        // over. When no ad is due, the index goes into backgroundIndex, the list closes and the
        // drawable is decoded into imageViewBg. When an ad is due, BackgroundSelectAdCallback or
        // BackgroundSelectMaxAdListener does the same with this index once the ad ends. Nothing is
        // saved to AppPreferences here.
        BackgroundAdapter adapter = new BackgroundAdapter(backgrounds, new OnBackgroundClickListener() {
            @Override
            public void onBackgroundClick(int index) {

                StartActivity activity = StartActivity.Companion.getCurrent();
                if (activity != null) {
                    activity.setAdCounter(activity.getAdCounter() + 1);

                    if (activity.getInterstitialAd() != null && activity.getAdCounter() % activity.getAdFrequency() == 0) {
                        DelayedDialog delayedDialog = new DelayedDialog(ActivityDigitalClock.this, 800L, () -> {

                            ActivityDigitalClock.this.runOnUiThread(() -> {
                                InterstitialAd interstitialAd = activity.getInterstitialAd();
                                if (interstitialAd != null) {
                                    interstitialAd.show(ActivityDigitalClock.this);
                                }

                                // Set the FullScreenContentCallback to handle ad lifecycle events
                                InterstitialAd ad = activity.getInterstitialAd();
                                if (ad != null) {
                                    ad.setFullScreenContentCallback(new BackgroundSelectAdCallback(activity, ActivityDigitalClock.this, index));
                                }

                            });

                        });
                        delayedDialog.show();
                    } else if (activity.getMaxInterstitialAd().isReady() && activity.getAdCounter() % activity.getAdFrequency() == 0) {
                        activity.getMaxInterstitialAd().showAd();
                        activity.getMaxInterstitialAd().setListener(new BackgroundSelectMaxAdListener(ActivityDigitalClock.this, index));
                    } else {
                        // Set before the decode below, which reads the index back from the field.
                        backgroundIndex = index;
                        RecyclerView backgroundList = ActivityDigitalClock.getRvBackgrounds(ActivityDigitalClock.this);
                        if (backgroundList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
                            backgroundList = null;
                        }
                        // The list closes and gives up its layout space, unlike the INVISIBLE
                        // used for the clock texts.
                        backgroundList.setVisibility(View.GONE);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inScaled false decodes the drawable at its stored pixel size instead of
                        // scaling it to the screen density.
                        options.inScaled = false;
                        Bitmap bitmap = BitmapFactory.decodeResource(ActivityDigitalClock.this.getResources(), ClockBackgrounds.CLOCK_BACKGROUND[ActivityDigitalClock.this.backgroundIndex], options);
                        ImageView imageView = ActivityDigitalClock.getImageViewBg(ActivityDigitalClock.this);
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("imageViewBg");
                            imageView = null;
                        }

                        // Only the preview ImageView changes here; the saved index changes when
                        // the apply button is pressed.
                        imageView.setImageBitmap(bitmap);
                    }
                } else {
                    // No StartActivity to count against: the pick is applied straight away, as in
                    // the no-ad branch above.
                    backgroundIndex = index;
                    RecyclerView backgroundList = ActivityDigitalClock.getRvBackgrounds(ActivityDigitalClock.this);
                    if (backgroundList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
                        backgroundList = null;
                    }
                    backgroundList.setVisibility(View.GONE);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = false;
                    Bitmap bitmap = BitmapFactory.decodeResource(ActivityDigitalClock.this.getResources(), ClockBackgrounds.CLOCK_BACKGROUND[ActivityDigitalClock.this.backgroundIndex], options);
                    ImageView imageView = ActivityDigitalClock.getImageViewBg(ActivityDigitalClock.this);
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageViewBg");
                        imageView = null;
                    }

                    imageView.setImageBitmap(bitmap);
                }
            }
        });
        recyclerView = this.rvBackgrounds;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
            recyclerView = null;
        }
        recyclerView.setAdapter(adapter);

        rvClockFonts = (RecyclerView) this.findViewById(R.id.rvClockFonts);
        recyclerView = this.rvClockFonts;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
            recyclerView = null;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));

        recyclerView = this.rvClockFonts;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
            recyclerView = null;
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView = this.rvClockFonts;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
            recyclerView = null;
        }
        recyclerView.addItemDecoration(new SpacingItemDecoration(20, 15, 20, 15));
        recyclerView = this.rvClockFonts;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
            recyclerView = null;
        }
        recyclerView.setHasFixedSize(true);
        recyclerView = this.rvClockFonts;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
            recyclerView = null;
        }
        recyclerView.setItemViewCacheSize(20);
        ClockViewModel viewModel = this.digitalViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("digitalViewModel");
            viewModel = null;
        }

        // The font list is read once here for the adapter. The click handlers index getFonts()
        // again, so it has to return the fonts in the same order each time.
        ArrayList fonts = viewModel.getFonts();
        FontAdapter adapterFonts = new FontAdapter(fonts, this);
        recyclerView = this.rvClockFonts;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
            recyclerView = null;
        }
        recyclerView.setAdapter(adapterFonts);

        // Font picks arrive through a RecyclerClickListener touch listener with the tapped
        // position, unlike backgrounds, which use the adapter's own callback. With no ad due, the
        // path at that index is saved under FONT_PATH, applied, and the list closes; with an ad
        // due, FontSelectAdCallback or FontSelectMaxAdListener does this after the ad.
        itemClickListener = new RecyclerClickListener(this, new RecyclerClickListener.OnItemClick() {
            @Override
            public final void onItemClick(View view, int index) {
                StartActivity activity = StartActivity.Companion.getCurrent();
                if (activity != null) {
                    activity.setAdCounter(activity.getAdCounter() + 1);
                    if (activity.getInterstitialAd() != null && activity.getAdCounter() % activity.getAdFrequency() == 0) {
                        DelayedDialog delayedDialog = new DelayedDialog(ActivityDigitalClock.this, 800L, () -> {

                            ActivityDigitalClock.this.runOnUiThread(() -> {

                                InterstitialAd interstitialAd = activity.getInterstitialAd();
                                if (interstitialAd != null) {
                                    interstitialAd.show(ActivityDigitalClock.this);
                                }

                                // Set the FullScreenContentCallback to handle ad lifecycle events
                                InterstitialAd ad = activity.getInterstitialAd();
                                if (ad != null) {
                                    ad.setFullScreenContentCallback(new FontSelectAdCallback(activity, ActivityDigitalClock.this, index));
                                }

                            });

                        });
                        delayedDialog.show();
                    } else if (activity.getMaxInterstitialAd().isReady() && activity.getAdCounter() % activity.getAdFrequency() == 0) {
                        activity.getMaxInterstitialAd().showAd();
                        activity.getMaxInterstitialAd().setListener(new FontSelectMaxAdListener(ActivityDigitalClock.this, index));
                    } else {

                        // checkNotNull throws NullPointerException if the font entry has no path;
                        // an empty path falls back to the bundled default font.
                        String fontPathKey = ActivityDigitalClock.this.digitalViewModel.getFonts().get(index).getFontPath();
                        Intrinsics.checkNotNull(fontPathKey);
                        if (fontPathKey.length() == 0) {
                            fontPathKey = "fonts/open_sans_semi_bold.ttf";
                        }

                        AppPreferences prefs = ActivityDigitalClock.getAppPrefs(ActivityDigitalClock.this);
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
                            prefs = null;
                        }

                        // Saving first matters: applyFonts takes its path from AppPreferences, not
                        // from an argument.
                        prefs.putString(AppConstants.FONT_PATH, fontPathKey);
                        applyFonts();
                        RecyclerView fontList = ActivityDigitalClock.getRvClockFonts(ActivityDigitalClock.this);
                        if (fontList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
                            fontList = null;
                        }

                        fontList.setVisibility(View.GONE);
                    }
                } else {
                    String fontPathKey = ActivityDigitalClock.this.digitalViewModel.getFonts().get(index).getFontPath();
                    Intrinsics.checkNotNull(fontPathKey);
                    if (fontPathKey.length() == 0) {
                        fontPathKey = "fonts/open_sans_semi_bold.ttf";
                    }

                    AppPreferences prefs = ActivityDigitalClock.getAppPrefs(ActivityDigitalClock.this);
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
                        prefs = null;
                    }

                    prefs.putString(AppConstants.FONT_PATH, fontPathKey);
                    applyFonts();
                    RecyclerView fontList = ActivityDigitalClock.getRvClockFonts(ActivityDigitalClock.this);
                    if (fontList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
                        fontList = null;
                    }

                    fontList.setVisibility(View.GONE);
                }
            }
        });
        recyclerView = this.rvClockFonts;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
            recyclerView = null;
        }
        recyclerView.addOnItemTouchListener(itemClickListener);

        rvDateFormat = (RecyclerView) this.findViewById(R.id.rvDateFormat);
        recyclerView = this.rvDateFormat;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
            recyclerView = null;
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        recyclerView = this.rvDateFormat;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
            recyclerView = null;
        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView = this.rvDateFormat;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
            recyclerView = null;
        }

        recyclerView.addItemDecoration(new SpacingItemDecoration(20, 15, 20, 15));
        recyclerView = this.rvDateFormat;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
            recyclerView = null;
        }

        recyclerView.setHasFixedSize(true);
        recyclerView = this.rvDateFormat;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
            recyclerView = null;
        }

        recyclerView.setItemViewCacheSize(20);
        viewModel = this.digitalViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("digitalViewModel");
            viewModel = null;
        }

        // getDateFormats takes this activity as a context. The click handlers call it again and
        // index the new array, so it has to give the formats in the same order each time.
        String[] dateFormats = viewModel.getDateFormats(this);
        DateFormatAdapter adapterFormats = new DateFormatAdapter(dateFormats, this);
        recyclerView = this.rvDateFormat;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
            recyclerView = null;
        }

        recyclerView.setAdapter(adapterFormats);
        // Works like the font handler: the pattern at the tapped index is saved under DATE_FORMAT,
        // applyDateFormat reads it back onto txtCalander, and the list closes. An empty entry is
        // replaced by MM dd yyyy; after an ad, DateFormatSelectAdCallback or
        // DateFormatSelectMaxAdListener does the same work.
        itemClickListener = new RecyclerClickListener(this, new RecyclerClickListener.OnItemClick() {
            @Override
            public final void onItemClick(View view, int index) {

                StartActivity activity = StartActivity.Companion.getCurrent();
                if (activity != null) {
                    activity.setAdCounter(activity.getAdCounter() + 1);

                    if (activity.getInterstitialAd() != null && activity.getAdCounter() % activity.getAdFrequency() == 0) {
                        DelayedDialog delayedDialog = new DelayedDialog(ActivityDigitalClock.this, 800L, () -> {

                            ActivityDigitalClock.this.runOnUiThread(() -> {
                                InterstitialAd interstitialAd = activity.getInterstitialAd();
                                if (interstitialAd != null) {
                                    interstitialAd.show(ActivityDigitalClock.this);
                                }

                                // Set the FullScreenContentCallback to handle ad lifecycle events
                                InterstitialAd ad = activity.getInterstitialAd();
                                if (ad != null) {
                                    ad.setFullScreenContentCallback(new DateFormatSelectAdCallback(activity, ActivityDigitalClock.this, index));
                                }

                            });

                        });
                        delayedDialog.show();
                    } else if (activity.getMaxInterstitialAd().isReady() && activity.getAdCounter() % activity.getAdFrequency() == 0) {
                        activity.getMaxInterstitialAd().showAd();
                        activity.getMaxInterstitialAd().setListener(new DateFormatSelectMaxAdListener(ActivityDigitalClock.this, index));
                    } else {
                        String dateFormatKey = ActivityDigitalClock.this.digitalViewModel.getDateFormats(ActivityDigitalClock.this)[index];
                        // Ensure dateFormatKey is not null
                        Intrinsics.checkNotNull(dateFormatKey);

                        String selectedFormat = dateFormatKey;
                        if (dateFormatKey.length() == 0) {
                            selectedFormat = "MM dd yyyy";
                        }

                        String dateFormat = selectedFormat;
                        AppPreferences prefs = ActivityDigitalClock.getAppPrefs(ActivityDigitalClock.this);
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
                            prefs = null;
                        }

                        // Saved before applyDateFormat, which reads DATE_FORMAT back from
                        // AppPreferences.
                        prefs.putString(AppConstants.DATE_FORMAT, dateFormat);
                        applyDateFormat();
                        RecyclerView dateFormatList = ActivityDigitalClock.getRvDateFormat(ActivityDigitalClock.this);
                        if (dateFormatList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
                            dateFormatList = null;
                        }

                        dateFormatList.setVisibility(View.GONE);
                    }
                } else {
                    String dateFormatKey = ActivityDigitalClock.this.digitalViewModel.getDateFormats(ActivityDigitalClock.this)[index];
                    // Ensure dateFormatKey is not null
                    Intrinsics.checkNotNull(dateFormatKey);

                    String selectedFormat = dateFormatKey;
                    if (dateFormatKey.length() == 0) {
                        selectedFormat = "MM dd yyyy";
                    }

                    String dateFormat = selectedFormat;
                    AppPreferences prefs = ActivityDigitalClock.getAppPrefs(ActivityDigitalClock.this);
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
                        prefs = null;
                    }

                    prefs.putString(AppConstants.DATE_FORMAT, dateFormat);
                    applyDateFormat();
                    RecyclerView dateFormatList = ActivityDigitalClock.getRvDateFormat(ActivityDigitalClock.this);
                    if (dateFormatList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
                        dateFormatList = null;
                    }

                    dateFormatList.setVisibility(View.GONE);
                }
            }
        });
        recyclerView = this.rvDateFormat;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
            recyclerView = null;
        }

        recyclerView.addOnItemTouchListener(itemClickListener);
        viewModel = this.digitalViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("digitalViewModel");
            viewModel = null;
        }

        // Reapplies the clock format and the three visibility toggles only when the LiveData gives
        // true; false does nothing. The value is unboxed from Boolean, so it must not be null.
        // With this activity as owner, values arrive only while it is started, and the observer is
        // removed when it is destroyed.
        viewModel.getVisibilityLiveData().observe(this, new FunctionObserver(visible -> {
            if ((Boolean) visible) {
                applyClockFormat();
                applyDayVisibility();
                applySecondVisibility();
                applyCalendarVisibility();
            }
            return Unit.INSTANCE;
        }));
        viewModel = this.digitalViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("digitalViewModel");
            viewModel = null;
        }

        // Each size is saved under TEXT_SIZE and then applied, so the next onResume shows the same
        // size. The value is unboxed from Integer, so it must not be null.
        viewModel.getTextSizeLiveData().observe(this, new FunctionObserver(size -> {
            AppPreferences prefs = ActivityDigitalClock.getAppPrefs(this);
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
                prefs = null;
            }

            prefs.putInt(AppConstants.TEXT_SIZE, (Integer) size);
            applyTextSizes();
            return Unit.INSTANCE;
        }));
    }

    /**
     * Reapplies every stored setting each time the activity comes to the front, so values saved
     * while it was in the background show up. The order of these calls does not matter: each one
     * reads its own key and sets a separate view property.
     */
    @Override
    protected void onResume() {
        super.onResume();

        applyTextColors();
        applyFonts();
        applyDateFormat();
        applyTextSizes();
        applyClockFormat();
        applyDayVisibility();
        applySecondVisibility();
        applyCalendarVisibility();

    }

    /**
     * Static accessors through which the callback and listener classes in this package read
     * private fields. They return the raw field, which is null until onCreate sets it, so the
     * callers repeat the UninitializedPropertyAccessException guard.
     */
    public static final AppPreferences getAppPrefs(ActivityDigitalClock clock) {
        return clock.appPrefs;
    }

    public static final ClockViewModel getDigitalViewModel(ActivityDigitalClock clock) {
        return clock.digitalViewModel;
    }

    public static final ImageView getImageViewBg(ActivityDigitalClock clock) {
        return clock.imageViewBg;
    }

    public static final RecyclerView getRvBackgrounds(ActivityDigitalClock clock) {
        return clock.rvBackgrounds;
    }

    public static final RecyclerView getRvClockFonts(ActivityDigitalClock clock) {
        return clock.rvClockFonts;
    }

    public static final RecyclerView getRvDateFormat(ActivityDigitalClock clock) {
        return clock.rvDateFormat;
    }

    public static final int getBackgroundIndex(ActivityDigitalClock clock) {
        return clock.backgroundIndex;
    }

    /**
     * refreshDateFormat, refreshFonts and refreshTextColors rerun the private apply methods, so
     * the callback classes can restyle the clock after saving a new value.
     */
    public static final void refreshDateFormat(ActivityDigitalClock clock) {
        clock.applyDateFormat();
    }

    /**
     * Lets the background ad callbacks record a pick; like the direct path, it changes only the
     * in-memory index.
     */
    public static final void setBackgroundIndex(ActivityDigitalClock clock, int index) {
        clock.backgroundIndex = index;
    }

    public static final void setColorHex(ActivityDigitalClock clock, String colorHex) {
        clock.colorHex = colorHex;
    }

    public static final void refreshFonts(ActivityDigitalClock clock) {
        clock.applyFonts();
    }

    public static final void refreshTextColors(ActivityDigitalClock clock) {
        clock.applyTextColors();
    }
}
