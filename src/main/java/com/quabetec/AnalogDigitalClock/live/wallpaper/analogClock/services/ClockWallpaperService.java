/*
 * Runs a live wallpaper that shows an analog clock. Each new engine reads the chosen background,
 * face and hand images from preferences and builds a view tree that is never attached to a window,
 * sized to the display. Once a second, while the wallpaper is running, the engine turns the hands
 * to the current time and draws that tree onto the wallpaper surface. The views, context and
 * preferences are fields of the outer service, so each engine overwrites the ones set by the
 * engine before it.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.analogClock.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Calendar;

import com.quabetec.AnalogDigitalClock.live.wallpaper.analogClock.R;

import constants.PrefKeys;
import data.ClockBackgrounds;
import preferences.AppPreferences;

public class ClockWallpaperService extends WallpaperService {
    ImageView backgroundImage, dialImage;
    ImageView hourHand, minuteHand, secondHand;
    private Context context;
    private FrameLayout rootLayout;
    AppPreferences prefs;
    private Canvas canvas;

    @Override
    public Engine onCreateEngine() {
        // These must be set before the engine is built, because the ClockEngine constructor reads
        // context and prefs straight away.
        context = this;
        prefs = new AppPreferences(this);
        return new ClockEngine();
    }

    private class ClockEngine extends Engine {
        private final Handler handler = new Handler();
        /**
         * The same Runnable instance is used for posting and for removeCallbacks, so that removal
         * finds the pending frame.
         */
        private final Runnable drawRunnable = this::drawFrame;
        /**
         * Starts true so that the frame posted from the constructor schedules the next one.
         */
        private boolean running = true;
        private int width;
        private int height;

        public ClockEngine() {
            // Each stored value is used as an index into a ClockBackgrounds array. All three hand
            // images share handsIndex, so hands always come as a matched set.
            int backgroundIndex = prefs.getInt(PrefKeys.BACKGROUND_INDEX);
            int faceIndex = prefs.getInt(PrefKeys.DIAL_INDEX);
            int handsIndex = prefs.getInt(PrefKeys.HANDS_INDEX);
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // The layout is sized from the full display metrics, not from the surface size later
            // passed to onSurfaceChanged.
            int w = metrics.widthPixels;
            int h = metrics.heightPixels;
            // this is root view
            rootLayout = new FrameLayout(context);
            rootLayout.setBackgroundColor(Color.RED);
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View clockView = layoutInflater.inflate(R.layout.analog_clock_layout, null);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false; // default = true, never scale the image's size.

            // baground image
            backgroundImage = clockView.findViewById(R.id.backgound_iv);
            Bitmap clockBMPbackgroudnImage = BitmapFactory.decodeResource(getResources(), ClockBackgrounds.CLOCK_BACKGROUND[backgroundIndex], options);
            backgroundImage.setImageBitmap(clockBMPbackgroudnImage);

            //dial
            dialImage = clockView.findViewById(R.id.dial_iv);
            Bitmap clockBMPdialImage = BitmapFactory.decodeResource(getResources(), ClockBackgrounds.CLOCK_FACES[faceIndex], options);
            dialImage.setImageBitmap(clockBMPdialImage);

            //hour
            hourHand = clockView.findViewById(R.id.hour_hand);
            Bitmap clockBMPhourImage = BitmapFactory.decodeResource(getResources(), ClockBackgrounds.CLOCK_DIALS_HOUR[handsIndex], options);
            hourHand.setImageBitmap(clockBMPhourImage);

            // minute
            minuteHand = clockView.findViewById(R.id.minute_hand);
            Bitmap clockBMPminuteImage = BitmapFactory.decodeResource(getResources(), ClockBackgrounds.CLOCK_DIALS_MIN[handsIndex], options);
            minuteHand.setImageBitmap(clockBMPminuteImage);

            //second
            secondHand = clockView.findViewById(R.id.second_hand);
            Bitmap clockBMPsecondImage = BitmapFactory.decodeResource(getResources(), ClockBackgrounds.CLOCK_DIALS_SEC[handsIndex], options);
            secondHand.setImageBitmap(clockBMPsecondImage);


            // The tree has no window to lay it out. Without the explicit measure and layout below,
            // the views would have zero size and draw nothing.
            clockView.setLayoutParams(new FrameLayout.LayoutParams(w, h));
            rootLayout.addView(clockView);

            rootLayout.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            rootLayout.layout(0, 0, w, h);

            Log.i("clockSize bmp", clockBMPbackgroudnImage.getWidth() + "<-->" + clockBMPbackgroudnImage.getHeight());
            Log.i("clockSize layout", clockView.getWidth() + "<-->" + clockView.getHeight());
            // Starts the once-a-second loop at once, even before the surface may be ready.
            handler.post(drawRunnable);

        }


        /**
         * When the surface is not ready, lockCanvas returns null, so this frame is skipped but the
         * next one is still scheduled.
         */
        private void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();

            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    updateHands();
                    rootLayout.draw(canvas);
                    Log.i("clockSize Canvas Size", canvas.getWidth()+"<-->"+canvas.getHeight());
                }
            } finally {
                // A canvas is only posted back if it was locked. A null lock leaves the field
                // null, so nothing is unlocked.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }

            if (running) {
                // A one-second delay matches the second hand's whole-second steps.
                handler.postDelayed(drawRunnable, 1000);
            }
        }

        public void updateHands() {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            // HOUR_OF_DAY runs from 0 to 23, so 15:00 gives 15/12*360 = 450. setRotation treats
            // 450 like 90, which points at three o'clock. The angle leaves out minutes, so the
            // hour hand jumps once an hour.
            float hourRotateAngle = (hour / 12.0f) * 360;
            // Example: 30 minutes gives 30/60*360 = 180, which points at six.
            float minuteRotateAngle = (minute / 60.0f) * 360 ;
            float secondRotateAngle = (second / 60.0f) * 360 ;

            hourHand.setRotation(hourRotateAngle);
            minuteHand.setRotation(minuteRotateAngle);
            secondHand.setRotation(secondRotateAngle);

        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            this.width = width;
            this.height = height;
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing the flag keeps a frame that is already running from scheduling another.
            running = false;
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // When visible, the posted frame restarts the self-scheduling loop. When hidden, the
            // pending frame is removed and running is false, so the loop stops.
            this.running = visible;
            if (visible) {
                handler.post(drawRunnable);
            } else {
                handler.removeCallbacks(drawRunnable);
            }
        }
    }
}
