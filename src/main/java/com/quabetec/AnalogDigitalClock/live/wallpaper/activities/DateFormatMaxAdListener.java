package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import T2.Intrinsics;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Max counterpart of DateFormatAdCallback. The date format list opens from onAdHidden, also on a
 * failed display; every other callback only logs.
 */
public final class DateFormatMaxAdListener implements MaxAdListener {
    DateFormatMaxAdListener(ActivityDigitalClock clock) {
        this.clock = clock;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Intrinsics.e(ad, "ad");
        Log.i("MaxAdFull->Disp->", ad.getNetworkName());
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Intrinsics.e(ad, "ad");
        Log.i("MaxAdFull->Hide->", ad.getNetworkName());
        RecyclerView dateFormatList = ActivityDigitalClock.getRvDateFormat(clock);
        if (dateFormatList == null) {
            Intrinsics.r("rvDateFormat");
            dateFormatList = null;
        }

        dateFormatList.setVisibility(0);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Intrinsics.e(ad, "ad");
        Log.i("MaxAdFull->load->", ad.getNetworkName());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Intrinsics.e(adUnitId, "adUnitId");
        Intrinsics.e(error, "error");
        Log.i("MaxAdFull->loadFailed->", String.valueOf(error.getCode()));
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Intrinsics.e(ad, "ad");
        Log.i("MaxAdFull->Clicked->", ad.getNetworkName());
    }

    /**
     * A failed display is logged and then opens the list, as when the ad closes.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Intrinsics.e(ad, "ad");
        Intrinsics.e(error, "error");
        Log.i("MaxAdFull->DisplFail->", String.valueOf(error.getCode()));
        onAdHidden(ad);
    }

    final ActivityDigitalClock clock;
}
