/*
 * When the full-screen ad from the backgrounds button ends, flips the backgrounds RecyclerView
 * between VISIBLE and GONE and asks StartActivity for the next interstitial. A failure to show
 * runs the same dismissal path, so both outcomes end the same way. The list is reached through
 * ActivityAnalogSetting's static accessors, which take the setting instance.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * AdMob callback for the interstitial shown from the backgrounds button. The list toggle the press
 * asked for happens when the ad is dismissed or fails to show.
 */
public final class AnalogBackgroundAdCallback extends FullScreenContentCallback {
    final StartActivity activity;
    final ActivityAnalogSetting setting;

    AnalogBackgroundAdCallback(StartActivity activity, ActivityAnalogSetting setting) {
        super();
        this.activity = activity;
        this.setting = setting;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // An interstitial can be shown only once, so it is cleared here and a new one is requested
        // after the toggle.
        this.activity.setInterstitialAd(null);
        super.onAdDismissedFullScreenContent();
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and becomes VISIBLE.
        if (ActivityAnalogSetting.getRvBackgrounds(this.setting).getVisibility() == View.VISIBLE) {
            ActivityAnalogSetting.getRvBackgrounds(this.setting).setVisibility( View.GONE );
        } else  {
            ActivityAnalogSetting.getRvBackgrounds(this.setting).setVisibility( View.VISIBLE );

        }

        this.activity.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // This null check throws on a null adError before any state changes.
        Intrinsics.checkNotNullParameter(adError, "adError");
        // If the ad fails to show, the list still toggles and a new ad is requested, as on
        // dismissal.
        this.activity.setInterstitialAd( null );
        super.onAdFailedToShowFullScreenContent(adError);
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Nothing is done when the ad appears; the list changes only after it closes.
        super.onAdShowedFullScreenContent();
    }
}
