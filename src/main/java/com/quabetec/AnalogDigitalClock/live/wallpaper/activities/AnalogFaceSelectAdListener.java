/*
 * Listens to an AppLovin MAX full-screen ad that is shown before a face change on the analog
 * settings screen. onAdDisplayFailed forwards to onAdHidden, so the clicked face is applied
 * whether the ad closes or never appears. The other callbacks only log the ad network name or the
 * error code. This listener neither touches nor reloads any ad itself.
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
 * MAX counterpart for a face pick. The clicked position is applied in onAdHidden, after the ad
 * closes. options carries the decode options from onCreate.
 */
public final class AnalogFaceSelectAdListener implements MaxAdListener {
    final ActivityAnalogSetting setting;
    /**
     * The clicked list position, held until the ad goes away.
     */
    final int index;
    final BitmapFactory.Options options;

    AnalogFaceSelectAdListener(ActivityAnalogSetting setting, int index, BitmapFactory.Options options) {
        this.setting = setting;
        this.index = index;
        this.options = options;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // Clicks are only logged; the face is not applied here.
        Log.i("MaxAdFull->Clicked->", ad.getNetworkName());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
        Log.i("MaxAdFull->DisplFail->", String.valueOf(error.getCode()));
        // A failed display still applies the pick. The ad passed on is the one that failed.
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
        // The index is stored first because the decode reads it back. It must be a valid position
        // in CLOCK_FACES.
        ActivityAnalogSetting.setSelectedFaceIndex(this.setting,index);
        // Index 0 decodes clock_face_1 and index 1 decodes clock_face_2. Any other value throws
        // before the image view or the list is touched.
        ActivityAnalogSetting.setSelectedFaceBmp( this.setting, BitmapFactory.decodeResource( this.setting.getResources(), ClockBackgrounds.CLOCK_FACES[ActivityAnalogSetting.getSelectedFaceIndex(this.setting)], options));
        ActivityAnalogSetting.getImageViewFace( this.setting ).setImageBitmap(ActivityAnalogSetting.getSelectedFaceBmp( this.setting ));
        // The list closes only after the pick is applied.
        ActivityAnalogSetting.getRvFaces( this.setting ).setVisibility( View.GONE );
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");
        // A load failure applies nothing. The pick waits for onAdHidden, which runs only after a
        // display or a failed display.
        Log.i("MaxAdFull->loadFailed->", String.valueOf(error.getCode()));
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.i("MaxAdFull->load->", ad.getNetworkName());
    }
}
