/*
 * Completes a date format pick that a Google interstitial interrupted. Once the ad is dismissed or
 * fails to show, it clears the spent ad, saves the pattern at the stored index under DATE_FORMAT,
 * sets it on the clock through refreshDateFormat, closes the list and calls
 * StartActivity.onAdFlowFinished.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import B2.AppConstants;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import preferences.AppPreferences;

public final class DateFormatSelectAdCallback extends FullScreenContentCallback {
    DateFormatSelectAdCallback(StartActivity activity, ActivityDigitalClock clock, int index) {
        this.activity = activity;
        this.clock = clock;
        this.index = index;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        activity.setInterstitialAd(null);
        super.onAdDismissedFullScreenContent();
        // The array is fetched again from the ViewModel, so the index has to match the order the
        // date list showed; getDigitalViewModel gives back the activity's field without a null
        // guard.
        String dateFormatKey = ActivityDigitalClock.getDigitalViewModel(this.clock).getDateFormats(this.clock)[this.index];

        // Ensure dateFormatKey is not null
        Intrinsics.checkNotNull(dateFormatKey);

        String selectedFormat = dateFormatKey;
        if (dateFormatKey.length() == 0) {
            // An empty entry is replaced by the pattern MM dd yyyy, as in ActivityDigitalClock's
            // direct path.
            selectedFormat = "MM dd yyyy";
        }

        String dateFormat = selectedFormat;
        AppPreferences prefs = ActivityDigitalClock.getAppPrefs(this.clock);
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
            prefs = null;
        }

        // Saved before refreshDateFormat, because applyDateFormat reads DATE_FORMAT from
        // AppPreferences.
        prefs.putString(AppConstants.DATE_FORMAT, dateFormat);
        ActivityDigitalClock.refreshDateFormat(this.clock);
        RecyclerView dateFormatList = ActivityDigitalClock.getRvDateFormat(this.clock);
        if (dateFormatList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
            dateFormatList = null;
        }

        dateFormatList.setVisibility(View.GONE);
        activity.onAdFlowFinished();
    }

    /**
     * When the ad fails to show, the format is saved and a new ad requested, as on dismissal.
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
