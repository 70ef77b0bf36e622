/*
 * Shows the analog clock themes as preview images in a three-column grid and prepares an
 * interstitial ad for the screen. onCreate fills the grid first and then creates the ad. Loading
 * the ad is a separate step, and it repeats each time a shown ad is closed.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.analog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quabetec.AnalogDigitalClock.live.wallpaper.R;
import com.quabetec.AnalogDigitalClock.live.wallpaper.analog.adapters.AnalogThemeAdapter;
import com.quabetec.AnalogDigitalClock.live.wallpaper.analog.utils.AnalogThemes;

public class AnalogActivity extends AppCompatActivity {
  private RecyclerView recyclerView;
  private AnalogThemeAdapter themeAdapter;
  public InterstitialAd interstitialAd;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_analog);

    recyclerView = findViewById(R.id.rViewAnalog);
    // The adapter gets the activity itself as its context and the AnalogThemes.previewImages
    // array, so each grid cell's position matches its index in that array.
    themeAdapter = new AnalogThemeAdapter(this, AnalogThemes.previewImages);

    // Three columns per row, so nine previews fill three rows and a tenth starts a fourth.
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(themeAdapter);



    createInterstitialAd();
  }

  /**
   * Creates the interstitial and attaches its listener, but sends no request here. The request is
   * built in requestInterstitialAd, which the listener's callback calls again.
   */
  public void createInterstitialAd() {
    interstitialAd = new InterstitialAd(this);

    // The ad unit id comes from the string resource named interstitial, so it can be changed
    // without touching code.
    interstitialAd.setAdUnitId(getString(R.string.interstitial));
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        // Once a shown ad is dismissed, a new request is loaded into the same instance so it can
        // be shown again.
        requestInterstitialAd();
      }
    });
  }

  /**
   * Builds a default request with no extra targeting and loads it. It needs createInterstitialAd
   * to have run first, because interstitialAd is null until then.
   */
  public void requestInterstitialAd() {
    AdRequest adRequest = new AdRequest.Builder().build();
    interstitialAd.loadAd(adRequest);
  }
}
