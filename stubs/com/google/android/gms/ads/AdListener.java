// Stand-in for the older Google Mobile Ads SDK (AdMob) ad listener: onAdClosed() is called when
// the ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * The SDK's listener also has onAdLoaded, onAdFailedToLoad and other callbacks; this stub has
     * only this one.
     */
    public void onAdClosed() {
    }
}
