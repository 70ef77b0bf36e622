/*
 * Completes a dial pick once the interstitial ends. It stores the clicked index on
 * ActivityAnalogSetting and decodes the hour, minute and second hand drawables at that index with
 * the shared options. It stores each bitmap back, shows it in its hand ImageView, hides the dials
 * list and asks StartActivity for the next ad. A failure to show runs the same path, so the pick
 * is applied either way.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.BitmapFactory;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import data.ClockBackgrounds;

/**
 * Applies a dial pick once the AdMob interstitial is dismissed. options are the decode options
 * from onCreate, passed through so the new hands decode at the same size as the ones loaded at
 * startup.
 */
public final class AnalogDialSelectAdCallback extends FullScreenContentCallback {
    final StartActivity activity;
    final ActivityAnalogSetting setting;
    /**
     * The clicked dial position; for example, 1 picks CLOCK_DIALS_HOUR[1], CLOCK_DIALS_MIN[1] and
     * CLOCK_DIALS_SEC[1].
     */
    final int index;
    /**
     * Held by reference and reused for all three decodes.
     */
    final BitmapFactory.Options options;

    AnalogDialSelectAdCallback(StartActivity activity, ActivityAnalogSetting setting, int index, BitmapFactory.Options options) {
        super();
        this.activity = activity;
        this.setting = setting;
        this.index = index;
        this.options = options;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad slot is cleared before any decoding, so the used interstitial is not shown again.
        this.activity.setInterstitialAd(null);
        super.onAdDismissedFullScreenContent();
        // The index is set first because all three decodes read it back through
        // getSelectedDialIndex. It must be valid for the hour, minute and second arrays alike.
        ActivityAnalogSetting.setSelectedDialIndex(this.setting,index);
        // Each bitmap is saved on the screen before the views read it back through the matching
        // getter.
        ActivityAnalogSetting.setSelectedHourBmp( this.setting, BitmapFactory.decodeResource( this.setting.getResources(), ClockBackgrounds.CLOCK_DIALS_HOUR[ActivityAnalogSetting.getSelectedDialIndex(this.setting)], options));
        ActivityAnalogSetting.setSelectedMinBmp( this.setting, BitmapFactory.decodeResource( this.setting.getResources(), ClockBackgrounds.CLOCK_DIALS_MIN[ActivityAnalogSetting.getSelectedDialIndex(this.setting)], options));
        ActivityAnalogSetting.setSelectedSecBmp( this.setting, BitmapFactory.decodeResource( this.setting.getResources(), ClockBackgrounds.CLOCK_DIALS_SEC[ActivityAnalogSetting.getSelectedDialIndex(this.setting)], options));

        // The three hand views are updated together. The running clock rotates the views, so the
        // new hands keep ticking with no restart.
        ActivityAnalogSetting.getImageViewHour( this.setting ).setImageBitmap(ActivityAnalogSetting.getSelectedHourBmp( this.setting ));
        ActivityAnalogSetting.getImageViewMin( this.setting ).setImageBitmap(ActivityAnalogSetting.getSelectedMinBmp( this.setting ));
        ActivityAnalogSetting.getImageViewSec( this.setting ).setImageBitmap(ActivityAnalogSetting.getSelectedSecBmp( this.setting ));
        // The list closes only after all three hands are in place.
        ActivityAnalogSetting.getRvDials( this.setting ).setVisibility( View.GONE );
        // Requests the next interstitial, since the one just shown cannot be reused.
        this.activity.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A null adError throws before the slot is cleared or the pick is applied.
        Intrinsics.checkNotNullParameter(adError, "adError");
        // If the ad fails to show, the pick is still applied and a new ad requested, as on
        // dismissal.
        this.activity.setInterstitialAd(null);
        super.onAdFailedToShowFullScreenContent(adError);
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Showing the ad does nothing; the pick waits for the ad to close.
        super.onAdShowedFullScreenContent();
    }
}
