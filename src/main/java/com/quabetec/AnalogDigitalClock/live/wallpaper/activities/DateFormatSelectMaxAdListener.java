/*
 * Holds a pending date format choice while a Max interstitial is on screen. The activity and index
 * are fixed by the constructor; when the ad goes away, the pattern at that index is saved and
 * applied and the list is closed. A new listener is attached for each gated pick.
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
 * Max counterpart of DateFormatSelectAdCallback. The format at index is saved and applied, and the
 * list closed, in onAdHidden, also on a failed display. The remaining callbacks only log.
 */
public final class DateFormatSelectMaxAdListener implements MaxAdListener {
    DateFormatSelectMaxAdListener(ActivityDigitalClock clock, int index) {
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
        // The array is fetched again from the ViewModel, so the index has to match the order the
        // list showed when it was tapped.
        String dateFormatKey = ActivityDigitalClock.getDigitalViewModel(this.clock).getDateFormats(this.clock)[this.index];

        // Ensure dateFormatKey is not null
        Intrinsics.checkNotNull(dateFormatKey);

        String selectedFormat = dateFormatKey;
        if (dateFormatKey.length() == 0) {
            // An empty entry is replaced by the pattern MM dd yyyy, as in the other date pick
            // paths.
            selectedFormat = "MM dd yyyy";
        }

        String dateFormat = selectedFormat;
        AppPreferences prefs = ActivityDigitalClock.getAppPrefs(this.clock);
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPrefs");
            prefs = null;
        }

        // Saved before refreshDateFormat, because applyDateFormat reads DATE_FORMAT from
        // AppPreferences rather than taking it as an argument.
        prefs.putString(AppConstants.DATE_FORMAT, dateFormat);
        ActivityDigitalClock.refreshDateFormat(this.clock);
        RecyclerView dateFormatList = ActivityDigitalClock.getRvDateFormat(this.clock);
        if (dateFormatList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvDateFormat");
            dateFormatList = null;
        }

        // GONE closes the list once the choice is on the clock.
        dateFormatList.setVisibility(View.GONE);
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
        // A failed load is only logged; it does not save or apply the format.
        Log.i("MaxAdFull->loadFailed->", String.valueOf(error.getCode()));
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.i("MaxAdFull->Clicked->", ad.getNetworkName());
    }

    /**
     * A failed display is logged and then applies the picked format, as when the ad closes.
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
