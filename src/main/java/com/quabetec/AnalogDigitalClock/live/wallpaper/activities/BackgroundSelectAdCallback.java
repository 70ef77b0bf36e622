/*
 * Completes a background pick that a Google interstitial interrupted. It keeps the tapped index
 * and, once the ad is dismissed or fails to show, clears the spent ad, records the index on the
 * activity, closes the list, decodes that drawable into the preview image and calls
 * StartActivity.onAdFlowFinished.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import data.ClockBackgrounds;

public final class BackgroundSelectAdCallback extends FullScreenContentCallback {
    BackgroundSelectAdCallback(StartActivity activity, ActivityDigitalClock clock, int index) {
        this.activity = activity;
        this.clock = clock;
        this.index = index;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
       activity.setInterstitialAd(null);
        super.onAdDismissedFullScreenContent();
        // setBackgroundIndex changes only the in-memory field; AppPreferences gets it when the
        // apply button is pressed.
        ActivityDigitalClock.setBackgroundIndex(clock, index);
        RecyclerView backgroundList = ActivityDigitalClock.getRvBackgrounds(clock);
        if (backgroundList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
            backgroundList = null;
        }

        backgroundList.setVisibility(View.GONE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at the drawable's own pixel size, without density scaling, as the direct path in
        // ActivityDigitalClock does.
        options.inScaled = false;
        // The index is read back through getBackgroundIndex and equals index after the call above.
        // It comes from BackgroundAdapter, built over this same array, so it is in range.
        Bitmap bitmap = BitmapFactory.decodeResource(clock.getResources(), ClockBackgrounds.CLOCK_BACKGROUND[ActivityDigitalClock.getBackgroundIndex(clock)], options);

        ImageView imageView = ActivityDigitalClock.getImageViewBg(clock);
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageViewBg");
            imageView = null;
        }

        imageView.setImageBitmap(bitmap);
        activity.onAdFlowFinished();
    }

    /**
     * On a failed show the picked background is applied and a new ad requested, as on dismissal.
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
