/*
 * Finishes a font-button click once its Google interstitial has ended: whether the ad was
 * dismissed or failed to show, the shared ad is cleared on StartActivity, the activity's font list
 * opens and StartActivity.onAdFlowFinished runs.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class ClockFontsAdCallback extends FullScreenContentCallback {
    ClockFontsAdCallback(StartActivity activity, ActivityDigitalClock clock) {
        this.activity = activity;
        this.clock = clock;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        // The interstitial cannot be shown twice, so the spent ad is removed from StartActivity
        // before the list opens.
        activity.setInterstitialAd(null);
        super.onAdDismissedFullScreenContent();
        RecyclerView fontList = ActivityDigitalClock.getRvClockFonts(clock);
        if (fontList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvClockFonts");
            fontList = null;
        }

        fontList.setVisibility(View.VISIBLE);
        activity.onAdFlowFinished();
    }

    /**
     * On a failed show the font list opens and a new ad is requested, as on dismissal.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        activity.setInterstitialAd(null);
        super.onAdFailedToShowFullScreenContent(adError);
        // The dismissal path clears the ad again, which leaves the same result.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }


    final StartActivity activity;
    /**
     * Set by the constructor when ActivityDigitalClock shows the ad.
     */
    final ActivityDigitalClock clock;
}
