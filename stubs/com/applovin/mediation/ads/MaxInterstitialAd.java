// Stand-in for the AppLovin MAX SDK's interstitial. A load reports on the main looper: no fill
// (code 204), unless a test called setNextLoadFills(true) for the next load, which makes the ad
// ready. Showing a ready ad reports "displayed" then "hidden" on the main looper to the listener
// set at that time, or "display failed" when a test called setNextShowFails(true).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public final class MaxInterstitialAd {
    private static final int NO_FILL = 204;
    private static boolean nextLoadFills;
    private static boolean nextShowFails;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAd ad = () -> "stand-in";
    private final MaxError noFill = () -> NO_FILL;
    private final MaxError displayFailed = () -> -1;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    /** Test hook: makes the next load (only that one) fill. */
    public static synchronized void setNextLoadFills(boolean fills) {
        nextLoadFills = fills;
    }

    private static synchronized boolean takeNextLoadFills() {
        boolean fills = nextLoadFills;
        nextLoadFills = false;
        return fills;
    }

    /** Test hook: makes the next show (only that one) fail to display. */
    public static synchronized void setNextShowFails(boolean fails) {
        nextShowFails = fails;
    }

    private static synchronized boolean takeNextShowFails() {
        boolean fails = nextShowFails;
        nextShowFails = false;
        return fails;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // The SDK requests an ad over the network; this stub never does, and a load fills only
        // when a test has asked for it.
        final boolean fills = takeNextLoadFills();
        handler.post(() -> {
            if (fills) {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            } else if (listener != null) {
                listener.onAdLoadFailed(adUnitId, noFill);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        if (takeNextShowFails()) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, displayFailed);
                }
            });
            return;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        });
        // The SDK reports hidden only when the user closes the ad; this stub posts it straight
        // after displayed, with no time on screen.
        handler.post(() -> {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }
}
