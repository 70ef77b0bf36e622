/*
 * Implements MaxAdListener for the backgrounds button. Each callback first null-checks its
 * arguments with Kotlin Intrinsics, then logs under an info tag. Unlike the AdMob callback, this
 * class holds no StartActivity and requests no next ad, so the toggle in onAdHidden is its only
 * effect on the screen.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * MAX listener for the backgrounds button. onAdHidden acts, by toggling the list, and a failed
 * display does the same. The other callbacks only log.
 */
public final class AnalogBackgroundAdListener implements MaxAdListener {
    /**
     * The screen whose backgrounds list this listener toggles.
     */
    final ActivityAnalogSetting setting;

    AnalogBackgroundAdListener(ActivityAnalogSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // Logs the network that served the ad; display, hide and load follow the same pattern.
        Log.i("MaxAdFull->Clicked->", ad.getNetworkName());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
        Log.i("MaxAdFull->DisplFail->", String.valueOf(error.getCode()));
        // Reuses onAdHidden, so a failed display also toggles the list and logs a Hide line after
        // the DisplFail line.
        onAdHidden(ad);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.i("MaxAdFull->Disp->", ad.getNetworkName());
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.i("MaxAdFull->Hide->", ad.getNetworkName());
        // The list is toggled rather than shown, so it ends up opposite to its state when the ad
        // closed.
        if (ActivityAnalogSetting.getRvBackgrounds(this.setting).getVisibility() == View.VISIBLE) {
            ActivityAnalogSetting.getRvBackgrounds(this.setting).setVisibility( View.GONE );
        } else  {
            ActivityAnalogSetting.getRvBackgrounds(this.setting).setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");
        // Only logs the error code; the list does not change when loading fails.
        Log.i("MaxAdFull->loadFailed->", String.valueOf(error.getCode()));
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.i("MaxAdFull->load->", ad.getNetworkName());
    }
}
