/*
 * Completes a font pick that a Google interstitial interrupted. Once the ad is dismissed or fails
 * to show, it clears the spent ad, saves the font path at the stored index under FONT_PATH,
 * applies it through refreshFonts, closes the font list and calls StartActivity.onAdFlowFinished.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import B2.AppConstants;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import preferences.AppPreferences;

public final class FontSelectAdCallback extends FullScreenContentCallback {
    FontSelectAdCallback(StartActivity activity, ActivityDigitalClock clock, int index) {
        this.activity = activity;
        this.clock = clock;
        this.index = index;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        activity.setInterstitialAd(null);

        super.onAdDismissedFullScreenContent();
        // The font list is read again from the ViewModel, so the index has to match the order the
        // list showed; checkNotNull throws NullPointerException if the entry has no path.
        String fontPathKey = ActivityDigitalClock.getDigitalViewModel(clock).getFonts().get(index).getFontPath();
        Intrinsics.checkNotNull(fontPathKey);

        String selectedPath = fontPathKey;
        if (fontPathKey.length() == 0) {
            // An empty path falls back to the bundled font, the same default applyFonts starts
            // from.
            selectedPath = "fonts/open_sans_semi_bold.ttf";
        }

        String fontPath = selectedPath;
        AppPreferences prefs = ActivityDigitalClock.getAppPrefs(clock);
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
            prefs = null;
        }

        // Saved before refreshFonts, because applyFonts reads FONT_PATH from AppPreferences.
        prefs.putString(AppConstants.FONT_PATH, fontPath);
        ActivityDigitalClock.refreshFonts(clock);
        RecyclerView fontList = ActivityDigitalClock.getRvClockFonts(clock);
        if (fontList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
            fontList = null;
        }

        fontList.setVisibility(View.GONE);
        activity.onAdFlowFinished();
    }

    /**
     * If the ad cannot show, the font is saved and applied and a new ad requested, as on dismissal.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        activity.setInterstitialAd(null);
        super.onAdFailedToShowFullScreenContent(adError);
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }


    final StartActivity activity;
    final ActivityDigitalClock clock;
    /**
     * The tapped position, fixed at click time; a new callback is created for each gated pick.
     */
    final int index;
}
