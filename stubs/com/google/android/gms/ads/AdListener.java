// Stand-in for the older Google Mobile Ads SDK (AdMob) ad listener, under the short name its
// caller overrides: c() is called when the ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void c() {
    }
}
