/*
 * Reacts to the Max interstitial shown from the backgrounds button and opens the activity's
 * background list once the ad is gone. It holds only the activity and reaches the list through
 * ActivityDigitalClock.getRvBackgrounds.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Max counterpart of BackgroundAdCallback. The background list opens from onAdHidden, also on a
 * failed display; the other callbacks just log the network name or error code.
 */
public final class BackgroundMaxAdListener implements MaxAdListener {
    /**
     * ActivityDigitalClock creates one right after calling showAd for a due click.
     */
    BackgroundMaxAdListener(ActivityDigitalClock clock) {
        this.clock = clock;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // The log tags share the MaxAdFull-> prefix with a step name such as Disp, Hide or
        // DisplFail, so the Max events for one click can be followed in the log.
        Log.i("MaxAdFull->Disp->", ad.getNetworkName());
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // checkNotNullParameter throws if the SDK passes a null ad, before the list is touched.
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.i("MaxAdFull->Hide->", ad.getNetworkName());
        RecyclerView backgroundList = ActivityDigitalClock.getRvBackgrounds(clock);
        if (backgroundList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
            backgroundList = null;
        }

        // VISIBLE opens the list the click asked for, now that the ad no longer covers the screen.
        backgroundList.setVisibility(View.VISIBLE);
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
        // Load results are only logged; they do not change the list.
        Log.i("MaxAdFull->loadFailed->", String.valueOf(error.getCode()));
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.i("MaxAdFull->Clicked->", ad.getNetworkName());
    }

    /**
     * A failed display is logged and then opens the list, as when the ad closes.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
        Log.i("MaxAdFull->DisplFail->", String.valueOf(error.getCode()));
        onAdHidden(ad);
    }

    final ActivityDigitalClock clock;
}
