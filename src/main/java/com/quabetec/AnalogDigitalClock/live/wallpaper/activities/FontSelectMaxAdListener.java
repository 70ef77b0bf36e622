/*
 * Holds a pending font choice while a Max interstitial is on screen. The activity and index are
 * fixed by the constructor, and a new listener is created for each gated pick. When the ad goes
 * away, the font path at that index is saved and applied, using the same empty-path default as the
 * other font pick paths.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import B2.AppConstants;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import preferences.AppPreferences;

/**
 * Max counterpart of FontSelectAdCallback. onAdHidden, also called on a failed display, saves and
 * applies the font at index, taken at click time, and closes the list. The other callbacks only log
 * the network name or error code.
 */
public final class FontSelectMaxAdListener implements MaxAdListener {
    FontSelectMaxAdListener(ActivityDigitalClock clock, int index) {
        this.clock = clock;
        this.index = index;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // The log tags share the MaxAdFull-> prefix with a step name, so the Max events for one
        // click can be followed in the log.
        Log.i("MaxAdFull->Disp->", ad.getNetworkName());
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.i("MaxAdFull->Hide->", ad.getNetworkName());

        // The ViewModel's font list is read again at this point, so the index has to match the
        // order the list showed when it was tapped.
        String fontPathKey = ActivityDigitalClock.getDigitalViewModel(clock).getFonts().get(index).getFontPath();
        // checkNotNull throws NullPointerException if the font entry has no path.
        Intrinsics.checkNotNull(fontPathKey);

        String selectedPath = fontPathKey;

        if (fontPathKey.length() == 0) {
            // An empty path falls back to the bundled font, so something valid is always saved.
            selectedPath = "fonts/open_sans_semi_bold.ttf";
        }

        String fontPath = selectedPath;
        AppPreferences prefs = ActivityDigitalClock.getAppPrefs(clock);
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
            prefs = null;
        }

        // Saved before refreshFonts, because applyFonts takes its path from AppPreferences.
        prefs.putString(AppConstants.FONT_PATH, fontPath);
        ActivityDigitalClock.refreshFonts(clock);
        RecyclerView fontList = ActivityDigitalClock.getRvClockFonts(clock);
        if (fontList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
            fontList = null;
        }

        // GONE closes the font list once the new font is on the clock.
        fontList.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.i("MaxAdFull->load->", ad.getNetworkName());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");
        // A failed load is only logged; it does not save or apply the font.
        Log.i("MaxAdFull->loadFailed->", String.valueOf(error.getCode()));
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.i("MaxAdFull->Clicked->", ad.getNetworkName());
    }

    /**
     * A failed display is logged and then applies the font at index, as when the ad closes.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
        Log.i("MaxAdFull->DisplFail->", String.valueOf(error.getCode()));
        onAdHidden(ad);
    }

    final ActivityDigitalClock clock;
    final int index;
}
