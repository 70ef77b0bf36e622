/*
 * Runs a live wallpaper that draws an analog clock over a themed background about every 200 ms.
 * The service-level themeIndex is shared by the engine's drawing and by a preference listener,
 * which reloads it when the analog theme key changes. Each engine reads the theme when it is
 * built, starts a Handler-driven redraw loop and registers the listener. Visibility and
 * surface-destroy callbacks stop or restart that loop and remove or re-add the listener. Each
 * frame locks the surface canvas, stretches the background across it and passes the dial, hand
 * style and current time to AnalogClockRenderer.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.analog.utils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.quabetec.AnalogDigitalClock.live.wallpaper.analog.AnalogClockRenderer;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis.PreferenceHelper;
import com.quabetec.AnalogDigitalClock.live.wallpaper.utils.PrefKeys;

import java.util.Date;

public class AnalogClockWallpaperService extends WallpaperService {
  /**
   * Index into the AnalogThemes background, dial and hand-style arrays, so it must stay within
   * their bounds. It lives on the service so the listener below can update what the engine draws.
   */
  private int themeIndex;

  @Override public Engine onCreateEngine() {
    return new ClockEngine();
  }

  private class ClockEngine extends Engine {
    /**
     * The Handler is bound to the thread that builds the engine, so frameTask and every redraw run
     * on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable frameTask = new Runnable() {
      @Override public void run() {
        drawFrame();
      }
    };
    private int surfaceWidth;
    private int surfaceHeight;
    private int[] colors = new int[] { Color.BLACK, Color.BLACK, Color.RED };
    /**
     * Starts true so the first frame, posted from the constructor, keeps rescheduling itself
     * before any visibility callback arrives.
     */
    private boolean visible = true;
    int surfaceOverlayIndex = 0;

    private Paint bitmapPaint;
    private Paint handPaint;
    private AnalogClockRenderer clockRenderer;
    int categoryIndex = 0;
    /**
     * Set to 0.5 here but replaced with 0.65 at the start of every frame, so the dial width is
     * always 65% of the surface width.
     */
    float scale;
    private int accentColor;

    public ClockEngine() {
      themeIndex = PreferenceHelper.getInt(PrefKeys.ANALOG_THEME);
      bitmapPaint = new Paint();
      bitmapPaint.setAntiAlias(true);
      bitmapPaint.setTextAlign(Paint.Align.CENTER);
      scale = 0.5f;

      handPaint = new Paint();
      handPaint.setAntiAlias(true);
      handPaint.setStyle(Paint.Style.FILL_AND_STROKE);

      accentColor = Color.parseColor("#3F51B5");
      clockRenderer = new AnalogClockRenderer(getApplicationContext());
      // This first frame can run before onSurfaceChanged. At that point surfaceWidth and
      // surfaceHeight are still 0, so the dial gets zero size until real sizes arrive.
      handler.post(frameTask);
      PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
          .registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
      this.visible = visible;
      // Posting a frame restarts the loop, which stopped rescheduling itself while visible was
      // false.
      if (visible) {
        handler.post(frameTask);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
            .registerOnSharedPreferenceChangeListener(preferenceListener);
      } else {
        handler.removeCallbacks(frameTask);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
            .unregisterOnSharedPreferenceChangeListener(preferenceListener);
      }
    }

    @Override public void onSurfaceDestroyed(SurfaceHolder holder) {
      super.onSurfaceDestroyed(holder);
      // Clearing visible stops any frame that is already running from posting another one.
      visible = false;
      handler.removeCallbacks(frameTask);
      PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
          .unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      // These sizes place the dial; the background uses the canvas size instead.
      surfaceWidth = width;
      surfaceHeight = height;
      super.onSurfaceChanged(holder, format, width, height);
    }

    private void drawFrame() {
      final SurfaceHolder holder = getSurfaceHolder();
      Canvas canvas = null;
      try {

        // lockCanvas returns null when no surface is available; the frame is then skipped but
        // still rescheduled below.
        canvas = holder.lockCanvas();
        if (canvas != null) {
          drawClock(canvas);
        }
      } finally {
        // Unlocking in finally posts the canvas even if drawClock throws, so the surface is not
        // left locked.
        if (canvas != null) {
          holder.unlockCanvasAndPost(canvas);
        }
      }
      // Redraw every 200 ms while the wallpaper is visible
      handler.removeCallbacks(frameTask);
      // removeCallbacks runs first, so even if the constructor or onVisibilityChanged queued an
      // extra frame, only one frame stays pending.
      if (visible) {
        handler.postDelayed(frameTask, 200);
      }
    }

    private void drawClock(Canvas canvas) {
      // The background is decoded from resources on every frame. A null source rect draws the
      // whole bitmap stretched to the full canvas.
      Bitmap bitmap = BitmapFactory.decodeResource(getResources(), AnalogThemes.backgroundImages[themeIndex]);
      Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
      bitmapPaint.setFilterBitmap(true);

      canvas.drawBitmap(bitmap, null, rect, bitmapPaint);

      scale = 0.65f;
      handPaint.setStrokeWidth(5.0f);

      Bitmap clockFace = BitmapFactory.decodeResource(getResources(), AnalogThemes.dialImages[themeIndex]);
      // Example for a 1080×1920 surface: the centre is x = 540 and y = 960 − 54 = 906, and the
      // dial size is (int)(1080 × 0.65) = 702.
      clockRenderer.update(clockFace, surfaceWidth / 2, (surfaceHeight / 2) - (surfaceWidth / 20),
          (int) (surfaceWidth * scale), new Date(), handPaint, AnalogThemes.handStyles[themeIndex], true);
      clockRenderer.draw(canvas);
    }
  }

  /**
   * Only changes to the analog theme key are handled, and the next frame draws with the new index.
   */
  SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
      new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
          if (key.equals(PrefKeys.ANALOG_THEME)) themeIndex = PreferenceHelper.getInt(PrefKeys.ANALOG_THEME);
        }
      };
}
