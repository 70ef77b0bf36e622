/*
 * Finishes a date-format-button click once its Google interstitial has ended: whether the ad was
 * dismissed or failed to show, the shared ad is cleared on StartActivity, the activity's date
 * format list opens and StartActivity.onAdFlowFinished runs.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class DateFormatAdCallback extends FullScreenContentCallback {
    DateFormatAdCallback(StartActivity activity, ActivityDigitalClock clock) {
        this.activity = activity;
        this.clock = clock;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        // An interstitial can be shown only once, so the spent ad is dropped before the list
        // opens.
        activity.setInterstitialAd(null);
        super.onAdDismissedFullScreenContent();
        RecyclerView dateFormatList = ActivityDigitalClock.getRvDateFormat(clock);
        if (dateFormatList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
            dateFormatList = null;
        }

        dateFormatList.setVisibility(View.VISIBLE);
        activity.onAdFlowFinished();
    }

    /**
     * On a failed show the list opens and a new ad is requested, as on dismissal.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        activity.setInterstitialAd(null);
        super.onAdFailedToShowFullScreenContent(adError);
        // The dismissal path clears the ad a second time, which leaves the same result.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }


    final StartActivity activity;
    /**
     * Fixed by the constructor, which ActivityDigitalClock calls just after showing the ad.
     */
    final ActivityDigitalClock clock;
}
