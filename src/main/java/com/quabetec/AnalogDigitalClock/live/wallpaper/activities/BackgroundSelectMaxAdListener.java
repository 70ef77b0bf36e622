/*
 * Holds a pending background choice while a Max interstitial is on screen and applies it when the
 * ad goes away. The activity and index are fixed by the constructor, and a new listener is
 * attached for each gated pick, so a later pick does not reuse this index.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import data.ClockBackgrounds;

 /**
  * Max counterpart of BackgroundSelectAdCallback. The background at index, taken at click time, is
  * applied in onAdHidden, also on a failed display; the other callbacks only log.
  */
 public final class BackgroundSelectMaxAdListener implements MaxAdListener {
    BackgroundSelectMaxAdListener(ActivityDigitalClock clock, int index) {
        this.clock = clock;
        this.index = index;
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
        // Sets the index first, because the decode below reads it back from the activity.
        ActivityDigitalClock.setBackgroundIndex(clock, index);
        RecyclerView backgroundList = ActivityDigitalClock.getRvBackgrounds(clock);
        if (backgroundList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBackgrounds");
            backgroundList = null;
        }

        // GONE closes the list and gives its layout space back before the new background is drawn.
        backgroundList.setVisibility(View.GONE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // The index comes from BackgroundAdapter, built over CLOCK_BACKGROUND, so it is in range;
        // inScaled false keeps the drawable at its stored pixel size.
        Bitmap bitmap = BitmapFactory.decodeResource(clock.getResources(), ClockBackgrounds.CLOCK_BACKGROUND[ActivityDigitalClock.getBackgroundIndex(clock)], options);
        ImageView imageView = ActivityDigitalClock.getImageViewBg(clock);
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageViewBg");
            imageView = null;
        }

        // Only the preview image changes; the stored index is left as it was.
        imageView.setImageBitmap(bitmap);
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
        // A failed load is only logged and does not apply the background; only onAdHidden and
        // onAdDisplayFailed do that.
        Log.i("MaxAdFull->loadFailed->", String.valueOf(error.getCode()));
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.i("MaxAdFull->Clicked->", ad.getNetworkName());
    }

    /**
     * A failed display is logged and then applies the background, as when the ad closes.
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
