/*
 * Implements MaxAdListener for a background pick. The constructor captures the setting screen and
 * the clicked index. onAdHidden writes that index to ActivityAnalogSetting, decodes
 * CLOCK_BACKGROUND at that index without density scaling and puts the bitmap in the background
 * ImageView. A failed display also calls onAdHidden, so the pick is applied however the ad ends,
 * while the other callbacks only check their arguments and log.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import data.ClockBackgrounds;

/**
 * MAX counterpart for a background pick. The clicked position is applied in onAdHidden, after the
 * ad closes.
 */
public final class AnalogBackgroundSelectAdListener implements MaxAdListener {
    final ActivityAnalogSetting setting;
    /**
     * The clicked adapter position; for example, 0 for the first grid item selects
     * CLOCK_BACKGROUND[0].
     */
    final int index;

    AnalogBackgroundSelectAdListener(ActivityAnalogSetting setting, int index) {
        this.setting = setting;
        this.index = index;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // The click, display and load callbacks only log the network that served the ad.
        Log.i("MaxAdFull->Clicked->", ad.getNetworkName());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // If the display fails, the pick is still applied, as when the ad closes.
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
        // The error code is logged before the pick is applied.
        Log.i("MaxAdFull->DisplFail->", String.valueOf(error.getCode()));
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
        // index must be a valid position in CLOCK_BACKGROUND. It is stored first because the
        // decode reads it back through getSelectedBgIndex.
        ActivityAnalogSetting.setSelectedBgIndex(this.setting,index);
        ActivityAnalogSetting.getRvBackgrounds(this.setting).setVisibility( View.GONE );
        // A new Options object is made on each call. With inScaled set to false, the bitmap keeps
        // the drawable's pixel size instead of being scaled for screen density.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bg2Bitmap = BitmapFactory.decodeResource( this.setting.getResources(), ClockBackgrounds.CLOCK_BACKGROUND[ActivityAnalogSetting.getSelectedBgIndex(this.setting)], options);
        ActivityAnalogSetting.getImageViewBg( this.setting ).setImageBitmap(bg2Bitmap);
        // Only the index and the image view change. applyWallpaper saves just the index, so that
        // is enough for the pick to take effect.
        ActivityAnalogSetting.getRvBackgrounds( this.setting ).setVisibility( View.GONE );
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");
        // A load failure only logs; the index and the image stay as they were.
        Log.i("MaxAdFull->loadFailed->", String.valueOf(error.getCode()));
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.i("MaxAdFull->load->", ad.getNetworkName());
    }
}
