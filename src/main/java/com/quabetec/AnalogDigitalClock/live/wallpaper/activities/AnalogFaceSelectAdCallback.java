/*
 * Applies a clock face chosen on the analog settings screen only after the interstitial ends,
 * whether it was dismissed or failed to show. Both paths end in onAdDismissedFullScreenContent. It
 * clears the activity's current ad and writes the clicked index into the settings screen. It then
 * decodes that face with the passed options, shows it, hides the face list and asks the activity
 * for a new ad.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.BitmapFactory;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import data.ClockBackgrounds;

/**
 * Applies a face picked on an interval click once the AdMob interstitial is dismissed. options are
 * the decode options from onCreate, passed through.
 */
public final class AnalogFaceSelectAdCallback extends FullScreenContentCallback {
    /**
     * Holds the interstitial; the callbacks clear it and then ask it to load the next one.
     */
    final StartActivity activity;
    final ActivityAnalogSetting setting;
    /**
     * The list position that was clicked. It is held here and applied only when the ad ends.
     */
    final int index;
    final BitmapFactory.Options options;

    AnalogFaceSelectAdCallback(StartActivity activity, ActivityAnalogSetting setting, int index, BitmapFactory.Options options) {
        super();
        this.activity = activity;
        this.setting = setting;
        this.index = index;
        this.options = options;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Drops the activity's reference to the ad that has just closed.
        this.activity.setInterstitialAd(null);
        super.onAdDismissedFullScreenContent();
        // The index is set first because the decode reads it back through getSelectedFaceIndex. It
        // must be a valid position in CLOCK_FACES.
        ActivityAnalogSetting.setSelectedFaceIndex(this.setting,index);
        // With two entries in CLOCK_FACES, index 1 decodes clock_face_2. Any index other than 0 or
        // 1 throws ArrayIndexOutOfBoundsException inside this callback.
        ActivityAnalogSetting.setSelectedFaceBmp(this.setting,BitmapFactory.decodeResource( this.setting.getResources(), ClockBackgrounds.CLOCK_FACES[ActivityAnalogSetting.getSelectedFaceIndex(this.setting)], options));
        ActivityAnalogSetting.getImageViewFace( this.setting ).setImageBitmap(ActivityAnalogSetting.getSelectedFaceBmp( this.setting ));
        // The list is hidden only after the new face is on screen.
        ActivityAnalogSetting.getRvFaces( this.setting ).setVisibility( View.GONE );
        // Requests the next interstitial, since the one just shown cannot be reused.
        this.activity.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        // If the ad fails to show, the pick is still applied and a new ad requested, as on
        // dismissal.
        this.activity.setInterstitialAd(null);
        super.onAdFailedToShowFullScreenContent(adError);
        // Reuses the dismissal path, so a failed show and a dismissal leave the screen and the
        // activity in the same state.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
