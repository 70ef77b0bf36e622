/*
 * Finishes a background pick that waited on an interstitial. It stores the chosen index on
 * ActivityAnalogSetting and hides the list. It then decodes the matching CLOCK_BACKGROUND
 * drawable, shows it in the background ImageView and asks StartActivity for a new ad. The
 * failed-to-show path calls the dismissal path, so the pick is applied on either outcome.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import data.ClockBackgrounds;

/**
 * Applies a background picked on an interval click once the AdMob interstitial is dismissed. index
 * is the clicked adapter position and must be valid for CLOCK_BACKGROUND.
 */
public final class AnalogBackgroundSelectAdCallback extends FullScreenContentCallback {
    final StartActivity activity;
    final ActivityAnalogSetting setting;
    /**
     * The adapter position captured at click time; for example, a tap on the third item gives 2,
     * which selects CLOCK_BACKGROUND[2].
     */
    final int index;

    AnalogBackgroundSelectAdCallback(StartActivity activity, ActivityAnalogSetting setting, int index) {
        super();
        this.activity = activity;
        this.setting = setting;
        this.index = index;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first because an interstitial cannot be shown twice.
        this.activity.setInterstitialAd(null);
        super.onAdDismissedFullScreenContent();
        // The index is set first because the decode reads it back through getSelectedBgIndex.
        // inScaled false matches the decode done in onCreate.
        ActivityAnalogSetting.setSelectedBgIndex(this.setting,index);
        ActivityAnalogSetting.getRvBackgrounds(this.setting).setVisibility( View.GONE );
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inScaled = false;
        Bitmap bg1Bitmap = BitmapFactory.decodeResource( this.setting.getResources(), ClockBackgrounds.CLOCK_BACKGROUND[ActivityAnalogSetting.getSelectedBgIndex(this.setting)], options1);
        ActivityAnalogSetting.getImageViewBg( this.setting ).setImageBitmap(bg1Bitmap);
        ActivityAnalogSetting.getRvBackgrounds( this.setting ).setVisibility( View.GONE );
        // Requests the next interstitial, since the one just shown cannot be reused.
        this.activity.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A null adError throws here, before the pick is applied.
        Intrinsics.checkNotNullParameter(adError, "adError");
        // If the ad fails to show, the pick is still applied and a new ad requested, as on
        // dismissal.
        this.activity.setInterstitialAd(null);
        super.onAdFailedToShowFullScreenContent(adError);
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Nothing happens while the ad is on screen; the pick waits for it to close.
        super.onAdShowedFullScreenContent();
    }
}
