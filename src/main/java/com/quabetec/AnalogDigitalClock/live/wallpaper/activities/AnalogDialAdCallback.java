/*
 * When the interstitial from the dials button ends, flips the dials RecyclerView of
 * ActivityAnalogSetting between VISIBLE and GONE, then asks StartActivity to load the next
 * interstitial. A failure to show clears the ad and runs the same dismissal path.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * AdMob callback for the interstitial shown from the dials button. The dials list toggles when
 * the ad is dismissed or fails to show.
 */
public final class AnalogDialAdCallback extends FullScreenContentCallback {
    /**
     * Owner of the interstitial slot that is cleared and then reloaded.
     */
    final StartActivity activity;
    final ActivityAnalogSetting setting;

    AnalogDialAdCallback(StartActivity activity, ActivityAnalogSetting setting) {
        super();
        this.activity = activity;
        this.setting = setting;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The shown ad cannot be reused, so it is cleared here and a new one is requested after
        // the toggle.
        this.activity.setInterstitialAd(null);
        super.onAdDismissedFullScreenContent();
        // Only VISIBLE counts as open; GONE and INVISIBLE both lead to VISIBLE.
        if (ActivityAnalogSetting.getRvDials(this.setting).getVisibility() == View.VISIBLE) {
            ActivityAnalogSetting.getRvDials(this.setting).setVisibility( View.GONE );
        } else  {
            ActivityAnalogSetting.getRvDials(this.setting).setVisibility( View.VISIBLE );

        }

        this.activity.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Throws on a null adError before anything else runs.
        Intrinsics.checkNotNullParameter(adError, "adError");
        // If the ad fails to show, the list still toggles and a new ad is requested, as on
        // dismissal.
        this.activity.setInterstitialAd(null);
        super.onAdFailedToShowFullScreenContent(adError);
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Showing the ad changes nothing; the toggle waits for dismissal or failure.
        super.onAdShowedFullScreenContent();
    }
}
