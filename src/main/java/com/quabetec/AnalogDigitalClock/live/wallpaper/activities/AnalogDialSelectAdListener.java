/*
 * Implements MaxAdListener to apply a dial pick when the ad closes. The constructor keeps the
 * setting screen, the clicked index and the decode options. onAdHidden stores the index and
 * decodes the three hand drawables at it, saving each bitmap on ActivityAnalogSetting. It then
 * sets the hour, minute and second ImageViews from those saved bitmaps and hides the dials list. A
 * failed display calls onAdHidden, so the pick is applied either way, and unlike the AdMob
 * callback, nothing here requests another ad.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import data.ClockBackgrounds;

/**
 * MAX counterpart for a dial pick. The clicked position is applied in onAdHidden, after the ad
 * closes. options carries the decode options from onCreate so the new hand bitmaps match the
 * startup ones.
 */
public final class AnalogDialSelectAdListener implements MaxAdListener {
    final ActivityAnalogSetting setting;
    /**
     * The clicked adapter position; for example, 2 selects entry 2 of each of the three hand
     * arrays.
     */
    final int index;
    /**
     * A shared reference to the onCreate options, reused for all three decodes so every hand is
     * decoded the same way.
     */
    final BitmapFactory.Options options;

    AnalogDialSelectAdListener(ActivityAnalogSetting setting, int index, BitmapFactory.Options options) {
        this.setting = setting;
        this.index = index;
        this.options = options;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // The click, display and load callbacks only log the network that served the ad.
        Log.i("MaxAdFull->Clicked->", ad.getNetworkName());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
        Log.i("MaxAdFull->DisplFail->", String.valueOf(error.getCode()));
        // Logs the error code first, then applies the pick through onAdHidden.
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
        // The index is stored first because the three decodes read it back. It must be valid for
        // the hour, minute and second arrays, which share positions.
        ActivityAnalogSetting.setSelectedDialIndex(this.setting,index);
        // The hour, minute and second hands are decoded in that order, each through the stored
        // index, so one index picks a matching set.
        ActivityAnalogSetting.setSelectedHourBmp( this.setting, BitmapFactory.decodeResource( this.setting.getResources(), ClockBackgrounds.CLOCK_DIALS_HOUR[ActivityAnalogSetting.getSelectedDialIndex(this.setting)], options));
        ActivityAnalogSetting.setSelectedMinBmp( this.setting, BitmapFactory.decodeResource( this.setting.getResources(), ClockBackgrounds.CLOCK_DIALS_MIN[ActivityAnalogSetting.getSelectedDialIndex(this.setting)], options));
        ActivityAnalogSetting.setSelectedSecBmp( this.setting, BitmapFactory.decodeResource( this.setting.getResources(), ClockBackgrounds.CLOCK_DIALS_SEC[ActivityAnalogSetting.getSelectedDialIndex(this.setting)], options));

        // All three views are set from the bitmaps just stored. The running clock rotates these
        // views, so the new hands move at the next tick without a restart.
        ActivityAnalogSetting.getImageViewHour( this.setting ).setImageBitmap(ActivityAnalogSetting.getSelectedHourBmp( this.setting ));
        ActivityAnalogSetting.getImageViewMin( this.setting ).setImageBitmap(ActivityAnalogSetting.getSelectedMinBmp( this.setting ));
        ActivityAnalogSetting.getImageViewSec( this.setting ).setImageBitmap(ActivityAnalogSetting.getSelectedSecBmp( this.setting ));

        // The list closes only after the pick is applied.
        ActivityAnalogSetting.getRvDials( this.setting ).setVisibility( View.GONE );

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");
        // A load failure only logs; the dial stays as it was.
        Log.i("MaxAdFull->loadFailed->", String.valueOf(error.getCode()));
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // A successful load is only logged; nothing is applied until onAdHidden runs.
        Log.i("MaxAdFull->load->", ad.getNetworkName());
    }
}
